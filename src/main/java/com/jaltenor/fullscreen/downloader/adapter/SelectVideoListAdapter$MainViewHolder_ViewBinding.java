/*
 * Fills a SelectVideoListAdapter.MainViewHolder's thumbnail and duration fields from the cell view
 * by id, and releases them on unbind. A second unbind throws because the target is already null.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class SelectVideoListAdapter$MainViewHolder_ViewBinding<T extends SelectVideoListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public SelectVideoListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Both views must exist in the cell layout with these types, or binding throws before the
        // holder's constructor can resize them.
        target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
        target.txtVideoTime = Utils.findRequiredViewAsType(source, R.id.txtVideoTime, "field 'txtVideoTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgVideoImage = null;
        target.txtVideoTime = null;

        this.target = null;
    }
}
