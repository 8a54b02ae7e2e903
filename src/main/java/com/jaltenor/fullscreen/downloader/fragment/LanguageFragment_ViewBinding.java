/*
 * Binds and releases the views of LanguageFragment. The constructor finds each of five views by id
 * in the inflated layout and assigns it to the fragment's field. unbind nulls those fields and the
 * fragment reference.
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

public class LanguageFragment_ViewBinding<T extends LanguageFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails when its view is missing or has another type, so the layout must contain all
   * five ids.
   */
  public LanguageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerListLanguage = Utils.findRequiredViewAsType(source, R.id.recyclerListLanguage, "field 'recyclerListLanguage'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
    target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
  }

  /**
   * Can run once: target is cleared at the end, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerListLanguage = null;
    target.swipeContainer = null;
    target.NoDataFound = null;
    target.txtMessages = null;
    target.btnRetry = null;

    this.target = null;
  }
}
