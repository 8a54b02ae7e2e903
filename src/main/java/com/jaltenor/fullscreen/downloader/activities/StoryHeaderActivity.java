/*
 * Runs the same story-paging screen as StoryActivity, but with the header classes:
 * ExoPlayerHeaderStoryRecyclerView, its adapter and the activity_story_heder_video layout.
 * initFeed hands the list HomeFragment.storyList, snaps one page at a time horizontally, jumps to
 * AppConstants.storyPosition, records a view and binds the progress bar. Left and right taps step
 * storyPosition within the list and record the new story. A profile tap opens that user's feed and
 * closes this screen. The player comes from onPlayerCreated, and back, pause and profile taps
 * cancel the header list's shared pending runnable.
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
import com.jaltenor.fullscreen.downloader.adapter.VideoRecyclerHeaderStoryViewAdapter;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.exorecyclerview.ExoPlayerHeaderStoryRecyclerView;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.model.VideoInfo;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;

import org.json.JSONObject;

public class StoryHeaderActivity extends AppCompatActivity {
    /**
     * A static field separate from StoryActivity's, so the two screens do not overwrite each
     * other's views. onDestroy clears it only while it still refers to this instance's list.
     */
    public static ExoPlayerHeaderStoryRecyclerView storyHeaderRecyclerView;
    private VideoRecyclerHeaderStoryViewAdapter adapter;
    public static RoundCornerProgressBar storyHeaderProgressBar;
    /**
     * Null until onPlayerCreated fires, so onResume and onPause leave playback alone before that.
     */
    SimpleExoPlayer player;
    /**
     * Used only by onRightClick's log; it holds the text StoryActivity.
     */
    String logTag = "StoryActivity";

    /**
     * Posts the story's video_id and device id to VideoUpdateViewCount.php under the stored base
     * URL and logs the reply; the error callback does nothing. An index outside storyList throws
     * inside the try and is only logged, so no request is sent.
     */
    public static void recordVideoView(int currentPosition, final Context mContext) {
        try {
            final JSONObject jsonObject = new JSONObject();
            final VideoInfo videoInfo = HomeFragment.storyList.get(currentPosition);
            jsonObject.put("video_id", videoInfo.videoId);
            jsonObject.put("device_id", DeviceIdUtils.getDeviceId(mContext));
            String url = AppConfig.getPreference(mContext, AppConfig.mainUrlKey) + "VideoUpdateViewCount.php";
            ApiClient client = new ApiClient(mContext);
            client.post(url, jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onError() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e("StoryWatch","VideoIDResponse : "+response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Removing the header list's pending runnable stops it from running after this screen
        // closes. shouldScrollToTop is set for code outside this class.
        if (ExoPlayerHeaderStoryRecyclerView.storyRunnable != null) {
            ExoPlayerHeaderStoryRecyclerView.storyHandler.removeCallbacks(ExoPlayerHeaderStoryRecyclerView.storyRunnable);
        }
        AppConstants.shouldScrollToTop = true;
        super.onBackPressed();
    }

    /**
     * Horizontal, non-reversed manager, created once in initFeed.
     */
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags go on before super.onCreate and setContentView. Keep-screen-on holds the
        // display awake while stories play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_heder_video);
        initFeed();
    }

    /**
     * Read only by initFeed, which runs once per instance, so the first-play post happens once.
     */
    private boolean isFirstRun = true;

    private void initFeed() {

        storyHeaderRecyclerView = findViewById(R.id.recyclerViewFeed);
        // Shares HomeFragment's list object, so indexes match AppConstants.storyPosition.
        storyHeaderRecyclerView.setVideoInfoList(HomeFragment.storyList);
        storyHeaderProgressBar = findViewById(R.id.storyProgressBar);
        storyHeaderProgressBar.setProgressColor(Color.parseColor("#ed3b27"));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(storyHeaderRecyclerView);
        adapter = new VideoRecyclerHeaderStoryViewAdapter(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        storyHeaderRecyclerView.setLayoutManager(layoutManager);
        storyHeaderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        storyHeaderRecyclerView.setAdapter(adapter);
        // Left and right taps step the shared storyPosition and ignore the tapped position; only
        // onProfileClick uses the position it receives.
        adapter.setListener(new VideoRecyclerHeaderStoryViewAdapter.HeaderStoryClickListener() {
            @Override
            public void onLeftClick(int currentPosition) {
                // Stops at 0, and records a view only for the story moved to.
                if (AppConstants.storyPosition > 0) {
                    AppConstants.storyPosition--;
                    storyHeaderRecyclerView.smoothScrollToPosition(AppConstants.storyPosition);
                    recordVideoView(AppConstants.storyPosition, StoryHeaderActivity.this);
                }

            }

            @Override
            public void onRightClick(int currentPosition) {
                // With 3 stories, position 1 moves to 2 and is logged; position 2 is the last
                // index and stays.
                if (AppConstants.storyPosition < HomeFragment.storyList.size() - 1) {
                    AppConstants.storyPosition++;
                    Log.e(logTag, "storyPosition:" + AppConstants.storyPosition);
                    storyHeaderRecyclerView.smoothScrollToPosition(AppConstants.storyPosition);
                    recordVideoView(AppConstants.storyPosition, StoryHeaderActivity.this);
                }
            }

            @Override
            public void onProfileClick(int position) {
                // The pending header runnable is cancelled before leaving, and finish removes this
                // screen from the back stack.
                String userId = HomeFragment.storyList.get(position).userId;
                if (ExoPlayerHeaderStoryRecyclerView.storyRunnable != null) {
                    ExoPlayerHeaderStoryRecyclerView.storyHandler.removeCallbacks(ExoPlayerHeaderStoryRecyclerView.storyRunnable);
                }
                Intent intent = new Intent(StoryHeaderActivity.this, RanDumUserFeedActivity.class);
                intent.putExtra("userID", userId);
                startActivity(intent);
                finish();
            }
        });

        if (isFirstRun) {
            // Posted to the main looper, so playVideo runs only after onCreate has returned and
            // the jump and progress binding below are in place.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    storyHeaderRecyclerView.playVideo();
                }
            });
            isFirstRun = false;
        }
        // Opens on the story chosen before launch and records its view, since the tap handlers
        // only record stories moved to later.
        storyHeaderRecyclerView.scrollToPosition(AppConstants.storyPosition);
        recordVideoView(AppConstants.storyPosition, StoryHeaderActivity.this);
        storyHeaderRecyclerView.bindProgressBar(storyHeaderProgressBar);
        // Keeps the created player for use by onResume and onPause.
        storyHeaderRecyclerView.setExoPlayerListener(new ExoPlayerHeaderStoryRecyclerView.ExoPlayerListener() {

            @Override
            public void onPlayerCreated(SimpleExoPlayer exoPlayer) {
                player = exoPlayer;
            }
        });
    }

    @Override
    protected void onDestroy() {

        // storyHeaderRecyclerView is static, so this also covers a view set by another instance.
        // The player is released before super.onDestroy.
        if (storyHeaderRecyclerView != null) {
            storyHeaderRecyclerView.releasePlayer();
        }
        // The static views are dropped with this screen, unless a newer story screen set them.
        if (storyHeaderRecyclerView == findViewById(R.id.recyclerViewFeed)) {
            storyHeaderRecyclerView = null;
            storyHeaderProgressBar = null;
        }

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Restarts the kept player and reattaches the progress bar.
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            storyHeaderRecyclerView.bindProgressBar(storyHeaderProgressBar);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the player but keeps it, so onResume can continue it. The pending header runnable
        // is removed so it does not run while paused.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
            storyHeaderRecyclerView.bindProgressBar(storyHeaderProgressBar);
        }

        if (ExoPlayerHeaderStoryRecyclerView.storyRunnable != null) {
            ExoPlayerHeaderStoryRecyclerView.storyHandler.removeCallbacks(ExoPlayerHeaderStoryRecyclerView.storyRunnable);
        }
        super.onPause();

    }
}
