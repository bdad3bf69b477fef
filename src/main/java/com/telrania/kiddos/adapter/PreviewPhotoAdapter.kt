/*
 * Shows a grid of photo tiles from a list of image file paths and reports taps, long-press
 * selection and deselection to a host through the OnClickPreViewPhotoItem callbacks. Position 0 is
 * always an "add" tile. Other tiles get a card colour cycled from colorList and an image loaded by
 * Picasso, either a bundled drawable or the file at that path. Long-press toggles a per-tile
 * checkbox whose changes become select or remove callbacks. updateList swaps in a new path list
 * and rebinds every tile.
 */
package com.telrania.kiddos.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.telrania.kiddos.FirstActivity
import com.telrania.kiddos.R
import com.squareup.picasso.Picasso
import java.io.File

class PreviewPhotoAdapter(val context: Context, var arrayList: ArrayList<String>,
                          var colorList:List<String>,
private val onClickPreViewPhotoItem:OnClickPreViewPhotoItem) : RecyclerView.Adapter<PreviewPhotoAdapter.ViewHolder>(){
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView
        var imageViewAdd: ImageView
        var checkBox: CheckBox
        var cvBg:CardView

        init {
            imageView = itemView.findViewById(R.id.imageView_photo)
            imageViewAdd = itemView.findViewById(R.id.imageView_photoAdd)
            checkBox = itemView.findViewById(R.id.checkbox)
            cvBg = itemView.findViewById(R.id.cv_background)
        }
    }

    interface OnClickPreViewPhotoItem{
        fun onClickPreViewPhotoItem(position:Int)
        fun onSelectPreViewPhotoItem(position:Int,isSelect:Boolean)
        fun onLongClickRemoveSelectPreViewPhotoItem(position:Int,isSelect:Boolean)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_photo_preview, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 only shows the add icon and skips colour and image loading.
        if (holder.getAdapterPosition() == 0) {
            holder.imageViewAdd.visibility = View.VISIBLE
        } else {
            holder.imageViewAdd.visibility = View.GONE
            try {
                // Colours repeat by position, e.g. 4 colours and position 5 give index 1; an empty
                // colorList throws here and ends in the toast below.
                val i = position % colorList.size
                holder.cvBg.setCardBackgroundColor(Color.parseColor(colorList.get(i)))
                // With boyOrGirl 0 only position 1 shows a bundled drawable, otherwise positions 1
                // and 2 do; paths at those indices still count in getItemCount but are not loaded.
                if (FirstActivity.boyOrGirl==0){
                    if (position==1){
                        Picasso.get().load(R.drawable.kido3).resize(200, 200).into(holder.imageView)
                    }else {
                        Picasso.get().load(File(arrayList[position])).into(holder.imageView)
                    }
                }else{
                    when(position){
                        1->{Picasso.get().load(R.drawable.kido1).resize(200, 200).into(holder.imageView)}
                        2->{Picasso.get().load(R.drawable.kido2).resize(200, 200).into(holder.imageView)}
                        else->{Picasso.get().load(File(arrayList[position])).into(holder.imageView)}
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
                // Bad colour strings or out-of-range indices end here as a short toast rather than
                // a crash.
                Toast.makeText(context, ""+e.message, Toast.LENGTH_SHORT).show()
            }
        }

        // Reads adapterPosition at click time, so the index stays current after items shift.
        holder.itemView.setOnClickListener { view ->
            onClickPreViewPhotoItem.onClickPreViewPhotoItem(holder.adapterPosition)
        }

        // A recycled holder may still show a checkbox from an earlier long-press, so it is hidden
        // on every bind.
        if (holder.checkBox.visibility== View.VISIBLE){
            holder.checkBox.visibility= View.GONE
        }
        holder.itemView.setOnLongClickListener { view ->
            holder.checkBox.isChecked = false
            if (holder.adapterPosition>0){
                if (holder.checkBox.visibility == View.GONE){
                    holder.checkBox.visibility=View.VISIBLE
                }else{
                    holder.checkBox.visibility=View.GONE
                }
            }
            // Returning true consumes the long-press so the plain click callback does not also
            // fire.
            true
        }
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                // Uses the position captured at bind time, not adapterPosition as the click
                // listener does.
                onClickPreViewPhotoItem.onSelectPreViewPhotoItem(position,true)
            }else{
                onClickPreViewPhotoItem.onLongClickRemoveSelectPreViewPhotoItem(position,false)
            }
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(arrayList: ArrayList<String>) {
        // Keeps the caller's list itself, so later changes to it appear on the next bind.
        this.arrayList=arrayList
        notifyDataSetChanged()
    }
}
