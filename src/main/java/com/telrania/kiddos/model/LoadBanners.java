/*
 * Fetches a promo-apps JSON described by the Parse "AppXML" row matching refCode, reuses a locally
 * saved copy when SaveJson accepts the row's change tag, and otherwise downloads the file with
 * Volley and saves it. The JSON becomes BannerPOJO entries, leaving out this app's own package,
 * and the list goes to the BannerListener. Loading starts in the constructor; after a Parse error,
 * a download error or a JSONException the listener is never called.
 */
package com.telrania.kiddos.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.kiddos.pojos.BannerPOJO;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.utils.SaveJson;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadBanners {
    private Context mContext;
    private int mRefCode;
    private SaveJson mSaveJson;
    private String mUrl;
    private String mJsonChangeTagB;
    /**
     * Filled during the load and handed to the listener as the same list object.
     */
    private ArrayList<BannerPOJO> mAlBanner;
    private BannerListener mBannerListener;

    /**
     * Starts the background load immediately, so the listener must be ready before construction.
     */
    public LoadBanners(final Context context, int refcode, BannerListener bannerListener) {
        this.mContext = context;
        this.mRefCode = refcode;
        mSaveJson = new SaveJson();
        mAlBanner = new ArrayList<>();
        this.mBannerListener = bannerListener;
        loadBanners();
    }

    private void loadBanners() {
        try {
            ParseQuery query = ParseQuery.getQuery("AppXML");
            // Fetches only the file pointer and its change tag, not the whole row.
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", mRefCode);
            query.getFirstInBackground((GetCallback<ParseObject>) (parseObject, e) -> {
                if (e == null) {
                    try {
                        mJsonChangeTagB = String.valueOf(parseObject.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag banners " + mJsonChangeTagB);
                        // When checkJsonChangeTag returns true for this tag, the copy stored under
                        // "appbanners" is parsed without a network request.
                        if (mSaveJson.checkJsonChangeTag("appbanners", mJsonChangeTagB, mContext)) {
                            System.out.println("Jsonnn banners from memory");

                            jsonRequestBanners(mSaveJson.getJsonFromInternalStorage("appbanners", mContext));

                        } else {
                            System.out.println("Jsonnn banners from server");
                            ParseFile jsonfile = (ParseFile) parseObject.get("jsonFile");
                            mUrl = jsonfile.getUrl();
                            // The error handler is empty, so a failed download gives the listener
                            // no call.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                                    (Request.Method.GET, mUrl, null, response -> {
                                        // Saves the download with its tag before parsing so a
                                        // later load can skip the network.
                                        mSaveJson.saveJsonToInternalStorage("appbanners", mJsonChangeTagB, response, mContext);
                                        jsonRequestBanners(response);

                                    }, error -> {

                                    });
                            // The request runs through the app-wide Volley queue held by
                            // MyApplication.
                            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jsonRequestBanners(final JSONObject jsonObject) {
        try {
            // Base prefix for every image and icon name, after swapping one host for another; base
            // "b/" with icon "i.png" gives "b/i.png".
            String imageUrl = jsonObject.getString("imageUrl").replace("images-old.example", "images-new.example");

            JSONObject promoAppsObject = jsonObject.getJSONObject("promoPackages");
            JSONArray promoAppsArray = promoAppsObject.getJSONArray("packages");

            // Entries without a packageId or carrying this app's own id are skipped; missing
            // optional fields stay unset.
            for (int i = 0; i < promoAppsArray.length(); i++) {

                BannerPOJO homePOJO = new BannerPOJO();
                JSONObject packageObject = promoAppsArray.getJSONObject(i);
                // Skip this app's own entry
                if (packageObject.has("packageId") && !packageObject.getString("packageId").equals("com.telrania.kiddos")) {
                    if (packageObject.has("imageNew")) {
                        homePOJO.setImageNew(imageUrl + packageObject.getString("imageNew"));
                    }
                    if (packageObject.has("packageDesc")) {
                        homePOJO.setPackageDesc(packageObject.getString("packageDesc"));
                    }
                    if (packageObject.has("packageId")) {
                        homePOJO.setPackageId(packageObject.getString("packageId"));
                    }
                    if (packageObject.has("promoApp")) {
                        homePOJO.setPromoApp(packageObject.getString("promoApp"));
                    }
                    if (packageObject.has("icon")) {
                        homePOJO.setIcon(imageUrl + packageObject.getString("icon"));
                    }
                    mAlBanner.add(homePOJO);
                }
            }

            // Called once, even when every entry was skipped and the list is empty.
            mBannerListener.onLoadingFinish(mAlBanner);

        } catch (JSONException e) {
            // A missing imageUrl, promoPackages or packages key ends here and the listener is not
            // called.
            e.printStackTrace();
        }
    }
}
