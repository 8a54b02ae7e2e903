package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;

/**
 * The story strip at the top of the feed: the same stories (HomeFragment.storyList) and cells as
 * StoryListAdapter; its taps open StoryHeaderActivity.
 */
public class HeaderStoryListAdapter extends StoryListAdapter {

    public HeaderStoryListAdapter(Context context) {
        super(context);
    }

    public interface HeaderStoryItemClickListener extends StoryItemClickListener {
    }
}
