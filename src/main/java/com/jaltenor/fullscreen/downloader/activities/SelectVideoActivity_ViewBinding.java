/*
 * Binds the seven views of the video-picking layout to SelectVideoActivity's fields and clears
 * them again on unbind, which may be called only once. Each lookup is required, so a missing id or
 * a view of the wrong class throws at bind time.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.universalvideoview.UniversalVideoView;

public class SelectVideoActivity_ViewBinding<T extends SelectVideoActivity> implements Unbinder {
  protected T target;

  public SelectVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.RViewList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'RViewList'", RecyclerView.class);
    target.mAppBarContainer = Utils.findRequiredViewAsType(source, R.id.mAppBarContainer, "field 'mAppBarContainer'", AppBarLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txtNext, "field 'txtNext'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", UniversalVideoView.class);
    target.videoLoader = Utils.findRequiredViewAsType(source, R.id.videoLoader, "field 'videoLoader'", RelativeLayout.class);
    // mVideoLayout is a plain View field, so this lookup only checks that the view exists, with no
    // cast to a narrower class.
    target.mVideoLayout = Utils.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected here, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RViewList = null;
    target.mAppBarContainer = null;
    target.imgBack = null;
    target.txtNext = null;
    target.mVideoView = null;
    target.videoLoader = null;
    target.mVideoLayout = null;

    this.target = null;
  }
}
