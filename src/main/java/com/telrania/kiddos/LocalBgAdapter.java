/*
 * Lists six built-in background drawables in a RecyclerView and reports the tapped index to a
 * LocalBgClickedListener. The listener is also expected to be the host Context, which the failure
 * paths use to show a toast and finish the activity.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

public class LocalBgAdapter extends RecyclerView.Adapter<LocalBgAdapter.ViewHolder> {
    /**
     * The order defines the index passed to the listener: 0 for kdbg1 up to 5 for kdbg6.
     */
    private int[] mArrLocalImages = new int[]{R.drawable.kdbg1, R.drawable.kdbg2, R.drawable.kdbg3,
            R.drawable.kdbg4, R.drawable.kdbg5, R.drawable.kdbg6};
    private LayoutInflater mLayoutInflater;
    private LocalBgClickedListener localBgClickedListener;
    Context context;
    public LocalBgAdapter(LayoutInflater layoutInflater, LocalBgClickedListener localBgClickedListener) {
        this.mLayoutInflater = layoutInflater;
        this.localBgClickedListener = localBgClickedListener;

        try {
            // If the listener is not a Context, the cast throws, the trace is printed and context
            // stays null.
            this.context = (Context) localBgClickedListener;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_bg_local, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // position stays within 0 to 5, since getItemCount returns this array's length.
            holder.iv_bglocal.setImageResource(mArrLocalImages[position]);
        }catch (Exception e){

            // On a failed bind the host activity is finished; a failed finish is only logged.
            Toast.makeText(context, "Something Went Wrong,Try Again", Toast.LENGTH_SHORT).show();

            try {
                ((Activity) context).finish();
            }catch (Exception e1){

                e1.printStackTrace();
            }


        }
        holder.iv_bglocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Read at click time. The six items never change, so the layout position is
                    // the item's index; unlike the adapter position it is not NO_POSITION (-1)
                    // between the notifyDataSetChanged below and the next layout.
                    LocalBgAdapter.this.localBgClickedListener.OnLocalBgClickedListener(holder.getLayoutPosition());
                    // Rebinds all six rows after the listener has handled the pick.
                    notifyDataSetChanged();

                }catch (Exception e){

                    Toast.makeText(context, "Something Went Wrong,Try Again", Toast.LENGTH_SHORT).show();

                    try {
                        ((Activity) context).finish();
                    }catch (Exception e1){

                        e1.printStackTrace();
                    }


                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrLocalImages.length;
    }

    /**
     * Caches the row's ImageView so that binding avoids a lookup each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView iv_bglocal;

        ViewHolder(View itemView) {
            super(itemView);
            this.iv_bglocal = itemView.findViewById(R.id.iv_bglocal);
        }
    }
}
