/*
 * Connects UserProfileActivity's view fields to the views under a given root by id and clears them
 * again. The constructor looks up each of the nine ids and assigns it, typed, to the matching
 * field. unbind sets those same fields to null and then drops the target, so the activity no
 * longer holds the views through this object.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity_ViewBinding<T extends UserProfileActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing from source
   * or the view has the wrong type, so a layout change fails at bind time.
   */
  public UserProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", CircleImageView.class);
    target.txtUserEmail = Utils.findRequiredViewAsType(source, R.id.txtUserEmail, "field 'txtUserEmail'", TextView.class);
    target.txtProfileSave = Utils.findRequiredViewAsType(source, R.id.txtProfileSave, "field 'txtProfileSave'", TextView.class);
    target.etxName = Utils.findRequiredViewAsType(source, R.id.etxName, "field 'etxName'", EditText.class);
    target.etxUserName = Utils.findRequiredViewAsType(source, R.id.etxUserName, "field 'etxUserName'", EditText.class);
    target.etxUserBio = Utils.findRequiredViewAsType(source, R.id.etxUserBio, "field 'etxUserBio'", EditText.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call, or one after the target was cleared, throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.imgUserProfile = null;
    target.txtUserEmail = null;
    target.txtProfileSave = null;
    target.etxName = null;
    target.etxUserName = null;
    target.etxUserBio = null;
    target.rlvGlobalProgressbar = null;
    target.txtTitle = null;

    this.target = null;
  }
}
