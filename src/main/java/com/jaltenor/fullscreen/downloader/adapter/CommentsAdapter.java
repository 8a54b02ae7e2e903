/*
 * Shows a list of comments in a RecyclerView, where null entries stand for a loading row. Each
 * comment row gets the author's name in bold, the time, the text and a profile image loaded
 * through Glide. A long press on a row asks the registered CommentDeleteListener to delete it only
 * when the comment's userId equals the user id kept in PrefsHelper; otherwise a snackbar refuses.
 * View types 0 and 1 tie getItemViewType, onCreateViewHolder and onBindViewHolder together.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.model.Comment;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LanguageListAdapter.class.getSimpleName();
    /**
     * Entries are Comment objects or null, and a null entry is drawn as a progress row.
     */
    private ArrayList<Comment> comments;
    private Context context;
    private CommentDeleteListener listener;

    public CommentsAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setOnCommentDeleteListener(CommentDeleteListener deleteListener) {
        listener = deleteListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 (null entry) is a progress row and type 0 a comment; onCreateViewHolder switches
        // on these values.
        return (comments.get(position) == null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final MainViewHolder viewHolder = (MainViewHolder) holder;
            // The username is escaped, wrapped in a strong tag and parsed as HTML so it shows in
            // bold as written. The trailing space keeps a gap after the name.
            viewHolder.txtUserName.setText(Html.fromHtml("<strong>" + TextUtils.htmlEncode(comments.get(position).username) + " "));
            viewHolder.txtUserCmtTime.setText(comments.get(position).commentTime);
            viewHolder.txtUserComments.setText(comments.get(position).commentText);

            // An exception thrown while the image load is set up is only printed, so the
            // long-press handler below is still attached to the row.
            try {

                Glide.with(context)
                        .load(comments.get(position).profileImg)
                        .placeholder(R.drawable.smiling)
                        .error(R.drawable.smiling)
                        .into(viewHolder.imgUserProfile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.llCommentsCell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Only the comment's author, matched by the user id stored in preferences,
                    // reaches the delete callback; the position passed is the one captured when
                    // the row was bound.
                    if (comments.get(position).userId.equals(PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"))) {
                        listener.deleteComment(position);
                    } else {
                        UiUtils.showSnackbar(viewHolder.llCommentsCell, "You can can only delete your comment");
                    }
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "viewType : " + viewType);
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_comments, parent, false);
                holder = new MainViewHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                holder = new CommentsProgressViewHolder(itemView);
                break;
            // Any other type leaves holder null, but getItemViewType only yields 0 or 1.
            default:
                break;
        }

        return holder;
    }

    /**
     * Holds the progress row and declares no bound fields.
     */
    public static class CommentsProgressViewHolder extends RecyclerView.ViewHolder {

        public CommentsProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtUserNameMain)
        TextView txtUserName;
        @BindView(R.id.txtUserComments)
        TextView txtUserComments;
        @BindView(R.id.imgUserProfile)
        ImageView imgUserProfile;
        @BindView(R.id.llCommentsCell)
        LinearLayout llCommentsCell;
        @BindView(R.id.txtUserCmtTime)
        TextView txtUserCmtTime;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of a comment its author long-pressed; removing it is up to the
     * implementer.
     */
    public interface CommentDeleteListener {
        void deleteComment(int position);
    }
}
