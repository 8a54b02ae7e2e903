/*
 * Closes the unfollow confirmation from FollowButtonClickListener without sending anything,
 * re-enabling the row's Follow label before it cancels the dialog.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.DialogInterface;

class FollowCancelListener implements DialogInterface.OnClickListener {
    final FollowButtonClickListener listener;

    FollowCancelListener(FollowButtonClickListener followButtonClickListener) {
        this.listener = followButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.holder.txtFollow.setEnabled(true);
        dialogInterface.cancel();
    }
}
