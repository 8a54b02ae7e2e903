/*
 * Fills one row per Notification from the list given at construction, loading two images per row
 * through Glide. Row taps are forwarded to a listener that is set separately.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.model.Notification;

import java.util.ArrayList;

/** Notification rows: who, what, when, and the thumbnail of the video it is about. */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MainViewHolder> {
    private Context context;
    private ArrayList<Notification> items;
    private OnNotificationClickListener listener;

    public NotificationListAdapter(Context context, ArrayList<Notification> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnNotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives. The list
        // is kept by reference, so callers change it and then notify the adapter.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        Notification notification = items.get(position);
        holder.txtNotification.setText(notification.message);
        holder.txtTime.setText(notification.notificationTime);
        Glide.with(context).load(notification.profileImg).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(holder.imgProfilePhoto);
        // Only the first entry of videoDetails is used. It must hold at least one video, because
        // get(0) throws IndexOutOfBoundsException on an empty list and a null list throws
        // NullPointerException.
        Glide.with(context).load(notification.videoDetails.get(0).videoThumbnail).placeholder(R.drawable.holder).error(R.drawable.holder).into(holder.imgVideoImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean is always true from this adapter, and the listener must be set
                // before a row is tapped.
                listener.onItemClick(position, true);
            }
        });
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_notification, parent, false));
    }

    public interface OnNotificationClickListener {
        void onItemClick(int position, boolean isLike);
    }

    /**
     * Looks up its four views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProfilePhoto;
        ImageView imgVideoImage;
        TextView txtNotification;
        TextView txtTime;

        public MainViewHolder(View view) {
            super(view);
            imgProfilePhoto = view.findViewById(R.id.imgProfilePhoto);
            imgVideoImage = view.findViewById(R.id.imgVideoImage);
            txtNotification = view.findViewById(R.id.txtNotification);
            txtTime = view.findViewById(R.id.txtTime);
        }
    }
}
