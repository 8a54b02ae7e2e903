/*
 * Shows user videos from a list the caller owns, in which a null entry stands for a loading row.
 * getItemViewType maps null to type 1 and any other entry to type 0. onCreateViewHolder inflates a
 * sized video cell or a progress cell to match, and onBindViewHolder fills only type 0 rows,
 * casting each entry to Video. Taps on a video cell go to the OnItemClickListener with the row
 * position.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class UserVideoFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept as given, not copied, so the caller must notify the adapter after changing it; entries
     * are Video objects or null.
     */
    private List<Object> items;
    private OnItemClickListener itemClickListener;
    private int itemWidth = 100;

    public UserVideoFeedListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        // Integer division: a screen width of 1080 gives 360, and 1000 gives 333.
        itemWidth = UiUtils.getScreenWidth(context) / 3;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cell_category)
        LinearLayout cell_category;
        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;
        @BindView(R.id.txtVideoView)
        TextView txtVideoView;
        @BindView(R.id.imgVideoInfo)
        ImageView imgVideoInfo;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * isImage is always true from this adapter, since only the video cell's container sets a
         * click handler.
         */
        void onItemClick(int pos, boolean isImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions and nothing indexes
        // it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            MainViewHolder mainViewHolder = (MainViewHolder) holder;
            final Video currentItem = (Video) items.get(position);
            mainViewHolder.cell_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check, so setItemClickListener must be called before the
                    // first tap.
                    itemClickListener.onItemClick(position, true);
                }
            });
            Glide.with(context).load(currentItem.videoThumbnail).placeholder(R.drawable.holder).error(R.drawable.holder).into(mainViewHolder.imgVideoImage);
            mainViewHolder.txtVideoView.setText(currentItem.randomViewVideo);
            // statusCode picks the tint: "0" yellow, "1" green, "2" red. Any other value sets no
            // filter, so a recycled cell keeps the tint from its earlier row, and a null
            // statusCode throws.
            if (currentItem.statusCode.equals("0")) {
                mainViewHolder.imgVideoInfo.setColorFilter(ContextCompat.getColor(context, R.color.status_yellow));
            } else if (currentItem.statusCode.equals("1")) {
                mainViewHolder.imgVideoInfo.setColorFilter(ContextCompat.getColor(context, R.color.status_green));
            } else if (currentItem.statusCode.equals("2")) {
                mainViewHolder.imgVideoInfo.setColorFilter(ContextCompat.getColor(context, R.color.status_red));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View imgLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_user_feed_video, parent, false);
                // The height is one and a half times the width, so a width of 360 gives 360/2 +
                // 360 = 540. These params replace the ones from inflation.
                imgLayoutView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth / 2 + itemWidth));
                final MainViewHolder vhImage = new MainViewHolder(imgLayoutView);
                return vhImage;
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                ProgressViewHolder viewHolder = new ProgressViewHolder(view);
                return viewHolder;
            default:
                return null;
        }
    }

}
