package com.jaltenor.fullscreen.downloader.exorecyclerview;

import android.content.Context;
import android.util.AttributeSet;

// The header strip's story pager: the same player, timer and listener as ExoPlayerRecyclerView.
public class ExoPlayerHeaderStoryRecyclerView extends ExoPlayerRecyclerView {

    public ExoPlayerHeaderStoryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
