/*
 * Fills the card, name text and image fields of a CategoryListAdapter.MainViewHolder from the
 * views of its inflated cell, and clears them again on unbind. The constructor must run first, and
 * unbind can run only once because it nulls the same target it checks.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class CategoryListAdapter$MainViewHolder_ViewBinding<T extends CategoryListAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  public CategoryListAdapter$MainViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes the lookup throw, and the quoted field name
    // appears in that error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    target.imgCategoryImage = Utils.findRequiredViewAsType(source, R.id.imgCategoryImage, "field 'imgCategoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.txtCategoryName = null;
    target.imgCategoryImage = null;

    this.target = null;
  }
}
