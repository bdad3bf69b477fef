/*
 * Supplies ViewPager pages from a list of PlayStorePOJO entries, each page inflated from
 * main_pager_item with its background image loaded by Picasso. Each page is attached to the
 * container and returned as its own key. isViewFromObject matches that key by identity, and
 * destroyItem removes it. Taps on the whole page and on its install card both go to the
 * OnClickAdApp callback with that page's item; updateList swaps the list and triggers a refresh.
 */
package com.telrania.kiddos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telrania.kiddos.R;
import com.telrania.kiddos.pojos.PlayStorePOJO;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private List<PlayStorePOJO> mListAdApps;
    private Context mContext;
    private LayoutInflater inflater;
    private OnClickAdApp onClickAdApp;

    public PagerAdapter(Context mContext, List<PlayStorePOJO> mListAdApps, OnClickAdApp onClickAdApp) {
        this.mContext = mContext;
        this.mListAdApps = mListAdApps;
        this.onClickAdApp = onClickAdApp;
    }

    @Override
    public int getCount() {
        // Reads the current list on every call, so after updateList the pager sees the new size;
        // the list must not be null.
        return mListAdApps.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //  Set the layout of the main pager view.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.main_pager_item, container, false);
        RelativeLayout rl = layout.findViewById(R.id.rl_main_pager);
        PlayStorePOJO item = mListAdApps.get(position);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured at creation, so a click opens the app this page shows, even
                // after updateList has swapped in another list.
                onClickAdApp.onClickAdApp(item);
            }
        });
        TextView tvInstall = layout.findViewById(R.id.tv_install);
        TextView tv = layout.findViewById(R.id.text);
        ImageView imageView = layout.findViewById(R.id.image_view);
        CardView cardView = layout.findViewById(R.id.cv_install);
        ImageView ivBg = layout.findViewById(R.id.iv_bg);
        Picasso.get().load(mListAdApps.get(position).getBgImage()).into(ivBg);
        // The card has its own listener, so a tap on it is consumed here rather than by the page
        // listener, yet it delivers the same captured item.
        cardView.setOnClickListener(v -> onClickAdApp.onClickAdApp(item));
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object view) {
        container.removeView((View) view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<PlayStorePOJO> mListAdApps) {
        this.mListAdApps = mListAdApps;
        // notifyDataSetChanged makes the pager ask getCount again; pages already created keep the
        // items they captured when they were built.
        notifyDataSetChanged();
    }

    public interface OnClickAdApp{
        void onClickAdApp(PlayStorePOJO playStorePOJO);
    }
}
