/*
 * Supplies story pages to a RecyclerView from the static HomeFragment.storyList, with one view
 * type for every row. onCreateViewHolder inflates cell_story_item into a ViewHolder.
 * onBindViewHolder has the holder fill in the cover, profile picture and name, then either loads a
 * NativeAd into the row's container or hides it, and wires the left, right and profile taps to the
 * StoryActionListener with the bound position. Each bind also registers a player listener on the
 * static StoryActivity.feedRecyclerView; it stores the created player in currentPlayer, which the
 * shared long-click handler pauses. Both static references must be set before the first bind.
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
import com.jaltenor.fullscreen.downloader.activities.StoryActivity;
import com.jaltenor.fullscreen.downloader.exorecyclerview.AbstractViewHolder;
import com.jaltenor.fullscreen.downloader.exorecyclerview.ExoPlayerRecyclerView;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.model.VideoSummary;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryVideoRecyclerViewAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    /**
     * The context given to the constructor; the ad rows use it. ViewHolder uses its item view's
     * context, which the close button casts to Activity.
     */
    public Context context;
    /**
     * The click handlers call it without a null check, so it must be set before the first tap.
     */
    StoryActionListener itemListener;

    /**
     * Replaces the listener for every row at once, including rows already bound, because their
     * click handlers read this field at tap time.
     */
    public void setItemListener(StoryActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Each callback gets the adapter position captured when the row was last bound, which is an
     * index into HomeFragment.storyList.
     */
    public interface StoryActionListener {
        void onPreviousClick(int index);

        void onNextClick(int index);

        void onProfileClick(int index);

    }

    /**
     * Acts only once onPlayerCreated has stored a player. Returning true consumes the long click.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {


            // setPlayWhenReady(false) stops playback without releasing the player, and the feed
            // view is then given the static story progress bar.
            if (currentPlayer != null) {
                currentPlayer.setPlayWhenReady(false);
                currentPlayer.getPlaybackState();
                StoryActivity.feedRecyclerView.bindProgressBar(StoryActivity.storyProgressBar);
            }

            // A long click that returns true also stops the view's short-click handler from firing
            // when the press ends, so holding a tap zone does not also report a previous or next
            // click.
            return true;
        }
    };

    /**
     * Gets leftView, rightView and container through plain findViewById and the annotated fields
     * through ButterKnife.bind; rootView keeps the inflated view for tagging.
     */
    public static class ViewHolder extends AbstractViewHolder {
        @BindView(R.id.video_layout)
        public FrameLayout videoLayout;
        @BindView(R.id.cover)
        public ImageView mCover;
        @BindView(R.id.txtProfileName)
        public TextView txtProfileName;
        @BindView(R.id.imgProfile)
        public CircleImageView imgProfile;
        @BindView(R.id.profileContainer)
        public LinearLayout profileContainer;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressBar;
        @BindView(R.id.btnClose)
        public ImageView btnClose;

        /**
         * These are tap zones. findViewById yields null when the layout lacks the id, and
         * onBindViewHolder dereferences both.
         */
        public View leftView;
        public View rightView;

        public LinearLayout container;

        /** The native ad of this holder's last ad bind, destroyed when the holder is bound again. */
        NativeAd nativeAd;

        public final View rootView;

        public ViewHolder(View view) {
            super(view);
            leftView = view.findViewById(R.id.leftView);
            rightView = view.findViewById(R.id.rightView);
            container = view.findViewById(R.id.linerContainer);
            ButterKnife.bind(this, view);
            rootView = view;
        }

        @Override
        protected void onBindItem() {

        }

        /**
         * Requires position to be a valid index of HomeFragment.storyList. Calls super first, then
         * tags the root view with this holder so the holder can be read back from the view through
         * getTag.
         */
        @Override
        public void bindItem(final int position) {
            super.bindItem(position);
            rootView.setTag(this);
            VideoSummary summary = HomeFragment.storyList.get(position);
            Glide.with(itemView.getContext())
                    .load(summary.videoUrl)
                    .apply(new RequestOptions().centerCrop())
                    .into(mCover);

            // Glide cancels the earlier request on the same ImageView when a new one starts, so
            // the thumbnail request is the one whose image stays in mCover.
            Glide.with(itemView.getContext())
                    .load(summary.videoThumbnail)
                    .apply(new RequestOptions().centerCrop())
                    .into(mCover);

            // The smiling drawable shows while the image loads, and also when the load fails or
            // profileImg is null.
            Glide.with(itemView.getContext()).load(summary.profileImg)
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(imgProfile);

            txtProfileName.setText(summary.username);
            // Finishes the activity that shows this page.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) itemView.getContext()).finish();
                }
            });
        }
    }

    public StoryVideoRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final AbstractViewHolder holder, final int position) {
        // getItemViewType returns 0 for every position, so every row takes this branch.
        if (getItemViewType(position) == 0) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindItem(position);
            // Only an item whose videoUrl is exactly "ads" shows the ad container. Other items
            // hide it. Every bind destroys the holder's previous NativeAd; each bind of an ad item
            // empties the container and creates a new NativeAd, whose rendered view is added once
            // loaded if the holder still waits for that ad.
            if (viewHolder.nativeAd != null) {
                viewHolder.nativeAd.destroy();
                viewHolder.nativeAd = null;
            }
            // A null videoUrl makes this equals call throw.
            if (HomeFragment.storyList.get(position).videoUrl.equals("ads")) {
                viewHolder.container.removeAllViews();
                viewHolder.container.setVisibility(View.VISIBLE);

                final NativeAd nativeAd = new NativeAd(context,
                        context.getString(R.string.fb_native_1));
                viewHolder.nativeAd = nativeAd;
                nativeAd.loadAd();

                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Example: the holder binds row 3 and creates ad A, then is rebound to row
                        // 7, which destroys A and leaves ad B or null in the field. When A's load
                        // later completes, this check fails and A's view is never added to row 7.
                        if (viewHolder.nativeAd != nativeAd) {
                            return;
                        }
                        // Add the Ad view into the ad container.
                        View adView =
                                NativeAdView.render(context,
                                        nativeAd);
                        viewHolder.container.addView(adView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });
            } else {
                viewHolder.container.setVisibility(View.GONE);
            }
            // Each bind replaces the feed view's player listener. Every version writes the same
            // currentPlayer field, so it holds whichever player was created last.
            StoryActivity.feedRecyclerView.setExoPlayerListener(new ExoPlayerRecyclerView.ExoPlayerListener() {
                @Override
                public void onPlayerCreated(SimpleExoPlayer player) {
                    currentPlayer = player;
                }
            });
            // position is fixed at bind time; if rows move without being rebound, taps report the
            // old index.
            viewHolder.leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onPreviousClick(position);
                }
            });
            viewHolder.leftView.setOnLongClickListener(onLongClickListener);
            viewHolder.rightView.setOnLongClickListener(onLongClickListener);
            viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onNextClick(position);
                }
            });
            viewHolder.profileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onProfileClick(position);
                }
            });
        }
    }

    /**
     * It stays null until onPlayerCreated fires.
     */
    private SimpleExoPlayer currentPlayer;

    @Override
    public int getItemCount() {
        // Reads the static list on each call, so the adapter must be notified after that list
        // changes for the count and the rows to agree.
        return HomeFragment.storyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares type 0, so this method never leads onCreateViewHolder into its default
        // branch.
        return 0;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Log.e("viewType", "viewType:" + viewType);
        switch (viewType) {
            case 0:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.cell_story_item, parent, false));
            default:
                return null;
        }
    }
}
