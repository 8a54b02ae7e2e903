/*
 * Shows a paged, pull-to-refresh feed of videos for the category and language held in UiUtils. A
 * tapped video plays in a draggable panel with a related-videos list, and the user can download it
 * and then share it. setupViews wires the lists and starts the first page load. Taps go through
 * playVideo, which sets videoUrl, videoPath and downloadDirectory and then calls setupDownload.
 * The download button leads to startDownload, whose callbacks set isDownloaded and the full
 * videoPath that shareVideo later opens. An interstitial ad is requested before each download and
 * each share.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.downloader.PRDownloader;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.PermissionToken;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.adapter.RelatedVideoListAdapter;
import com.jaltenor.fullscreen.downloader.adapter.VideoFeedListAdapter;
import com.jaltenor.fullscreen.downloader.ads.AdBannerHelper;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.StorageUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.PlayerEventListener;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.VideoPlayerManager;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;
import com.jaltenor.fullscreen.downloader.viewcomponent.view.DraggableListener;
import com.jaltenor.fullscreen.downloader.viewcomponent.view.DraggableView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is kept in instance fields that the network, download and ad callbacks change on
 * return. The feed and player share these fields, so a change to one flow (for example videoPath
 * or downloadId) affects the others.
 */
public class VideoListByCLActivity extends BasePermissionActivity {

    private static final String TAG = VideoListByCLActivity.class.getSimpleName();
    public static int pageLimit;
    /**
     * Static, so it is shared by every instance of this activity. playVideo sets it before
     * setupDownload and startDownload read it. It is both the PRDownloader target folder and the
     * prefix that turns a bare cache key into a full file path.
     */
    private static String downloadDirectory;
    /**
     * Codes passed from the share buttons through showAdThenShare to shareVideo, which picks a
     * branch by comparing against them. Any other value makes shareVideo do nothing.
     */
    private static int SHARE_ALL = 1;
    private static int SHARE_WHATSAPP = 2;
    private static int SHARE_INSTAGRAM = 3;
    private static int SHARE_FACEBOOK = 4;
    private static int SHARE_MESSENGER = 5;
    private static int SHARE_HIKE = 6;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.recyclerListCategory)
    ShimmerRecyclerView recyclerListCategory;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    /**
     * The player inside the draggable panel. playVideo loads a new URL into it each time.
     * pausePlayer only acts while it is the current player.
     */
    @BindView(R.id.wv_video)
    WV_VideoPLayer wv_videoPLayer;
    /**
     * Panel that holds the player, title, share buttons and related list. It is hidden until
     * playVideo shows and maximizes it.
     */
    @BindView(R.id.draggable_view)
    DraggableView draggableView;
    @BindView(R.id.rrBottomDataCell)
    RelativeLayout rrBottomDataCell;
    @BindView(R.id.txtVideoViews)
    TextView txtVideoViews;
    @BindView(R.id.imgWhatsApp)
    ImageView imgWhatsApp;
    @BindView(R.id.imgShareInsta)
    ImageView imgShareInsta;
    @BindView(R.id.imgShareFacebook)
    ImageView imgShareFacebook;
    @BindView(R.id.imgShareFbMesanger)
    ImageView imgShareFbMesanger;
    @BindView(R.id.imgShareHike)
    ImageView imgShareHike;
    @BindView(R.id.imgShareAll)
    ImageView imgShareAll;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtVideoName)
    TextView txtVideoName;
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;
    @BindView(R.id.recyclerListRelatedVideos)
    RecyclerView recyclerListRelatedVideos;
    @BindView(R.id.dataCellLoader)
    ProgressBar dataCellLoader;
    /**
     * Row holding the progress bar and text while a download runs. startDownload shows it;
     * completion, cancel, error and setupDownload hide it.
     */
    @BindView(R.id.llDownloadCell)
    LinearLayout llDownloadCell;
    @BindView(R.id.progressBarFifteen)
    ProgressBar progressBarFifteen;
    @BindView(R.id.textViewProgressFifteen)
    TextView textViewProgressFifteen;
    /**
     * Id returned by PRDownloader's request.start. cancel, pause, resume and getStatus all use it.
     * It is reset to 0 after a cancel or an error, and setupDownload cancels it whenever another
     * video is opened.
     */
    int downloadId;
    @BindView(R.id.llAdView)
    LinearLayout llAdView;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    private Toolbar toolbar;
    private LinearLayoutManager layoutManager;
    private RelatedVideoListAdapter relatedAdapter;
    private VideoFeedListAdapter feedAdapter;
    /**
     * Snapshot of the feed layout taken on each downward scroll, used only to decide whether the
     * last rows are on screen.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Typed as Object because the feed can hold a null placeholder row while a later page loads.
     * Every real entry is cast to Video when read, so an index must never point at that
     * placeholder.
     */
    private ArrayList<Object> videoList, relatedVideoList;
    /**
     * isLoading blocks a second scroll-triggered request until a response arrives. canLoadMore is
     * cleared on every response and set again only when a page is full. isFirstLoad marks the
     * first page, whose size becomes the measure of a full page.
     */
    private boolean isLoading, canLoadMore = true, isFirstLoad = true;
    /**
     * One-based page counter sent as page_number. The scroll listener raises it before each
     * request and a refresh puts it back to 1.
     */
    private int pageNumber = 1;
    /**
     * Counts pull-to-refreshes. A page asked for before the last one is dropped when it comes.
     */
    private int refreshCount;
    /**
     * Size of the very first page received. isFirstLoad is never set back, so a refresh keeps this
     * value. For example, if the first page had 20 items, a later page of 20 allows more loading
     * and a page of 19 stops it.
     */
    private int initialItemCount;
    /**
     * Remote URL of the video in the panel. It is handed to the player and used as the download
     * source.
     */
    private String videoUrl;
    /**
     * Starts as the video's cache key from buildCacheKey. setupDownload (file already present) or
     * onDownloadComplete turn it into downloadDirectory + "/" + key. shareVideo builds a File from
     * it, so sharing needs the full form.
     */
    private String videoPath;
    /**
     * Thumbnail URL, loaded by Glide into the player's thumbImageView before playback starts.
     */
    private String thumbnailUrl;
    private LinearLayoutManager relatedLayoutManager;
    /**
     * True only once the file for the current video is known to be on disk. Every share button
     * checks it, and the download cancel listener uses it to leave a completed tick alone.
     */
    boolean isDownloaded = false;
    @BindView(R.id.txtMessages)
    TextView txtMessages;
    @BindView(R.id.llTopBar)
    LinearLayout llTopBar;


    /**
     * Sends the downloaded video file through an ACTION_SEND intent. The file is exposed as a
     * content URI from FileProvider with the authority packageName + ".provider". The all-apps
     * code leaves the target open; the others first check that their app package is installed and
     * then restrict the intent to it. Any exception while building or starting the intent is
     * printed and the share is dropped silently.
     */
    private void shareVideo(int shareCode) {
        // Text added as EXTRA_TEXT to every share. It recommends the app by its store page for
        // this package name.
        String textMessage =
                "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                        + getPackageName();
        if (shareCode == SHARE_ALL) {
            try {
                // videoPath must already be the full path here. Callers reach this only through
                // showAdThenShare, which the buttons call only when isDownloaded is true.
                File videoFile = new File(videoPath);
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths the provider is configured for. The catch below absorbs that.
                Uri uri = FileProvider
                        .getUriForFile(
                                VideoListByCLActivity.this,
                                getApplicationContext()
                                        .getPackageName() + ".provider", videoFile);
                Log.e(TAG, "file Path+" + uri.getPath());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (shareCode == SHARE_WHATSAPP) {

            // Each targeted branch follows the same steps: check the package with
            // isPackageInstalled, show a snackbar if it is missing, otherwise build the same
            // intent as the all-apps branch plus setPackage.
            if (!isPackageInstalled("com.whatsapp")) {
                UiUtils.showSnackbar(imgWhatsApp, "Application is not currently installed");
            } else {

                try {
                    File videoFile = new File(videoPath);
                    Uri uri = FileProvider
                            .getUriForFile(
                                    VideoListByCLActivity.this,
                                    getApplicationContext()
                                            .getPackageName() + ".provider", videoFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                    // setPackage sends the intent only to that app. If the app cannot take it,
                    // startActivity throws and the catch prints the error.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (shareCode == SHARE_INSTAGRAM) {

            if (!isPackageInstalled("com.instagram.android")) {
                UiUtils.showSnackbar(imgWhatsApp, "Application is not currently installed");
            } else {

                try {
                    File videoFile = new File(videoPath);
                    Uri uri = FileProvider
                            .getUriForFile(
                                    VideoListByCLActivity.this,
                                    getApplicationContext()
                                            .getPackageName() + ".provider", videoFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (shareCode == SHARE_FACEBOOK) {

            if (!isPackageInstalled("com.facebook.katana")) {
                UiUtils.showSnackbar(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File videoFile = new File(videoPath);
                    Uri uri = FileProvider
                            .getUriForFile(
                                    VideoListByCLActivity.this,
                                    getApplicationContext()
                                            .getPackageName() + ".provider", videoFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (shareCode == SHARE_MESSENGER) {

            if (!isPackageInstalled("com.facebook.orca")) {
                UiUtils.showSnackbar(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File videoFile = new File(videoPath);
                    Uri uri = FileProvider
                            .getUriForFile(
                                    VideoListByCLActivity.this,
                                    getApplicationContext()
                                            .getPackageName() + ".provider", videoFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                    shareIntent.setPackage("com.facebook.orca");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (shareCode == SHARE_HIKE) {

            if (!isPackageInstalled("com.bsb.hike")) {
                UiUtils.showSnackbar(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File videoFile = new File(videoPath);
                    Uri uri = FileProvider
                            .getUriForFile(
                                    VideoListByCLActivity.this,
                                    getApplicationContext()
                                            .getPackageName() + ".provider", videoFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Loads one video into the panel from the main feed (isMainList true) or from the related
     * list. position must be a valid index of a Video entry in that list. The call resets the
     * download state, sets the current URL, path and directory, starts playback, re-attaches the
     * panel's button listeners, reports a view and finally lets setupDownload decide between the
     * download and success states.
     */
    private void playVideo(int position, boolean isMainList) {
        Log.e(TAG, "initMainDraggable");
        // Cleared first so the share buttons refuse until setupDownload confirms the new video is
        // on disk.
        isDownloaded = false;
        // Maximizes before making the panel visible, so it appears at full size even if it was
        // last minimized.
        draggableView.maximize();
        draggableView.setVisibility(View.VISIBLE);
        if (isMainList) {
            videoUrl = ((Video) videoList.get(position)).videoUrl;
            thumbnailUrl = ((Video) videoList.get(position)).videoThumbnail;
            // The cache key serves as the download file name and as the key for
            // StorageUtils.isVideoDownloaded in setupDownload.
            videoPath = ((Video) videoList.get(position)).buildCacheKey();
            txtVideoName.setText(((Video) videoList.get(position)).title);
            txtVideoViews.setText(((Video) videoList.get(position)).randomViewVideo + " Views");
        } else {
            Log.e(TAG, "ralatedStringArrayList : " + relatedVideoList.size());
            videoUrl = ((Video) relatedVideoList.get(position)).videoUrl;
            thumbnailUrl = ((Video) relatedVideoList.get(position)).videoThumbnail;
            videoPath = ((Video) relatedVideoList.get(position)).buildCacheKey();
            txtVideoName.setText(((Video) relatedVideoList.get(position)).title);
            txtVideoViews.setText(((Video) relatedVideoList.get(position)).randomViewVideo + " Views");
        }
        // Set here because setupDownload, which runs at the end of this method, and any later
        // startDownload both depend on it.
        downloadDirectory = StorageUtils.getVideosDirectory(getApplicationContext());
        try {
            Log.e(TAG, "VIDEO_URL : " + videoUrl);
            Log.e(TAG, "video_thumnail : " + thumbnailUrl);
            // Player setup, thumbnail and start share one try block. If any of them throws, the
            // error is printed and the listeners, view count and download setup below still run.
            wv_videoPLayer.setUp(videoUrl, "", 0);

            Glide.with(this).load(thumbnailUrl).into(wv_videoPLayer.thumbImageView);
            // A new UserEventLogger is installed through the static setter on every play, so only
            // the latest instance receives player events.
            VideoPlayerManager.setJzUserAction(new UserEventLogger());
            wv_videoPLayer.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These listeners are set again on each play and replace the previous ones. They read
        // isDownloaded when clicked, not when attached.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausePlayer();
                draggableView.setVisibility(View.GONE);
            }
        });
        // Every share button follows the same rule: with the file downloaded it goes through the
        // interstitial and then shares, otherwise it only shows a snackbar.
        imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded)
                    showAdThenShare(view, SHARE_WHATSAPP);
                else
                    UiUtils.showSnackbar(view, "Please Download Video");
            }
        });
        imgShareInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded)
                    showAdThenShare(view, SHARE_INSTAGRAM);
                else
                    UiUtils.showSnackbar(view, "Please Download Video");
            }
        });
        imgShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded)
                    showAdThenShare(view, SHARE_FACEBOOK);
                else
                    UiUtils.showSnackbar(view, "Please Download Video");

            }
        });
        imgShareFbMesanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded)
                    showAdThenShare(view, SHARE_MESSENGER);
                else
                    UiUtils.showSnackbar(view, "Please Download Video");
            }
        });
        imgShareHike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded)
                    showAdThenShare(view, SHARE_HIKE);
                else
                    UiUtils.showSnackbar(view, "Please Download Video");
            }
        });
        imgShareAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded)
                    showAdThenShare(view, SHARE_ALL);
                else
                    UiUtils.showSnackbar(view, "Please Download Video");
            }
        });

        // Reports a view for the item in whichever list the video came from.
        incrementViewCount(isMainList ? videoList : relatedVideoList, position);
        // Must come after videoPath and downloadDirectory are set, because setupDownload checks
        // the file by key and may prefix the directory.
        setupDownload();

    }

    /**
     * Loads the current page if the network is up. Otherwise it shows a dialog that cannot be
     * dismissed by tapping outside. Retry checks again and either loads or shows the dialog once
     * more, and Cancel closes the whole activity. The page to load is whatever pageNumber holds at
     * that moment.
     */
    private void checkInternetThenLoadVideos(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        // A button click closes the dialog, so a new dialog is built from the same
                        // builder each time the check still fails.
                        builder.create().show();
                    } else {
                        loadVideoList();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((Activity) context).finish();
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadVideoList();
        }
    }

    /**
     * Same network gate as checkInternetThenLoadVideos, but the action is loadRelatedVideos for
     * the given list and position. Its Cancel also closes the whole activity, not just the panel.
     */
    private void checkInternetThenLoadRelated(final Context context, final ArrayList<Object> videoList, final int position) {
        if (!UiUtils.checkNetwork(context, false)) {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadRelatedVideos(videoList, position);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((Activity) context).finish();
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadRelatedVideos(videoList, position);
        }
    }

    /**
     * Requests an interstitial, shows it once it loads, and shares only after it is closed or
     * fails to load. The tapped view is disabled until then so repeated taps cannot queue several
     * ads and shares.
     */
    private void showAdThenShare(final View view, final int shareCode) {
        view.setEnabled(false);
        final InterstitialAd ad = new InterstitialAd(getApplicationContext());
        ad.setAdUnitId(getString(R.string.adUnitFullID));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        // The listener is attached after loadAd but before any callback is handled. Both the
        // closed and the failed path share and re-enable the view.
        ad.loadAd(adRequest);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ad.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                shareVideo(shareCode);
                view.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                shareVideo(shareCode);
                view.setEnabled(true);
            }
        });
    }


    /**
     * Posts the item's video_id and the device id to the VideoUpdateViewCount endpoint under the
     * configured main URL. Both callbacks are empty, so the reply is ignored. Any exception while
     * building or sending is printed and playback is not affected.
     */
    private void incrementViewCount(ArrayList<Object> videoList, int videoPos) {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("video_id", ((Video) videoList.get(videoPos)).videoId);
            jsonBody.put("device_id", DeviceIdUtils.getDeviceId(VideoListByCLActivity.this));
            (new ApiClient(this)).post(AppConfig.getPreference(this, AppConfig.mainUrlKey) + "VideoUpdateViewCount.php",
                    jsonBody.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String result) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false. GET_ACTIVITIES only affects what the returned info contains.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Requests the page in pageNumber for the current category and language, and appends the
     * videos to videoList. onStart shows a shimmer for page 1 or a null placeholder row and a
     * global spinner for later pages. onResponse drops replies sent before the latest refresh,
     * undoes the loading state, removes the placeholder and decides from the page size whether
     * more pages may follow.
     */
    private void loadVideoList() {

        try {
            // Captured when the request is built. For example, if page 3 is sent with refreshCount
            // 0 and the user then refreshes (count becomes 1), the page-3 reply sees 0 != 1 and
            // returns before touching the list the refresh already cleared.
            final int sentAtRefresh = refreshCount;
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("page_number", pageNumber);
            // If getToken returns null, JSONObject.put removes the key, so the body then carries
            // no firebase_id.
            jsonBody.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            jsonBody.put("device_id", DeviceIdUtils.getDeviceId(VideoListByCLActivity.this));
            jsonBody.put("category_id", UiUtils.videoListCategoryId);
            jsonBody.put("language_id", UiUtils.videoListLanguageId);
            (new ApiClient(this)).post(AppConfig.getPreference(this, AppConfig.mainUrlKey) + "AppVideoList.php",
                    jsonBody.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            // Reads the field as it is when the request starts, which the scroll
                            // listener has already raised for later pages.
                            if (pageNumber > 1) {
                                // The null entry is the placeholder row that the matching
                                // onResponse removes as the last element.
                                videoList.add(null);
                                feedAdapter.notifyItemInserted(videoList.size() - 1);
                                rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                            } else {
                                recyclerListCategory.showShimmerAdapter();
                            }
                        }

                        @Override
                        public void onResponse(final String result) {
                            Log.e(TAG, "response = " + result);
                            if (sentAtRefresh != refreshCount) {
                                return;
                            }
                            // Loading state is undone for every current reply, whether or not it
                            // parses.
                            rlvGlobalProgressbar.setVisibility(View.GONE);
                            // Cleared here and set again below only when the page is at least as
                            // large as the first one, which ends paging after a short page.
                            canLoadMore = false;
                            isLoading = false;
                            swipeContainer.setRefreshing(false);

                            if (pageNumber > 1) {
                                // The last element is the placeholder added in onStart.
                                // notifyItemRemoved gets the size after removal, which equals the
                                // old last index.
                                videoList.remove(videoList.size() - 1);
                                feedAdapter.notifyItemRemoved(videoList.size());
                            }

                            try {
                                if (!ApiClient.hasError(VideoListByCLActivity.this, result, false)) {
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    try {
                                        JSONObject jsonObject = ApiClient.parseResponse(result);
                                        try {
                                            ArrayList<Video> data;
                                            data = gson.fromJson(jsonObject.getJSONArray("status_video_list").toString(),
                                                    new com.google.gson.reflect.TypeToken<ArrayList<Video>>() {
                                                    }.getType());
                                            // Only the first reply of the activity's life records
                                            // initialItemCount.
                                            if (isFirstLoad) {
                                                initialItemCount = data.size();
                                                isFirstLoad = false;
                                            }

                                            if (data.size() >= initialItemCount) {
                                                canLoadMore = true;
                                            }

                                            if (data != null) {
                                                videoList.addAll(data);
                                                feedAdapter.notifyDataSetChanged();
                                            }

                                            // Only page 1 controls the shimmer and the empty view;
                                            // later pages just append.
                                            if (pageNumber == 1) {
                                                recyclerListCategory.hideShimmerAdapter();
                                                if (videoList.isEmpty()) {
                                                    NoDataFound.setVisibility(View.VISIBLE);
                                                } else {
                                                    NoDataFound.setVisibility(View.GONE);
                                                }
                                            }
                                            Log.e(TAG, "Size " + videoList.size());

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // On an error response only page 1 updates the shimmer and the
                                    // empty view. Later pages keep the rows already shown.
                                    if (pageNumber == 1) {
                                        recyclerListCategory.hideShimmerAdapter();
                                        if (videoList.isEmpty()) {
                                            NoDataFound.setVisibility(View.VISIBLE);
                                        } else {
                                            NoDataFound.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The panel starts hidden and a tap on it maximizes it. Minimizing or closing it to the right
     * hides it and pauses playback. Maximizing shows the back button, and closing to the left only
     * hides that button.
     */
    private void setupDraggableView() {
        draggableView.setVisibility(View.GONE);
        draggableView.setClickToMaximizeEnabled(true);
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                imgBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMinimized() {
                draggableView.setVisibility(View.GONE);
                pausePlayer();
            }

            @Override
            public void onClosedToLeft() {
                imgBack.setVisibility(View.GONE);
            }

            @Override
            public void onClosedToRight() {
                draggableView.setVisibility(View.GONE);
                pausePlayer();
            }
        });
    }

    /**
     * Called from onCreate after ButterKnife.bind. It sets the retry button and toolbar, wraps the
     * feed adapter with AdMob banner rows and starts the first load. It then attaches the scroll,
     * item-click and refresh listeners and builds the related-videos list.
     */
    private void setupViews() {

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInternetThenLoadVideos(VideoListByCLActivity.this);
            }
        });
        toolbar = findViewById(R.id.toolbar);
        // Title comes from the static AppConstants.categoryName, so it shows whatever was stored
        // there before this screen opened.
        toolbar.setTitle(AppConstants.categoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // videoList is created before the adapters that take it. All later feed changes go through
        // this list and feedAdapter notifications.
        videoList = new ArrayList<>();
        feedAdapter = new VideoFeedListAdapter(this, videoList);
        layoutManager = new LinearLayoutManager(this);
        recyclerListCategory.setLayoutManager(layoutManager);
        // The RecyclerView's adapter is the wrapper, not feedAdapter. Item counts seen by
        // layoutManager therefore include any banner rows the wrapper inserts.
        com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper.Builder builder = com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper.builder(this);
        // Wrapper settings: at most 10 ads, first ad index 10, 10 data items between ads,
        // medium-rectangle size, and the adUnitID string resource.
        builder.setLimitOfAds(10);
        builder.setFirstAdIndex(10);
        builder.setSingleAdSize(AdSize.MEDIUM_RECTANGLE);
        builder.setNoOfDataBetweenAds(10);
        builder.setAdapter(feedAdapter);
        builder.setSingleAdUnitId(this.getString(R.string.adUnitID));
        // Each banner is placed in an inflated banner_ad_container and added to its ad_container
        // child. Recycling removes the first AdView child found, and the break stops the loop
        // right after the removal so the shifted indices are never walked.
        builder.setAdViewWrappingStrategy(new com.clockbyte.admobadapter.bannerads.BannerAdViewWrappingStrategyBase() {

            @Override
            protected ViewGroup getAdViewWrapper(ViewGroup parent) {
                return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.banner_ad_container, parent, false);
            }

            @Override
            protected void addAdViewToWrapper(
                    ViewGroup adViewWrapper, AdView adView) {
                ViewGroup adContainer = adViewWrapper.findViewById(
                        R.id.ad_container);
                adContainer.addView(adView);
            }

            @Override
            protected void recycleAdViewWrapper(
                    ViewGroup adViewWrapper, AdView adView) {
                ViewGroup adContainer = adViewWrapper.findViewById(
                        R.id.ad_container);
                for (int i = 0; i < adContainer.getChildCount(); i++) {
                    View view = adContainer.getChildAt(i);
                    if (view instanceof AdView) {
                        adContainer.removeViewAt(i);
                        break;
                    }
                }
            }
        });
        com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper adapter = builder.build();
        recyclerListCategory.setAdapter(adapter);

        // The first page is requested here, before the scroll listener exists; nothing can scroll
        // yet.
        checkInternetThenLoadVideos(this);


        recyclerListCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging; upward or zero dy is ignored.
                if (dy > 0) {
                    Log.d(TAG, "dy = " + dy);
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    Log.d(TAG, "isLoading = " + isLoading);
                    Log.d(TAG, "canLoadMore = " + canLoadMore);
                    if (!isLoading && canLoadMore) {
                        Log.d(TAG, "visibleItemCount = " + visibleItemCount);
                        Log.d(TAG, "pastVisibleItems = " + pastVisibleItems);
                        Log.d(TAG, "(visibleItemCount + pastVisibleItems) = " + (visibleItemCount + pastVisibleItems));
                        Log.d(TAG, "totalItemCount = " + totalItemCount);

                        // reached the end of the list: request the next page
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {

                            // isLoading is set before the request so further scroll events cannot
                            // send the same page again. pageNumber is raised before the call
                            // because loadVideoList sends the field's current value.
                            isLoading = true;
                            pageNumber++;
                            checkInternetThenLoadVideos(VideoListByCLActivity.this);
                        }
                    }

                }
            }
        });

        // Clicks on feed rows come back as positions into videoList. A user-name click opens
        // RanDumUserFeedActivity with the row's userId under the "userID" extra. A row click loads
        // related videos and plays the row.
        feedAdapter.setFeedListener(new VideoFeedListAdapter.FeedActionListener() {

            @Override
            public void onUserNameClick(int position) {
                String mUserID;
                mUserID = ((Video) videoList.get(position)).userId;
                Intent i = new Intent(VideoListByCLActivity.this, RanDumUserFeedActivity.class);
                i.putExtra("userID", mUserID);
                Log.e(TAG, "userID:" + mUserID);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);
            }

            @Override
            public void onCategoryClick(int position, boolean isFeaturedCategory) {
                // Both calls read videoList at position. loadRelatedVideos builds its request from
                // that item before posting.
                checkInternetThenLoadRelated(VideoListByCLActivity.this, videoList, position);
                playVideo(position, true);
            }
        });
        // A refresh re-enables paging, bumps refreshCount so replies to older requests are
        // dropped, empties the list, goes back to page 1 and reloads. isLoading is not touched
        // here; the page-1 reply clears it.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                canLoadMore = true;
                refreshCount++;
                swipeContainer.setRefreshing(true);
                videoList.clear();
                feedAdapter.notifyDataSetChanged();
                pageNumber = 1;
                // pageLimit is a public static, so this value is visible to any other class
                // reading it.
                pageLimit = 15;
                checkInternetThenLoadVideos(VideoListByCLActivity.this);


            }
        });

        // init list

        relatedVideoList = new ArrayList<>();
        // The related list has its own adapter and vertical layout manager, both bound to
        // relatedVideoList.
        relatedAdapter = new RelatedVideoListAdapter(VideoListByCLActivity.this, relatedVideoList);
        relatedLayoutManager = new LinearLayoutManager(VideoListByCLActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerListRelatedVideos.setLayoutManager(relatedLayoutManager);
        recyclerListRelatedVideos.setAdapter(relatedAdapter);

        //listener
        relatedAdapter.setListener(new RelatedVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isMainList) {
                // Playback runs first so it reads relatedVideoList at position before
                // loadRelatedVideos can clear that list in its onStart.
                playVideo(position, false);
                checkInternetThenLoadRelated(VideoListByCLActivity.this, relatedVideoList, position);
            }
        });

    }

    /**
     * Acts only when this panel's player is the current one. It then pauses playback and releases
     * all players, so reopening a video starts a fresh setup in playVideo.
     */
    private void pausePlayer() {

        if (wv_videoPLayer.isCurrentPlay()) {
            VideoPlayerManager.pausePlayback();
            VideoPlayerManager.releaseAll();
        }
    }

    /**
     * Requests videos related to the item at videoPos, using its video, category and language ids.
     * The parameter videoList hides the field of the same name and is used only to build the
     * request body. The results always go into the relatedVideoList field. onStart clears the old
     * results and shows the loader. onResponse restores the info cell and, on success, shows the
     * related section with the new rows.
     */
    public void loadRelatedVideos(final ArrayList<Object> videoList, int videoPos) {
        Log.e(TAG, "position :  " + videoPos);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("video_id", ((Video) videoList.get(videoPos)).videoId);
            jsonBody.put("category_id", ((Video) videoList.get(videoPos)).categoryId);
            jsonBody.put("language_id", ((Video) videoList.get(videoPos)).languageId);
            (new ApiClient(this)).post(AppConfig.getPreference(this, AppConfig.mainUrlKey) + "RelatedVideos.php",
                    jsonBody.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            // Clearing happens in onStart, so the old related rows vanish as soon
                            // as a new request begins.
                            relatedVideoList.clear();
                            relatedAdapter.notifyDataSetChanged();
                            rrBottomDataCell.setVisibility(View.INVISIBLE);
                            rlRelated.setVisibility(View.INVISIBLE);
                            dataCellLoader.setVisibility(View.VISIBLE);
                        }


                        @Override
                        public void onResponse(final String result) {
                            Log.e(TAG, "response = " + result);
                            // The info cell and loader are restored for every reply. On an error
                            // reply rlRelated stays INVISIBLE as onStart left it.
                            rrBottomDataCell.setVisibility(View.VISIBLE);
                            dataCellLoader.setVisibility(View.GONE);
                            try {
                                if (!ApiClient.hasError(VideoListByCLActivity.this, result, false)) {
                                    com.google.gson.Gson gson = new com.google.gson.Gson();

                                    try {
                                        JSONObject jsonObject = ApiClient.parseResponse(result);
                                        try {
                                            ArrayList<Video> data;
                                            data = gson.fromJson(jsonObject.getJSONArray("related_video_list").toString(),
                                                    new com.google.gson.reflect.TypeToken<ArrayList<Video>>() {
                                                    }.getType());
                                            // The section is shown only when the parsed list is
                                            // not null. An empty list still shows the section,
                                            // with no rows.
                                            if (data != null) {
                                                relatedVideoList.addAll(data);
                                                rlRelated.setVisibility(View.VISIBLE);
                                            } else {
                                                rlRelated.setVisibility(View.INVISIBLE);
                                            }
                                            relatedAdapter.notifyDataSetChanged();
                                            Log.e(TAG, "Size " + relatedVideoList.size());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the download controls in the right state for the current videoPath. If the file is not
     * on disk, it cancels any earlier download, shows the download icon, clears isDownloaded and
     * asks for storage permissions before attaching the download and cancel handlers. If the file
     * is present, it marks the video as downloaded and disables the button.
     */
    public void setupDownload() {
        if (!StorageUtils.isVideoDownloaded(VideoListByCLActivity.this, videoPath)) {
            // download
            PRDownloader.cancel(downloadId);
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(true);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.download);
            isDownloaded = false;

            //permission
            com.karumi.dexter.Dexter.withActivity(this)
                    .withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .withListener(new com.karumi.dexter.listener.multi.MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(com.karumi.dexter.MultiplePermissionsReport report) {
                            if (report
                                    .areAllPermissionsGranted()) {
                                // The download and cancel click handlers are attached only when
                                // report.areAllPermissionsGranted() is true. Otherwise only a snackbar is shown, and the
                                // buttons keep whatever handlers they had before.
                                imgDownload.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                        // Each download click requests its own interstitial.
                                        // startDownload runs after the ad closes or fails to load,
                                        // so without an ad the download still starts.
                                        final InterstitialAd ad = new InterstitialAd(getApplicationContext());
                                        ad.setAdUnitId(getString(R.string.adUnitFullID));
                                        AdRequest adRequest = new AdRequest.Builder()
                                                .addTestDevice("YOUR_TEST_DEVICE_ID")
                                                .build();
                                        ad.loadAd(adRequest);
                                        ad.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                ad.show();
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                // Re-enabled before startDownload, which disables
                                                // the button again unless the download is running
                                                // and is being paused.
                                                view.setEnabled(true);
                                                startDownload();
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int errorCode) {
                                                super.onAdFailedToLoad(errorCode);
                                                view.setEnabled(true);
                                                startDownload();
                                            }
                                        });
                                    }
                                });
                                imgCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling triggers the onCancel listener registered in
                                        // startDownload, which restores the download icon.
                                        PRDownloader.cancel(downloadId);
                                    }
                                });
                            } else UiUtils.showSnackbar(imgWhatsApp, "Permissions are not granted!");

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> list
                                , PermissionToken token) {
                            // Lets Dexter go on to the system permission request without showing a
                            // rationale first.
                            token.continuePermissionRequest();
                        }
                    }).check();

        } else {
            // Once a downloaded file is found, videoPath changes from the bare cache key to the
            // full path. For example, directory "/x/Videos" and key "a.mp4" become
            // "/x/Videos/a.mp4". shareVideo opens this path as a File. A download still running
            // for the video shown before is cancelled, so it cannot prefix this path again.
            PRDownloader.cancel(downloadId);
            videoPath = downloadDirectory + "/" + videoPath;
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(false);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.success);
            isDownloaded = true;

        }
    }

    public void startDownload() {
        // The progress row is shown on every click, including the pause and resume paths.
        llDownloadCell.setVisibility(View.VISIBLE);
        // A click on RUNNING calls PRDownloader.pause and returns without disabling the button or building a new
        // request. The download cell is still shown.
        if (com.downloader.Status.RUNNING == PRDownloader.getStatus(downloadId)) {
            PRDownloader.pause(downloadId);
            return;
        }
        // Stays disabled until completion, or until a cancel or error re-enables it.
        imgDownload.setEnabled(false);
        // Indeterminate until PRDownloader reports a start or resume, so the bar does not show a
        // stale percentage.
        progressBarFifteen.setIndeterminate(true);
        progressBarFifteen.getIndeterminateDrawable()
                .setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        // A click on PAUSED calls PRDownloader.resume and returns after the progress bar is made indeterminate. No
        // second request is created for the same downloadId.
        if (com.downloader.Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }

        // Here videoPath is still the bare cache key, which PRDownloader uses as the file name
        // inside downloadDirectory.
        com.downloader.request.DownloadRequest request = PRDownloader.download(videoUrl, downloadDirectory, videoPath).build();

        request.setOnStartOrResumeListener(new com.downloader.OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // Switches to a real percentage once bytes begin to flow, either from a fresh
                // start or after resume.
                progressBarFifteen.setIndeterminate(false);
            }
        });
        request.setOnPauseListener(new com.downloader.OnPauseListener() {
            @Override
            public void onPause() {

            }
        });
        request.setOnCancelListener(new com.downloader.OnCancelListener() {
            @Override
            public void onCancel() {
                // A download cancelled because an already downloaded video is shown leaves its tick.
                if (isDownloaded) return;
                imgCancel.setVisibility(View.GONE);
                imgDownload.setEnabled(true);
                imgDownload.setImageResource(R.drawable.download);
                imgDownload.setVisibility(View.VISIBLE);

                llDownloadCell.setVisibility(View.GONE);
                // Cleared so later status checks and cancels no longer refer to the cancelled
                // request.
                downloadId = 0;
                progressBarFifteen.setProgress(0);
                textViewProgressFifteen.setText("");
                progressBarFifteen.setIndeterminate(false);
            }
        });
        request.setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(com.downloader.Progress progress) {
                // While bytes arrive the download icon is replaced by the cancel icon.
                imgDownload.setVisibility(View.GONE);
                imgCancel.setVisibility(View.VISIBLE);
                // The multiplication is done in long (100L) so it cannot overflow int before the
                // division. For example, currentBytes = 50 and totalBytes = 200 give 25.
                long progressPercent = progress.currentBytes * 100L / progress.totalBytes;
                progressBarFifteen.setProgress((int) progressPercent);
                // The label text comes from StorageUtils.formatProgress with the current and total
                // byte counts.
                textViewProgressFifteen.setText("Downloading : " + StorageUtils.formatProgress(progress.currentBytes, progress.totalBytes));
            }
        });
        // The id returned by start is what the pause, resume, status and cancel calls use from now
        // on.
        downloadId = request.start(new com.downloader.OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                imgDownload.setEnabled(false);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                imgDownload.setImageResource(R.drawable.success);
                llDownloadCell.setVisibility(View.GONE);
                UiUtils.showSnackbar(imgWhatsApp, "Complete");
                // Set here so the share buttons accept the click as soon as the download
                // completes.
                isDownloaded = true;
                // Prefixing after completion makes videoPath the full path that shareVideo opens.
                videoPath = downloadDirectory + "/" + videoPath;
            }

            @Override
            public void onError(com.downloader.Error error) {
                // Restores the download button and clears the progress so the user can try again.
                // downloadId becomes 0 so the next click builds a new request.
                imgDownload.setEnabled(true);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                imgDownload.setImageResource(R.drawable.download);
                llDownloadCell.setVisibility(View.GONE);
                UiUtils.showSnackbar(imgWhatsApp, "Error " + error.toString());
                Log.e(TAG, "Error " + error.toString());
                textViewProgressFifteen.setText("");
                progressBarFifteen.setProgress(0);
                downloadId = 0;
                progressBarFifteen.setIndeterminate(false);
            }
        });
    }




    /**
     * Installed by playVideo as the player's event listener. It turns each event code into a
     * label, adds the first extra as the title when one is given, and logs it with the URL and
     * screen state under USER_EVENT. Codes without a label log "unknow" and stop there.
     */
    class UserEventLogger implements PlayerEventListener {

        @Override
        public void onPlayerEvent(int what, Object url, int screenState, Object... extra) {
            String printInfo = "";
            // Each case only picks a label. The shared log line after the switch reports it.
            switch (what) {
                case 101:
                    // extra may be empty, so extra[0] is read only when its length is not zero.
                    printInfo = "ON_CLICK_START_THUMB title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 102:
                    printInfo = "ON_CLICK_BLANK title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 0:
                    printInfo = "ON_CLICK_START_ICON title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 1:
                    printInfo = "ON_CLICK_START_ERROR title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 2:
                    printInfo = "ON_CLICK_START_AUTO_COMPLETE title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 3:
                    printInfo = "ON_CLICK_PAUSE title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 4:
                    printInfo = "ON_CLICK_RESUME title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 5:
                    printInfo = "ON_SEEK_POSITION title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 6:
                    printInfo = "ON_AUTO_COMPLETE title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 7:
                    printInfo = "ON_ENTER_FULLSCREEN title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 8:
                    printInfo = "ON_QUIT_FULLSCREEN title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 9:
                    printInfo = "ON_ENTER_TINYSCREEN title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 10:
                    printInfo = "ON_QUIT_TINYSCREEN title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 11:
                    printInfo = "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                case 12:
                    printInfo = "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + ((extra.length == 0) ? "" : extra[0]);
                    break;
                // Returns early so an unlisted code never reaches the log line below.
                default:
                    Log.i("USER_EVENT", "unknow");
                    return;
            }
            Log.i("USER_EVENT", printInfo + " url is : " + url + " screen is : " + screenState);
        }
    }

    /**
     * The back key is offered to VideoPlayerManager first. If the player does not handle it, a
     * maximized panel that is still visible is minimized; in every other case the activity handles
     * back as usual.
     */
    @Override

    public void onBackPressed() {
        Log.e(TAG, "isFullscreen");
        if (VideoPlayerManager.backPress()) {
            // the player has consumed the back press
        } else if (draggableView.isMaximized()) {
            Log.e(TAG, "draggableView");
            // The panel can be maximized yet hidden, for example after imgBack set it to GONE.
            // Then back falls through to the default behavior.
            if (draggableView.getVisibility() != View.GONE)
                draggableView.minimize();
            else super.onBackPressed();
        } else {
            Log.e(TAG, "super");
            super.onBackPressed();
        }

    }

    /**
     * Order matters: the layout must be set and ButterKnife bound before setupViews touches bound
     * views. setupViews already starts the first page load before the bottom banner is attached
     * and the panel is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_by_cat);
        ButterKnife.bind(this);
        setupViews();
        // A new AdView is created here and handed to AdBannerHelper with llAdView as its
        // container.
        AdBannerHelper.attachBanner(VideoListByCLActivity.this, llAdView, new AdView(VideoListByCLActivity.this));
        setupDraggableView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow finishes the activity, and super.onOptionsItemSelected still runs
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause ");
        // All players are released whenever the activity leaves the foreground. onResume does not
        // restart playback, so the user must reopen a video.
        VideoPlayerManager.releaseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume ");
    }

}
