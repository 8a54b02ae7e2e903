/*
 * Lets the user pick one of the phone's videos, previews it, and moves on to the share screen.
 * onCreate inflates the layout, binds the views and then runs setupViews. setupViews reads the
 * device's videos from MediaStore into the shared AppConstants.videoList, copies them into the
 * grid adapter's list and starts previewing the newest one. Tapping a grid item previews that
 * video instead. Each preview writes its path into the static AppConstants.uploadFilePath, which
 * the Next button checks before opening ShareVideoActivity.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.adapter.SelectVideoListAdapter;
import com.jaltenor.fullscreen.downloader.model.KeyValue;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;
import com.jaltenor.fullscreen.downloader.universalvideoview.UniversalVideoView;

import java.util.ArrayList;

public class SelectVideoActivity extends BasePermissionActivity {
    private static final String TAG = SelectVideoActivity.class.getSimpleName();

    /**
     * The adapter's list; a grid position indexes straight into it in playVideoAt.
     */
    ArrayList<KeyValue> videoItems;
    GridLayoutManager layoutManager;
    SelectVideoListAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView RViewList;
    @BindView(R.id.mAppBarContainer)
    AppBarLayout mAppBarContainer;

    private int videoHeight;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtNext)
    TextView txtNext;
    @BindView(R.id.videoView)
    UniversalVideoView mVideoView;
    @BindView(R.id.videoLoader)
    RelativeLayout videoLoader;
    @BindView(R.id.video_layout)
    View mVideoLayout;

    /**
     * Assumes position is a valid index into videoItems. The chosen path is stored in
     * AppConstants.uploadFilePath, which is how the next screen receives it.
     */
    private void playVideoAt(final int position) {
        // Set before playback starts, so Next accepts the tapped video even if its preview never
        // plays.
        AppConstants.uploadFilePath = videoItems.get(position).key;
        mVideoView.setVideoPath("");
        videoLoader.setVisibility(View.VISIBLE);
        mVideoLayout.setVisibility(View.GONE);
        mVideoView.requestFocus();
        // Posted so it runs after the layout pass, when the view's width is known rather than
        // still 0. It reads uploadFilePath when it runs, so if a second tap lands first, the later
        // path plays.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // Height for a 720:405 (16:9) frame at the current width; for example, width 1080
                // gives 1080 * 405 / 720 = 607.5, truncated to 607.
                videoHeight = (int) (width * 405.0f / 720.0f);
                mVideoView.setVideoPath(AppConstants.uploadFilePath);
                mVideoView.requestFocus();
                mVideoView.start();
                mVideoLayout.setVisibility(View.VISIBLE);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // loop the selected video
                mVideoView.start();
            }
        });

        // The loader is shown while buffering and hidden once playback starts or buffering ends,
        // so it covers the gap between choosing a video and its first frame.
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onPause(MediaPlayer mediaPlayer) {
                Log.e(TAG, "onPause UniversalVideoView callback");
            }

            @Override
            public void onFullscreenChanged(boolean fullScreen) {
                Log.d(TAG, "isFullscreen :  " + fullScreen);
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) {
                videoLoader.setVisibility(View.GONE);
                Log.e(TAG, "onStart UniversalVideoView callback");
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {
                videoLoader.setVisibility(View.GONE);
                Log.e(TAG, "onBufferingEnd UniversalVideoView callback");
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {
                videoLoader.setVisibility(View.VISIBLE);
                Log.e(TAG, "onBufferingStart UniversalVideoView callback");
            }
        });
        mVideoView.setVisibility(View.VISIBLE);
    }

    /** Fills AppConstants.videoList with the phone's videos: key = file path, value = length in ms. */
    private void loadPhoneVideos() {
        // Cleared first so that loading again does not append a second copy of each video.
        AppConstants.videoList.clear();
        // The projection order fixes the column indices read below: 0 is the file path and 1 the
        // duration. Sorting by DATE_ADDED descending puts the newest video at index 0.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor skips the loop and leaves the list empty.
        while (cursor != null && cursor.moveToNext()) {
            KeyValue video = new KeyValue();
            video.key = cursor.getString(0);
            video.value = cursor.getString(1);
            AppConstants.videoList.add(video);
        }
        if (cursor != null) cursor.close();
    }

    private void setupViews() {

        loadPhoneVideos();
        videoItems = new ArrayList<>();
        videoItems.addAll(AppConstants.videoList);

        // With no video on the phone nothing is picked, and Next says so.
        AppConstants.uploadFilePath = null;
        // Previewing index 0 makes the newest video the pick, so Next works without a tap.
        if (!videoItems.isEmpty()) playVideoAt(0);

        // Three columns, scrolling vertically.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RViewList.setLayoutManager(layoutManager);
        adapter = new SelectVideoListAdapter(this, videoItems);

        RViewList.setAdapter(adapter);
        adapter.setListener(new SelectVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                playVideoAt(position);
                // Re-expands the app bar, animated, each time a video is picked.
                mAppBarContainer.setExpanded(true, true);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks moving on when nothing has been picked, as when the phone has no videos;
                // the path reaches the next screen through AppConstants, not through the Intent.
                if (!UiUtils.isNullOrEmpty(AppConstants.uploadFilePath)) {
                    Intent intent = new Intent(SelectVideoActivity.this, ShareVideoActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from the share
                    // screen does not return here.
                    finish();
                } else {
                    UiUtils.showSnackbar(txtNext, "Please Pick Up Video");
                }
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, because binding looks the views up in
        // it, and setupViews in turn uses those bound fields.
        setContentView(R.layout.activity_select_video);
        ButterKnife.bind(this);
        setupViews();
    }
}
