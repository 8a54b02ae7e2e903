/*
 * Performs the unfollow once the user confirms in FollowButtonClickListener's dialog: it calls
 * followUser on the same adapter with status "0" for the row's user and label, then dismisses the
 * dialog.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.DialogInterface;

class FollowUnfollowListener implements DialogInterface.OnClickListener {
    final FollowButtonClickListener listener;

    FollowUnfollowListener(FollowButtonClickListener followButtonClickListener) {
        this.listener = followButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        final FollowListAdapter followListAdapter = this.listener.adapter;
        // The local status follows the server's answer (FollowListAdapter.postFollowStatus).
        followListAdapter.followUser(followListAdapter.context, this.listener.summary.userId, "0", this.listener.holder.txtFollow);
        dialogInterface.dismiss();
    }
}
