/*
 * A single method with no arguments and no result, which implementers run when it is called.
 */
package com.jaltenor.fullscreen.downloader.fragment;

public interface Updatable {
    void update();
}
