/*
 * Forwards start and pause calls, and the player's buffering-start and buffering-end info events,
 * to one optional VideoViewCallback. The MediaPlayer handed to onStart and onPause is the one
 * captured in onPrepared, so calls made before preparation pass null. Setting another prepared or
 * info listener from outside replaces the ones installed here.
 */
package com.jaltenor.fullscreen.downloader.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A framework VideoView that reports start, pause and buffering to a VideoViewCallback. */
public class UniversalVideoView extends VideoView {
    private VideoViewCallback callback;
    private MediaPlayer mediaPlayer;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) callback.onBufferingStart(mp);
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) callback.onBufferingEnd(mp);
                // Returning false reports the info event as not handled by this listener.
                return false;
            }
        });
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        // super.start runs first, so the callback sees the state after playback was requested.
        if (callback != null) callback.onStart(mediaPlayer);
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) callback.onPause(mediaPlayer);
    }

    public interface VideoViewCallback {
        void onPause(MediaPlayer mediaPlayer);

        void onFullscreenChanged(boolean fullScreen);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);
    }
}
