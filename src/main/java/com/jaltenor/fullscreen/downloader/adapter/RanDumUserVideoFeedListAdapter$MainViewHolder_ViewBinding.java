/*
 * Wires a RanDumUserVideoFeedListAdapter.MainViewHolder's three view fields to views found by id
 * under the cell's root view, and clears them on unbind. The constructor looks up each id and
 * casts it to the field's type. unbind nulls the fields and the stored target, so a second unbind
 * call throws IllegalStateException.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class RanDumUserVideoFeedListAdapter$MainViewHolder_ViewBinding<T extends RanDumUserVideoFeedListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public RanDumUserVideoFeedListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class. The quoted text names the field in that error, so the cell layout must hold all
        // three ids with these widget types.
        target.cell_category = Utils.findRequiredViewAsType(source, R.id.cell_category, "field 'cell_category'", LinearLayout.class);
        target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
        target.txtVideoView = Utils.findRequiredViewAsType(source, R.id.txtVideoView, "field 'txtVideoView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cell_category = null;
        target.imgVideoImage = null;
        target.txtVideoView = null;

        this.target = null;
    }
}
