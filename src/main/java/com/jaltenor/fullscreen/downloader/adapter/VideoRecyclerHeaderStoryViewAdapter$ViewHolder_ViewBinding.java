/*
 * Connects the seven annotated view fields of the header story ViewHolder to views in its cell
 * layout, and clears them again. The constructor looks each one up with findRequiredViewAsType, so
 * a missing id or a view of the wrong class fails when the holder is created. unbind nulls those
 * fields and the target, and a second call throws. adContainer, leftView and rightView are not
 * included; the holder finds them itself.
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

public class VideoRecyclerHeaderStoryViewAdapter$ViewHolder_ViewBinding<T extends VideoRecyclerHeaderStoryViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs from ButterKnife.bind in the ViewHolder constructor, after that constructor has already
   * found the ad container and tap zones by id.
   */
  public VideoRecyclerHeaderStoryViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.profileContainer = Utils.findRequiredViewAsType(source, R.id.profileContainer, "field 'profileContainer'", LinearLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    target.txtProfileName = Utils.findRequiredViewAsType(source, R.id.txtProfileName, "field 'txtProfileName'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target was cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoLayout = null;
    target.mCover = null;
    target.mProgressBar = null;
    target.profileContainer = null;
    target.imgProfile = null;
    target.txtProfileName = null;
    target.btnClose = null;

    this.target = null;
  }
}
