/*
 * Looks up each view a StoryVideoRecyclerViewAdapter.ViewHolder binds by its id in the source
 * view, checks its class, and stores it in the holder's matching field. unbind later sets all
 * seven fields to null and drops the target. Utils.findRequiredViewAsType throws when an id is
 * missing or the view has another class, and puts the quoted field text in its message.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryVideoRecyclerViewAdapter$ViewHolder_ViewBinding<T extends StoryVideoRecyclerViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public StoryVideoRecyclerViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.txtProfileName = Utils.findRequiredViewAsType(source, R.id.txtProfileName, "field 'txtProfileName'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    target.profileContainer = Utils.findRequiredViewAsType(source, R.id.profileContainer, "field 'profileContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoLayout = null;
    target.mCover = null;
    target.txtProfileName = null;
    target.imgProfile = null;
    target.profileContainer = null;
    target.mProgressBar = null;
    target.btnClose = null;

    // Target is cleared last, so a second unbind call fails at the null check instead of clearing
    // the fields again.
    this.target = null;
  }
}
