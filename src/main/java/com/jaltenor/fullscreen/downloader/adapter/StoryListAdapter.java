/*
 * Feeds a horizontal strip of story cells from the shared HomeFragment.storyList, which it reads
 * on every call instead of keeping its own copy. Entries whose videoUrl is "ads" get a bare ad
 * cell. Every other entry gets a thumbnail and a profile image loaded by Glide, and a tap reports
 * its position to the StoryItemClickListener. setListener must be called before a story cell is
 * tapped, because the click handler reads the field at tap time.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.model.VideoSummary;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_MAIN = 0;
    private static final int ITEM_TYPE_ADS = 1;

    private Context context;
    private StoryItemClickListener listener;

    public StoryListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(StoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the strip shows no cells instead of failing.
        return (HomeFragment.storyList == null) ? 0 : HomeFragment.storyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The videoUrl value "ads" marks an ad slot; for example, an entry at position 3 with
        // videoUrl "ads" yields ITEM_TYPE_ADS and is inflated from the ad layout.
        if (HomeFragment.storyList.get(position).videoUrl.equals("ads")){

            return ITEM_TYPE_ADS;

        }else {

            return ITEM_TYPE_MAIN;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only main cells are filled here; ad cells are left exactly as inflated.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_MAIN) {
            final StoryViewHolder mainViewHolder = (StoryViewHolder) holder;
            VideoSummary item = HomeFragment.storyList.get(position);
            Glide.
                    with(context).
                    load(item.videoThumbnail).
                    into(mainViewHolder.thumbnail);
            Glide.
                    with(context).
                    load(item.profileImg).
                    into(mainViewHolder.profileImage);

            // The position is captured when the cell is bound, and the listener field is read only
            // when the cell is tapped.
            mainViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStoryClick(position);
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = null;
        // Only the two type constants have cases, so any other viewType falls through to the null
        // return.
        switch (viewType) {
            case ITEM_TYPE_MAIN:
                inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.cell_story, parent, false);
                StoryViewHolder holder = new StoryViewHolder(view);
                return holder;

            case ITEM_TYPE_ADS:
                inflater = LayoutInflater.from(parent.getContext());
                View adView = inflater.inflate(R.layout.native_adslayout_video, parent, false);
                AdViewHolder adViewHolder = new AdViewHolder(adView);
                return adViewHolder;
        }
        return null;
    }

    /**
     * Holds the two image views looked up once per inflated cell, so binds reuse them without
     * another search.
     */
    public static class StoryViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CircleImageView profileImage;

        public StoryViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.videoThumb);
            profileImage = view.findViewById(R.id.profile_image);
        }
    }

    /**
     * Carries no fields, because ad cells are never filled after inflation.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface StoryItemClickListener {
        void onStoryClick(int position);
    }
}
