/*
 * Builds the home feed from a shared list of items, where a null entry shows a progress cell and
 * every other entry is shown as a Video row. Each video row also hosts two horizontal story
 * strips, and each bind gives each strip a new adapter. Only the row at
 * AppConstants.storyRowPosition shows the story strip, and only row 0 shows the header strip. Rows
 * whose videoUrl is "ads" hide the video content and show a native ad instead. Category and user
 * name taps go to the FeedActionListener. Story taps start an activity and pass the position
 * through AppConstants.storyPosition.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.StoryActivity;
import com.jaltenor.fullscreen.downloader.activities.StoryHeaderActivity;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = VideoFeedListAdapter.class.getSimpleName();

    private static final int ITEM_TYPE_MAIN = 0;
    private static final int ITEM_TYPE_PROGRESS = 1;

    private Context context;

    /**
     * Held by reference, so changes the caller makes show after a notify; null entries stand for
     * progress cells and all other entries must be Video objects.
     */
    private List<Object> items;
    private FeedActionListener feedListener;

    public VideoFeedListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;

    }

    public void setFeedListener(FeedActionListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, items [video, video, null] give types MAIN, MAIN, PROGRESS, so a trailing
        // null shows the progress cell.
        return (items.get(position) == null) ? ITEM_TYPE_PROGRESS : ITEM_TYPE_MAIN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_MAIN) {
            final MainViewHolder mainViewHolder = (MainViewHolder) holder;
            // Both strips are looked up by id on each bind; they are not among the
            // ButterKnife-bound fields.
            RecyclerView storyRecyclerView = mainViewHolder.itemView.findViewById(R.id.storyRecyclerview);
            RecyclerView storyHeaderRecyclerView = mainViewHolder.itemView.findViewById(R.id.storyHeaderRecyclerView);
            Log.e(TAG, "randomNumber:" );
            // With storyRowPosition 3, only row 3 shows its strip and stores it in the static
            // MainViewHolder.storyRecyclerView; every other row hides its strip.
            if ( position == AppConstants.storyRowPosition ){
                mainViewHolder.storyRecyclerLayout.setVisibility(View.VISIBLE);
                // The static field holds whichever holder last bound the story row, which may be a
                // recycled holder that now shows another row.
                MainViewHolder.storyRecyclerView = storyRecyclerView;
            }else {
                mainViewHolder.storyRecyclerLayout.setVisibility(View.GONE);
            }
            // A new adapter and layout manager are attached on every bind, even to a hidden strip.
            StoryListAdapter storyAdapter = new StoryListAdapter(context);
            LinearLayoutManager storyLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            storyRecyclerView.setLayoutManager(storyLayoutManager);
            storyRecyclerView.setAdapter(storyAdapter);
            // The tapped position is handed over through the shared
            // AppConstants.storyPosition, not through an Intent extra.
            storyAdapter.setListener(new StoryListAdapter.StoryItemClickListener() {
                @Override
                public void onStoryClick(int position) {
                    AppConstants.storyPosition = position;
                    Intent intent = new Intent(context,StoryActivity.class);
                    context.startActivity(intent);
                }
            });

            // The header strip appears only in the first row of the feed.
            if (position == 0){
                mainViewHolder.storyHeaderRecyclerLayout.setVisibility(View.VISIBLE);

            }else {
                mainViewHolder.storyHeaderRecyclerLayout.setVisibility(View.GONE);
            }

            HeaderStoryListAdapter headerStoryAdapter = new HeaderStoryListAdapter(context);
            LinearLayoutManager headerLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            storyHeaderRecyclerView.setLayoutManager(headerLayoutManager);
            storyHeaderRecyclerView.setAdapter(headerStoryAdapter);
            headerStoryAdapter.setListener(new HeaderStoryListAdapter.HeaderStoryItemClickListener() {
                @Override
                public void onStoryClick(int position) {
                    // The header strip shares AppConstants.storyPosition with the story strip, so
                    // whichever strip was tapped last sets the value StoryHeaderActivity reads.
                    AppConstants.storyPosition = position;
                    Intent intent = new Intent(context,StoryHeaderActivity.class);
                    context.startActivity(intent);
                }
            });

            // Any non-null entry must be a Video object here, or this cast throws
            // ClassCastException.
            Video item = (Video) items.get(position);
            Log.e("Error",item.videoId);


            // The ad of this holder's previous bind is destroyed and its view removed, so a rebind
            // does not stack ads and a late load cannot show on another row.
            if (mainViewHolder.nativeAd != null) {
                mainViewHolder.nativeAd.destroy();
                mainViewHolder.nativeAd = null;
            }
            // The container is emptied before both branches, so a recycled holder never keeps the
            // previous row's ad view.
            mainViewHolder.adsMainContainer.removeAllViews();
            // The same "ads" marker the story strip uses turns this row into an ad slot and hides
            // the video content.
            if (item.videoUrl.equals("ads")){
                Log.e(TAG, "Adssssd:" );
                mainViewHolder.linearLayoutMain.setVisibility(View.GONE);
            // The placement id comes from the fb_native_1 string resource.
            final    NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native_1));
                mainViewHolder.nativeAd = nativeAd;
                nativeAd.loadAd();
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // A rebind replaces or nulls nativeAd, so a load that finishes after the
                        // holder has moved on is dropped here.
                        if (mainViewHolder.nativeAd != nativeAd) {
                            return;
                        }
                        mainViewHolder.adsMainContainer.setVisibility(View.VISIBLE);

                        // The rendered ad fills the width and is given a fixed height of 800
                        // pixels.
                        View adView = NativeAdView.render(context, nativeAd);
                        mainViewHolder.adsMainContainer.addView(adView,new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                800));
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                });
            } else {
                // Ordinary rows hide the ad container and show the video content that an earlier
                // ad bind may have hidden.
                mainViewHolder.adsMainContainer.setVisibility(View.GONE);
                mainViewHolder.linearLayoutMain.setVisibility(View.VISIBLE);
            }

            mainViewHolder.cell_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A category tap always reports isMoreVideo as true.
                    feedListener.onCategoryClick(position, true);
                }
            });

            // The same holder drawable is shown both while loading and on failure.
            Glide.
                    with(context).
                    load(item.videoThumbnail).
                    placeholder(R.drawable.holder)
                    .error(R.drawable.holder)
                    .into(mainViewHolder.imgVideoImage);

            Glide.
                    with(context).
                    load(item.profileImg).
                    error(R.drawable.user).
                    into(mainViewHolder.imgProfilePhoto);

            mainViewHolder.txtVideoName.setText(item.title);
            // For example, randomViewVideo 120 and newsPostedTime "2h" show as "120 Views - 2h".
            mainViewHolder.txtVideoViews.setText(item.randomViewVideo+" Views"+" - "+item.newsPostedTime);
            // The category text is set to the posted time, the same value already shown in the
            // views line.
            mainViewHolder.txtVideoCategory.setText(item.newsPostedTime);

            // When UiUtils.isNullOrEmpty reports username as null or empty, name is shown instead.
            if (!UiUtils.isNullOrEmpty(item.username)) {
                mainViewHolder.txtUserName.setText(item.username);
            } else {
                mainViewHolder.txtUserName.setText(item.name);
            }


            mainViewHolder.txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs synchronously between the two calls, so the view is
                    // disabled only for the length of that call.
                    view.setEnabled(false);
                    feedListener.onUserNameClick(position);
                    view.setEnabled(true);
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = null;
        // Any viewType other than the two constants falls through to the null return.
        switch (viewType) {
            case ITEM_TYPE_MAIN:
                inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.cell_video_t, parent, false);
                MainViewHolder holder = new MainViewHolder(view);
                return holder;

            case ITEM_TYPE_PROGRESS:
                inflater = LayoutInflater.from(parent.getContext());
                View progressView = inflater.inflate(R.layout.progress_item, parent, false);
                ProgressViewHolder progressViewHolder = new ProgressViewHolder(progressView);
                return progressViewHolder;
        }
        return null;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_category)
        LinearLayout cell_category;

        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;

        @BindView(R.id.txtVideoName)
        TextView txtVideoName;

        @BindView(R.id.txtVideoViews)
        TextView txtVideoViews;

        @BindView(R.id.txtVideoCategory)
        TextView txtVideoCategory;

        @BindView(R.id.imgProfilePhoto)
        CircleImageView imgProfilePhoto;

        @BindView(R.id.txtUserNameMain)
        TextView txtUserName;

        @BindView(R.id.storyRecyclerLayout)
        LinearLayout storyRecyclerLayout;

        @BindView(R.id.storyHeaderRecyclerLayout)
        LinearLayout storyHeaderRecyclerLayout;

        @BindView(R.id.linearLayoutMain)
        LinearLayout linearLayoutMain;

        @BindView(R.id.adsMainContainer)
        LinearLayout adsMainContainer;

        /**
         * The story row's strip, set when that row is bound; HomeFragment scrolls it back to the
         * story last shown.
         */
        public static RecyclerView storyRecyclerView;

        /** The native ad of this holder's last ad bind, destroyed when the holder is bound again. */
        NativeAd nativeAd;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Clicks read feedListener when the tap happens, so setFeedListener must be called before a
     * row can be tapped.
     */
    public interface FeedActionListener {
        void onCategoryClick(int position, boolean isMoreVideo);

        void onUserNameClick(int position);
    }
}
