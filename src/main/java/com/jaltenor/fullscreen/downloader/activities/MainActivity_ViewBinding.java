/*
 * Connects MainActivity's view fields to views in an inflated layout, and later disconnects them.
 * The constructor looks up each view by id in source, checks that it has the expected class and
 * assigns it straight to the matching field on target. unbind sets every one of those fields back
 * to null and then drops target. The constructor must run after the layout is inflated, and unbind
 * may run only once for each binding.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by MainActivity, so a subclass of the activity is bound by the same code. The
 * fields are written directly, so MainActivity must keep them visible within this package.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the same instance; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Views are found by id in source, so source must already hold the full layout. A missing id or
   * a view of the wrong class stops construction with an exception whose message uses the quoted
   * field text.
   */
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The id wv_video differs from the field name wv_videoPLayer, so renaming either the id or the
    // field means updating this pairing. The view must be a WV_VideoPLayer or a subclass of it.
    target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
    target.llTopBarMenu = Utils.findRequiredViewAsType(source, R.id.llTopBarMenu, "field 'llTopBarMenu'", LinearLayout.class);
    target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", ImageView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    target.imgShareAll = Utils.findRequiredViewAsType(source, R.id.imgShareAll, "field 'imgShareAll'", ImageView.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
    target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
    // The progress bar and its text label are looked up separately, so each id must exist in the
    // layout even if only one of them is used.
    target.progressBarFifteen = Utils.findRequiredViewAsType(source, R.id.progressBarFifteen, "field 'progressBarFifteen'", ProgressBar.class);
    target.textViewProgressFifteen = Utils.findRequiredViewAsType(source, R.id.textViewProgressFifteen, "field 'textViewProgressFifteen'", TextView.class);
    target.llDownloadCell = Utils.findRequiredViewAsType(source, R.id.llDownloadCell, "field 'llDownloadCell'", LinearLayout.class);
    target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
    // The layout element must be an AdView from the Google Mobile Ads library; any other class
    // fails the type check at bind time.
    target.dragAdview = Utils.findRequiredViewAsType(source, R.id.dragAdview, "field 'dragAdview'", AdView.class);
    target.adViewLinear = Utils.findRequiredViewAsType(source, R.id.adViewLinear, "field 'adViewLinear'", LinearLayout.class);
    target.recyclerListRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerListRelatedVideos, "field 'recyclerListRelatedVideos'", RecyclerView.class);
    // The icons here (44–48) and their LinearLayout containers (49–53) are bound as separate
    // required views, so removing a container from the layout breaks binding even if its icon
    // stays.
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.imgUploadVideo = Utils.findRequiredViewAsType(source, R.id.imgUploadVideo, "field 'imgUploadVideo'", ImageView.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.imgNotification, "field 'imgNotification'", ImageView.class);
    target.imgUserFeed = Utils.findRequiredViewAsType(source, R.id.imgUserFeed, "field 'imgUserFeed'", ImageView.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.llHome, "field 'llHome'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.llUploadVideo = Utils.findRequiredViewAsType(source, R.id.llUploadVideo, "field 'llUploadVideo'", LinearLayout.class);
    target.llNotification = Utils.findRequiredViewAsType(source, R.id.llNotification, "field 'llNotification'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.rrBottomDataCell = Utils.findRequiredViewAsType(source, R.id.rrBottomDataCell, "field 'rrBottomDataCell'", RelativeLayout.class);
    target.relativeDescription = Utils.findRequiredViewAsType(source, R.id.relativeDescription, "field 'relativeDescription'", RelativeLayout.class);
    // dataCellLoader is a ProgressBar and rlvGlobalProgressbar is a RelativeLayout, so each layout
    // element's class must match its field exactly as declared here.
    target.dataCellLoader = Utils.findRequiredViewAsType(source, R.id.dataCellLoader, "field 'dataCellLoader'", ProgressBar.class);
    target.txtTotalLike = Utils.findRequiredViewAsType(source, R.id.txtTotalLike, "field 'txtTotalLike'", TextView.class);
    target.txtTotalCmt = Utils.findRequiredViewAsType(source, R.id.txtTotalCmt, "field 'txtTotalCmt'", TextView.class);
    target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txtFollow, "field 'txtFollow'", TextView.class);
    target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    // Despite its name, btnDescription is checked as an ImageView, so the layout must use an
    // ImageView or a subclass of it, not a Button.
    target.btnDescription = Utils.findRequiredViewAsType(source, R.id.btnDescription, "field 'btnDescription'", ImageView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recyclerComment, "field 'recyclerComment'", RecyclerView.class);
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", ImageView.class);
    target.svScrollView = Utils.findRequiredViewAsType(source, R.id.svScrollView, "field 'svScrollView'", NestedScrollView.class);
    target.llVideoMoreOption = Utils.findRequiredViewAsType(source, R.id.llVideoMoreOption, "field 'llVideoMoreOption'", LinearLayout.class);
    // imgProfileTab must be a CircleImageView, while imgProfilePhoto above accepts any ImageView;
    // changing one view's class does not affect the other.
    target.imgProfileTab = Utils.findRequiredViewAsType(source, R.id.imgProfileTab, "field 'imgProfileTab'", CircleImageView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llWhatsApp = Utils.findRequiredViewAsType(source, R.id.llWhatsApp, "field 'llWhatsApp'", LinearLayout.class);
    target.llDownloads = Utils.findRequiredViewAsType(source, R.id.llDownloads, "field 'llDownloads'", LinearLayout.class);
    target.llVideoTitleCell = Utils.findRequiredViewAsType(source, R.id.llVideoTitleCell, "field 'llVideoTitleCell'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the end of this method sets target to
   * null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each reference stops the activity from holding views after unbind. Any field added
    // to the constructor needs a matching line here.
    target.wv_videoPLayer = null;
    target.llTopBar = null;
    target.llTopBarMenu = null;
    target.imgWhatsApp = null;
    target.imgDownload = null;
    target.imgCancel = null;
    target.imgShareAll = null;
    target.txtVideoName = null;
    target.txtVideoViews = null;
    target.progressBarFifteen = null;
    target.textViewProgressFifteen = null;
    target.llDownloadCell = null;
    target.rlRelated = null;
    target.dragAdview = null;
    target.adViewLinear = null;
    target.recyclerListRelatedVideos = null;
    target.imgHome = null;
    target.imgSearch = null;
    target.imgUploadVideo = null;
    target.imgNotification = null;
    target.imgUserFeed = null;
    target.llHome = null;
    target.llSearch = null;
    target.llUploadVideo = null;
    target.llNotification = null;
    target.llUser = null;
    target.rrBottomDataCell = null;
    target.relativeDescription = null;
    target.dataCellLoader = null;
    target.txtTotalLike = null;
    target.txtTotalCmt = null;
    target.txtFollow = null;
    target.imgProfilePhoto = null;
    target.txtUserName = null;
    target.btnDescription = null;
    target.txtDescription = null;
    target.imgLike = null;
    target.rlvGlobalProgressbar = null;
    target.txtComment = null;
    target.recyclerComment = null;
    target.imgUserProfile = null;
    target.svScrollView = null;
    target.llVideoMoreOption = null;
    target.imgProfileTab = null;
    target.llLike = null;
    target.llShare = null;
    target.llWhatsApp = null;
    target.llDownloads = null;
    target.llVideoTitleCell = null;

    // Done last, after all fields are cleared, so the null check above catches any later call.
    this.target = null;
  }
}
