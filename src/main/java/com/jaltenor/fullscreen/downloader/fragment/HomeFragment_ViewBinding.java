/*
 * Binds and releases the views of HomeFragment. The constructor finds each of seven views by id in
 * the given layout and assigns them to the fragment's fields. unbind nulls those fields and the
 * fragment reference.
 */
package com.jaltenor.fullscreen.downloader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.viewcomponent.holder.RecyclerViewHeader;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails when its view is missing or has a different type, so the layout must contain
   * every id listed here.
   */
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerListCategory = Utils.findRequiredViewAsType(source, R.id.recyclerListCategory, "field 'recyclerListCategory'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
    target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    // The view with id header is stored in the field named recyclerHeader.
    target.recyclerHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'recyclerHeader'", RecyclerViewHeader.class);
    target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
  }

  /**
   * Can run once: target is nulled at the end, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerListCategory = null;
    target.swipeContainer = null;
    target.NoDataFound = null;
    target.txtMessages = null;
    target.btnRetry = null;
    target.recyclerHeader = null;
    target.imgVideoImage = null;

    this.target = null;
  }
}
