/*
 * Pages header stories from HomeFragment.storyList, one cell per entry, inside the recycler view
 * that StoryHeaderActivity keeps in a static field. Each bind fills the cell's cover image,
 * profile image and name through the holder's bindItem, shows a native ad for "ads" entries, and
 * sends left, right and profile taps to HeaderStoryClickListener. Every bind also registers an
 * ExoPlayerListener on that recycler view, so the adapter keeps the player the view creates, and a
 * long press on either tap zone pauses it. StoryHeaderActivity.storyHeaderRecyclerView must be set
 * before the first bind, and setListener must be called before a tap.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.StoryHeaderActivity;
import com.jaltenor.fullscreen.downloader.exorecyclerview.AbstractViewHolder;
import com.jaltenor.fullscreen.downloader.exorecyclerview.ExoPlayerHeaderStoryRecyclerView;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.model.VideoSummary;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoRecyclerHeaderStoryViewAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * The context given to the constructor; the ad rows use it. ViewHolder uses its item view's
     * context.
     */
    public Context context;

    /**
     * The player last reported through onPlayerCreated, shared by all holders.
     */
    private SimpleExoPlayer player;
    /**
     * Read when a tap happens, so it must be set before any tap zone is pressed.
     */
    HeaderStoryClickListener listener;

    public VideoRecyclerHeaderStoryViewAdapter(Context context) {
        this.context = context;
    }

    public void setListener(HeaderStoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, final int position) {
        // The holder fills the cover, profile and name before the ad and tap handling below.
        holder.bindItem(position);
        // onCreateViewHolder only ever creates ViewHolder, so this cast holds for every holder.
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Every bind destroys the holder's previous native ad. "ads" entries show the ad container
        // and request a native ad. Errors are only logged, and a loaded ad fills the whole
        // container if the holder still waits for that ad.
        if (viewHolder.nativeAd != null) {
            viewHolder.nativeAd.destroy();
            viewHolder.nativeAd = null;
        }
        if ( HomeFragment.storyList.get(position).videoUrl.equals("ads") ){
            // The ad container is emptied before each ad request, so a recycled holder never shows
            // two ads.
            viewHolder.adContainer.removeAllViews();
            viewHolder.adContainer.setVisibility(View.VISIBLE);
            final    NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native_1));
            viewHolder.nativeAd = nativeAd;
            nativeAd.loadAd();
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("nativeAds:", "adError: " + adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // If the holder was rebound before this load finished, nativeAd no longer
                    // points to this ad and the result is dropped.
                    if (viewHolder.nativeAd != nativeAd) {
                        return;
                    }
                    View adView = NativeAdView.render(context, nativeAd);
                    viewHolder.adContainer.addView(adView,new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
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
        }else {
            // For non-ad entries the container is hidden, while the cover and profile set by
            // bindItem stay visible.
            viewHolder.adContainer.setVisibility(View.GONE);
        }


        // The ExoPlayerListener is replaced on every bind; each one stores into the same player
        // field, so the latest creation wins.
        StoryHeaderActivity.storyHeaderRecyclerView.setExoPlayerListener(new ExoPlayerHeaderStoryRecyclerView.ExoPlayerListener() {
            @Override
            public void onPlayerCreated(SimpleExoPlayer exoPlayer) {
                player = exoPlayer;
            }
        });


        viewHolder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is reported; the listener decides which page
                // to move to.
                listener.onLeftClick(position);
            }
        });

        // Both tap zones share one long-click listener, so either half pauses the same player.
        viewHolder.leftView.setOnLongClickListener(onLongClickListener);
        viewHolder.rightView.setOnLongClickListener(onLongClickListener);
        viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(position);
            }
        });

        viewHolder.profileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProfileClick(position);
            }
        });
    }

    // Stops the current player on a long press.
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            // player stays null until onPlayerCreated fires, and until then a long press does
            // nothing.
            if (player != null) {
                player.setPlayWhenReady(false);
                player.getPlaybackState();
                StoryHeaderActivity.storyHeaderRecyclerView.bindProgressBar(StoryHeaderActivity.storyHeaderProgressBar);

            }

            // Returning true consumes the long press, so releasing the finger does not also fire
            // the tap zone's click listener.
            return true;
        }
    };


    @Override
    public int getItemCount() {
        // Unlike StoryListAdapter, there is no null check, so HomeFragment.storyList must be set
        // before this adapter is attached.
        return HomeFragment.storyList.size();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("viewType","viewType:"+viewType);
        // viewType only goes to the log; every cell, ad entries included, is inflated from the
        // same layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_story_item, parent, false));


    }

    public static class ViewHolder extends AbstractViewHolder {

        @BindView(R.id.video_layout)
        public FrameLayout videoLayout;

        @BindView(R.id.cover)
        public ImageView mCover;

        @BindView(R.id.progressBar)
        public ProgressBar mProgressBar;

        @BindView(R.id.profileContainer)
        public LinearLayout profileContainer;

        @BindView(R.id.imgProfile)
        public CircleImageView imgProfile;

        @BindView(R.id.txtProfileName)
        public TextView txtProfileName;

        @BindView(R.id.btnClose)
        public ImageView btnClose;

        /**
         * Found by the id linerContainer in the constructor, not through ButterKnife.
         */
        public LinearLayout adContainer;

        /** The native ad of this holder's last ad bind, destroyed when the holder is bound again. */
        NativeAd nativeAd;

        /**
         * The left and right tap zones are found by id; their click and long-click handlers are
         * set on every adapter bind.
         */
        private View leftView;
        private View rightView;


        /**
         * The same view as itemView; bindItem tags it with this holder so code that holds only the
         * root view can get the holder back.
         */
        public final View itemRoot;

        public ViewHolder(View view) {
            super(view);
            leftView = view.findViewById(R.id.leftView);
            rightView = view.findViewById(R.id.rightView);
            adContainer = view.findViewById(R.id.linerContainer);

            ButterKnife.bind(this, view);
            itemRoot = view;
        }

        @Override
        protected void onBindItem() {

        }

        @Override
        public void bindItem(final int position) {
            super.bindItem(position);
            itemRoot.setTag(this);
            VideoSummary video = HomeFragment.storyList.get(position);
            // The cover is centre-cropped to the cell, and the profile image shows the smiling
            // drawable while loading and on failure.
            Glide.with(itemView.getContext()).
                    load(video.videoThumbnail).
                    apply(new RequestOptions().centerCrop()).
                    into(mCover);
            Glide.with(itemView.getContext()).
                    load(video.profileImg).
                    placeholder(R.drawable.smiling).
                    error(R.drawable.smiling).
                    into(imgProfile);
            txtProfileName.setText(video.username);
            // Closing finishes the activity that shows this page.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)itemView.getContext()).finish();
                }
            });
        }
    }

    /**
     * All three callbacks get the adapter position captured when the cell was bound.
     */
    public interface HeaderStoryClickListener {
        void onLeftClick(int position);

        void onRightClick(int position);

        void onProfileClick(int position);
    }
}
