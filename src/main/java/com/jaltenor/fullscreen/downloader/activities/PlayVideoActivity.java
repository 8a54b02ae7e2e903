/*
 * Plays one video full screen from the URL held in the static field UiUtils.cachedUrl. onCreate
 * inflates the layout, binds the player and back button, then passes the URL to the player,
 * registers PlayerEventLogger with the static VideoPlayerManager and starts playback. Lifecycle
 * and back events go to VideoPlayerManager: onPause pauses playback, the hardware back key lets
 * the manager claim the press first, and the on-screen back button releases the player before
 * finishing.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.PlayerEventListener;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.VideoPlayerManager;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;

public class PlayVideoActivity extends BasePermissionActivity {

    /**
     * Filled in by PlayVideoActivity_ViewBinding, which writes these fields directly, so they must
     * stay non-private.
     */
    @BindView(R.id.wv_video)
    WV_VideoPLayer wv_videoPLayer;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    /**
     * Log tag, the simple class name "PlayVideoActivity".
     */
    private static String TAG = PlayVideoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the ids can be found, and bind must
        // come before setupVideoPlayer, which dereferences the bound fields.
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        setupVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When VideoPlayerManager.backPress() returns true the press counts as handled and the
        // activity stays open; only on false does default back handling run.
        if (VideoPlayerManager.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        // Playback is paused whenever the activity leaves the foreground; onResume does nothing to
        // restart it.
        VideoPlayerManager.pausePlayback();
    }

    //Setup video player
    private void setupVideoPlayer() {
        try {
            Log.e(TAG, "VIDEO_URL : " + UiUtils.cachedUrl);
            // UiUtils.cachedUrl must hold the video URL before this activity starts; an exception
            // here or in the calls below is caught and only printed, so the screen stays open
            // without playback.
            wv_videoPLayer.setUp(UiUtils.cachedUrl, "", 0);
            Glide.with(this).load("").into(wv_videoPLayer.thumbImageView);
            VideoPlayerManager.setJzUserAction(new PlayerEventLogger());
            wv_videoPLayer.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Attached after the try block so the back button still works when player setup threw.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releasePlayer();
                finish();
            }
        });

    }

    private void releasePlayer() {
        // Release and pause run only when isCurrentPlay() returns true; otherwise the activity
        // finishes without calling VideoPlayerManager.
        if (wv_videoPLayer.isCurrentPlay()) {
            VideoPlayerManager.releaseAll();
            VideoPlayerManager.pausePlayback();
        }
    }

    /**
     * Turns player event codes into log lines under the tag USER_EVENT, printing the first element
     * of objects as the title. For example, type 3 with objects {"Clip"}, url "u" and screen 1
     * logs "ON_CLICK_PAUSE title is : Clip url is : u screen is : 1".
     */
    class PlayerEventLogger implements PlayerEventListener {
        @Override
        public void onPlayerEvent(int type, Object url, int screen, Object... objects) {
            String eventLog;
            switch (type) {
                case 0:
                    // An empty objects array gives an empty title instead of an index error; every
                    // case below uses the same guard.
                    eventLog = "ON_CLICK_START_ICON title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 1:
                    eventLog = "ON_CLICK_START_ERROR title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 2:
                    eventLog = "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 3:
                    eventLog = "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 4:
                    eventLog = "ON_CLICK_RESUME title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 5:
                    eventLog = "ON_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case 6:
                    eventLog = "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 7:
                    eventLog = "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 8:
                    eventLog = "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 9:
                    eventLog = "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 10:
                    eventLog = "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 11:
                    eventLog = "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 12:
                    eventLog = "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 101:
                    eventLog = "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                case 102:
                    eventLog = "ON_CLICK_BLANK title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;

                default:
                    // Unrecognised events are logged without url and screen
                    Log.i("USER_EVENT", "unknow");
                    return;
            }
            // Reached only for the listed codes, because the default branch returns early.
            Log.i("USER_EVENT", eventLog + " url is : " + url + " screen is : " + screen);
        }

    }


}
