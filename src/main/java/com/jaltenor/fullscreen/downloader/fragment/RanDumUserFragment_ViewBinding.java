/*
 * Binds 48 views from a RanDumUserFragment's inflated layout to that fragment's fields, and clears
 * them again on unbind(). The constructor does each lookup eagerly, in a fixed order, and writes
 * straight into the fragment's fields, so those fields must be reachable from this package.
 * unbind() nulls exactly the fields the constructor set, in the same order. Nulling target at the
 * end is the state that makes a second unbind() fail. Adding or removing a bound view needs
 * matching edits in both methods.
 */
package com.jaltenor.fullscreen.downloader.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;
import com.jaltenor.fullscreen.downloader.viewcomponent.view.DraggableView;

public class RanDumUserFragment_ViewBinding<T extends RanDumUserFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind() finishes, and the
   * unbind guard reads it to detect reuse.
   */
  protected T target;

  /**
   * T may be RanDumUserFragment or a subclass, so one generated binder serves either. A bad layout
   * makes the constructor throw partway through, and fields assigned before the failing lookup
   * stay set on target.
   */
  public RanDumUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is used only in ButterKnife's error message when the id is missing or the
    // view is not an ImageView. It does not take part in the lookup.
    target.imgProfilePhotoMain = Utils.findRequiredViewAsType(source, R.id.imgProfilePhotoMain, "field 'imgProfilePhotoMain'", ImageView.class);
    target.recyclerUserFeed = Utils.findRequiredViewAsType(source, R.id.recyclerUserFeed, "field 'recyclerUserFeed'", RecyclerView.class);
    target.txtDisplayNameMain = Utils.findRequiredViewAsType(source, R.id.txtDisplayNameMain, "field 'txtDisplayNameMain'", TextView.class);
    target.txtUserNameMain = Utils.findRequiredViewAsType(source, R.id.txtUserNameMain, "field 'txtUserNameMain'", TextView.class);
    target.txtFollowMain = Utils.findRequiredViewAsType(source, R.id.txtFollowMain, "field 'txtFollowMain'", TextView.class);
    // swipeContainer and rlvGlobalProgressbar use the same ids and types as in the popular list's
    // binding. A layout shared in spirit still has to define both ids to pass these required
    // lookups.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.imgBackMain = Utils.findRequiredViewAsType(source, R.id.imgBackMain, "field 'imgBackMain'", ImageView.class);
    target.txtVideoCount = Utils.findRequiredViewAsType(source, R.id.txtVideoCount, "field 'txtVideoCount'", TextView.class);
    target.txtViewsCount = Utils.findRequiredViewAsType(source, R.id.txtViewsCount, "field 'txtViewsCount'", TextView.class);
    target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txtFollowersCount, "field 'txtFollowersCount'", TextView.class);
    target.txtFollowingCount = Utils.findRequiredViewAsType(source, R.id.txtFollowingCount, "field 'txtFollowingCount'", TextView.class);
    target.llFollowers = Utils.findRequiredViewAsType(source, R.id.llFollowers, "field 'llFollowers'", LinearLayout.class);
    target.llFollowing = Utils.findRequiredViewAsType(source, R.id.llFollowing, "field 'llFollowing'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    // Here the layout id draggable_view differs from the field name. The failure message quotes
    // the field, so a maintainer must check both the id and the field when a lookup fails.
    target.draggableView = Utils.findRequiredViewAsType(source, R.id.draggable_view, "field 'draggableView'", DraggableView.class);
    // As above, the id wv_video maps onto the field wv_videoPLayer, and the view must be a
    // WV_VideoPLayer or subclass or the cast check throws.
    target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
    target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", ImageView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
    target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
    target.imgShareAll = Utils.findRequiredViewAsType(source, R.id.imgShareAll, "field 'imgShareAll'", ImageView.class);
    // ProgressBar and TextView are checked as distinct types here. Swapping these two ids in the
    // layout would fail at bind time rather than at first use.
    target.progressBarFifteen = Utils.findRequiredViewAsType(source, R.id.progressBarFifteen, "field 'progressBarFifteen'", ProgressBar.class);
    target.textViewProgressFifteen = Utils.findRequiredViewAsType(source, R.id.textViewProgressFifteen, "field 'textViewProgressFifteen'", TextView.class);
    target.llDownloadCell = Utils.findRequiredViewAsType(source, R.id.llDownloadCell, "field 'llDownloadCell'", LinearLayout.class);
    target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
    target.recyclerListRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerListRelatedVideos, "field 'recyclerListRelatedVideos'", RecyclerView.class);
    target.rrBottomDataCell = Utils.findRequiredViewAsType(source, R.id.rrBottomDataCell, "field 'rrBottomDataCell'", RelativeLayout.class);
    target.dataCellLoader = Utils.findRequiredViewAsType(source, R.id.dataCellLoader, "field 'dataCellLoader'", ProgressBar.class);
    target.txtTotalLike = Utils.findRequiredViewAsType(source, R.id.txtTotalLike, "field 'txtTotalLike'", TextView.class);
    target.txtTotalCmt = Utils.findRequiredViewAsType(source, R.id.txtTotalCmt, "field 'txtTotalCmt'", TextView.class);
    target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txtFollow, "field 'txtFollow'", TextView.class);
    target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recyclerComment, "field 'recyclerComment'", RecyclerView.class);
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", ImageView.class);
    // The type check requires the layout to declare a NestedScrollView, or a subclass, under
    // svScrollView. A plain ScrollView would make binding throw.
    target.svScrollView = Utils.findRequiredViewAsType(source, R.id.svScrollView, "field 'svScrollView'", NestedScrollView.class);
    target.llVideoMoreOption = Utils.findRequiredViewAsType(source, R.id.llVideoMoreOption, "field 'llVideoMoreOption'", LinearLayout.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llWhatsApp = Utils.findRequiredViewAsType(source, R.id.llWhatsApp, "field 'llWhatsApp'", LinearLayout.class);
    target.llDownloads = Utils.findRequiredViewAsType(source, R.id.llDownloads, "field 'llDownloads'", LinearLayout.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.imgSetting, "field 'imgSetting'", ImageView.class);
    // This is the last required lookup. After it, every field listed in unbind() holds a live view
    // from source.
    target.llTopBarMenu = Utils.findRequiredViewAsType(source, R.id.llTopBarMenu, "field 'llTopBarMenu'", LinearLayout.class);
  }

  /**
   * Expected to run when the fragment's view hierarchy goes away, so the fragment stops holding
   * references to views that would otherwise outlive that hierarchy.
   */
  @Override
  public void unbind() {
    // Copying the field into a local lets the guard and all the assignments work on one value,
    // even though this.target is cleared at the end.
    T target = this.target;
    // Throwing instead of returning makes a double unbind visible, since after the first call
    // there is no target left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The nulling runs in the same order as the constructor's assignments. Any field added to the
    // constructor without a line here would keep its view after unbind.
    target.imgProfilePhotoMain = null;
    target.recyclerUserFeed = null;
    target.txtDisplayNameMain = null;
    target.txtUserNameMain = null;
    target.txtFollowMain = null;
    target.swipeContainer = null;
    target.rlvGlobalProgressbar = null;
    target.imgBackMain = null;
    target.txtVideoCount = null;
    target.txtViewsCount = null;
    target.txtFollowersCount = null;
    target.txtFollowingCount = null;
    target.llFollowers = null;
    target.llFollowing = null;
    target.imgBack = null;
    target.draggableView = null;
    // The player view is released like every other field. Nothing here stops or pauses it before
    // its reference is dropped.
    target.wv_videoPLayer = null;
    target.llTopBar = null;
    target.imgWhatsApp = null;
    target.imgDownload = null;
    target.imgCancel = null;
    target.txtVideoName = null;
    target.txtVideoViews = null;
    target.imgShareAll = null;
    target.progressBarFifteen = null;
    target.textViewProgressFifteen = null;
    target.llDownloadCell = null;
    target.rlRelated = null;
    target.recyclerListRelatedVideos = null;
    target.rrBottomDataCell = null;
    target.dataCellLoader = null;
    target.txtTotalLike = null;
    target.txtTotalCmt = null;
    target.txtFollow = null;
    target.imgProfilePhoto = null;
    target.txtUserName = null;
    target.imgLike = null;
    target.txtComment = null;
    target.recyclerComment = null;
    target.imgUserProfile = null;
    target.svScrollView = null;
    target.llVideoMoreOption = null;
    target.llLike = null;
    target.llShare = null;
    target.llWhatsApp = null;
    target.llDownloads = null;
    target.imgSetting = null;
    // This is the last of the 48 fields, matching the final lookup in the constructor.
    target.llTopBarMenu = null;

    // Dropping target last both releases the binder's own reference to the fragment and arms the
    // guard, so a later unbind() throws instead of clearing fields twice.
    this.target = null;
  }
}
