/*
 * Shows one RecyclerView row per video URI string. Each row's VideoView starts playback when bound
 * and loops once its media player is prepared.
 */
package com.telrania.kiddos.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.R;

import java.util.ArrayList;
import java.util.List;

public class VideoViewAdapter extends RecyclerView.Adapter<VideoViewAdapter.DsvHolder> {


    public List<String> stringData;

    public VideoViewAdapter(ArrayList<String> stringData) {
        this.stringData = stringData;

    }

    @NonNull
    @Override
    public DsvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_video_view, parent, false);
        return new DsvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DsvHolder holder, final int position) {

        // Binding a recycled row replaces its video source, so the row restarts with the clip for
        // the new position.
        holder.videoView.setVideoURI(Uri.parse(stringData.get(position)));
        holder.videoView.start();
        // The MediaPlayer is only exposed once prepared, so looping is enabled in this callback;
        // the start call above does not need the player to exist yet.
        holder.videoView.setOnPreparedListener(mp -> mp.setLooping(true));

    }

    @Override
    public int getItemCount() {
        return stringData == null ? 0 : stringData.size();
    }

    static class DsvHolder extends RecyclerView.ViewHolder {
        VideoView videoView;

        DsvHolder(View skinView) {
            super(skinView);
            videoView = skinView.findViewById(R.id.vv);


        }
    }

}
