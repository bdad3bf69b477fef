/*
 * Callback that receives the parsed promo banner list once loading succeeds.
 */
package com.telrania.kiddos.model;

import com.telrania.kiddos.pojos.BannerPOJO;

import java.util.ArrayList;

public interface BannerListener {
    void onLoadingFinish(ArrayList<BannerPOJO> bannerPOJOS);
}
