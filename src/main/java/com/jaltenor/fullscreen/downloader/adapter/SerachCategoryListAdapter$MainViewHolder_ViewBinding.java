/*
 * Binds the category-name TextView of a SerachCategoryListAdapter.MainViewHolder by id when the
 * holder is built, and clears it on unbind. Once cleared, another unbind throws
 * IllegalStateException.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class SerachCategoryListAdapter$MainViewHolder_ViewBinding<T extends SerachCategoryListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public SerachCategoryListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The cell layout must hold a TextView with this id, or the lookup throws and names
        // txtCategoryName.
        target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtCategoryName = null;

        this.target = null;
    }
}
