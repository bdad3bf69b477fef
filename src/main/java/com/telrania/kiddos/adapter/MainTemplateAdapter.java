/*
 * Binds a list of template records to a RecyclerView. Each row inflates item_main_template, and
 * Picasso fetches the record's preview URL into the row's image view asynchronously. The adapter
 * keeps the caller's list itself, so changes to that list show only after a notify call.
 */
package com.telrania.kiddos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telrania.kiddos.R;
import com.telrania.kiddos.pojos.MainKiddosImagePojo;

import java.util.ArrayList;

/** The home grid of template previews, each loaded from its server URL. */
public class MainTemplateAdapter extends RecyclerView.Adapter<MainTemplateAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<MainKiddosImagePojo> mTemplates;

    public MainTemplateAdapter(Context context, ArrayList<MainKiddosImagePojo> templates) {
        mContext = context;
        mTemplates = templates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_template, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Picasso.get().load(mTemplates.get(position).getPreviewUrl()).into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mTemplates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageView;

        ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_template);
        }
    }
}
