/*
 * Lists users in a RecyclerView with a Follow or Following label on each row, where a null entry
 * stands for a loading row. onBindViewHolder fills each UserSummary row, hides the label on the
 * signed-in user's own row and attaches a FollowButtonClickListener, which, together with the
 * dialog listeners, calls followUser. followUser checks the network, and then postFollowStatus
 * sends both user ids and the wanted status to FollowData.php under the configured base URL. The
 * reply sets both the label and the matching followStatus in items.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.model.UserSummary;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.List;

import org.json.JSONObject;

public class FollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "FollowListAdapter";
    /**
     * Package-visible so that the follow listeners in this package can show dialogs and start
     * activities with it.
     */
    Context context;
    /**
     * Entries are UserSummary objects or null, and postFollowStatus updates matching entries in
     * place.
     */
    private List<Object> items;
    private FollowItemClickListener listener;

    public FollowListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Sends a follow change only while the network is up. Otherwise it shows a dialog offering
     * retry or cancel; cancel only closes the dialog. followStatus is "1" to follow and "0" to
     * unfollow.
     */
    final void followUser(Context context, final String userId, final String followStatus, final TextView textView) {
        // When checkNetwork reports no connection, nothing is sent and the dialog below offers a
        // retry.
        if (!UiUtils.checkNetwork(context, false)) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(FollowListAdapter.TAG, "onClick");
                    // Retry checks the network again; while still offline it shows a new dialog
                    // from the same builder, so the user can retry until a connection exists or
                    // they cancel.
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                        return;
                    }
                    FollowListAdapter.this.postFollowStatus(context, userId, followStatus, textView);
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        postFollowStatus(context, userId, followStatus, textView);
    }

    private void postFollowStatus(Context context, final String userId, final String followStatus, final TextView textView) {
        try {
            JSONObject jSONObject = new JSONObject();
            // The body carries the signed-in user's id from preferences, the other user's id and
            // the wanted status; for example user_id 7, follow_user_id 42 and follow_status 1
            // follows user 42.
            jSONObject.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            jSONObject.put("follow_user_id", userId);
            jSONObject.put("follow_status", followStatus);
            // The URL is the base stored under AppConfig.mainUrlKey with FollowData.php appended;
            // onResponse handles the answer.
            new ApiClient(context)
                    .post(AppConfig.getPreference(context, AppConfig.mainUrlKey) + "FollowData.php"
                            , jSONObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(FollowListAdapter.TAG, "response = " + response);
                            // The label is re-enabled whatever the reply holds, including an error
                            // reply.
                            textView.setEnabled(true);
                            try {
                                // The label follows the status the server returns, not the one
                                // requested. When ApiClient.hasError reports an error, the label is left
                                // unchanged.
                                if (!ApiClient.hasError(context, response, false)) {
                                    JSONObject jsonObject = ApiClient.parseResponse(response);
                                    String label;
                                    // A returned status of "1" reads Following and any other value
                                    // reads Follow, the same rule that onBindViewHolder uses.
                                    if (jsonObject.getString("follow_status").equals("1")) {
                                        label = "Following";
                                    } else {
                                        label = "Follow";
                                    }
                                    textView.setText(label);
                                    // The row's model takes the status only once the server
                                    // confirms it, so the next tap follows or unfollows rightly.
                                    for (Object item : items) {
                                        // Every entry with this userId is updated, and instanceof
                                        // skips the null placeholder entries.
                                        if (item instanceof UserSummary && ((UserSummary) item).userId.equals(userId)) {
                                            ((UserSummary) item).followStatus = jsonObject.getString("follow_status");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception while building the body or starting the post is only printed, and the
            // label keeps its current text.
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(FollowItemClickListener followItemClickListener) {
        this.listener = followItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 (null entry) is a progress row and type 0 a user row; onCreateViewHolder and
        // onBindViewHolder rely on these values.
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final MainViewHolder viewHolder = (MainViewHolder) holder;
            final UserSummary userSummary = (UserSummary) items.get(position);
            viewHolder.txtUserName.setText("@" + userSummary.username);
            viewHolder.txtName.setText(userSummary.name);
            com.bumptech.glide.Glide.with(context)
                    .load(userSummary.profileImg)
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(viewHolder.imgProfilePhoto);

            String label;
            // Any status other than "1", for example "0", shows Follow.
            if (userSummary.followStatus.equals("1")) {
                label = "Following";
            } else {
                label = "Follow";
            }
            viewHolder.txtFollow.setText(label);
            // The signed-in user's own row hides the label with INVISIBLE, which keeps its layout
            // space, so that row offers no follow button.
            viewHolder.txtFollow.setVisibility(userSummary.userId.equals(PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"))?View.INVISIBLE:View.VISIBLE);
            viewHolder.rlUSerCell.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row stays disabled only while the synchronous onItemClick call runs; a
                    // listener must be set through setOnItemClickListener before any tap.
                    v.setEnabled(false);
                    listener.onItemClick(position);
                    v.setEnabled(true);
                }
            });

            // A new handler is made on every bind so that it holds this row's current UserSummary
            // and holder.
            viewHolder.txtFollow.setOnClickListener(new FollowButtonClickListener(this, userSummary, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_follow_user, parent, false);
                holder = new MainViewHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                holder = new FollowProgressViewHolder(itemView);
                break;
            // Any other type leaves holder null, but getItemViewType only yields 0 or 1.
            default:
                break;
        }

        return holder;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlUSerCell)
        RelativeLayout rlUSerCell;
        @BindView(R.id.imgProfilePhoto)
        ImageView imgProfilePhoto;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtFollow)
        TextView txtFollow;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class FollowProgressViewHolder extends RecyclerView.ViewHolder {

        public FollowProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of a tapped user row, as captured when the row was bound.
     */
    public interface FollowItemClickListener {
        void onItemClick(int position);
    }
}
