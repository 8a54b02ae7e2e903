/*
 * Looks up the views a PopularFragment needs in its inflated layout, stores each one in a field of
 * that fragment, and later clears those fields. The constructor binds all six views at once.
 * unbind() nulls the same six fields, and it may be called only once.
 */
package com.jaltenor.fullscreen.downloader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.jaltenor.fullscreen.downloader.R;

public class PopularFragment_ViewBinding<T extends PopularFragment> implements Unbinder {
  protected T target;

  public PopularFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source's view tree by id and casts the result to the given class.
    // ButterKnife throws IllegalStateException, naming the quoted field, if the id is absent or
    // the view has another type.
    target.recyclerListCategory = Utils.findRequiredViewAsType(source, R.id.recyclerListCategory, "field 'recyclerListCategory'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
    target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of this method, a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerListCategory = null;
    target.swipeContainer = null;
    target.rlvGlobalProgressbar = null;
    target.NoDataFound = null;
    target.txtMessages = null;
    target.btnRetry = null;

    this.target = null;
  }
}
