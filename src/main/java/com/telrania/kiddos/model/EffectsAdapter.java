/*
 * Lists a "None" entry followed by 24 GPUImage filters as icon-and-name rows, builds the matching
 * filter when a row is tapped, and hands it to the EffectClickListener. Position 0 maps to a
 * pass-through shader and position p above 0 maps to mArrFilters[p - 1], so the three arrays must
 * stay aligned. The selected row lives in mPos, and the first bind of row 1 applies its filter
 * automatically.
 */
package com.telrania.kiddos.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.R;
import com.telrania.kiddos.utils.GPUImageFilterTools;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * One icon per row; this array's length (25) sets the row count, and index 0 is the "None"
     * icon.
     */
    private int[] mArrFilterIcons = new int[]{
            R.drawable.none_white, R.drawable.effect1, R.drawable.effect2, R.drawable.effect3,
            R.drawable.effect4, R.drawable.effect5, R.drawable.effect6, R.drawable.effect7,
            R.drawable.effect8, R.drawable.effect9, R.drawable.effect10, R.drawable.effect11,
            R.drawable.effect12, R.drawable.effect13, R.drawable.effect14, R.drawable.effect15,
            R.drawable.effect16, R.drawable.effect17, R.drawable.effect18, R.drawable.effect19,
            R.drawable.effect20, R.drawable.effect21, R.drawable.effect22, R.drawable.effect23,
            R.drawable.effect24
    };

    /**
     * One entry fewer than the icons because row 0 has no filter type; row 3, for example, reads
     * index 2, ACV_DANLAN.
     */
    private GPUImageFilterTools.FilterType[] mArrFilters = new GPUImageFilterTools.FilterType[]{
            GPUImageFilterTools.FilterType.ACV_AIMEI,
            GPUImageFilterTools.FilterType.ACV_DANHUANG,
            GPUImageFilterTools.FilterType.ACV_DANLAN,
            GPUImageFilterTools.FilterType.ACV_FUGU,
            GPUImageFilterTools.FilterType.ACV_GAOLENG,
            GPUImageFilterTools.FilterType.ACV_HUAIJIU,
            GPUImageFilterTools.FilterType.ACV_JIAOPIAN,
            GPUImageFilterTools.FilterType.ACV_KEAI,
            GPUImageFilterTools.FilterType.ACV_LOMO,
            GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG,
            GPUImageFilterTools.FilterType.ACV_NUANXIN,
            GPUImageFilterTools.FilterType.ACV_QINGXIN,
            GPUImageFilterTools.FilterType.ACV_RIXI,
            GPUImageFilterTools.FilterType.ACV_WENNUAN,
            GPUImageFilterTools.FilterType.ACV_CURVES01,
            GPUImageFilterTools.FilterType.ACV_CURVES02,
            GPUImageFilterTools.FilterType.ACV_CURVES03,
            GPUImageFilterTools.FilterType.ACV_AQUA,
            GPUImageFilterTools.FilterType.ACV_ARROW,
            GPUImageFilterTools.FilterType.ACV_BERRY,
            GPUImageFilterTools.FilterType.ACV_GREEN,
            GPUImageFilterTools.FilterType.ACV_MIXED,
            GPUImageFilterTools.FilterType.ACV_YELLOW,
            GPUImageFilterTools.FilterType.ACV_ZEEBRA,
    };
    /**
     * Labels indexed by adapter position, starting with "None"; position 3 shows "Danlan",
     * matching mArrFilters[2].
     */
    private String[] mEffectName = new String[]{
            "None", "Aimei", "Danhuang", "Danlan", "Fugu", "Gaoleng", "Huijiu", "Jiaopian",
            "Keai", "Lomo", "Moren", "NuanXin", "Qingxin", "Rixi", "Wennuan", "Curves1", "Curves2", "Curves3",
            "Aqua", "Arrow", "Berry", "Green", "Mixed", "Yellow", "Zebra"};


    /**
     * Filter last sent to the listener; starts as a pass-through so a filter exists before any
     * tap.
     */
    private GPUImageFilter mFilter;
    /**
     * Selected row; starts at 1, so the first real effect is highlighted rather than None.
     */
    private int mPos = 1;
    private EffectClickListener  mEffectClickListener;
    /**
     * Becomes 1 once the default effect is sent, so later rebinds of row 1 do not send it again.
     */
    private int mflag = 0;

    /**
     * The context inflates rows and reads colors, and must be an Activity because a failed bind
     * finishes it.
     */
    public EffectsAdapter(Context context, EffectClickListener effectClickListener) {
        this.mContext = context;
        // Vertex and fragment shaders that copy each texture pixel unchanged, used as the
        // no-effect filter.
        mFilter = new GPUImageFilter("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "uniform sampler2D inputImageTexture;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}");
        this.mEffectClickListener=effectClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_effect, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds label, icon, tint, click handling and highlight for one row; any exception closes the
     * hosting Activity.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {

            // The None row hides its label and tints its icon black; other rows clear both because
            // row views are reused.
            if (holder.getAdapterPosition() == 0) {
                holder.teffect.setVisibility(View.GONE);
                holder.mItemImg.setColorFilter(mContext.getResources().getColor(R.color.black));
            } else {
                holder.teffect.setVisibility(View.VISIBLE);
                holder.mItemImg.setColorFilter(null);
            }
            // Label and icon use the bind position, while the click handler re-reads the adapter
            // position at tap time.
            holder.teffect.setText(mEffectName[position]);
            holder.mItemImg.setImageResource(mArrFilterIcons[position]);
            holder.mItemImg.setOnClickListener(view -> {
                try {
                    // getAdapterPosition returns -1 while the row has no position, so such taps
                    // are ignored.
                    if (holder.getAdapterPosition() >= 0) {
                        // Row 0 rebuilds the pass-through filter instead of looking up a filter
                        // type.
                        if (holder.getAdapterPosition() == 0) {
                            mFilter = new GPUImageFilter("attribute vec4 position;\n" +
                                    "attribute vec4 inputTextureCoordinate;\n" +
                                    " \n" +
                                    "varying vec2 textureCoordinate;\n" +
                                    " \n" +
                                    "void main()\n" +
                                    "{\n" +
                                    "    gl_Position = position;\n" +
                                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                                    "}", "varying highp vec2 textureCoordinate;\n" +
                                    " \n" +
                                    "uniform sampler2D inputImageTexture;\n" +
                                    " \n" +
                                    "void main()\n" +
                                    "{\n" +
                                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                    "}");

                        } else {
                            // Shift by one to skip the None row: tapping row 1 builds ACV_AIMEI
                            // from index 0.
                            mFilter = GPUImageFilterTools.createFilterForType(mContext, mArrFilters[holder.getAdapterPosition() - 1]);
                        }

                        mEffectClickListener.onEffectClicked(mFilter);
                        mPos = holder.getAdapterPosition();
                        // Rebinds every row so the old selection turns white again and the new one
                        // takes the primary color.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Only the row equal to mPos gets the primary label color; the rest are reset to
            // white.
            if (mPos == position) {
                holder.teffect.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                // Apply the default effect once on first bind
                if (mPos == 1 && mflag == 0) {
                    mflag = 1;
                    // Here the position is 1, so index 0 (ACV_AIMEI) is built and sent without any
                    // tap.
                    mFilter = GPUImageFilterTools.createFilterForType(mContext, mArrFilters[holder.getAdapterPosition() - 1]);
                    mEffectClickListener.onEffectClicked(mFilter);
                }
            } else {
                holder.teffect.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            ((Activity) mContext).finish();
        }

    }

    /**
     * mEffectName must have at least this many entries, or bind throws and the Activity closes.
     */
    @Override
    public int getItemCount() {
        return mArrFilterIcons.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemImg;
        private TextView teffect;

        ViewHolder(View view) {
            super(view);
            mItemImg = view.findViewById(R.id.itemeffect);
            teffect = view.findViewById(R.id.teffect);
        }
    }
}
