/*
 * Binds parallel lists of label strings and drawable resource ids into item_more_premium rows.
 * Each label is set in the medium-weight app typeface from MyApplication, with the image at the
 * same position. The row count is taken from the label list only.
 */
package com.telrania.kiddos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.R;
import com.telrania.kiddos.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MorePremiumAdapter extends RecyclerView.Adapter<MorePremiumAdapter.DsvHolder> {

    private Context mContext;
    public List<String> stringData;
    /**
     * Needs an entry for every label position, because onBindViewHolder indexes it with the same
     * position as stringData; a shorter list throws IndexOutOfBoundsException when the first
     * uncovered row is bound.
     */
    public List<Integer> imageData;

    public MorePremiumAdapter(ArrayList<String> stringData, ArrayList<Integer> imageData, Context context) {
        this.stringData = stringData;
        this.imageData = imageData;
        this.mContext = context ;
    }

    @NonNull
    @Override
    public DsvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_premium, parent, false);
        return new DsvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DsvHolder holder, final int position) {

        holder.textView.setText(stringData.get(position));
        holder.textView.setTypeface(MyApplication.getInstance().getMediumAppTypeFace(mContext));
        holder.imageView.setImageResource(imageData.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null label list, so an adapter built with null shows no rows.
        return stringData == null ? 0 : stringData.size();
    }

    static class DsvHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;
        AppCompatTextView textView;

        DsvHolder(View skinView) {
            super(skinView);
            imageView=skinView.findViewById(R.id.iv_image);
            textView=skinView.findViewById(R.id.tv_text);
        }
    }

}
