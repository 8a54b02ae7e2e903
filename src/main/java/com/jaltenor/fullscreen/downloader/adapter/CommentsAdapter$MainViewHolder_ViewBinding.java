/*
 * Fills the view fields of a CommentsAdapter.MainViewHolder from the views in its inflated comment
 * cell, and nulls them on unbind. Each lookup throws if its id is missing or the view has another
 * type, and the error names the field. unbind works only once, since it clears the target it
 * checks.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class CommentsAdapter$MainViewHolder_ViewBinding<T extends CommentsAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  public CommentsAdapter$MainViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", ImageView.class);
    // The name field is bound to the txtUserNameMain id, not to txtUserName.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserNameMain, "field 'txtUserName'", TextView.class);
    target.txtUserCmtTime = Utils.findRequiredViewAsType(source, R.id.txtUserCmtTime, "field 'txtUserCmtTime'", TextView.class);
    target.llCommentsCell = Utils.findRequiredViewAsType(source, R.id.llCommentsCell, "field 'llCommentsCell'", LinearLayout.class);
    target.txtUserComments = Utils.findRequiredViewAsType(source, R.id.txtUserComments, "field 'txtUserComments'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgUserProfile = null;
    target.txtUserName = null;
    target.txtUserCmtTime = null;
    target.llCommentsCell = null;
    target.txtUserComments = null;

    this.target = null;
  }
}
