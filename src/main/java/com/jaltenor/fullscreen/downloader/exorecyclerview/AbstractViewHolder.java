/*
 * Base row holder whose public bindItem hands off to each subclass's onBindItem, which does the
 * actual binding.
 */
package com.jaltenor.fullscreen.downloader.exorecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void onBindItem();

    public void bindItem(int position) {
        onBindItem();
    }
}
