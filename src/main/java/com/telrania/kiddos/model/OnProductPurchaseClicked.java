/*
 * Callback reporting which product position and product type the user tapped to buy.
 */
package com.telrania.kiddos.model;

public interface OnProductPurchaseClicked {
    public void onProductPurchaseClicked(int pos,String productType);
}
