/*
 * Adapter for a 16-item frame picker whose first item is a no-frame image. A tap stores the row's
 * position in mPos and rebinds every row. The row bound at mPos reports its position to the
 * listener and shows the done image in place of its frame.
 */
package com.telrania.kiddos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RvFramesAdapter extends RecyclerView.Adapter<RvFramesAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private RvFrameClickedListener mRvFrameClickedListener;
    private int[] mArrFrameImages = new int[]{
            R.drawable.frame_none, R.drawable.kdpf01, R.drawable.kdpf02,R.drawable.kdpf03,R.drawable.kdpf04,
            R.drawable.kdpf05, R.drawable.kdpf06,R.drawable.kdpf07,R.drawable.kdpf08,R.drawable.kdpf09,
            R.drawable.kdpf10, R.drawable.kdpf11,R.drawable.kdpf12,R.drawable.kdpf13,R.drawable.kdpf14,
            R.drawable.kdpf15};

    /**
     * Row 1 starts selected, so the listener gets 1 when that row is first bound.
     */
    private int mPos = 1;

    RvFramesAdapter(LayoutInflater layoutInflater, RvFrameClickedListener rvFrameClickedListener) {
        this.mLayoutInflater = layoutInflater;
        this.mRvFrameClickedListener = rvFrameClickedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_frames, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
        try {
            holder.mCivEffects.setImageResource(mArrFrameImages[position]);
        } catch (Exception e) {
            e.getStackTrace();
        }
        holder.mCivEffects.setOnClickListener(view -> {
            // getAdapterPosition returns -1 while the row's position is unknown, so such taps are
            // ignored.
            if (holder.getAdapterPosition() >= 0) {
                mPos = holder.getAdapterPosition();
                notifyDataSetChanged();

            }


        });
        // Runs on every bind of the selected row, so scrolling it back into view reports it again.
        // Example: tapping row 5 sets mPos to 5; the rebind restores row 1's frame and calls
        // onRvFrameClick(5).
        if (mPos == position) {
            mRvFrameClickedListener.onRvFrameClick(holder.getAdapterPosition());
            holder.mCivEffects.setImageResource(R.drawable.frame_done);
        }


    }

    @Override
    public int getItemCount() {
        return mArrFrameImages.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCivEffects;

        ViewHolder(View itemView) {
            super(itemView);
            this.mCivEffects = itemView.findViewById(R.id.civ_effects);
        }
    }
}
