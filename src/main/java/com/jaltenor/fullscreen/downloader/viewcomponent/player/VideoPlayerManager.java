package com.jaltenor.fullscreen.downloader.viewcomponent.player;

public class VideoPlayerManager {
    static WV_VideoPLayer currentPlayer;
    static PlayerEventListener listener;

    public static void setJzUserAction(PlayerEventListener eventListener) {
        listener = eventListener;
    }

    public static void pausePlayback() {
        if (currentPlayer != null) currentPlayer.pause();
    }

    public static void releaseAll() {
        if (currentPlayer != null) currentPlayer.release();
        currentPlayer = null;
    }

    // The player has no full-screen mode, so there is never a back press for it to consume.
    public static boolean backPress() {
        return false;
    }

    static void report(int what, WV_VideoPLayer player) {
        if (listener != null) listener.onPlayerEvent(what, player.url, player.screen, player.title);
    }
}
