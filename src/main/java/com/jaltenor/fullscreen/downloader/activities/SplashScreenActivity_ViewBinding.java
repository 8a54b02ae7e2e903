/*
 * Wires the splash screen's three views into its fields and clears them again. The constructor
 * looks up btnUpdate, btnNotnow and relativeUpdate under the given root view and assigns them to
 * target. findRequiredViewAsType fails when an id is absent or the view has another type. unbind
 * nulls those fields and target.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SplashScreenActivity_ViewBinding<T extends SplashScreenActivity> implements Unbinder {
  protected T target;

  public SplashScreenActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.btnUpdate = Utils.findRequiredViewAsType(view, R.id.btnUpdate, "field 'btnUpdate'", TextView.class);
    target.btnNotnow = Utils.findRequiredViewAsType(view, R.id.btnNotnow, "field 'btnNotnow'", TextView.class);
    target.relativeUpdate = Utils.findRequiredViewAsType(view, R.id.relativeUpdate, "field 'relativeUpdate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnUpdate = null;
    target.btnNotnow = null;
    target.relativeUpdate = null;

    this.target = null;
  }
}
