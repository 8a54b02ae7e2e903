// Stand-in for ExoPlayer 2.x (SimpleExoPlayer): renders nothing; keeps its state and reports changes to its listeners.
// A prepared story lasts STORY_MS; its time runs on the main looper's clock while it plays.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private static final long STORY_MS = 5000;
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    private long runningSince = -1;
    private boolean released;
    private final Runnable end = () -> {
        playbackState = STATE_ENDED;
        changed();
    };

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            changed();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(String uri) {
        positionMs = 0;
        runningSince = -1;
        playbackState = STATE_READY;
        changed();
    }

    public long getDuration() {
        return STORY_MS;
    }

    public long getCurrentPosition() {
        return runningSince < 0 ? positionMs : Math.min(STORY_MS, positionMs + SystemClock.uptimeMillis() - runningSince);
    }

    public void release() {
        playWhenReady = false;
        playbackState = STATE_IDLE;
        changed();
        listeners.clear();
        released = true;
    }

    // Stops or restarts the story's clock (a released player's clock stays stopped), then tells the listeners.
    private void changed() {
        if (!released) {
            positionMs = getCurrentPosition();
            runningSince = playWhenReady && playbackState == STATE_READY ? SystemClock.uptimeMillis() : -1;
            clock.removeCallbacks(end);
            if (runningSince >= 0) {
                clock.postDelayed(end, STORY_MS - positionMs);
            }
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
