/*
 * Shows video files as thumbnails with an hh:mm:ss duration label, from KeyValue pairs. Each key
 * is passed to Glide as the image source, and each value is a duration in milliseconds held as
 * text. The constructor reads the screen width once from the Activity's window, and each
 * MainViewHolder sizes its views from a third of that width. Taps are passed by position to the
 * OnItemClickListener set through setListener.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.model.KeyValue;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    int screenWidth;

    ArrayList<KeyValue> items;
    private OnItemClickListener listener;

    public SelectVideoListAdapter(Context context, ArrayList<KeyValue> items) {
        this.context = context;
        this.items = items;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // context must be an Activity, or this cast throws ClassCastException.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel width of the default display, for example 1080, kept for sizing every cell.
        screenWidth = displayMetrics.widthPixels;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, since there is no null check here.
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        MainViewHolder viewHolder = (MainViewHolder) holder;

        Glide.with(context).load(items.get(position).key).into(viewHolder.imgVideoImage);

        if (items.get(position).value != null) {
            // The value is parsed as an int, so it must be a decimal string within int range or
            // NumberFormatException is thrown. It is then widened to long for TimeUnit.
            long millis = Integer.parseInt(items.get(position).value);

            // Each unit is the total minus the part already counted in the larger unit. For
            // 3723000 ms: hours = 1, minutes = 62 - 60 = 2, seconds = 3723 - 3720 = 3, giving
            // "01:02:03". Leftover milliseconds are dropped.
            String hms = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

            viewHolder.txtVideoTime.setVisibility(View.VISIBLE);
            viewHolder.txtVideoTime.setText(hms);
        } else {
            // INVISIBLE keeps the label's space. Setting visibility in both branches matters
            // because recycled holders may carry the other state.
            viewHolder.txtVideoTime.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a tap. The index is the position captured at
                // bind time.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.cell_video_file, parent, false);
        return new SelectVideoListAdapter.MainViewHolder(view);
    }

    /**
     * This is an inner, non-static class so its constructor can read the adapter's screenWidth.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;
        @BindView(R.id.txtVideoTime)
        TextView txtVideoTime;


        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Sizes are set once per holder and last across rebinds. With a 1080-pixel screen, the
            // image is 355 wide and 360 tall, and the label is 355 wide.
            imgVideoImage.getLayoutParams().width = (screenWidth / 3) - 5;
            imgVideoImage.getLayoutParams().height = (screenWidth / 3);
            txtVideoTime.getLayoutParams().width = (screenWidth / 3) - 5;
        }
    }

    public interface OnItemClickListener {
        /**
         * index is the adapter position the tapped row was bound at.
         */
        void onItemClick(int index);
    }
}
