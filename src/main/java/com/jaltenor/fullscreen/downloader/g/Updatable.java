package com.jaltenor.fullscreen.downloader.g;

public interface Updatable {
    void update();
}
