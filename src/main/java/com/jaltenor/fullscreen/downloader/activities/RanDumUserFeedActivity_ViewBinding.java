/*
 * Looks up 48 views by id under source and stores each in the matching field of a
 * RanDumUserFeedActivity, then clears those same fields and the target reference in unbind. The
 * target's fields are written directly, so they must stay non-private. An id absent under source,
 * or a view of another class, makes findRequiredViewAsType fail during construction, before later
 * fields are set. Calling unbind twice throws IllegalStateException because target is already
 * null.
 */
package com.jaltenor.fullscreen.downloader.activities;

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

public class RanDumUserFeedActivity_ViewBinding<T extends RanDumUserFeedActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind reads it to tell a first call from a
     * repeat.
     */
    protected T target;

    public RanDumUserFeedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The third argument only names the field in the failure message. Lookup uses the id
        // alone, so renaming a field without updating its string still binds, but a failure would
        // report the old name.
        target.imgProfilePhotoMain = Utils.findRequiredViewAsType(source, R.id.imgProfilePhotoMain, "field 'imgProfilePhotoMain'", ImageView.class);
        target.recyclerUserFeed = Utils.findRequiredViewAsType(source, R.id.recyclerUserFeed, "field 'recyclerUserFeed'", RecyclerView.class);
        target.txtDisplayNameMain = Utils.findRequiredViewAsType(source, R.id.txtDisplayNameMain, "field 'txtDisplayNameMain'", TextView.class);
        target.txtUserNameMain = Utils.findRequiredViewAsType(source, R.id.txtUserNameMain, "field 'txtUserNameMain'", TextView.class);
        target.txtFollowMain = Utils.findRequiredViewAsType(source, R.id.txtFollowMain, "field 'txtFollowMain'", TextView.class);
        // SwipeRefreshLayout, RecyclerView and NestedScrollView are the support-library classes
        // imported above. The layout must declare those classes or their subclasses, or the type
        // check fails.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
        // imgBackMain here and imgBack below are two separate ids, each bound to its own field.
        target.imgBackMain = Utils.findRequiredViewAsType(source, R.id.imgBackMain, "field 'imgBackMain'", ImageView.class);
        target.txtVideoCount = Utils.findRequiredViewAsType(source, R.id.txtVideoCount, "field 'txtVideoCount'", TextView.class);
        target.txtViewsCount = Utils.findRequiredViewAsType(source, R.id.txtViewsCount, "field 'txtViewsCount'", TextView.class);
        target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txtFollowersCount, "field 'txtFollowersCount'", TextView.class);
        target.txtFollowingCount = Utils.findRequiredViewAsType(source, R.id.txtFollowingCount, "field 'txtFollowingCount'", TextView.class);
        target.llFollowers = Utils.findRequiredViewAsType(source, R.id.llFollowers, "field 'llFollowers'", LinearLayout.class);
        target.llFollowing = Utils.findRequiredViewAsType(source, R.id.llFollowing, "field 'llFollowing'", LinearLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        // The id draggable_view is spelled differently from the field draggableView, so a search
        // for one name will not find the other, and changing the layout id means editing this
        // line.
        target.draggableView = Utils.findRequiredViewAsType(source, R.id.draggable_view, "field 'draggableView'", DraggableView.class);
        // Uses the same wv_video id and field name as PlayVideoActivity_ViewBinding, but writes
        // this activity's own field.
        target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
        target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
        target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", ImageView.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
        target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
        target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
        target.imgShareAll = Utils.findRequiredViewAsType(source, R.id.imgShareAll, "field 'imgShareAll'", ImageView.class);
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
        // recyclerComment is the third RecyclerView bound here, next to recyclerUserFeed and
        // recyclerListRelatedVideos, each from its own id.
        target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recyclerComment, "field 'recyclerComment'", RecyclerView.class);
        target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", ImageView.class);
        target.svScrollView = Utils.findRequiredViewAsType(source, R.id.svScrollView, "field 'svScrollView'", NestedScrollView.class);
        target.llVideoMoreOption = Utils.findRequiredViewAsType(source, R.id.llVideoMoreOption, "field 'llVideoMoreOption'", LinearLayout.class);
        target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
        target.llWhatsApp = Utils.findRequiredViewAsType(source, R.id.llWhatsApp, "field 'llWhatsApp'", LinearLayout.class);
        target.llDownloads = Utils.findRequiredViewAsType(source, R.id.llDownloads, "field 'llDownloads'", LinearLayout.class);
        target.imgSetting = Utils.findRequiredViewAsType(source, R.id.imgSetting, "field 'imgSetting'", ImageView.class);
        // No assignment depends on another, so their order carries no meaning. Adding a binding
        // needs a line here and a matching null assignment in unbind, or the field keeps its view
        // after unbind.
        target.llTopBarMenu = Utils.findRequiredViewAsType(source, R.id.llTopBarMenu, "field 'llTopBarMenu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the same 48 fields the constructor set, in the same order, so the activity no
        // longer holds these views after unbind.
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
        target.llTopBarMenu = null;

        // Cleared last, so a repeated call fails at the check above instead of clearing the fields
        // again.
        this.target = null;
    }
}
