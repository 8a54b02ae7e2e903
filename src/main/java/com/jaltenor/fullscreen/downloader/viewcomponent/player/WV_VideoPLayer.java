/*
 * Builds three stacked views in code: the VideoView, a thumbnail over it, and a centered play
 * image used as a retry button. setUp stores the URL, title and screen value and shows the
 * thumbnail. startVideo makes this player VideoPlayerManager.currentPlayer, releasing any other
 * one first, and plays the URL. Tapping pauses a playing video or resumes the current one. Start,
 * tap-pause, tap-resume and completion are reported through VideoPlayerManager.report with the
 * codes 0, 3, 4 and 6.
 */
package com.jaltenor.fullscreen.downloader.viewcomponent.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/** Plays one URL in a framework VideoView; the thumbnail covers it until playback is prepared. */
public class WV_VideoPLayer extends FrameLayout {
    public ImageView thumbImageView;
    public ImageView retryButton;
    private final VideoView videoView;
    /**
     * Package-private so that VideoPlayerManager.report can send them with each event.
     */
    String url, title;
    int screen;

    public WV_VideoPLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the video, so it draws on top until onPrepared hides it.
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        retryButton = new ImageView(context);
        retryButton.setImageResource(android.R.drawable.ic_media_play);
        retryButton.setVisibility(GONE);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                thumbImageView.setVisibility(GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                retryButton.setVisibility(VISIBLE);
                VideoPlayerManager.report(6, WV_VideoPLayer.this);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                thumbImageView.setVisibility(VISIBLE);
                retryButton.setVisibility(VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A player that is neither playing nor current ignores taps; it starts only
                // through startVideo, as the retry button does.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    VideoPlayerManager.report(3, WV_VideoPLayer.this);
                } else if (isCurrentPlay()) {
                    videoView.start();
                    VideoPlayerManager.report(4, WV_VideoPLayer.this);
                }
            }
        });
    }

    public void setUp(String url, String title, int screen) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        thumbImageView.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
    }

    public void startVideo() {
        // A player restarting itself is not released; setVideoPath resets it instead.
        if (!isCurrentPlay()) VideoPlayerManager.releaseAll();
        VideoPlayerManager.currentPlayer = this;
        retryButton.setVisibility(GONE);
        videoView.setVideoPath(url);
        // VideoView keeps the start request and begins once the new path is prepared.
        videoView.start();
        VideoPlayerManager.report(0, this);
    }

    public boolean isCurrentPlay() {
        return VideoPlayerManager.currentPlayer == this;
    }

    void pause() {
        videoView.pause();
    }

    /**
     * Called from VideoPlayerManager.releaseAll; the thumbnail comes back but the retry button
     * keeps its state.
     */
    void release() {
        videoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
    }
}
