/*
 * Shows the device's video files, as returned by StorageUtils.listVideoPaths, in a three-column
 * grid of square thumbnails, with a banner ad and an interstitial ad. onCreate binds the views and
 * calls initGallery, which wires the back button and asks for write-storage permission; if
 * permission is granted, the Dexter callback fills galleryPaths and attaches MyGalleryAdapter. The
 * adapter shares the activity's interstitialAd, adRequest and txtMessages. A tap shows the
 * interstitial if it has loaded and opens PlayVideoActivity once the ad closes, passing the path
 * through UiUtils.cachedUrl. A long press asks to delete the file and then removes it from the
 * list.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.ads.AdBannerHelper;
import com.jaltenor.fullscreen.downloader.utils.StorageUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyGalleryActivity extends BasePermissionActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtMessages)
    TextView txtMessages;

    @BindView(R.id.rvMyGalleryRecyclerView)
    RecyclerView rvMyGalleryRecyclerView;

    @BindView(R.id.llAdView)
    LinearLayout llAdView;

    /**
     * The adapter receives this same list instance, so removals in deleteItem also change it.
     */
    private ArrayList<String> galleryPaths;
    /**
     * Static so that the static showInterstitial can use it. It is rebuilt in each onCreate and
     * reused by the adapter's later load calls.
     */
    private static AdRequest adRequest;

    /**
     * Created once in onCreate and shared with the adapter's click handler, which checks isLoaded
     * before deciding how to open the player.
     */
    InterstitialAd interstitialAd;


    /**
     * If the ad is ready it is shown; otherwise a new load is started with the shared adRequest,
     * so a later call may find it ready. adRequest must already be built.
     */
    private static void showInterstitial(InterstitialAd interstitialAd) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
        else{
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallery);
        // Must come before initGallery, which uses the bound views.
        ButterKnife.bind(this);

        initGallery();
        AdBannerHelper.attachBanner(this, llAdView, new AdView(this));
        //ShowInterstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adUnitFullID));
        // Built before the first loadAd and showInterstitial, both of which read it.
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Runs straight after loadAd, so if the ad has not loaded yet, showInterstitial starts
        // another load instead of showing it.
        showInterstitial(interstitialAd);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves the same as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initGallery() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        txtTitle.setText("My Gallery");
        galleryPaths = new ArrayList<>();
        // check the required permissions
        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    // addAll appends to the list, which starts empty on each initGallery call.
                    galleryPaths.addAll(StorageUtils.listVideoPaths(MyGalleryActivity.this));
                    // The message text is visible only when no videos were found.
                    txtMessages.setVisibility(galleryPaths.isEmpty() ? View.VISIBLE : View.GONE);
                    // The span of 3 matches the adapter's thumbnailSize, which is a third of the
                    // screen width.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(MyGalleryActivity.this, 3);
                    rvMyGalleryRecyclerView.setLayoutManager(mLayoutManager);

                    MyGalleryAdapter mAdapter;
                    mAdapter = new MyGalleryAdapter(MyGalleryActivity.this, galleryPaths);
                    rvMyGalleryRecyclerView.setAdapter(mAdapter);
                } else {
                    // show message if app not granted all required permissions
                    UiUtils.showSnackbar(txtMessages, "Permissions are not granted!");
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                // The request goes straight on to the system prompt without showing the user any
                // explanation.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * An inner, non-static class, so it can use the activity's txtMessages, interstitialAd and
     * startActivity.
     */
    public class MyGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String logTag = MyGalleryAdapter.class.getSimpleName();
        private List<String> items;
        private Context context;
        /**
         * The default of 100 is always replaced in the constructor.
         */
        private int thumbnailSize = 100;

        public MyGalleryAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;

            int screenWidth = UiUtils.getScreenWidth(context);
            // For example, a width of 1080 gives 360 px; integer division drops the remainder, so
            // 1081 also gives 360.
            thumbnailSize = screenWidth / 3;

        }
        /**
         * The item is removed only when the file exists and delete() returns true. If the file is
         * missing, nothing happens; if delete fails, it is only logged. position must still refer
         * to path within items.
         */
        private void deleteItem(int position, String path) {
            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    Log.e(logTag, "Path done" + path);
                    items.remove(position);
                    // A full refresh rebinds the visible rows, so click listeners pick up the
                    // positions that shifted after the removal.
                    notifyDataSetChanged();
                    txtMessages.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Log.e(logTag, "Path not done" + path);
                }
            }
        }

        public void showDeleteConfirm(Context context, final String path, final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("File Delete");
            builder.setMessage("Are you sure you want to Delete?");
            // Back presses and outside taps do not close the dialog; only the two buttons do.
            builder.setCancelable(false);

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteItem(position, path);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries map to view type 1, and non-null paths map to 0.
            String item = items.get(position);
            if (item == null) {
                return 1;
            }
            return 0; // for item
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;

            View itemView = null;
            // Only view type 0 is inflated here.
            switch (viewType) {
                case 0:
                    // item
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_gallery, parent, false);
                    // dynamically adjust the grid item size
                    itemView.setLayoutParams(new AbsListView.LayoutParams(thumbnailSize, thumbnailSize));
                    vh = new MyGalleryViewHolder(itemView);
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyGalleryViewHolder itemHolder = null;

            // The view type is read again, so null entries skip binding.
            switch (getItemViewType(position)) {
                case 0:
                    itemHolder = (MyGalleryViewHolder) holder;
                    Log.e(logTag, "Uri : " + Uri.parse(items.get(position)));

                    // fetch and set the thumbnail for current video file
                    Glide.with(context).load(items.get(position)).into(itemHolder.thumbnail);

                    // set on click listener view to perform action on the thumbnail click
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (items.get(position).isEmpty() || items.get(position)==null){
                                UiUtils.showSnackbar(view,"Video No Found");
                            }
                            else {
                                // If the ad is ready, it is shown and the player opens only in
                                // onAdClosed, so navigation waits until the user dismisses the ad.
                                if (interstitialAd.isLoaded()) {
                                    showInterstitial(interstitialAd);

                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            // The intent carries no extras; the chosen path is
                                            // handed over through UiUtils.cachedUrl.
                                            UiUtils.cachedUrl = items.get(position);
                                            Intent intent = new Intent(context, PlayVideoActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // If the ad is not ready, a new load is started for a later
                                    // tap and the player opens at once.
                                    interstitialAd.loadAd(adRequest);
                                    UiUtils.cachedUrl = items.get(position);
                                    Intent intent = new Intent(context, PlayVideoActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });

                    itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        showDeleteConfirm(context,items.get(position),position);
                            return true;
                        }
                    });

                    break;
            }

        }


        /**
         * The thumbnail is found by the id imgSticker inside row_my_gallery.
         */
        public class MyGalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;

            public MyGalleryViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imgSticker);
            }
        }
    }
}
