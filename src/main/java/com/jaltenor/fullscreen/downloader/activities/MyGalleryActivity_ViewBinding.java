/*
 * Assigns MyGalleryActivity's five view fields by id from source and clears them in unbind.
 * findRequiredViewAsType throws if an id is missing or the view has another class, so the layout
 * must contain every id here.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class MyGalleryActivity_ViewBinding<T extends MyGalleryActivity> implements Unbinder {
  protected T target;

  public MyGalleryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMyGalleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvMyGalleryRecyclerView, "field 'rvMyGalleryRecyclerView'", RecyclerView.class);
    target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
    target.llAdView = Utils.findRequiredViewAsType(source, R.id.llAdView, "field 'llAdView'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is cleared here, so the activity keeps no views after
    // unbind.
    target.rvMyGalleryRecyclerView = null;
    target.txtMessages = null;
    target.llAdView = null;
    target.imgBack = null;
    target.txtTitle = null;

    this.target = null;
  }
}
