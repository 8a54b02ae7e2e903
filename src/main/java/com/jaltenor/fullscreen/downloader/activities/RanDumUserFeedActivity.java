/*
 * Shows one user's profile page and plays a tapped video on top of it. The profile page has a
 * header with counts, a follow button and a three-column grid of that user's videos. The video
 * sits in a draggable panel with likes, comments, related videos, download and sharing. Data
 * arrives through chains of ApiClient posts: the profile response requests the first video page,
 * and picking a video requests the related list. The related response then requests the video's
 * like and follow info, and that response requests the first comment page. Most requests pass
 * through a requireNetworkFor… wrapper that shows a retry dialog when offline. The open video's
 * id, URLs, file name and statuses live in fields that showVideoDetails overwrites and that later
 * handlers, download code and share code read.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.downloader.PRDownloader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.adapter.CommentsAdapter;
import com.jaltenor.fullscreen.downloader.adapter.RanDumUserVideoFeedListAdapter;
import com.jaltenor.fullscreen.downloader.adapter.RelatedVideoListAdapter;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.model.Comment;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.StorageUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;
import com.jaltenor.fullscreen.downloader.viewcomponent.dialog.CommentsDialogFragment;
import com.jaltenor.fullscreen.downloader.viewcomponent.holder.RecyclerViewHeader;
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
 * Receives typed comment text from CommentsDialogFragment through onCommentSubmitted. Two panes
 * share the screen: the profile grid underneath and the DraggableView above it. The DraggableView
 * is GONE until a video is picked and hidden again when closed. Many fields below describe
 * whichever video is open and are reassigned on each pick, so a callback from an earlier pick that
 * arrives late reads the newer values.
 */
public class RanDumUserFeedActivity extends BasePermissionActivity implements CommentsDialogFragment.OnCommentSubmittedListener {
    private static final String TAG = RanDumUserFeedActivity.class.getSimpleName();
    /**
     * Public and static, so there is one adapter per process rather than per activity instance;
     * showVideoDetails builds a new one, together with a new comments list, each time a video is
     * opened.
     */
    public static CommentsAdapter commentsAdapter;
    /**
     * Action codes passed through showAdThenRun to shareVideo: 1 offers the video to any app that
     * accepts a video stream, 2 sends it to the single package that shareVideo checks for first.
     */
    private static int ACTION_SHARE = 1;
    private static int ACTION_WHATSAPP = 2;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtVideoName)
    TextView txtVideoName;
    @BindView(R.id.txtVideoViews)
    TextView txtVideoViews;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtFollow)
    TextView txtFollow;
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.imgWhatsApp)
    ImageView imgWhatsApp;
    @BindView(R.id.imgShareAll)
    ImageView imgShareAll;
    @BindView(R.id.llWhatsApp)
    LinearLayout llWhatsApp;
    @BindView(R.id.llLike)
    LinearLayout llLike;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.wv_video)
    WV_VideoPLayer wv_videoPLayer;
    @BindView(R.id.txtTotalLike)
    TextView txtTotalLike;
    @BindView(R.id.txtTotalCmt)
    TextView txtTotalCmt;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.svScrollView)
    NestedScrollView svScrollView;
    @BindView(R.id.recyclerComment)
    RecyclerView recyclerComment;
    @BindView(R.id.llTopBar)
    LinearLayout llTopBar;
    /**
     * Like and follow state of the open video as the server's "1" or "0". showVideoDetails sets
     * both to empty until loadVideoInfo fills them, and the tap handlers treat any value other
     * than "1", the empty one included, as not liked or not followed.
     */
    String followStatus, likeStatus;
    @BindView(R.id.draggable_view)
    DraggableView draggableView;
    @BindView(R.id.llDownloads)
    LinearLayout llDownloads;
    @BindView(R.id.recyclerListRelatedVideos)
    RecyclerView recyclerListRelatedVideos;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;
    @BindView(R.id.txtDisplayNameMain)
    TextView txtDisplayNameMain;
    @BindView(R.id.txtUserNameMain)
    TextView txtUserNameMain;
    @BindView(R.id.txtFollowMain)
    TextView txtFollowMain;
    @BindView(R.id.dataCellLoader)
    ProgressBar dataCellLoader;
    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;
    /**
     * Id, stream URL and thumbnail URL of the video shown in the panel, copied from the tapped
     * list entry by showVideoDetails and read later by the player, retry button, like, report,
     * delete and comment requests.
     */
    private String videoId, videoUrl, thumbnailUrl;
    /**
     * Follow state of the profile owner, kept apart from followStatus, which belongs to the open
     * video's uploader; loadUserProfile and sendFollowRequest store the server's value here and
     * the header button is labelled from it.
     */
    String followStatusMain = "";
    private RelatedVideoListAdapter relatedAdapter;
    /**
     * Backing list of RelatedVideoListAdapter; loadRelatedVideos empties it when its request
     * starts and refills it from the response, so positions from an older list are no longer valid
     * after that.
     */
    private ArrayList<Object> relatedVideos;
    private LinearLayoutManager relatedLayoutManager;
    /**
     * Set by the grid scroll listener before a page request and cleared in loadUserVideos'
     * response, so continued scrolling does not ask for another page while one is pending.
     */
    private boolean isLoadingVideos;
    private int visibleVideoCount, totalVideos;
    /**
     * 1-based page of the user's video list sent as page_number; refresh and delete reset it to 1,
     * the scroll listener raises it by one, and loadUserVideos' callbacks read it to tell the
     * first page from later ones.
     */
    private int pageNumber = 1;
    /**
     * Counts pull-to-refreshes. A page asked for before the last one is dropped when it comes.
     */
    private int refreshCount;
    private int firstVisibleVideo;
    /**
     * Set false once a page comes back smaller than the first page; the scroll listener then asks
     * for nothing more until a pull-to-refresh sets it true again.
     */
    private boolean hasMoreVideos = true;
    /**
     * The first successful page fixes initialVideoCount as the full page size; any later page at
     * least that large means another page may follow.
     */
    private boolean isFirstVideoPage = true;
    private int initialVideoCount;
    /**
     * True when the open video's file exists in storage, and sharing is refused while it is false.
     * setupDownload and onDownloadComplete set it, showVideoDetails clears it for each new video,
     * and the cancel listener reads it.
     */
    boolean isVideoDownloaded = false;
    /**
     * Comment paging mirrors the video paging. isLoadingComments blocks repeat requests and
     * hasMoreComments stops them after a short page. commentPage counts from 1, and
     * commentPageSize is taken from the first page.
     */
    private boolean isLoadingComments;
    private boolean hasMoreComments;
    private int commentPage = 1;
    private boolean isFirstCommentPage = true;
    private int commentPageSize;
    private int firstVisibleComment;
    private int totalComments;
    private int visibleCommentCount;
    /**
     * Starts as the open video's cache key, a bare file name that PRDownloader writes and
     * StorageUtils checks. Once the file is known to exist, storagePath and a slash are put in
     * front so shareVideo can open it as a full path.
     */
    private String videoFileName;
    @BindView(R.id.recyclerUserFeed)
    RecyclerView recyclerUserFeed;
    private GridLayoutManager gridLayoutManager;
    private RanDumUserVideoFeedListAdapter userVideoAdapter;
    private ArrayList<Object> userVideos;
    @BindView(R.id.imgProfilePhotoMain)
    ImageView imgProfilePhotoMain;
    RecyclerViewHeader header;
    /**
     * Comments of the open video, public and static like commentsAdapter, which displays this same
     * list; postComment inserts at the top and removes by position.
     */
    public static ArrayList<Comment> comments;
    /**
     * Id of the user whose profile this activity shows, from the "userID" intent extra. It drives
     * the profile and video requests, the follower screens, the header follow request and the
     * own-profile check.
     */
    String profileUserId = "";
    /**
     * Uploader of the open video; follow requests from the panel target this id, and the uploader
     * name opens a new instance of this activity for it.
     */
    String videoUserId;
    @BindView(R.id.imgUserProfile)
    ImageView imgUserProfile;
    /**
     * Videos directory from StorageUtils, refreshed on every showVideoDetails; used as
     * PRDownloader's target folder and as the prefix that turns videoFileName into a full path.
     */
    private static String storagePath;
    @BindView(R.id.llDownloadCell)
    LinearLayout llDownloadCell;
    @BindView(R.id.progressBarFifteen)
    ProgressBar progressBarFifteen;
    @BindView(R.id.textViewProgressFifteen)
    TextView textViewProgressFifteen;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.rrBottomDataCell)
    RelativeLayout rrBottomDataCell;
    @BindView(R.id.llVideoMoreOption)
    LinearLayout llVideoMoreOption;
    @BindView(R.id.llFollowers)
    LinearLayout llFollowers;
    @BindView(R.id.llFollowing)
    LinearLayout llFollowing;
    @BindView(R.id.txtFollowersCount)
    TextView txtFollowersCount;
    @BindView(R.id.txtFollowingCount)
    TextView txtFollowingCount;
    @BindView(R.id.txtViewsCount)
    TextView txtViewsCount;
    @BindView(R.id.txtVideoCount)
    TextView txtVideoCount;
    /**
     * Id returned by PRDownloader for the current request; it is 0 before any download and reset
     * to 0 on cancel or error, and every pause, resume, cancel and status call goes through it.
     */
    int downloadId;
    @BindView(R.id.llTopBarMenu)
    LinearLayout llTopBarMenu;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.imgBackMain)
    ImageView imgBackMain;
    @BindView(R.id.imgSetting)
    ImageView imgSetting;

    /**
     * Views must be bound before setupViews uses them, and setupViews starts the profile request.
     * setupDraggable runs after it and hides the player panel, so the profile grid is what shows
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_randum_user_feed);
        ButterKnife.bind(this);
        setupViews();
        setupDraggable();
    }

    /**
     * Sends the downloaded video file together with a text recommending the app. The file becomes
     * a content URI through FileProvider, with the package name plus ".provider" as authority,
     * which must match a provider declared in the manifest. Failures such as a path outside the
     * provider's configured folders, or no app to receive the intent, are caught and only printed.
     */
    private void shareVideo(int type) {
        // The store link is built from this app's own package name, so it follows whatever
        // application id is installed.
        String shareBody = "\nLet me recommend you this application\n\n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri uri;
        if (type == ACTION_SHARE) {
            try {
                // videoFileName is a full path here because sharing is reachable only through the
                // llShare and llWhatsApp taps, which require isVideoDownloaded. That flag is set
                // true only where the storage prefix is added.
                File file = new File(videoFileName);
                uri = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider",
                        file);
                Log.e(TAG, "file Path+" + uri.getPath());

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == ACTION_WHATSAPP) {
            // The target package is checked first so that a missing app produces a snackbar
            // instead of a targeted intent with nothing to receive it.
            if (!isPackageInstalled("com.whatsapp")) {
                UiUtils.showSnackbar(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File file = new File(videoFileName);
                    uri = FileProvider.getUriForFile(this,
                            getPackageName() + ".provider",
                            file);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // setPackage limits resolution of the ACTION_SEND to that one package.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "isFullscreen");
        // backPress() returning true means the player manager consumed the press, and nothing else
        // may react to it.
        if (VideoPlayerManager.backPress()) {
            return;
        }
        if (draggableView.isMaximized()) {
            Log.e(TAG, "draggableView");
            // imgBack and a delete hide the panel with GONE without minimizing it, so it can still
            // report maximized. This check lets back leave the activity in that case instead of
            // minimizing an invisible panel.
            if (draggableView.getVisibility() == View.GONE) {
                super.onBackPressed();
            } else {
                draggableView.minimize();
            }
        } else {
            Log.e(TAG, "super");
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the package manager can resolve the package; NameNotFoundException is the
     * not-installed case and maps to false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * "1" shows Following; any other value, the empty one included, shows Follow.
     * updateFollowButtonMain below does the same for the profile header's button.
     */
    private void updateFollowButton(String status) {
        if (status.equals("1")) {
            txtFollow.setText("Following");
        } else {
            txtFollow.setText("Follow");
        }
    }

    private void updateFollowButtonMain(String status) {
        if (status.equals("1")) {
            txtFollowMain.setText("Following");
        } else {
            txtFollowMain.setText("Follow");
        }
    }

    /**
     * Deletes one of the logged-in user's videos on the server. On success it stops and hides the
     * player and sends two local broadcasts, one carrying the deleted id. It then clears the grid
     * and reloads from page 1 through the profile request, which in turn requests the videos.
     */
    private void deleteVideo(final String videoId) {
        try {
            JSONObject actualData = new JSONObject();
            // The owner sent is the stored logged-in user id, not profileUserId. The menu offering
            // delete appears only when the video's uploader equals that id.
            actualData.put("user_id", PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"));
            actualData.put("video_id", videoId);

            final ApiClient apiClient = new ApiClient(getApplicationContext());
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "DeleteVideo.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            rlvGlobalProgressbar.setVisibility(View.GONE);
                            try {
                                // Nothing in the success path runs when hasError reports the
                                // response as a failure; the progress overlay has already been
                                // hidden either way.
                                if (!ApiClient.hasError(RanDumUserFeedActivity.this, rawJsonResponse, false)) {
                                    stopPlayer();
                                    draggableView.setVisibility(View.GONE);
                                    Intent profileIntent = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                                    profileIntent.putExtra(AppConstants.EXTRA_VIDEO_ID, videoId);
                                    LocalBroadcastManager.getInstance(RanDumUserFeedActivity.this).sendBroadcast(profileIntent);

                                    Intent uploadIntent = new Intent("com.webvedant.video_status.fragment.upload.video.fragment");
                                    LocalBroadcastManager.getInstance(RanDumUserFeedActivity.this).sendBroadcast(uploadIntent);
                                    final JSONObject jsonObject = ApiClient.parseResponse(rawJsonResponse);
                                    // The grid is cleared and notified before the reload so the
                                    // deleted entry disappears at once. pageNumber must be 1 so
                                    // that loadUserVideos' onStart shows the full-screen progress
                                    // rather than appending a placeholder entry.
                                    userVideos.clear();
                                    userVideoAdapter.notifyDataSetChanged();
                                    pageNumber = 1;
                                    requireNetworkForProfile(RanDumUserFeedActivity.this);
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
     * "1" shows the liked drawable; any other value shows the unliked one.
     */
    private void updateLikeIcon(String status) {
        Log.e(TAG, "likeHandler : " + status);
        if (status.equals("1")) {
            imgLike.setImageResource(R.drawable.ic_like);
        } else {
            imgLike.setImageResource(R.drawable.ic_unlike);
        }
    }

    /**
     * Wires the profile screen once per activity: header buttons, the video grid with endless
     * scrolling and pull-to-refresh, the related list and the follower links. It also starts the
     * first request chain, profile and then videos. The "userID" extra is compared with equals
     * straight away, so the activity must be started with it.
     */
    private void setupViews() {
        profileUserId = getIntent().getStringExtra("userID");
        Log.e(TAG, "userIDUserRandom:" + profileUserId);
        // On one's own profile the follow button is hidden and settings shown; on anyone else's
        // profile it is the reverse.
        if (profileUserId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"))) {
            txtFollowMain.setVisibility(View.GONE);
            imgSetting.setVisibility(View.VISIBLE);
        } else {
            txtFollowMain.setVisibility(View.VISIBLE);
            imgSetting.setVisibility(View.GONE);
        }

        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RanDumUserFeedActivity.this, UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        txtFollowMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while a follow change is pending. It is enabled again
                // by the login branch, the dialog's Cancel, the offline Cancel, or the first line
                // of sendFollowRequest's response.
                v.setEnabled(false);
                if (!PrefsHelper.getBoolean(RanDumUserFeedActivity.this, "is_login")) {
                    Intent intent = new Intent(RanDumUserFeedActivity.this, SocialLoginActivity.class);
                    startActivity(intent);
                    v.setEnabled(true);
                } else {
                    // Only "0" counts as not following on this button. The new status is stored
                    // before the request because sendFollowRequest sends followStatusMain rather
                    // than its parameter, and the offline Cancel flips it back.
                    if (followStatusMain.equals("0")) {
                        followStatusMain = "1";
                        requireNetworkForFollow(RanDumUserFeedActivity.this,true, followStatusMain, txtFollowMain);
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(RanDumUserFeedActivity.this);
                        builder.setMessage("Are you sure you want to unfollow?");
                        // Non-cancelable, so the dialog ends only through Yes, which sends the
                        // unfollow, or Cancel, which re-enables the button.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                followStatusMain = "0";
                                requireNetworkForFollow(RanDumUserFeedActivity.this,true, followStatusMain, txtFollowMain);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                txtFollowMain.setEnabled(true);
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        });

        imgBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // User video grid
        userVideos = new ArrayList<Object>();
        userVideoAdapter = new RanDumUserVideoFeedListAdapter(RanDumUserFeedActivity.this, userVideos);
        // Three columns; the scroll listener below reads child and item counts from this same
        // manager.
        gridLayoutManager = new GridLayoutManager(RanDumUserFeedActivity.this, 3);
        recyclerUserFeed.setLayoutManager(gridLayoutManager);
        recyclerUserFeed.setAdapter(userVideoAdapter);

        header = findViewById(R.id.header);
        header.attachTo(recyclerUserFeed);

        // Load the profile, then its videos
        requireNetworkForProfile(RanDumUserFeedActivity.this);

        recyclerUserFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward movement never
                // triggers a page request.
                if (dy > 0) {
                    visibleVideoCount = gridLayoutManager.getChildCount();
                    totalVideos = gridLayoutManager.getItemCount();
                    firstVisibleVideo = gridLayoutManager.findFirstVisibleItemPosition();

                    // A page loads when the visible range reaches the last item. Example: first
                    // visible 9 with 9 children on screen and 18 items gives 9 + 9 ≥ 18, so the
                    // next page is requested; with 30 items nothing happens. The item count
                    // includes the null placeholder entry while a page is loading.
                    if (!isLoadingVideos && hasMoreVideos && (firstVisibleVideo + visibleVideoCount >= totalVideos)) {
                        // The flag and page number change before the request, so further scroll
                        // events in the same gesture see a load in progress and do not ask again.
                        isLoadingVideos = true;
                        pageNumber = pageNumber + 1;
                        // Load the next page of videos
                        requireNetworkForVideos(RanDumUserFeedActivity.this);

                    }
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging: more pages are allowed again, the list is emptied and
                // page 1 is loaded by way of the profile request, which also refreshes the header
                // counts.
                hasMoreVideos = true;
                refreshCount++;
                swipeContainer.setRefreshing(true);
                userVideos.clear();
                userVideoAdapter.notifyDataSetChanged();
                pageNumber = 1;
                requireNetworkForProfile(RanDumUserFeedActivity.this);
            }
        });


        //user video list
        userVideoAdapter.setListener(new RanDumUserVideoFeedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelected) {
                // Load related videos
                requireNetworkForRelated(RanDumUserFeedActivity.this, userVideos, position);
                // Related videos are requested from the tapped grid entry, then the panel is
                // filled from the same entry. loadRelatedVideos' response reads the videoId field
                // that showVideoDetails sets here.
                showVideoDetails(position, true);
            }
        });


        // Related video list
        relatedVideos = new ArrayList<Object>();
        relatedAdapter = new RelatedVideoListAdapter(RanDumUserFeedActivity.this, relatedVideos);
        relatedLayoutManager = new LinearLayoutManager(RanDumUserFeedActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerListRelatedVideos.setLayoutManager(relatedLayoutManager);
        recyclerListRelatedVideos.setAdapter(relatedAdapter);

        //Related Video show
        relatedAdapter.setListener(new RelatedVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelected) {
                // Here the panel is filled first because loadRelatedVideos' onStart empties
                // relatedVideos, so the tapped entry has to be read from that list before the new
                // request starts.
                showVideoDetails(position, false);
                // Load related videos
                requireNetworkForRelated(RanDumUserFeedActivity.this, relatedVideos, position);
            }
        });

        llFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                // The follow list screen receives its title, its type ("1" with Followers, "2"
                // with Following) and the user id through static AppConstants fields; the id is
                // also passed as an intent extra.
                AppConstants.followListTitle = "Followers";
                AppConstants.followListType= "1";
                AppConstants.followListUserId=profileUserId;
                Intent intent = new Intent(RanDumUserFeedActivity.this, FollowListActivity.class);
                intent.putExtra("userID", profileUserId);
                startActivity(intent);
                v.setEnabled(true);
            }
        });


        llFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AppConstants.followListTitle = "Following";
                AppConstants.followListType="2";
                AppConstants.followListUserId=profileUserId;
                Intent intent = new Intent(RanDumUserFeedActivity.this, FollowListActivity.class);
                Log.e(TAG, "userID:" + profileUserId);
                intent.putExtra("userID", profileUserId);
                startActivity(intent);
                v.setEnabled(true);
            }
        });

    }

    private void setupDraggable() {
        // The panel starts hidden. Closing it to either side hides it and stops playback;
        // maximizing shows the back button and top-bar menu, and minimizing hides them again.
        draggableView.setVisibility(View.GONE);
        draggableView.setClickToMaximizeEnabled(true);
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                imgBack.setVisibility(View.VISIBLE);
                llTopBarMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClosedToRight() {
                draggableView.setVisibility(View.GONE);
                stopPlayer();
            }

            @Override
            public void onMinimized() {
                imgBack.setVisibility(View.GONE);
                llTopBarMenu.setVisibility(View.GONE);
            }

            @Override
            public void onClosedToLeft() {
                draggableView.setVisibility(View.GONE);
                stopPlayer();

            }

        });
    }

    private void stopPlayer() {
        // Does nothing when this panel's player is not the one currently playing; otherwise
        // playback is paused before all players are released.
        if (wv_videoPLayer.isCurrentPlay()) {
            VideoPlayerManager.pausePlayback();
            VideoPlayerManager.releaseAll();
        }
    }

    /*Show Video details*/
    private void showVideoDetails(final int position, boolean isFromUserVideos) {

        // Fills the panel from the tapped entry of userVideos or relatedVideos, starts playback
        // and rebinds every panel handler to the new video. Like, follow and comment data are
        // reset here. The loadRelatedVideos → loadVideoInfo → loadComments chain refills them
        // later. setupDownload must run after videoFileName and storagePath are set, because it
        // looks for that file.
        UiUtils.hideKeyboard(RanDumUserFeedActivity.this);
        Log.e(TAG, "initMainDraggable");
        // Each new video counts as not downloaded until setupDownload finds its file, so share
        // taps are refused in between.
        isVideoDownloaded = false;
        draggableView.maximize();
        draggableView.setVisibility(View.VISIBLE);

        if (isFromUserVideos) {
            videoId = ((Video) userVideos.get(position)).videoId;
            videoUrl = ((Video) userVideos.get(position)).videoUrl;
            thumbnailUrl = ((Video) userVideos.get(position)).videoThumbnail;
            // buildCacheKey gives the bare file name under which the video is downloaded and
            // looked up in storagePath.
            videoFileName = ((Video) userVideos.get(position)).buildCacheKey();
            txtVideoName.setText(((Video) userVideos.get(position)).title);
            txtVideoViews.setText(((Video) userVideos.get(position)).randomViewVideo + " Views");
            // Like and follow status are cleared until loadVideoInfo answers. The "0" like count
            // set just below is replaced a few lines further down by the entry's own total.
            likeStatus = "";
            followStatus = "";
            imgLike.setImageResource(R.drawable.ic_unlike);
            txtTotalLike.setText("0");

            Log.e(TAG, "profile_img 1: " + ((Video) userVideos.get(position)).profileImg);
            Glide.with(this)
                    .load(((Video) userVideos.get(position)).profileImg)
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(imgProfilePhoto);

            txtTotalLike.setText(((Video) userVideos.get(position)).totalLikes);
            txtTotalCmt.setText("Comments " + ((Video) userVideos.get(position)).totalComments);
            txtUserName.setText("@" + ((Video) userVideos.get(position)).username);

            // Kept in a field because the name link and the follow requests read it later, after
            // this method has returned.
            videoUserId = ((Video) userVideos.get(position)).userId;
            // Opens another instance of this same activity for the uploader with a slide
            // animation; the view is disabled only while this call runs.
            txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    Intent intent = new Intent(RanDumUserFeedActivity.this, RanDumUserFeedActivity.class);
                    intent.putExtra("userID", videoUserId);
                    startActivity(intent);
                    RanDumUserFeedActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    v.setEnabled(true);
                }
            });

            // For the logged-in user's own video the follow button is hidden and the more-options
            // menu shown, and that menu then offers delete; for others it is the reverse.
            if (((Video) userVideos.get(position)).userId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"))) {
                txtFollow.setVisibility(View.GONE);
                llVideoMoreOption.setVisibility(View.VISIBLE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
                llVideoMoreOption.setVisibility(View.GONE);
            }

            llVideoMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideoMenu(RanDumUserFeedActivity.this, v, videoUserId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id")), videoId);
                }
            });

        } else {

            // Same fill as the branch above, read from relatedVideos instead of userVideos; the
            // tapped list has not been cleared yet at this point.
            videoId = ((Video) relatedVideos.get(position)).videoId;
            videoUrl = ((Video) relatedVideos.get(position)).videoUrl;
            thumbnailUrl = ((Video) relatedVideos.get(position)).videoThumbnail;
            videoFileName = ((Video) relatedVideos.get(position)).buildCacheKey();
            txtVideoName.setText(((Video) relatedVideos.get(position)).title);
            txtVideoViews.setText(((Video) relatedVideos.get(position)).randomViewVideo + " Views");
            likeStatus = "";
            followStatus = "";
            imgLike.setImageResource(R.drawable.ic_unlike);
            txtTotalLike.setText("0");
            Log.e(TAG, "profile_img 1: " + ((Video) relatedVideos.get(position)).profileImg);
            Glide.with(this)
                    .load(((Video) relatedVideos.get(position)).profileImg)
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(imgProfilePhoto);
            txtTotalLike.setText(((Video) relatedVideos.get(position)).totalLikes);
            txtTotalCmt.setText("Comments " + ((Video) relatedVideos.get(position)).totalComments);
            txtUserName.setText("@" + ((Video) relatedVideos.get(position)).username);

            videoUserId = ((Video) relatedVideos.get(position)).userId;

            txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    Intent intent = new Intent(RanDumUserFeedActivity.this, RanDumUserFeedActivity.class);
                    intent.putExtra("userID", videoUserId);
                    startActivity(intent);
                    RanDumUserFeedActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    v.setEnabled(true);
                }
            });

            if (((Video) relatedVideos.get(position)).userId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"))) {
                txtFollow.setVisibility(View.GONE);
                llVideoMoreOption.setVisibility(View.VISIBLE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
                llVideoMoreOption.setVisibility(View.GONE);
            }

            llVideoMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideoMenu(RanDumUserFeedActivity.this, v, videoUserId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id")), videoId);
                }
            });
        }

        // storagePath is refreshed before the player starts and before setupDownload, which
        // prefixes it to the name of an existing file.
        storagePath = StorageUtils.getVideosDirectory(getApplicationContext());
        try {
            Log.e(TAG, "VIDEO_URL : " + videoUrl);
            Log.e(TAG, "video_thumnail : " + thumbnailUrl);
            // setUp takes the stream URL with an empty title and 0 as third argument; the
            // thumbnail loads into the player's thumb view while the video starts.
            wv_videoPLayer.setUp(videoUrl, "", 0);
            Glide.with(this).load(thumbnailUrl).into(wv_videoPLayer.thumbImageView);
            VideoPlayerManager.setJzUserAction(new UserEventListener());
            wv_videoPLayer.startVideo();
            // The retry button repeats the setUp, thumbnail and start sequence using the videoUrl
            // field at the time of the press, so it retries whichever video is open then.
            wv_videoPLayer.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wv_videoPLayer.setUp(videoUrl, "", 0);
                    Glide.with(RanDumUserFeedActivity.this).load(thumbnailUrl).into(wv_videoPLayer.thumbImageView);
                    VideoPlayerManager.setJzUserAction(new UserEventListener());
                    wv_videoPLayer.startVideo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the panel without minimizing it, which is why onBackPressed also checks for GONE.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayer();
                draggableView.setVisibility(View.GONE);
            }
        });


        // The top-bar menu offers reporting; logged-out users are sent to login instead of seeing
        // the reason dialog.
        llTopBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(RanDumUserFeedActivity.this, llTopBarMenu);
                menu.getMenuInflater().inflate(R.menu.report_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.id_Report:

                                if (PrefsHelper.getBoolean(RanDumUserFeedActivity.this, "is_login")) {
                                    final Dialog dialog = new Dialog(RanDumUserFeedActivity.this);
                                    dialog.setContentView(R.layout.radiobutton_dialog);
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                    // The window's attributes are copied and widened to
                                    // MATCH_PARENT, and the copy is applied with setAttributes
                                    // right after show().
                                    params.copyFrom(dialog.getWindow().getAttributes());
                                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
                                    final TextView txtCancle = dialog.findViewById(R.id.txtCancle);
                                    final TextView txtReport = dialog.findViewById(R.id.txtReport);
                                    // One radio button per report reason, labelled with its text;
                                    // the listener below maps the checked button back to a reason
                                    // through that label.
                                    for (int i = 0; i < MainActivity.reportReasons.size(); i++) {
                                        RadioButton button = new RadioButton(RanDumUserFeedActivity.this);
                                        button.setText(MainActivity.reportReasons.get(i).reasonText);
                                        radioGroup.addView(button);
                                    }
                                    dialog.show();
                                    dialog.getWindow().setAttributes(params);
                                    // Cleared before the user picks, so a reason chosen in an
                                    // earlier dialog cannot be sent with this report.
                                    AppConstants.selectedReportId = "";
                                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                                            // Finds the label of the checked button by scanning
                                            // the group's children for the checked id.
                                            String selectedtext = null;
                                            for (int i = 0; i < group.getChildCount(); i++) {
                                                RadioButton btn = (RadioButton) group.getChildAt(i);
                                                if (btn.getId() == checkedId) {
                                                    selectedtext = btn.getText().toString();

                                                }
                                            }


                                            // Maps the label back to a reason id; if two reasons
                                            // share the same text, the later one in the list wins.
                                            for (int i = 0; i < MainActivity.reportReasons.size(); i++) {
                                                if (selectedtext.equals(MainActivity.reportReasons.get(i).reasonText)) {
                                                    AppConstants.selectedReportId = MainActivity.reportReasons.get(i).reasonId;
                                                }
                                            }
                                        }
                                    });
                                    txtCancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();

                                        }
                                    });

                                    txtReport.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // An empty id means no reason has been checked yet;
                                            // the dialog stays open until one is.
                                            if (AppConstants.selectedReportId.equals("")) {
                                                Toast.makeText(RanDumUserFeedActivity.this, "Select any One", Toast.LENGTH_SHORT).show();
                                            } else {
                                                reportVideo(RanDumUserFeedActivity.this, AppConstants.selectedReportId);
                                                dialog.cancel();
                                            }

                                        }
                                    });
                                } else {
                                    startActivity(new Intent(RanDumUserFeedActivity.this, SocialLoginActivity.class));
                                }

                        }
                        return true;
                    }
                });
                menu.show();
            }
        });


        llWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the local file, so until it exists the tap only shows a snackbar;
                // otherwise an interstitial runs first and the share follows it.
                if (isVideoDownloaded)
                    showAdThenRun(v, ACTION_WHATSAPP);
                else
                    UiUtils.showSnackbar(v, "Please Download Video");
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoDownloaded)
                    showAdThenRun(v, ACTION_SHARE);
                else
                    UiUtils.showSnackbar(v, "Please Download Video");
            }
        });

        // The view is recorded for videoId as just set above; setupDownload then resets or
        // restores the download controls for this video's file.
        recordViewCount(position);
        setupDownload();
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (!PrefsHelper.getBoolean(RanDumUserFeedActivity.this, "is_login")) {
                    startActivity(new Intent(RanDumUserFeedActivity.this, SocialLoginActivity.class));
                } else {
                    String like = "0";

                    // Optimistic toggle: icon and count change before the request. Example: count
                    // "12", not liked, gives "13" and sends like "1"; a second tap gives "12" and
                    // sends "0". The count on screen must parse as an integer.
                    if (!likeStatus.equals("1")) {
                        like = "1";
                        updateLikeIcon("1");
                        likeStatus = "1";
                        txtTotalLike.setText(String.valueOf(Integer.parseInt(txtTotalLike.getText().toString()) + 1));
                    } else {
                        updateLikeIcon("0");
                        likeStatus = "0";
                        txtTotalLike.setText(String.valueOf(Integer.parseInt(txtTotalLike.getText().toString()) - 1));
                    }

                    // setLikeStatus later replaces the status and both counts with the server's
                    // values.
                    requireNetworkForLike(RanDumUserFeedActivity.this, videoId, like);
                }
                v.setEnabled(true);
            }
        });

        llDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        txtFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (!PrefsHelper.getBoolean(RanDumUserFeedActivity.this, "is_login")) {
                    Intent intent = new Intent(RanDumUserFeedActivity.this, SocialLoginActivity.class);
                    startActivity(intent);
                    v.setEnabled(true);
                } else {
                    // Any status other than "1" is followed straight away; unfollowing asks for
                    // confirmation first, as the profile button does.
                    if (!followStatus.equals("1")) {
                        followStatus = "1";
                        requireNetworkForFollow(RanDumUserFeedActivity.this,false, followStatus, txtFollow);
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(RanDumUserFeedActivity.this);
                        builder.setMessage("Are you sure you want to unfollow?");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                followStatus = "0";
                                requireNetworkForFollow(RanDumUserFeedActivity.this,false, followStatus, txtFollow);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                txtFollow.setEnabled(true);
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        });

        txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing a comment needs login; the dialog hands its text back through
                // onCommentSubmitted.
                boolean isLogin = PrefsHelper.getBoolean(getApplicationContext(), "is_login");
                if (!isLogin) {
                    Intent intent = new Intent(getApplicationContext(), SocialLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Create the fragment and show it as a dialog.
                    FragmentManager fm = getFragmentManager();
                    // An earlier comments dialog still registered under the same tag is removed
                    // first, so two such dialogs do not stack.
                    Fragment prev = fm.findFragmentByTag("fragment_dialog_comments");
                    if (prev != null) {
                        fm.beginTransaction().remove(prev).commit();
                    }
                    CommentsDialogFragment newFragment = new CommentsDialogFragment();
                    newFragment.show(fm, "fragment_dialog_comments");
                }
            }
        });

        // A fresh list and adapter per video, so the previous video's comments disappear;
        // recyclerComment is given the new adapter.
        comments = new ArrayList<>();
        commentsAdapter = new CommentsAdapter(this, comments);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerComment.setLayoutManager(linearLayoutManager);
        recyclerComment.setAdapter(commentsAdapter);
        // Nested scrolling is off so the list moves with the outer NestedScrollView, whose
        // listener below does the comment paging.
        recyclerComment.setNestedScrollingEnabled(false);
        Log.e(TAG, "Pro_Cmt : " + PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id"));
        Glide.with(this)
                .load(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                .placeholder(R.drawable.smiling)
                .error(R.drawable.smiling)
                .into(imgUserProfile);

        commentsAdapter.setOnCommentDeleteListener(new CommentsAdapter.CommentDeleteListener() {
            @Override
            public void deleteComment(final int position) {
                // Deleting a comment passes through a confirmation dialog and ends in postComment
                // with status "0" and this list position.
                requireNetworkForCommentDialog(RanDumUserFeedActivity.this, videoId, comments.get(position).commentId, "0", position);
            }
        });

        // commentPage restarts at 1 for the new video, matching the first page that loadVideoInfo
        // requests.
        commentPage = 1;
        comments.clear();
        svScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view is its content; when it is missing there is
                // nothing to measure yet.
                if (view.getChildAt(view.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least content height minus view
                    // height while moving down. Example: content 3000 px and view 1200 px put the
                    // bottom at scrollY ≥ 1800.
                    if (scrollY >= (view.getChildAt(view.getChildCount() - 1).getMeasuredHeight() - view.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling;
                        visibleCommentCount = linearLayoutManager.getChildCount();
                        totalComments = linearLayoutManager.getItemCount();
                        firstVisibleComment = linearLayoutManager.findFirstVisibleItemPosition();

                        // Same end-of-list rule as the video grid, applied to the comment list's
                        // manager; commentPage goes up before the request is sent.
                        if (!isLoadingComments && hasMoreComments && ((firstVisibleComment + visibleCommentCount) >= totalComments)) {
                            isLoadingComments = true;

                            //Fetch comments
                            commentPage = commentPage + 1;
                            requireNetworkForComments(RanDumUserFeedActivity.this, videoId, commentPage);

                        }
                    }
                }
            }
        });
    }

    /**
     * Offline wrapper for the profile load, and the pattern of every requireNetworkFor… method.
     * Offline, it shows a non-cancelable dialog. Retry checks again and either loads or reopens
     * the dialog. Cancel finishes the activity.
     */
    private void requireNetworkForProfile(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    // Each failed retry builds a new dialog from the same builder, so Retry can be
                    // pressed any number of times.
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadUserProfile();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadUserProfile();
        }
    }

    /**
     * The list argument shadows the relatedVideos field and may be userVideos, and position
     * indexes that list. Cancel finishes the activity.
     */
    private void requireNetworkForRelated(final Context context, final ArrayList<Object> relatedVideos, final int position) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadRelatedVideos(relatedVideos, position);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadRelatedVideos(relatedVideos, position);
        }
    }

    /**
     * The caller stores the new status before calling, and isFromProfile tells whether it was
     * followStatusMain or followStatus, which the offline Cancel restores.
     */
    private void requireNetworkForFollow(final Context context,final boolean isFromProfile, final String followStatus, final TextView txtFollow) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        sendFollowRequest(isFromProfile, followStatus, txtFollow);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Nothing was sent: the button and the status are again as before the tap.
                    txtFollow.setEnabled(true);
                    if (isFromProfile) {
                        followStatusMain = followStatus.equals("1") ? "0" : "1";
                    } else {
                        RanDumUserFeedActivity.this.followStatus = followStatus.equals("1") ? "0" : "1";
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            sendFollowRequest(isFromProfile, followStatus, txtFollow);
        }
    }

    /**
     * Disables the tapped view and loads an interstitial. shareVideo runs after the ad is closed,
     * or at once if it fails to load, and the view is enabled again in both cases, so taps during
     * the ad are ignored.
     */
    private void showAdThenRun(View view, final int actionType) {
        view.setEnabled(false);
        final InterstitialAd interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getString(R.string.adUnitFullID));
        interstitial.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as it has loaded; the share waits for onAdClosed.
                interstitial.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                shareVideo(actionType);
                view.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                shareVideo(actionType);
                view.setEnabled(true);
            }
        });
    }

    /**
     * Posts a follow change for either the profile owner or the open video's uploader. The status
     * sent comes from followStatusMain or followStatus, which the caller has just set. The
     * server's answer then decides the stored status and the button label.
     */
    private void sendFollowRequest(final boolean isFromProfile, final String followSta, final TextView txtFollow) {
        try {
            JSONObject actualData = new JSONObject();
            actualData.put("user_id", PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"));
            actualData.put("follow_user_id", isFromProfile ? profileUserId : videoUserId);
            actualData.put("follow_status", isFromProfile?followStatusMain:followStatus);

            final ApiClient apiClient = new ApiClient(getApplicationContext());
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "FollowData.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            // Re-enabled before the try block, so an error response or a parse
                            // exception still leaves the button usable.
                            txtFollow.setEnabled(true);
                            try {
                                if (!ApiClient.hasError(getApplicationContext(), rawJsonResponse, false)) {
                                    final JSONObject jsonObject = ApiClient.parseResponse(rawJsonResponse);

                                    // The counters belong to the profile user, so they are
                                    // refreshed when following from the header or when the video's
                                    // uploader is that same user.
                                    if (isFromProfile || profileUserId.equals(videoUserId)) {
                                    txtVideoCount.setText(jsonObject.getString("total_video"));
                                    txtViewsCount.setText(jsonObject.getString("total_view"));
                                    txtFollowersCount.setText(jsonObject.getString("follower"));
                                    txtFollowingCount.setText(jsonObject.getString("following"));
                                    }

                                    // The server's follow_status, not the value sent, becomes the
                                    // stored state and labels the matching button.
                                    if(isFromProfile) {
                                        followStatusMain = jsonObject.getString("follow_status");
                                        updateFollowButtonMain(followStatusMain);
                                    }else {
                                        followStatus = jsonObject.getString("follow_status");
                                        updateFollowButton(followStatus);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a view record for the current videoId together with this device's id; the response is
     * not read.
     */
    private void recordViewCount(final int position) {
        try {
            JSONObject actualData = new JSONObject();
            actualData.put("video_id", videoId);
            actualData.put("device_id", DeviceIdUtils.getDeviceId(RanDumUserFeedActivity.this));

            final ApiClient apiClient = new ApiClient(RanDumUserFeedActivity.this);
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "VideoUpdateViewCount.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String rawJsonResponse) {

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline wrapper for user video pages; Cancel finishes the activity.
     */
    private void requireNetworkForVideos(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadUserVideos();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadUserVideos();
        }
    }

    /**
     * Offline wrapper for deletes; unlike the loading wrappers, Cancel only dismisses the dialog
     * and the video stays.
     */
    private void requireNetworkForDelete(final Context context, final String videoId) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        deleteVideo(videoId);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            deleteVideo(videoId);
        }
    }

    /**
     * Offline wrapper for likes; Cancel only dismisses, so the icon and count changed by the tap
     * stay as they are.
     */
    private void requireNetworkForLike(final Context context, final String videoId, final String like) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        setLikeStatus(context, videoId, like);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            setLikeStatus(context, videoId, like);
        }
    }

    /**
     * Offline wrapper for adding or deleting a comment; Cancel only dismisses.
     */
    private void requireNetworkForPostComment(final Context context, final String videoId, final String commentId, final String commentText, final String commentStatus, final int position) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        postComment(context, videoId, commentId, commentText, commentStatus, position);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            postComment(context, videoId, commentId, commentText, commentStatus, position);
        }
    }

    /**
     * Offline wrapper that opens the comment delete confirmation once the network is up; Cancel
     * only dismisses.
     */
    private void requireNetworkForCommentDialog(final Context context, final String videoId, final String commentId, final String commentStatus, final int position) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        showCommentDialog(context, videoId, commentId, commentStatus, position);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            showCommentDialog(context, videoId, commentId, commentStatus, position);
        }
    }

    /**
     * The pageNumber parameter shadows the field of the same name and holds the comment page, not
     * the video page. Cancel finishes the activity.
     */
    private void requireNetworkForComments(final Context context, final String videoId, final int pageNumber) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadComments(context, videoId, pageNumber);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadComments(context, videoId, pageNumber);
        }
    }

    /**
     * Offline wrapper for a video's like, follow and count info; Cancel finishes the activity.
     */
    private void requireNetworkForVideoInfo(final Context context, final String videoId) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadVideoInfo(videoId);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadVideoInfo(videoId);
        }
    }

    /*Load VideoList by page*/
    private void loadUserVideos() {
        // Posts page_number and the profile user id, then appends the returned videos to
        // userVideos. The callbacks read the pageNumber field when they run, not a copy taken at
        // send time.
        try {
            // Snapshot of refreshCount at send time, compared when the response arrives.
            final int sentAtRefresh = refreshCount;
            JSONObject actualData = new JSONObject();
            actualData.put("page_number", pageNumber);
            actualData.put("user_id", profileUserId);

            final ApiClient apiClient = new ApiClient(getApplicationContext());
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "GetRandomUserVideoList.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            // Later pages append a null placeholder entry at the end of the list;
                            // page 1 shows the full-screen progress instead.
                            if (pageNumber > 1) {
                                userVideos.add(null);
                                userVideoAdapter.notifyItemInserted(userVideos.size() - 1);
                            } else {
                                rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            // Returns before touching the progress views or the list, leaving both
                            // to the response of the newer request.
                            if (sentAtRefresh != refreshCount) {
                                return;
                            }
                            rlvGlobalProgressbar.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            try {
                                // Defaults to no more pages, and only a full-size page below turns
                                // paging back on. isLoadingVideos is cleared even when the
                                // response is an error.
                                hasMoreVideos = false;
                                isLoadingVideos = false;

                                // Removes the null placeholder that onStart appended, expected to
                                // be the last entry.
                                if (pageNumber > 1) {
                                    userVideos.remove(userVideos.size() - 1);
                                    userVideoAdapter.notifyItemRemoved(userVideos.size());
                                }

                                if (!ApiClient.hasError(getApplicationContext(), rawJsonResponse, false)) {

                                    final com.google.gson.Gson gson = new com.google.gson.Gson();
                                    final JSONObject jsonObject = ApiClient.parseResponse(rawJsonResponse);

                                    try {
                                        // Gson parses status_video_list as Video objects into the
                                        // Object list type the grid uses.
                                        final ArrayList<Object> videoList = gson.fromJson(jsonObject.getJSONArray("status_video_list").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Video>>() {
                                        }.getType());

                                        // An empty first page makes the page size 0, after which
                                        // every later page counts as full.
                                        if (isFirstVideoPage) {
                                            initialVideoCount = videoList.size();
                                            isFirstVideoPage = false;
                                        }

                                        // Example: a first page of 12 videos sets the size to 12;
                                        // a later page of 12 keeps paging on, and one of 7 stops
                                        // it.
                                        if (videoList.size() >= initialVideoCount) {
                                            hasMoreVideos = true;
                                        }

                                        if (videoList != null) {
                                            userVideos.addAll(videoList);
                                        }

                                        userVideoAdapter.notifyDataSetChanged();

                                        Log.e(TAG, "Size " + userVideos.size());
                                    } catch (final JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the header for profileUserId as seen by the logged-in user, whose relation to that
     * profile comes back as follow_status. On success it requests the first video page, so the
     * grid fills after the header.
     */
    private void loadUserProfile() {
        try {
            JSONObject actualData = new JSONObject();
            actualData.put("user_id", PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"));
            actualData.put("follow_user_id", profileUserId);

            final ApiClient apiClient = new ApiClient(getApplicationContext());
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "GetRandomProfile.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            rlvGlobalProgressbar.setVisibility(View.GONE);
                            try {
                                if (!ApiClient.hasError(getApplicationContext(), rawJsonResponse, false)) {
                                    final JSONObject jsonObject = ApiClient
                                            .parseResponse(rawJsonResponse);

                                    Glide.with(RanDumUserFeedActivity.this)
                                            .load(jsonObject.getString("profile_img"))
                                            .placeholder(R.drawable.smiling)
                                            .error(R.drawable.smiling)
                                            .into(imgProfilePhotoMain);
                                    txtUserNameMain.setText("@" + jsonObject.getString("username"));
                                    txtDisplayNameMain.setText(jsonObject.getString("name"));

                                    txtVideoCount.setText(jsonObject.getString("total_video"));
                                    txtViewsCount.setText(jsonObject.getString("total_view"));
                                    txtFollowersCount.setText(jsonObject.getString("follower"));
                                    txtFollowingCount.setText(jsonObject.getString("following"));
                                    // The header's follow state comes from here; until this
                                    // response arrives followStatusMain keeps its previous value.
                                    followStatusMain = jsonObject.getString("follow_status");

                                    updateFollowButtonMain(followStatusMain);
                                    requireNetworkForVideos(RanDumUserFeedActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-item menu: item id 0 (delete) for the user's own video, id 1 (report) for
     * others. The click listener acts on id 0 alone, through the delete wrapper.
     */
    public void showVideoMenu(Context context, View view, boolean isMine, final String videoId) {
        PopupMenu menu = new PopupMenu(context, view);
        if (isMine) {
            menu.getMenu().add(0, 0, 100, context.getString(R.string.menu_delete));
        } else {
            menu.getMenu().add(0, 1, 100, context.getString(R.string.menu_report));
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    // Delete
                    requireNetworkForDelete(RanDumUserFeedActivity.this, videoId);
                }
                return true;
            }
        });
        menu.show();
    }

    /**
     * Posts the chosen reason id, the logged-in user and the open videoId; the response is only
     * logged.
     */
    public void reportVideo(Context con, String reasonId) {
        try {
            ApiClient apiClient = new ApiClient(con);
            JSONObject json = new JSONObject();
            json.put("report_id", reasonId);
            json.put("user_id", PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"));
            json.put("video_id", videoId);
            apiClient.post(AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "ReportData.php", json.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(String rawJsonResponse) {
                    Log.e(TAG, "responseReportData = " + rawJsonResponse);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one comment page of the given video and appends the result to the static comments
     * list. hasMoreComments is recomputed from the page size as in loadUserVideos.
     * isLoadingComments is cleared for any response that reaches the callback.
     */
    public void loadComments(final Context con, final String videoId, final int pageNumber) {
        try {
            JSONObject actualData = new JSONObject();
            actualData.put("page_number", pageNumber);
            actualData.put("video_id", videoId);

            final ApiClient apiClient = new ApiClient(con);
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "CommentList.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            try {
                                hasMoreComments = false;
                                isLoadingComments = false;
                                int page = commentPage;

                                if (!ApiClient.hasError(con, rawJsonResponse, false)) {

                                    final com.google.gson.Gson gson = new com.google.gson.Gson();
                                    final JSONObject jsonObject = ApiClient.parseResponse(rawJsonResponse);

                                    final ArrayList<Comment> commentList = gson.fromJson(jsonObject.getJSONArray("get_video_comments").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Comment>>() {
                                    }.getType());

                                    if (isFirstCommentPage) {
                                        commentPageSize = commentList.size();
                                        isFirstCommentPage = false;
                                    }

                                    // Example: a first page of 10 comments sets the size to 10; a
                                    // later page of 10 allows another request, and one of 3 ends
                                    // the paging.
                                    if (commentList.size() >= commentPageSize) {
                                        hasMoreComments = true;
                                    }

                                    if (commentList != null) {
                                        comments.addAll(commentList);
                                    }

                                    commentsAdapter.notifyDataSetChanged();
                                    Log.e(TAG, "Size Comments " + comments.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the like value, then copies the like status and both counts from the response. A
     * snackbar confirms a new like.
     */
    public void setLikeStatus(final Context con, final String videoId, final String like) {
        try {
            JSONObject actualData = new JSONObject();
            actualData.put("user_id", PrefsHelper.getString(con, "com.webvedant.video_status.database.user.id"));
            actualData.put("video_id", videoId);
            actualData.put("video_like_status", like);
            final ApiClient apiClient = new ApiClient(con);
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "LikeData.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override

                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            try {
                                final JSONObject jsonObject = ApiClient.parseResponse(rawJsonResponse);
                                likeStatus = jsonObject.getString("like_status");
                                txtTotalLike.setText(jsonObject.getString("total_likes"));
                                txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                                // Redraws the panel's follow button from the stored followStatus;
                                // this response is not read for a follow value.
                                updateFollowButton(followStatus);
                                if (likeStatus.equals("1")) {
                                    UiUtils.showSnackbar(txtFollow, "Added to Liked Videos");
                                }
                                updateLikeIcon(likeStatus);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation before deleting a comment. OK sends the delete through the offline wrapper with
     * empty text, and Cancel leaves the comment in place.
     */
    public void showCommentDialog(Context con, final String videoId, final String commentId, final String commentStatus, final int position) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(con);
            alertDialog.setTitle(R.string.comment_dialog_title);
            alertDialog.setMessage(R.string.comment_dialog_messages);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requireNetworkForPostComment(con, videoId, commentId, "", commentStatus, position);
                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            alertDialog.create().show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or deletes one comment. Status "1" adds: the first comment of the response goes to the
     * top of the list and the list scrolls there. Any other status removes the entry at position.
     * The like and comment counts are refreshed from the response in both cases.
     */
    public void postComment(final Context con, String videoId, String commentId, final String commentText, final String commentStatus, final int position) {
        try {
            JSONObject actualData = new JSONObject();
            actualData.put("user_id", PrefsHelper.getString(con, "com.webvedant.video_status.database.user.id"));
            actualData.put("video_id", videoId);
            actualData.put("comment_id", commentId);
            actualData.put("comment_text", commentText);
            actualData.put("comment_status", commentStatus);
            final ApiClient apiClient = new ApiClient(con);
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "CommentData.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override

                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            try {
                                if (!ApiClient.hasError(con, rawJsonResponse, false)) {

                                    final com.google.gson.Gson gson = new com.google.gson.Gson();
                                    final JSONObject jsonObject = ApiClient.parseResponse(rawJsonResponse);

                                    final ArrayList<Comment> commentList = gson.fromJson(jsonObject.getJSONArray("get_video_comments").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Comment>>() {
                                    }.getType());
                                    txtTotalLike.setText(jsonObject.getString("total_likes"));
                                    txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                                    if (commentStatus.equals("1")) {
                                        if (commentList != null) {
                                            // Element 0 of get_video_comments is taken as the
                                            // comment just added.
                                            comments.add(0, commentList.get(0));
                                        }
                                        commentsAdapter.notifyDataSetChanged();
                                        recyclerComment.smoothScrollToPosition(0);
                                        Log.e(TAG, "Size " + comments.size());
                                    } else {
                                        // position must still be the deleted comment's index when
                                        // the response comes back; the entry is not looked up by
                                        // commentId.
                                        comments.remove(position);
                                        commentsAdapter.notifyDataSetChanged();

                                        Log.e(TAG, "Size " + comments.size());
                                    }

                                    Log.e(TAG, "Size " + comments.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text from the dialog is ignored. Otherwise the comment is posted straight away
     * without the offline wrapper, and position is -1 because the add branch does not read it.
     */
    @Override
    public void onCommentSubmitted(String commentResult) {
        if (!UiUtils.isNullOrEmpty(commentResult)) {
            postComment(getApplicationContext(), videoId, "", commentResult, "1", -1);
        }
    }

    /**
     * Requests videos related to the entry at position, by its video, category and language ids,
     * and refills relatedVideos. The related list and bottom data cell stay hidden behind a loader
     * until the response.
     */
    public void loadRelatedVideos(ArrayList<Object> videos, int position) {
        Log.e(TAG, "position :  " + position);
        try {
            JSONObject actualData = new JSONObject();
            actualData.put("video_id", ((Video) videos.get(position)).videoId);
            actualData.put("category_id", ((Video) videos.get(position)).categoryId);
            actualData.put("language_id", ((Video) videos.get(position)).languageId);

            final ApiClient apiClient = new ApiClient(this);
            apiClient.post(AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "RelatedVideos.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            // Clearing here is why a tapped related entry has to be read before
                            // this request starts.
                            relatedVideos.clear();
                            relatedAdapter.notifyDataSetChanged();
                            rrBottomDataCell.setVisibility(View.INVISIBLE);
                            rlRelated.setVisibility(View.INVISIBLE);
                            dataCellLoader.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            // The data cell comes back even for an error response; only the
                            // related list waits for a successful one.
                            rrBottomDataCell.setVisibility(View.VISIBLE);

                            dataCellLoader.setVisibility(View.GONE);
                            // Like status, follow status and the first comment page load whatever
                            // the related list gave.
                            requireNetworkForVideoInfo(RanDumUserFeedActivity.this, videoId);
                            try {

                                if (!ApiClient.hasError(RanDumUserFeedActivity.this, rawJsonResponse, false)) {

                                    final com.google.gson.Gson gson = new com.google.gson.Gson();
                                    final JSONObject jsonObject = ApiClient.parseResponse(rawJsonResponse);
                                    try {
                                        final ArrayList<Object> videoList = gson.fromJson(
                                                jsonObject.getJSONArray("related_video_list").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Video>>() {
                                                }
                                                        .getType()
                                        );
                                        if (videoList != null) {
                                            relatedVideos.addAll(videoList);

                                            rlRelated.setVisibility(View.VISIBLE);
                                        } else {
                                            rlRelated.setVisibility(View.INVISIBLE);
                                        }

                                        relatedAdapter.notifyDataSetChanged();

                                        Log.e(TAG, "Size " + relatedVideos.size());
                                    } catch (final JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the logged-in user's like and follow state and the counts for one video. It stores
     * them in the panel's fields, then requests comment page commentPage, which showVideoDetails
     * reset to 1.
     */
    public void loadVideoInfo(final String video_id) {
        Log.e(TAG, "video_id :  " + video_id);
        try {
            JSONObject actualData = new JSONObject();
            actualData.put("user_id", PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"));
            actualData.put("video_id", video_id);
            final ApiClient apiClient = new ApiClient(this);
            apiClient.post(
                    AppConfig.getPreference(RanDumUserFeedActivity.this, AppConfig.mainUrlKey) + "GetVideoInfo.php",
                    actualData.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResponse(String rawJsonResponse) {
                            Log.e(TAG, "response = " + rawJsonResponse);
                            try {
                                if (!ApiClient.hasError(RanDumUserFeedActivity.this, rawJsonResponse, false)) {

                                    final JSONObject jsonObject = ApiClient.parseResponse(rawJsonResponse);
                                    followStatus = jsonObject.getString("follow_status");
                                    likeStatus = jsonObject.getString("like_status");
                                    txtTotalLike.setText(jsonObject.getString("total_likes"));
                                    txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                                    updateFollowButton(followStatus);
                                    updateLikeIcon(likeStatus);

                                    requireNetworkForComments(RanDumUserFeedActivity.this, video_id, commentPage);
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player event logger that maps each known event code to the label written beside it. It logs
     * that label with the first extra, the URL and the screen; any other code logs "unknow".
     */
    class UserEventListener implements PlayerEventListener {

        @Override
        public void onPlayerEvent(int what, Object url, int screen, Object... objects) {
            String logStr;
            switch (what) {
                case 0:
                    logStr = "ON_CLICK_START_ICON title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 1:
                    logStr = "ON_CLICK_START_ERROR title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 2:
                    logStr = "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 3:
                    logStr = "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 4:
                    logStr = "ON_CLICK_RESUME title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 5:
                    logStr = "ON_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 6:
                    logStr = "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 7:
                    logStr = "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 8:
                    logStr = "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 9:
                    logStr = "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 10:
                    logStr = "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 11:
                    logStr = "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 12:
                    logStr = "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 101:
                    logStr = "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                case 102:
                    logStr = "ON_CLICK_BLANK title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen;
                    break;
                default:
                    logStr = "unknow";
                    break;
            }
            Log.i("USER_EVENT", logStr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause ");
        // Releases every player when the activity leaves the foreground; onResume only logs, so
        // playback does not restart by itself on return.
        VideoPlayerManager.releaseAll();
    }


    /**
     * Prepares the download controls for the open video. If its file is not in storage, any
     * current download is cancelled and the button is reset. Once both storage permissions are
     * granted, a tap runs an interstitial followed by startDownload. If the file exists, its path
     * is completed and the button shows success.
     */
    public void setupDownload() {
        if (!StorageUtils.isVideoDownloaded(RanDumUserFeedActivity.this, videoFileName)) {
            // Cancelling the previous video's download fires its cancel listener, which resets the
            // progress views and downloadId unless isVideoDownloaded is true.
            PRDownloader.cancel(downloadId);
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(true);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.download);
            isVideoDownloaded = false;

            // Asks for read and write storage permission on every call; Dexter reports the
            // combined result to the listener below.
            Dexter.withActivity(RanDumUserFeedActivity.this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new com.karumi.dexter.listener.multi.MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                imgDownload.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                        // Disabled until the ad closes or fails to load, so one
                                        // tap starts at most one ad and one startDownload call.
                                        view.setEnabled(false);
                                        final InterstitialAd interstitial = new InterstitialAd(getApplicationContext());
                                        interstitial.setAdUnitId(getString(R.string.adUnitFullID));
                                        interstitial.loadAd(new AdRequest.Builder()
                                                .addTestDevice("YOUR_TEST_DEVICE_ID")
                                                .build());
                                        interstitial.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                interstitial.show();
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                //Start Download.
                                                startDownload();
                                                view.setEnabled(true);
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int errorCode) {
                                                super.onAdFailedToLoad(errorCode);
                                                //Start Download.
                                                startDownload();
                                                view.setEnabled(true);
                                            }
                                        });
                                    }
                                });
                                // Cancelling goes through PRDownloader; the request's own cancel
                                // listener restores the controls.
                                imgCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PRDownloader.cancel(downloadId);
                                    }
                                });

                            } else {
                                UiUtils.showSnackbar(imgWhatsApp, "Permissions are not granted!");
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                            // Continues the permission request without showing a rationale to the
                            // user.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            PRDownloader.cancel(downloadId);
            // The existing file's bare name gets the storage folder in front, the form shareVideo
            // opens.
            videoFileName = storagePath + "/" + videoFileName;
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(false);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.success);
            isVideoDownloaded = true;
        }
    }


    /**
     * Starts, pauses or resumes the open video's download depending on PRDownloader's status for
     * downloadId. Running pauses, paused resumes, and otherwise a new request writes to
     * storagePath under videoFileName. The progress cell is shown in every case.
     */
    public void startDownload() {
        llDownloadCell.setVisibility(View.VISIBLE);
        // The button is enabled again after the ad, so a second tap while bytes arrive lands here,
        // pauses and returns.
        if (com.downloader.Status.RUNNING == PRDownloader.getStatus(downloadId)) {
            PRDownloader.pause(downloadId);
            return;
        }

        imgDownload.setEnabled(false);
        // The bar spins in blue until the start-or-resume callback switches it to determinate
        // progress.
        progressBarFifteen.setIndeterminate(true);
        progressBarFifteen.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        if (com.downloader.Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }
        // videoFileName is still the bare name here, since the folder prefix is added only on
        // completion.
        com.downloader.request.DownloadRequest request = PRDownloader.download(videoUrl, storagePath, videoFileName).build();
        request.setOnStartOrResumeListener(new com.downloader.OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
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
                if (isVideoDownloaded) return;
                imgCancel.setVisibility(View.GONE);
                imgDownload.setEnabled(true);
                imgDownload.setImageResource(R.drawable.download);
                imgDownload.setVisibility(View.VISIBLE);
                llDownloadCell.setVisibility(View.GONE);

                // downloadId 0 means no current download for the next status check.
                downloadId = 0;
                progressBarFifteen.setProgress(0);
                textViewProgressFifteen.setText("");
                progressBarFifteen.setIndeterminate(false);
            }
        });
        request.setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(com.downloader.Progress progress) {
                imgDownload.setVisibility(View.GONE);
                imgCancel.setVisibility(View.VISIBLE);
                // Percent computed in long arithmetic so large byte counts do not overflow int.
                // Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                long currentProgress = progress.currentBytes * 100L / progress.totalBytes;
                progressBarFifteen.setProgress((int) currentProgress);
                textViewProgressFifteen.setText("Downloading : " + StorageUtils.formatProgress(progress.currentBytes, progress.totalBytes));
            }
        });
        // start returns the id that later pause, resume, cancel and status calls use.
        downloadId = request.start(new com.downloader.OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                imgDownload.setEnabled(false);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                imgDownload.setImageResource(R.drawable.success);
                llDownloadCell.setVisibility(View.GONE);
                UiUtils.showSnackbar(imgWhatsApp, "Complete");
                isVideoDownloaded = true;
                // The prefix makes the path complete for sharing; it is added here once, when the
                // download finishes.
                videoFileName = storagePath + "/" + videoFileName;
            }

            @Override
            public void onError(com.downloader.Error error) {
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
}
