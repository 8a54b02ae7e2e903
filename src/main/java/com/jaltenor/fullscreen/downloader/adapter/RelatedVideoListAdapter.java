/*
 * Backs a RecyclerView list of related videos, each row showing a title, category, view count and
 * thumbnail. Every position reports view type 0, so onCreateViewHolder always inflates
 * cell_related_video and onBindViewHolder treats each entry as a Video. Taps on a row's card view
 * go, with the row's position, to the OnItemClickListener supplied through setListener.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.model.Video;

import java.util.List;

public class RelatedVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * The list is held by reference. Each entry must be a non-null Video, since every position is
     * cast to Video when bound.
     */
    private List<Object> items;
    private OnItemClickListener listener;

    public RelatedVideoListAdapter(Context context, List<Object> items) {
        this.context = context;

        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, so the type check in onBindViewHolder always passes.
        return  0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 0) {
            RelatedVideoListAdapter.MainViewHolder holder = (RelatedVideoListAdapter.MainViewHolder) viewHolder;

            Video video = (Video) items.get(position);


                // Every text is written on each bind, so a recycled row never keeps the previous
                // video's values.
                holder.txtVideoName.setText(video.title);
                holder.txtCategoryName.setText(video.categoryName);
                // Shows the view count, e.g. "1200 Views".
                holder.txtVideoViews.setText(video.randomViewVideo+" Views");


            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be set before a tap. The index passed is the position this
                    // row was bound at.
                    listener.onItemClick(position,true);
                }
            });

                // The smiling drawable shows while the image loads and if the load fails.
                Glide.
                        with(context).
                        load(video.videoThumbnail).
                        placeholder(R.drawable.smiling).
                        error(R.drawable.smiling).
                        into(holder.imgVideoImage);
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_related_video, parent, false);
                return new RelatedVideoListAdapter.MainViewHolder(view);
            default:
                // Not reached, because getItemViewType returns only 0.
                return null;
        }
    }

    /**
     * This adapter always passes true as isSelect.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, boolean isSelect);
    }


    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtVideoName)
        TextView txtVideoName;
        @BindView(R.id.txtCategoryName)
        TextView txtCategoryName;
        /**
         * The layout must provide a TextView under id txtVideoLanguage for this view-count field.
         */
        @BindView(R.id.txtVideoLanguage)
        TextView txtVideoViews;
        @BindView(R.id.card_view)
        LinearLayout cardView;
        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
