/*
 * Fills the view fields of a FollowListAdapter.MainViewHolder from its inflated user cell and
 * nulls them on unbind. The constructor must run before unbind, which works only once because it
 * clears the target it checks.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class FollowListAdapter$MainViewHolder_ViewBinding<T extends FollowListAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  public FollowListAdapter$MainViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error, so these ids must match the layout.
    target.rlUSerCell = Utils.findRequiredViewAsType(source, R.id.rlUSerCell, "field 'rlUSerCell'", RelativeLayout.class);
    target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txtFollow, "field 'txtFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlUSerCell = null;
    target.imgProfilePhoto = null;
    target.txtUserName = null;
    target.txtName = null;
    target.txtFollow = null;

    this.target = null;
  }
}
