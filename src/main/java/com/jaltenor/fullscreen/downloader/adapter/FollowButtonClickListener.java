/*
 * Handles a tap on a row's Follow label in FollowListAdapter by taking one of three paths. A user
 * who is signed out, according to the is_login preference, is sent to SocialLoginActivity. If the
 * row's status is "0", followUser runs at once with "1". Otherwise a non-cancellable dialog asks
 * for confirmation: its Yes runs FollowUnfollowListener and its cancel runs FollowCancelListener.
 * The adapter, the row's UserSummary and its holder are kept for those dialog listeners.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Intent;
import android.view.View;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.SocialLoginActivity;
import com.jaltenor.fullscreen.downloader.model.UserSummary;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;

class FollowButtonClickListener implements View.OnClickListener {
    final FollowListAdapter adapter;
    final UserSummary summary;
    final FollowListAdapter.MainViewHolder holder;

    FollowButtonClickListener(FollowListAdapter followListAdapter, UserSummary userSummary, FollowListAdapter.MainViewHolder mainViewHolder) {
        this.adapter = followListAdapter;
        this.summary = userSummary;
        this.holder = mainViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (!PrefsHelper.getBoolean(adapter.context, "is_login")) {
            adapter.context.startActivity(new Intent(adapter.context, SocialLoginActivity.class));
        } else if (this.summary.followStatus.equals("0")) {
            adapter.followUser(adapter.context, summary.userId, "1", holder.txtFollow);
        } else {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(adapter.context);
            builder.setMessage("Are you sure you want to unfollow?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new FollowUnfollowListener(this));
            builder.setNegativeButton(R.string.cancel, new FollowCancelListener(this));
            builder.create().show();
        }
    }
}
