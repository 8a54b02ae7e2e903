/*
 * Plays the shared story list one page at a time and moves through it by taps. onCreate sets the
 * window flags and calls initFeed, which gives the ExoPlayerRecyclerView the list, attaches a
 * PagerSnapHelper and a horizontal layout, scrolls to AppConstants.storyPosition, records a view
 * and binds the progress bar. Adapter callbacks step storyPosition by one within the list and
 * record each new story through recordVideoView. The player arrives later through onPlayerCreated,
 * and onResume and onPause start and stop it. Pause, back and profile taps cancel
 * ExoPlayerRecyclerView's shared pending runnable.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.util.Log;
import android.view.WindowManager;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.adapter.StoryVideoRecyclerViewAdapter;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.exorecyclerview.ExoPlayerRecyclerView;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.model.VideoInfo;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;

import org.json.JSONObject;

/**
 * Full-screen horizontal player over HomeFragment.storyList, starting at
 * AppConstants.storyPosition. The public static fields point at this activity's views until it
 * is destroyed.
 */
public class StoryActivity extends AppCompatActivity {
    /**
     * Assigned in initFeed. onDestroy releases its player and nulls it only while it still refers
     * to this instance's view.
     */
    public static ExoPlayerRecyclerView feedRecyclerView;
    private StoryVideoRecyclerViewAdapter adapter;
    public static RoundCornerProgressBar storyProgressBar;
    /**
     * Stays null until the list reports a created player, so onResume and onPause leave playback
     * alone before that.
     */
    SimpleExoPlayer player;
    /**
     * Read only by initFeed, which onCreate calls once per instance, so the first-play post
     * happens once for each activity.
     */
    private boolean isFirstRun = true;

    /**
     * Reports one view of the story at currentPosition by posting its video_id and this device's
     * id to VideoUpdateViewCount.php under the stored base URL; the reply and any error callback
     * are ignored. An index outside storyList throws inside the try and is only logged, so no
     * request is sent.
     */
    public static void recordVideoView(int currentPosition, final Context mContext) {
        try {
            final JSONObject jsonObject = new JSONObject();
            final VideoInfo videoInfo = HomeFragment.storyList.get(currentPosition);
            jsonObject.put("video_id", videoInfo.videoId);
            jsonObject.put("device_id", DeviceIdUtils.getDeviceId(mContext));
            Log.e("StoryWatch:", "VideoIDStory:" + videoInfo.videoId);
            Log.e("StoryWatch:", "VideoIDDevideStory:" + DeviceIdUtils.getDeviceId(mContext));
            String url = AppConfig.getPreference(mContext, AppConfig.mainUrlKey) + "VideoUpdateViewCount.php";
            ApiClient client = new ApiClient(mContext);
            client.post(url, jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onError() {
                }

                @Override
                public void onResponse(String response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The pending story runnable is removed so it cannot run after this screen closes.
        // shouldScrollToTop is set before the activity finishes.
        if (ExoPlayerRecyclerView.storyRunnable != null) {
            ExoPlayerRecyclerView.storyHandler.removeCallbacks(ExoPlayerRecyclerView.storyRunnable);
        }
        AppConstants.shouldScrollToTop = true;
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView. Keep-screen-on stops the
        // display from sleeping while this screen shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        initFeed();
    }

    private void initFeed() {
        feedRecyclerView = findViewById(R.id.recyclerViewFeed);
        // Hands over the list object HomeFragment holds, so indexes here match
        // AppConstants.storyPosition.
        feedRecyclerView.setVideoInfoList(HomeFragment.storyList);
        storyProgressBar = findViewById(R.id.storyProgressBar);
        storyProgressBar.setProgressColor(Color.parseColor("#ed3b27"));
        // PagerSnapHelper makes each fling settle on exactly one story.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(feedRecyclerView);
        adapter = new StoryVideoRecyclerViewAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        feedRecyclerView.setLayoutManager(layoutManager);
        feedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        feedRecyclerView.setAdapter(adapter);
        // Next and previous step the shared AppConstants.storyPosition rather than the position
        // passed in, so they stay in step with the scrolls made here.
        adapter.setItemListener(new StoryVideoRecyclerViewAdapter.StoryActionListener() {
            @Override
            public void onPreviousClick(int currentPosition) {
                // Moves back only when above 0, and records the view of the story moved to.
                if (AppConstants.storyPosition > 0) {
                    AppConstants.storyPosition--;
                    feedRecyclerView.smoothScrollToPosition(AppConstants.storyPosition);
                    recordVideoView(AppConstants.storyPosition, StoryActivity.this);
                }
                Log.e("TAG", "positionCurrent" + AppConstants.storyPosition);
            }

            @Override
            public void onProfileClick(int currentPosition) {
                // Uses the tapped position. The story runnable is cancelled before leaving, and
                // finish closes this screen, so back from the user feed does not return here.
                String userId = HomeFragment.storyList.get(currentPosition).userId;
                if (ExoPlayerRecyclerView.storyRunnable != null) {
                    ExoPlayerRecyclerView.storyHandler.removeCallbacks(ExoPlayerRecyclerView.storyRunnable);
                }
                Intent intent = new Intent(StoryActivity.this, RanDumUserFeedActivity.class);
                intent.putExtra("userID", userId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNextClick(int currentPosition) {
                // Advances only while below the last index. With 5 stories, position 3 moves to 4,
                // and position 4 stays. An empty list gives a limit of -1, so the position never
                // moves.
                if (AppConstants.storyPosition < HomeFragment.storyList.size() - 1) {
                    AppConstants.storyPosition++;
                    feedRecyclerView.smoothScrollToPosition(AppConstants.storyPosition);
                    recordVideoView(AppConstants.storyPosition, StoryActivity.this);
                }
                Log.e("TAG", "positionCurrent" + AppConstants.storyPosition);
            }
        });

        if (isFirstRun) {
            // Posted to the main looper, so playVideo runs after onCreate returns, once the scroll
            // and progress binding below have been applied.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    feedRecyclerView.playVideo();
                }
            });
            isFirstRun = false;
        }
        // Jumps without animation to the story chosen before this screen opened and counts a view
        // for it, since the tap handlers record only stories moved to later.
        feedRecyclerView.scrollToPosition(AppConstants.storyPosition);
        recordVideoView(AppConstants.storyPosition, StoryActivity.this);
        feedRecyclerView.bindProgressBar(storyProgressBar);
        // Keeps the player the list creates, for use by onResume and onPause.
        feedRecyclerView.setExoPlayerListener(new ExoPlayerRecyclerView.ExoPlayerListener() {

            @Override
            public void onPlayerCreated(SimpleExoPlayer exoPlayer) {
                player = exoPlayer;
            }
        });
    }

    @Override
    protected void onDestroy() {

        if (feedRecyclerView != null) {
            // The player is released before super.onDestroy. feedRecyclerView is static, so it can
            // be set here by another instance.
            feedRecyclerView.releasePlayer();
        }
        // The static views are dropped with this screen, unless a newer story screen set them.
        if (feedRecyclerView == findViewById(R.id.recyclerViewFeed)) {
            feedRecyclerView = null;
            storyProgressBar = null;
        }

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Resumes playback of the kept player and rebinds the progress bar to the list.
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            feedRecyclerView.bindProgressBar(storyProgressBar);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops playback without releasing the player, so onResume can continue it. The pending
        // story runnable is then removed so it does not fire while paused.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
            feedRecyclerView.bindProgressBar(storyProgressBar);
        }

        if (ExoPlayerRecyclerView.storyRunnable != null) {
            ExoPlayerRecyclerView.storyHandler.removeCallbacks(ExoPlayerRecyclerView.storyRunnable);
        }
        super.onPause();

    }
}
