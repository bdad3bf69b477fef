/*
 * Feeds a ViewPager with one card per PlayStorePOJO, each card showing the app's name, icon and
 * background image loaded by Picasso. Pages are built in instantiateItem, added to the container
 * and returned as their own key. isViewFromObject matches that key by identity, and destroyItem
 * removes it. A tap on the install card goes to the OnClickAdApp callback with that page's item,
 * and updateList replaces the backing list and asks the pager to refresh.
 */
package com.telrania.kiddos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.telrania.kiddos.R;
import com.telrania.kiddos.pojos.PlayStorePOJO;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreAppPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private List<PlayStorePOJO> mListAdApps;
    private Context mContext;
    private LayoutInflater inflater;
    private OnClickAdApp onClickAdApp;

    public MoreAppPagerAdapter(Context mContext, List<PlayStorePOJO> mListAdApps, OnClickAdApp onClickAdApp) {
        this.mContext = mContext;
        this.mListAdApps = mListAdApps;
        this.onClickAdApp = onClickAdApp;
    }

    @Override
    public int getCount() {
        return mListAdApps.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The page view itself is the key object returned from instantiateItem, so an identity
        // comparison is enough to match them.
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //  Set the layout of the main pager view.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.main_pager_item, container, false);
        TextView tvInstall = layout.findViewById(R.id.tv_install);
        TextView tv = layout.findViewById(R.id.text);
        ImageView imageView = layout.findViewById(R.id.image_view);
        tv.setText(mListAdApps.get(position).getName());
        // Picasso loads the icon asynchronously, so the image view can stay empty until the
        // download finishes.
        Picasso.get().load(mListAdApps.get(position).getIcon()).into(imageView);
        // The layout was inflated without attaching it, and the pager expects instantiateItem to
        // add the page to the container itself.
        container.addView(layout);
        CardView cardView = layout.findViewById(R.id.cv_install);
        AppCompatImageView ivBg = layout.findViewById(R.id.iv_bg);
        Picasso.get().load(mListAdApps.get(position).getBgImage()).into(ivBg);
        // The item is captured at creation, so a click opens the app this page shows, even after
        // updateList has swapped in another list.
        PlayStorePOJO item = mListAdApps.get(position);
        cardView.setOnClickListener(v -> onClickAdApp.onClickAdApp(item));
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object view) {
        container.removeView((View) view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<PlayStorePOJO> mListAdApps) {
        this.mListAdApps = mListAdApps;
        notifyDataSetChanged();
    }

    public interface OnClickAdApp{
        void onClickAdApp(PlayStorePOJO playStorePOJO);
    }
}
