/*
 * Receives a player event code with its URL, screen value and extra arguments.
 */
package com.jaltenor.fullscreen.downloader.viewcomponent.player;

public interface PlayerEventListener {
    void onPlayerEvent(int what, Object url, int screen, Object... extra);
}
