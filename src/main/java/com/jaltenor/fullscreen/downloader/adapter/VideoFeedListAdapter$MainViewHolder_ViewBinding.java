/*
 * Connects the eleven view fields of MainViewHolder to the views with matching ids in its row
 * layout, and clears them again. The constructor does every lookup at once through ButterKnife's
 * findRequiredViewAsType, so a missing id or a view of the wrong class fails when the holder is
 * built rather than later in a bind. unbind nulls the same fields and drops the target, so it
 * works once per binding.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoFeedListAdapter$MainViewHolder_ViewBinding<T extends VideoFeedListAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs when ButterKnife.bind is called from the MainViewHolder constructor; the string argument
   * names the field in the error raised for a missing view.
   */
  public VideoFeedListAdapter$MainViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cell_category = Utils.findRequiredViewAsType(source, R.id.cell_category, "field 'cell_category'", LinearLayout.class);
    target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
    target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
    target.txtVideoCategory = Utils.findRequiredViewAsType(source, R.id.txtVideoCategory, "field 'txtVideoCategory'", TextView.class);
    target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", CircleImageView.class);
    // The txtUserName field is bound to the id txtUserNameMain, not to an id of its own name.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserNameMain, "field 'txtUserName'", TextView.class);
    target.storyRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.storyRecyclerLayout, "field 'storyRecyclerLayout'", LinearLayout.class);
    target.storyHeaderRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.storyHeaderRecyclerLayout, "field 'storyHeaderRecyclerLayout'", LinearLayout.class);
    target.linearLayoutMain = Utils.findRequiredViewAsType(source, R.id.linearLayoutMain, "field 'linearLayoutMain'", LinearLayout.class);
    target.adsMainContainer = Utils.findRequiredViewAsType(source, R.id.adsMainContainer, "field 'adsMainContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cell_category = null;
    target.imgVideoImage = null;
    target.txtVideoName = null;
    target.txtVideoViews = null;
    target.txtVideoCategory = null;
    target.imgProfilePhoto = null;
    target.txtUserName = null;
    target.storyRecyclerLayout = null;
    target.storyHeaderRecyclerLayout = null;
    target.linearLayoutMain = null;
    target.adsMainContainer = null;

    // Dropping the target lets the holder be collected and marks this binding as cleared.
    this.target = null;
  }
}
