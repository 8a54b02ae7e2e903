/*
 * Keeps one player for the whole list and moves it to whichever page is first completely visible,
 * either when scrolling stops or, if no page is fully visible, after the next layout. A static
 * handler and runnable drive the story timer every 50 ms while playback is ready. After the video
 * ends, the same tick clicks the page's rightView. bindProgressBar must be given a bar before any
 * play, because playVideo and touch-up both reuse the stored one.
 */
package com.jaltenor.fullscreen.downloader.exorecyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.model.VideoSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal story pager with one player: it plays the page the list settles on, and its story timer
 * (storyRunnable) fills the progress bar and taps the page's "next" area when the story ends.
 */
public class ExoPlayerRecyclerView extends RecyclerView {
    /**
     * Static, so one timer is shared by every instance; binding a bar in any instance cancels the
     * tick another instance had pending.
     */
    public static Runnable storyRunnable;
    public static Handler storyHandler;
    private final SimpleExoPlayer player = new SimpleExoPlayer();
    private List<VideoSummary> videoInfoList = new ArrayList<>();
    private RoundCornerProgressBar progressBar;
    /**
     * The adapter position currently loaded into the player, NO_POSITION until the first play; it
     * is used to find that page's views.
     */
    private int playPosition = NO_POSITION;
    /**
     * Set when playVideo found no completely visible page, so that onLayout retries after layout.
     */
    private boolean pendingPlay;

    public interface ExoPlayerListener {
        void onPlayerCreated(SimpleExoPlayer player);
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storyHandler = new Handler(Looper.getMainLooper());
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Shows the playing page's own progressBar view during buffering and hides it in
                // every other state; nothing happens if that page is off screen.
                View page = getLayoutManager().findViewByPosition(playPosition);
                if (page != null) {
                    page.findViewById(R.id.progressBar).setVisibility(playbackState == Player.STATE_BUFFERING ? VISIBLE : GONE);
                }
            }
        });
    }

    public void setVideoInfoList(List<VideoSummary> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    // The player exists from construction, so each listener gets it at once.
    public void setExoPlayerListener(ExoPlayerListener listener) {
        listener.onPlayerCreated(player);
    }

    public void playVideo() {
        // Example: if pages 0 and 1 are both only partly shown, the lookup gives NO_POSITION and
        // play waits for the next layout. Settling again on the page already playing does nothing,
        // so that video does not restart.
        int position = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        pendingPlay = position == NO_POSITION;
        if (pendingPlay || position == playPosition) {
            return;
        }
        playPosition = position;
        player.prepare(videoInfoList.get(position).videoUrl);
        player.setPlayWhenReady(true);
        bindProgressBar(progressBar);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPlay) {
            // Posted rather than called directly, so the position lookup runs after this layout
            // pass has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            playVideo();
        }
    }

    // Lifting the finger resumes a story that a long press paused.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
            bindProgressBar(progressBar);
        }
        return super.dispatchTouchEvent(event);
    }

    public void bindProgressBar(RoundCornerProgressBar bar) {
        progressBar = bar;
        if (storyRunnable != null) {
            storyHandler.removeCallbacks(storyRunnable);
        }
        storyRunnable = new Runnable() {
            @Override
            public void run() {
                updateStory(true);
            }
        };
        // Called with false, so binding refreshes the bar and may start the timer but never
        // advances to the next page.
        updateStory(false);
    }

    private void updateStory(boolean advance) {
        progressBar.setMax(player.getDuration());
        progressBar.setProgress(player.getCurrentPosition());
        if (player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY) {
            // Reposts only while playing and ready, so pausing, buffering or ending stops the
            // chain; at 50 ms that is about 20 updates a second.
            storyHandler.postDelayed(storyRunnable, 50);
        }
        View page = getLayoutManager().findViewByPosition(playPosition);
        // Only the runnable passes true. A tick posted while the state was READY that finds
        // STATE_ENDED clicks rightView, just as a user tap on that area would.
        if (advance && player.getPlaybackState() == Player.STATE_ENDED && page != null) {
            page.findViewById(R.id.rightView).performClick();
        }
    }

    public void releasePlayer() {
        if (storyRunnable != null) {
            storyHandler.removeCallbacks(storyRunnable);
        }
        player.release();
    }
}
