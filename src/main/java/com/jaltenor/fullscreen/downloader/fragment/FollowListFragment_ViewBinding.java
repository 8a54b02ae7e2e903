/*
 * Binds and releases the views of FollowListFragment. The constructor finds each view by id in the
 * inflated layout and stores it in the fragment's matching field. unbind sets those fields back to
 * null and drops the fragment reference.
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

public class FollowListFragment_ViewBinding<T extends FollowListFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when a view with that id is missing or has another type, so the
   * layout must contain all eight views.
   */
  public FollowListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBackMain = Utils.findRequiredViewAsType(source, R.id.imgBackMain, "field 'imgBackMain'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.recyclerListFollow = Utils.findRequiredViewAsType(source, R.id.recyclerListFollow, "field 'recyclerListFollow'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
    target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
  }

  /**
   * Can run once: target is cleared at the end, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBackMain = null;
    target.txtTitle = null;
    target.recyclerListFollow = null;
    target.swipeContainer = null;
    target.NoDataFound = null;
    target.txtMessages = null;
    target.btnRetry = null;
    target.rlvGlobalProgressbar = null;

    this.target = null;
  }
}
