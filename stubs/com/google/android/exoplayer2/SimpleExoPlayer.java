// Stand-in for ExoPlayer 2.x (SimpleExoPlayer): renders nothing; keeps its state and reports changes to its listeners.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyListeners();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void release() {
        playWhenReady = false;
        playbackState = STATE_IDLE;
        notifyListeners();
        listeners.clear();
    }

    private void notifyListeners() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    // For the story pagers: a prepared story lasts STORY_MS; its time runs on the main looper's clock while it plays.
    private static final long STORY_MS = 5000;
    private final android.os.Handler clock = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            playbackState = STATE_ENDED;
            notifyListeners();
        }
    };
    private long positionMs;
    private long runningSince = -1;

    public SimpleExoPlayer() {
        addListener(new EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                positionMs = getCurrentPosition();
                runningSince = playWhenReady && playbackState == STATE_READY ? android.os.SystemClock.uptimeMillis() : -1;
                clock.removeCallbacks(end);
                if (runningSince >= 0) {
                    clock.postDelayed(end, STORY_MS - positionMs);
                }
            }
        });
    }

    public void prepare(String uri) {
        positionMs = 0;
        runningSince = -1;
        playbackState = STATE_READY;
        notifyListeners();
    }

    public long getDuration() {
        return STORY_MS;
    }

    public long getCurrentPosition() {
        return runningSince < 0 ? positionMs : Math.min(STORY_MS, positionMs + android.os.SystemClock.uptimeMillis() - runningSince);
    }
}
