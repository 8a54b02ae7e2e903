/*
 * Feeds a RecyclerView with video thumbnails and view counts, plus a loading row wherever an entry
 * is null. getItemViewType maps each entry to type 0 (a Video) or type 1 (null), and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only type-0 rows,
 * loading the thumbnail with Glide and reporting taps to the OnItemClickListener given to
 * setListener. The list is kept by reference, so any change the caller makes to it needs a
 * matching notify call on the adapter.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.List;

public class RanDumUserVideoFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<Object> items;
    private RanDumUserVideoFeedListAdapter.OnItemClickListener listener;
    /**
     * Cell width in pixels. The constructor replaces the default of 100 before any holder is
     * created.
     */
    private int itemWidth = 100;

    public RanDumUserVideoFeedListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;

        // This is a third of the value UiUtils.getScreenWidth returns, using integer division:
        // 1080 gives 360, and 1000 gives 333.
        itemWidth = UiUtils.getScreenWidth(context) / 3;

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return (items == null) ? 0 : items.size();
    }

    // A null entry stands for the loading row at the end of the list.
    @Override
    public int getItemViewType(int position) {
        return (items.get(position) == null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Loading rows (type 1) get nothing bound and show their layout as inflated.
        if (getItemViewType(position) == 0) {
            RanDumUserVideoFeedListAdapter.MainViewHolder holder = (RanDumUserVideoFeedListAdapter.MainViewHolder) viewHolder;


            // The cast holds only if every non-null entry is a Video.
            Video video = (Video) items.get(position);
            holder.cell_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this row was bound. The listener must be
                    // set before the first tap, since it is called without a null check.
                    listener.onItemClick(position,true);
                }
            });

            // The holder drawable shows while the image loads and again if the load fails.
            Glide.
                    with(context).
                    load(video.videoThumbnail).
                    placeholder(R.drawable.holder).
                    error(R.drawable.holder).
                    into(holder.imgVideoImage);

            holder.txtVideoView.setText(video.randomViewVideo);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_randum_user_feed_video, parent, false);
                // The height is one and a half times the width: a width of 360 gives 360 + 180 =
                // 540. These params replace the ones from the inflated layout.
                view.setLayoutParams(new AbsListView.LayoutParams(itemWidth,(itemWidth + (itemWidth / 2))));
                return new RanDumUserVideoFeedListAdapter.MainViewHolder(view);

            case 1:
                View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                return new RanDumUserVideoFeedListAdapter.ProgressViewHolder(progressView);

            default:
                // getItemViewType returns only 0 or 1, so this branch is not reached.
                return null;
        }
    }

    /**
     * Receives the adapter position of a tapped cell. This adapter always passes true as isSelect.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, boolean isSelect);
    }


    public static class MainViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txtVideoView)
        TextView txtVideoView;


        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;


        @BindView(R.id.cell_category)
        LinearLayout cell_category;


        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Wraps the progress_item row, which declares no bound fields.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
