/*
 * Builds an AlertDialog whose only content is one EditText. Post passes the typed text on, which
 * may be empty, and Cancel just dismisses.
 */
package com.jaltenor.fullscreen.downloader.viewcomponent.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.jaltenor.fullscreen.downloader.R;

/** Asks for a comment and hands the typed text to the listener set on it, else to the host activity, which posts it. */
public class CommentsDialogFragment extends DialogFragment {
    /**
     * Not kept across fragment recreation. When it is null, the host activity must implement
     * OnCommentSubmittedListener or the cast on Post throws ClassCastException.
     */
    public OnCommentSubmittedListener listener;

    public interface OnCommentSubmittedListener {
        void onCommentSubmitted(String commentText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText etxComment = new EditText(getActivity());
        etxComment.setHint("Add a comment...");
        return new AlertDialog.Builder(getActivity())
                .setView(etxComment)
                .setPositiveButton("Post", new DialogInterface.OnClickListener() {
                    // The listener is chosen at click time, so one set after the dialog opened is
                    // still used.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        (listener != null ? listener : (OnCommentSubmittedListener) getActivity()).onCommentSubmitted(etxComment.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
