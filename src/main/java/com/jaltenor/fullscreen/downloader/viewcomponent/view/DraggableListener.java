/*
 * Callbacks for the draggable panel's maximize, minimize and sideways-close outcomes.
 */
package com.jaltenor.fullscreen.downloader.viewcomponent.view;

public interface DraggableListener {
    void onMaximized();

    void onMinimized();

    void onClosedToLeft();

    void onClosedToRight();
}
