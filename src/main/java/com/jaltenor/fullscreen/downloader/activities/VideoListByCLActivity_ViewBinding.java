/*
 * Connects a VideoListByCLActivity to the views of its layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required view by id under the source view and writes it
 * into the matching field of the target. unbind later writes null into every one of those same
 * fields. The two methods must stay in step: a field added to one needs the same line in the
 * other.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;
import com.jaltenor.fullscreen.downloader.viewcomponent.view.DraggableView;

/**
 * The type parameter lets one binding serve VideoListByCLActivity or any subclass, because only
 * the target's fields are touched.
 */
public class VideoListByCLActivity_ViewBinding<T extends VideoListByCLActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that it has already
   * run.
   */
  protected T target;

  /**
   * Every lookup is required, so ButterKnife throws an IllegalStateException naming the quoted
   * field when the id is absent under source or the view is not of the requested class.
   */
  public VideoListByCLActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.recyclerListCategory = Utils.findRequiredViewAsType(source, R.id.recyclerListCategory, "field 'recyclerListCategory'", ShimmerRecyclerView.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    // Field and id names differ here: the player field is filled from R.id.wv_video, so renaming
    // either side must keep this pairing.
    target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
    target.draggableView = Utils.findRequiredViewAsType(source, R.id.draggable_view, "field 'draggableView'", DraggableView.class);
    target.rrBottomDataCell = Utils.findRequiredViewAsType(source, R.id.rrBottomDataCell, "field 'rrBottomDataCell'", RelativeLayout.class);
    target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
    target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", ImageView.class);
    target.imgShareInsta = Utils.findRequiredViewAsType(source, R.id.imgShareInsta, "field 'imgShareInsta'", ImageView.class);
    target.imgShareFacebook = Utils.findRequiredViewAsType(source, R.id.imgShareFacebook, "field 'imgShareFacebook'", ImageView.class);
    target.imgShareFbMesanger = Utils.findRequiredViewAsType(source, R.id.imgShareFbMesanger, "field 'imgShareFbMesanger'", ImageView.class);
    target.imgShareHike = Utils.findRequiredViewAsType(source, R.id.imgShareHike, "field 'imgShareHike'", ImageView.class);
    target.imgShareAll = Utils.findRequiredViewAsType(source, R.id.imgShareAll, "field 'imgShareAll'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
    // top_layout and bottom_layout are bound as plain View with no type check, so any view class
    // in the layout satisfies these two.
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
    target.recyclerListRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerListRelatedVideos, "field 'recyclerListRelatedVideos'", RecyclerView.class);
    target.dataCellLoader = Utils.findRequiredViewAsType(source, R.id.dataCellLoader, "field 'dataCellLoader'", ProgressBar.class);
    target.llDownloadCell = Utils.findRequiredViewAsType(source, R.id.llDownloadCell, "field 'llDownloadCell'", LinearLayout.class);
    // All lookups happen together at construction, so the layout must already contain the download
    // cell's progress bar and label even when that cell is not showing.
    target.progressBarFifteen = Utils.findRequiredViewAsType(source, R.id.progressBarFifteen, "field 'progressBarFifteen'", ProgressBar.class);
    target.textViewProgressFifteen = Utils.findRequiredViewAsType(source, R.id.textViewProgressFifteen, "field 'textViewProgressFifteen'", TextView.class);
    target.llAdView = Utils.findRequiredViewAsType(source, R.id.llAdView, "field 'llAdView'", LinearLayout.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
  }

  /**
   * Drops the target's view references so the activity no longer points at its views, then forgets
   * the target itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared by the first call and fails fast instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeContainer = null;
    target.recyclerListCategory = null;
    target.rlvGlobalProgressbar = null;
    target.NoDataFound = null;
    target.btnRetry = null;
    target.wv_videoPLayer = null;
    target.draggableView = null;
    target.rrBottomDataCell = null;
    target.txtVideoViews = null;
    target.imgWhatsApp = null;
    target.imgShareInsta = null;
    target.imgShareFacebook = null;
    target.imgShareFbMesanger = null;
    target.imgShareHike = null;
    target.imgShareAll = null;
    target.imgBack = null;
    target.txtVideoName = null;
    target.mTopLayout = null;
    target.mBottomLayout = null;
    target.rlRelated = null;
    target.recyclerListRelatedVideos = null;
    target.dataCellLoader = null;
    target.llDownloadCell = null;
    target.progressBarFifteen = null;
    target.textViewProgressFifteen = null;
    target.llAdView = null;
    target.imgDownload = null;
    target.imgCancel = null;
    target.txtMessages = null;
    target.llTopBar = null;

    // Clearing the target also drops this object's reference to the activity, and the null check
    // above relies on it.
    this.target = null;
  }
}
