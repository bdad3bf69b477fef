/*
 * Plain data holder for one purchasable product's display and billing fields, filled and read
 * through getters and setters.
 */
package com.telrania.kiddos.model;

public class ProductPojo {
    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors.
     */
    String productId;
    String name;
    String discount;
    /**
     * Stays false until setSet_default is called.
     */
    boolean set_default;
    String trial_text;
    String trial_days;
    String discount_text;
    String subText;
    String button_title;

    public String getButton_title() {
        return button_title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    /**
     * Returns the same flag as getSet_default, so callers can use either name.
     */
    public boolean isSet_default() {
        return set_default;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean getSet_default() {
        return set_default;
    }

    public void setSet_default(boolean set_default) {
        this.set_default = set_default;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTrial_text() {
        return trial_text;
    }

    public void setTrial_text(String trial_text) {
        this.trial_text = trial_text;
    }

    public String getTrial_days() {
        return trial_days;
    }

    public void setTrial_days(String trial_days) {
        this.trial_days = trial_days;
    }

    public String getDiscount_text() {
        return discount_text;
    }

    public void setDiscount_text(String discount_text) {
        this.discount_text = discount_text;
    }
}
