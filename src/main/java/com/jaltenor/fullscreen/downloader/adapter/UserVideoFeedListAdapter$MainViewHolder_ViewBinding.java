/*
 * Finds the four views a UserVideoFeedListAdapter.MainViewHolder needs by id in the source view,
 * each required and type-checked, and writes them into the holder's fields. unbind sets those
 * fields and the target to null. A missing or wrongly typed view makes construction fail with the
 * quoted field name, and a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class UserVideoFeedListAdapter$MainViewHolder_ViewBinding<T extends UserVideoFeedListAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  public UserVideoFeedListAdapter$MainViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cell_category = Utils.findRequiredViewAsType(source, R.id.cell_category, "field 'cell_category'", LinearLayout.class);
    target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
    target.txtVideoView = Utils.findRequiredViewAsType(source, R.id.txtVideoView, "field 'txtVideoView'", TextView.class);
    target.imgVideoInfo = Utils.findRequiredViewAsType(source, R.id.imgVideoInfo, "field 'imgVideoInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cell_category = null;
    target.imgVideoImage = null;
    target.txtVideoView = null;
    target.imgVideoInfo = null;

    this.target = null;
  }
}
