/*
 * Runs the home screen: five tabs swapped into one fragment container, plus a draggable panel that
 * plays a video and shows its likes, follow state, comments, related videos, download and share
 * controls. showTab replaces the container's fragment and clears any profiles stacked on it, while
 * tapping the panel's uploader name pushes a profile onto the back stack. openVideoAt fills the
 * panel and sends several requests through post. Each request is answered by a DataCallback whose
 * onData runs only when the response has no error, and the comment list loads only after
 * GetVideoInfo.php answers. The fields video, videoFile, likeStatus, followStatus and the comment
 * paging values hold the open video's state, and each new openVideoAt resets them.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.adapter.CommentsAdapter;
import com.jaltenor.fullscreen.downloader.adapter.RelatedVideoListAdapter;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.fragment.LanguageFragment;
import com.jaltenor.fullscreen.downloader.fragment.NotificationFragment;
import com.jaltenor.fullscreen.downloader.fragment.PopularFragment;
import com.jaltenor.fullscreen.downloader.fragment.RanDumUserFragment;
import com.jaltenor.fullscreen.downloader.model.Comment;
import com.jaltenor.fullscreen.downloader.model.ReportReason;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.StorageUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;
import com.jaltenor.fullscreen.downloader.viewcomponent.dialog.CommentsDialogFragment;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.VideoPlayerManager;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;
import com.jaltenor.fullscreen.downloader.viewcomponent.view.DraggableListener;
import com.jaltenor.fullscreen.downloader.viewcomponent.view.DraggableView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home shell: the tabs (Home, Popular, Language, Notifications, own profile) in fragment_container, the bottom bar,
 * and the video panel (overlayView) that plays what a tab opens, in the form of RanDumUserFeedActivity's panel.
 */
public class MainActivity extends BasePermissionActivity implements CommentsDialogFragment.OnCommentSubmittedListener {
    /**
     * Keys under which PrefsHelper holds the signed-in user's ID and profile image.
     */
    private static final String USER_ID = "com.webvedant.video_status.database.user.id";
    private static final String USER_IMAGE = "com.webvedant.video_status.database.user.profile_img.image.id";
    /**
     * Prefix of local broadcast actions; ACTION + TAB_ACTIONS[i] is the action sent for tab i, so
     * the array order must match tab indices 0 to 2 in showTab.
     */
    private static final String ACTION = "com.webvedant.video_status.fragment.";
    private static final String[] TAB_ACTIONS = {"home.fragment", "popular.fragment", "language.fragment"};
    /**
     * Public and static, and the same object as draggableView once setupPanel has run.
     */
    public static View overlayView;
    /**
     * Static, so the list outlives the activity; onCreate clears it before refilling it from the
     * resource arrays.
     */
    public static ArrayList<ReportReason> reportReasons = new ArrayList<>();
    WV_VideoPLayer wv_videoPLayer;
    LinearLayout llTopBar, llTopBarMenu, llDownloadCell, adViewLinear, llHome, llSearch, llUploadVideo, llNotification, llUser,
            llVideoMoreOption, llLike, llShare, llWhatsApp, llDownloads, llVideoTitleCell;
    ImageView imgWhatsApp, imgDownload, imgCancel, imgShareAll, imgHome, imgSearch, imgUploadVideo, imgNotification, imgUserFeed,
            imgProfilePhoto, btnDescription, imgLike, imgUserProfile;
    TextView txtVideoName, txtVideoViews, textViewProgressFifteen, txtTotalLike, txtTotalCmt, txtFollow, txtUserName, txtDescription,
            txtComment;
    ProgressBar progressBarFifteen, dataCellLoader;
    RelativeLayout rlRelated, rrBottomDataCell, relativeDescription, rlvGlobalProgressbar;
    AdView dragAdview;
    RecyclerView recyclerListRelatedVideos, recyclerComment;
    NestedScrollView svScrollView;
    CircleImageView imgProfileTab;
    private DraggableView draggableView;
    private View[] tabViews;
    /**
     * currentTab starts at -1 so the first showTab(0) never matches it; commentPage is the 1-based
     * page asked of CommentList.php; downloadId is the PRDownloader request id used for cancel.
     */
    private int currentTab = -1, commentPage, downloadId;
    private Video video;
    private File videoFile;
    /**
     * "1" means liked or following; the empty string means not yet known and shows as not liked
     * and not following.
     */
    private String likeStatus = "", followStatus = "";
    /**
     * isLoadingComments and hasMoreComments gate the scroll listener, so only one comment page
     * loads at a time and paging stops after an empty page.
     */
    private boolean isVideoDownloaded, isLoadingComments, hasMoreComments;
    /**
     * Typed as Object because RelatedVideoListAdapter and openVideoAt take ArrayList<Object>;
     * loadRelatedVideos only adds Video items.
     */
    private final ArrayList<Object> relatedVideos = new ArrayList<>();
    private final ArrayList<Comment> comments = new ArrayList<>();
    private RelatedVideoListAdapter relatedAdapter;
    private CommentsAdapter commentsAdapter;

    // A video deleted elsewhere (DeleteVideo.php) leaves the Home feed too.
    private final BroadcastReceiver videoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-sends the broadcast under the Home tab's action with all extras copied unchanged.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION + TAB_ACTIONS[0]).putExtras(intent));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // ids and texts are parallel arrays paired by index, so texts needs at least as many
        // entries as ids.
        String[] ids = getResources().getStringArray(R.array.report_reason_ids), texts = getResources().getStringArray(R.array.report_reasons);
        reportReasons.clear();
        for (int i = 0; i < ids.length; i++) reportReasons.add(new ReportReason(ids[i], texts[i]));
        // Array order fixes the tab index: 0 Home, 1 Popular, 2 Language, 3 Notifications, 4 own
        // profile; each listener passes its own index to showTab.
        tabViews = new View[]{findViewById(R.id.txtTabHome), findViewById(R.id.txtTabPopular), findViewById(R.id.txtTabLanguage), llNotification, llUser};
        for (int i = 0; i < tabViews.length; i++) {
            final int tab = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // The bottom bar's Home button calls showTab(0), which on the Home tab with no profile
        // stacked becomes the empty-ID broadcast.
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        // Search opens without a login check.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchVideoListByCLActivity.class));
            }
        });
        llUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading needs a login; without one, loginFirst opens the login screen instead.
                if (!loginFirst()) startActivity(new Intent(MainActivity.this, SelectVideoActivity.class));
            }
        });
        setupPanel();
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(videoReceiver, new IntentFilter(ACTION + "update.profile.video.fragment"));
        // Runs on every create, including recreation from saved state, so a new Home fragment
        // replaces any restored one.
        showTab(0);
    }

    /** Shows a tab; the shown one again (no profile over it) scrolls its list to the top instead. */
    private void showTab(int tab) {
        FragmentManager manager = getSupportFragmentManager();
        // Same tab with nothing pushed on top means no fragment is replaced; tabs 0 to 2 get a
        // broadcast with an empty video ID, while tabs 3 and 4 do nothing.
        if (tab == currentTab && manager.getBackStackEntryCount() == 0) {
            if (tab < TAB_ACTIONS.length) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION + TAB_ACTIONS[tab]).putExtra(AppConstants.EXTRA_VIDEO_ID, ""));
            }
            return;
        }
        // Notifications (3) and profile (4) need a login; when loginFirst opens the login screen,
        // currentTab and the highlight stay as they were.
        if (tab > 2 && loginFirst()) return;
        currentTab = tab;
        // The selected tab is drawn at full opacity and the others are dimmed to 0.6.
        for (int i = 0; i < tabViews.length; i++) tabViews[i].setAlpha(i == tab ? 1f : 0.6f);
        // A new fragment is built on each switch; tab 4 is the profile for the signed-in user's
        // stored ID.
        Fragment fragment = tab == 0 ? new HomeFragment() : tab == 1 ? new PopularFragment() : tab == 2 ? new LanguageFragment()
                : tab == 3 ? new NotificationFragment() : profile(PrefsHelper.getString(this, USER_ID));
        // Pops every back stack entry, i.e. all profiles pushed from the panel, before replacing,
        // so back from a tab cannot return to an old profile.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Builds a RanDumUserFragment with userId under the "userID" argument key.
     */
    private Fragment profile(String userId) {
        Fragment fragment = new RanDumUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns false when the is_login preference is set; otherwise starts SocialLoginActivity and
     * returns true, telling the caller to stop.
     */
    private boolean loginFirst() {
        if (PrefsHelper.getBoolean(this, "is_login")) return false;
        startActivity(new Intent(this, SocialLoginActivity.class));
        return true;
    }

    private void setupPanel() {
        overlayView = draggableView = findViewById(R.id.draggable_view);
        draggableView.setClickToMaximizeEnabled(true);
        // The report menu button shows only while the panel is maximized; dragging the panel off
        // either side closes the player.
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                llTopBarMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMinimized() {
                llTopBarMenu.setVisibility(View.GONE);
            }

            @Override
            public void onClosedToLeft() {
                hideVideoPlayer();
            }

            @Override
            public void onClosedToRight() {
                hideVideoPlayer();
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideVideoPlayer();
            }
        });
        // The ad row stays hidden until an ad has loaded, so a failed load leaves no empty space.
        llVideoMoreOption.setVisibility(View.GONE);
        adViewLinear.setVisibility(View.GONE);
        dragAdview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewLinear.setVisibility(View.VISIBLE);
            }
        });
        dragAdview.loadAd(new AdRequest.Builder().build());

        relatedAdapter = new RelatedVideoListAdapter(this, relatedVideos);
        recyclerListRelatedVideos.setLayoutManager(new LinearLayoutManager(this));
        recyclerListRelatedVideos.setAdapter(relatedAdapter);
        // A related video replaces the open one in the same panel, through openVideoAt on the
        // related list.
        relatedAdapter.setListener(new RelatedVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelect) {
                openVideoAt(position, relatedVideos);
            }
        });
        commentsAdapter = new CommentsAdapter(this, comments);
        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerComment.setAdapter(commentsAdapter);
        recyclerComment.setNestedScrollingEnabled(false);
        // Deleting asks for confirmation, then sends comment status "0" with the comment's ID and
        // no text; the row is removed only when the server answers.
        commentsAdapter.setOnCommentDeleteListener(new CommentsAdapter.CommentDeleteListener() {
            @Override
            public void deleteComment(final int position) {
                new AlertDialog.Builder(MainActivity.this).setTitle(R.string.comment_dialog_title)
                        .setMessage(R.string.comment_dialog_messages).setCancelable(false).setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                postComment(comments.get(position).commentId, "", "0", position);
                            }
                        }).show();
            }
        });
        // Loads the next page at the bottom while scrolling down: with content 2000 px tall in an
        // 800 px view, y >= 1200 triggers it; the flags block repeats during a load and after an
        // empty page.
        svScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
                View last = view.getChildAt(view.getChildCount() - 1);
                if (last != null && y >= last.getMeasuredHeight() - view.getMeasuredHeight() && y > oldY && !isLoadingComments && hasMoreComments) {
                    // Incremented before loading, so the first scroll after opening asks for page
                    // 2, since page 1 comes from the GetVideoInfo.php chain.
                    commentPage++;
                    loadComments();
                }
            }
        });

        btnDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeDescription.setVisibility(relativeDescription.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Minimizes the panel and pushes the uploader's profile onto the back stack so back
        // returns to the tab; showTab clears these entries.
        txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draggableView.minimize();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, profile(video.userId)).addToBackStack(null).commit();
            }
        });
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginFirst()) return;
                // Optimistic toggle: the icon and count change at once, and the server's
                // like_status and totals then overwrite them. Example: 10 likes while not liked
                // shows 11 and sends status "1".
                boolean like = !likeStatus.equals("1");
                likeStatus = like ? "1" : "0";
                showStatus();
                txtTotalLike.setText(String.valueOf(Integer.parseInt(txtTotalLike.getText().toString()) + (like ? 1 : -1)));
                post("LikeData.php", new DataCallback() {
                    @Override
                    void onData(JSONObject data) throws JSONException {
                        likeStatus = data.getString("like_status");
                        showCounts(data);
                        showStatus();
                        // The snackbar appears only when the server confirms a like, not after an
                        // unlike.
                        if (likeStatus.equals("1")) UiUtils.showSnackbar(txtFollow, "Added to Liked Videos");
                    }
                }, "user_id", PrefsHelper.getString(MainActivity.this, USER_ID), "video_id", video.videoId, "video_like_status", likeStatus);
            }
        });
        txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginFirst()) return;
                // Following needs no confirmation; unfollowing asks first.
                if (!followStatus.equals("1")) {
                    follow("1");
                } else {
                    new AlertDialog.Builder(MainActivity.this).setMessage("Are you sure you want to unfollow?").setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    follow("0");
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                }
            }
        });
        txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the framework fragment manager; the typed text comes back through
                // onCommentSubmitted.
                if (!loginFirst()) new CommentsDialogFragment().show(getFragmentManager(), "fragment_dialog_comments");
            }
        });
        llTopBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(MainActivity.this, llTopBarMenu);
                menu.getMenuInflater().inflate(R.menu.report_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Any item of the report menu opens the report dialog, after a login
                        // check.
                        if (!loginFirst()) showReportDialog();
                        return true;
                    }
                });
                menu.show();
            }
        });
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the request in downloadId; startDownload's cancel listener then restores
                // the buttons if that download is for the open video.
                PRDownloader.cancel(downloadId);
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null lets any app take the share; the llWhatsApp button passes a single package
                // name instead.
                shareVideo(null);
            }
        });
        llWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo("com.whatsapp");
            }
        });
    }

    /** Plays list[position] (a Video) in the panel and loads its counts, comments and related videos. */
    public void openVideoAt(int position, ArrayList<Object> list) {
        // The list item must be a Video; any other type throws ClassCastException.
        video = (Video) list.get(position);
        UiUtils.hideKeyboard(this);
        overlayView.setVisibility(View.VISIBLE);
        draggableView.maximize();
        txtVideoName.setText(video.title);
        txtVideoViews.setText(video.randomViewVideo + " Views");
        txtDescription.setText(video.description);
        relativeDescription.setVisibility(View.GONE);
        txtTotalLike.setText(video.totalLikes);
        txtTotalCmt.setText("Comments " + video.totalComments);
        txtUserName.setText("@" + video.username);
        Glide.with(this).load(video.profileImg).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhoto);
        Glide.with(this).load(PrefsHelper.getString(this, USER_IMAGE)).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgUserProfile);
        // No Follow button on the user's own videos.
        txtFollow.setVisibility(video.userId.equals(PrefsHelper.getString(this, USER_ID)) ? View.GONE : View.VISIBLE);
        // Clears the previous video's status, so the buttons show unliked and Follow until
        // GetVideoInfo.php answers.
        likeStatus = "";
        followStatus = "";
        showStatus();
        comments.clear();
        commentsAdapter.notifyDataSetChanged();
        // Comments restart from page 1, loaded only after GetVideoInfo.php answers below.
        commentPage = 1;
        wv_videoPLayer.setUp(video.videoUrl, "", 0);
        Glide.with(this).load(video.videoThumbnail).into(wv_videoPLayer.thumbImageView);
        wv_videoPLayer.startVideo();
        // Records a view for this device; the plain DataCallback ignores the reply.
        post("VideoUpdateViewCount.php", new DataCallback(), "video_id", video.videoId, "device_id", DeviceIdUtils.getDeviceId(this));
        loadRelatedVideos();
        post("GetVideoInfo.php", new DataCallback() {
            @Override
            void onData(JSONObject data) throws JSONException {
                followStatus = data.getString("follow_status");
                likeStatus = data.getString("like_status");
                showCounts(data);
                showStatus();
                // Chained here so the first comment page comes after the video info; the list was
                // already cleared above.
                loadComments();
            }
        }, "user_id", PrefsHelper.getString(this, USER_ID), "video_id", video.videoId);
        // Runs last because it needs the new video set, and it cancels any download still running
        // for the previous one.
        setupDownload();
    }

    public void hideVideoPlayer() {
        // The player is paused and released only when this panel's player is the current one; the
        // panel hides either way.
        if (wv_videoPLayer.isCurrentPlay()) {
            VideoPlayerManager.pausePlayback();
            VideoPlayerManager.releaseAll();
        }
        overlayView.setVisibility(View.GONE);
    }

    private void showStatus() {
        imgLike.setImageResource(likeStatus.equals("1") ? R.drawable.ic_like : R.drawable.ic_unlike);
        // Any value but "1", including the empty string, shows the unliked icon and the Follow
        // label.
        txtFollow.setText(followStatus.equals("1") ? "Following" : "Follow");
    }

    private void showCounts(JSONObject data) throws JSONException {
        txtTotalLike.setText(data.getString("total_likes"));
        txtTotalCmt.setText("Comments " + data.getString("total_comments"));
    }

    /**
     * status "1" follows the uploader and "0" unfollows; the label then shows the server's
     * follow_status, not the requested one.
     */
    private void follow(String status) {
        post("FollowData.php", new DataCallback() {
            @Override
            void onData(JSONObject data) throws JSONException {
                followStatus = data.getString("follow_status");
                showStatus();
            }
        }, "user_id", PrefsHelper.getString(this, USER_ID), "follow_user_id", video.userId, "follow_status", status);
    }

    private void loadRelatedVideos() {
        post("RelatedVideos.php", new DataCallback() {
            @Override
            public void onStart() {
                relatedVideos.clear();
                relatedAdapter.notifyDataSetChanged();
                rrBottomDataCell.setVisibility(View.INVISIBLE);
                rlRelated.setVisibility(View.INVISIBLE);
                dataCellLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                // Runs on any response before super decides whether onData runs, so the loader
                // hides even on a server error; rlRelated only shows once data arrives.
                rrBottomDataCell.setVisibility(View.VISIBLE);
                dataCellLoader.setVisibility(View.GONE);
                super.onResponse(response);
            }

            @Override
            void onData(JSONObject data) throws JSONException {
                relatedVideos.addAll(list(data, "related_video_list", Video.class));
                relatedAdapter.notifyDataSetChanged();
                rlRelated.setVisibility(View.VISIBLE);
            }
        }, "video_id", video.videoId, "category_id", video.categoryId, "language_id", video.languageId);
    }

    private void loadComments() {
        // Set before the request so the scroll listener cannot start a second load in the
        // meantime.
        isLoadingComments = true;
        hasMoreComments = false;
        post("CommentList.php", new DataCallback() {
            @Override
            public void onResponse(String response) {
                isLoadingComments = false;
                super.onResponse(response);
            }

            @Override
            void onData(JSONObject data) throws JSONException {
                ArrayList<Comment> page = list(data, "get_video_comments", Comment.class);
                // An empty page ends paging; a non-empty page lets the next scroll fetch
                // commentPage + 1.
                hasMoreComments = !page.isEmpty();
                comments.addAll(page);
                commentsAdapter.notifyDataSetChanged();
            }
        }, "page_number", commentPage, "video_id", video.videoId);
    }

    @Override
    public void onCommentSubmitted(String commentText) {
        // Blank text is dropped; status "1" adds a new comment, so the comment ID is empty and
        // position -1 goes unused.
        if (!UiUtils.isNullOrEmpty(commentText)) postComment("", commentText, "1", -1);
    }

    /**
     * Shared by add and delete: status "1" inserts the server's returned comment at the top, and
     * any other status removes the row at position. Both cases refresh the comment total from the
     * response.
     */
    private void postComment(String commentId, String commentText, final String status, final int position) {
        post("CommentData.php", new DataCallback() {
            @Override
            void onData(JSONObject data) throws JSONException {
                showCounts(data);
                if (status.equals("1")) comments.add(0, list(data, "get_video_comments", Comment.class).get(0));
                else comments.remove(position);
                commentsAdapter.notifyDataSetChanged();
            }
        }, "user_id", PrefsHelper.getString(this, USER_ID), "video_id", video.videoId, "comment_id", commentId, "comment_text", commentText,
                "comment_status", status);
    }

    private void showReportDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.radiobutton_dialog);
        RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        // One radio button per reason, with the reason ID stored as the tag for the change
        // listener.
        for (ReportReason reason : reportReasons) {
            RadioButton button = new RadioButton(this);
            button.setText(reason.reasonText);
            button.setTag(reason.reasonId);
            radioGroup.addView(button);
        }
        // Reset each time the dialog opens, so a choice from an earlier report does not carry over
        // into the shared AppConstants field.
        AppConstants.selectedReportId = "";
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                AppConstants.selectedReportId = (String) group.findViewById(checkedId).getTag();
            }
        });
        dialog.findViewById(R.id.txtCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.txtReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting stays blocked until a reason is picked; the dialog closes as soon as
                // the request is sent, not when the reply arrives.
                if (AppConstants.selectedReportId.equals("")) {
                    Toast.makeText(MainActivity.this, "Select any One", Toast.LENGTH_SHORT).show();
                } else {
                    post("ReportData.php", new DataCallback(), "report_id", AppConstants.selectedReportId, "user_id",
                            PrefsHelper.getString(MainActivity.this, USER_ID), "video_id", video.videoId);
                    dialog.cancel();
                }
            }
        });
        dialog.show();
        // Applied after show() so the dialog spans the screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the download button for the open video: a tick once its file is in the videos folder. */
    private void setupDownload() {
        // Cancels any download started for the previously open video.
        PRDownloader.cancel(downloadId);
        // The local file is named by video.buildCacheKey() inside the videos folder; whether it
        // exists is all that marks the video as downloaded.
        videoFile = new File(StorageUtils.getVideosDirectory(this), video.buildCacheKey());
        isVideoDownloaded = videoFile.isFile();
        llDownloadCell.setVisibility(View.GONE);
        imgCancel.setVisibility(View.GONE);
        imgDownload.setVisibility(View.VISIBLE);
        // A downloaded video shows a disabled success icon; otherwise the download icon is
        // enabled.
        imgDownload.setEnabled(!isVideoDownloaded);
        imgDownload.setImageResource(isVideoDownloaded ? R.drawable.success : R.drawable.download);
    }

    private void startDownload() {
        // Captures the file this download is for; the listeners compare it with videoFile, so a
        // download for a video no longer open leaves the panel alone.
        final File target = videoFile;
        imgDownload.setEnabled(false);
        llDownloadCell.setVisibility(View.VISIBLE);
        progressBarFifteen.setProgress(0);
        // Indeterminate until the download starts or resumes.
        progressBarFifteen.setIndeterminate(true);
        textViewProgressFifteen.setText("");
        DownloadRequest request = PRDownloader.download(video.videoUrl, target.getParent(), target.getName()).build();
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                progressBarFifteen.setIndeterminate(false);
            }
        });
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                if (!target.equals(videoFile)) return;
                imgDownload.setVisibility(View.GONE);
                imgCancel.setVisibility(View.VISIBLE);
                // Percent done in long arithmetic: 5,000,000 of 20,000,000 bytes gives 500,000,000
                // / 20,000,000 = 25.
                progressBarFifteen.setProgress((int) (progress.currentBytes * 100L / progress.totalBytes));
                textViewProgressFifteen.setText("Downloading : " + StorageUtils.formatProgress(progress.currentBytes, progress.totalBytes));
            }
        });
        request.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                if (target.equals(videoFile)) setupDownload();
            }
        });
        downloadId = request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // setupDownload re-checks the file, so a finished download turns the button into
                // the success icon; the snackbar shows even if another video is open.
                if (target.equals(videoFile)) setupDownload();
                UiUtils.showSnackbar(imgWhatsApp, "Complete");
            }

            @Override
            public void onError(com.downloader.Error error) {
                if (target.equals(videoFile)) setupDownload();
                UiUtils.showSnackbar(imgWhatsApp, "Error " + error);
            }
        });
    }

    /** Shares the downloaded video with any app, or only with the app of the given package. */
    private void shareVideo(String packageName) {
        // Sharing sends the local file, so the video must be downloaded first.
        if (!isVideoDownloaded) {
            UiUtils.showSnackbar(llShare, "Please Download Video");
            return;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // ends the share with a message.
            if (packageName != null) getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            UiUtils.showSnackbar(imgWhatsApp, "Application is not currently installed");
            return;
        }
        // setPackage(null) leaves the target open to any app; the stream URI comes from a
        // FileProvider whose authority is the app's package name plus ".provider".
        Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("video/*").setPackage(packageName)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile))
                .putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(shareIntent);
    }

    /**
     * keyValues alternate String keys and values and must have even length. The URL is the base
     * URL stored under AppConfig.mainUrlKey followed by name. On a JSONException it only logs, and
     * the callback is never called.
     */
    private void post(String name, ApiClient.ApiCallback callback, Object... keyValues) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
            new ApiClient(this).post(AppConfig.getPreference(this, AppConfig.mainUrlKey) + name, body.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the JSON array under key into an ArrayList of type; it throws JSONException when the
     * key is missing or does not hold an array.
     */
    private static <T> ArrayList<T> list(JSONObject data, String key, Class<T> type) throws JSONException {
        return new Gson().fromJson(data.getJSONArray(key).toString(), TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** Hands the response's data to onData unless the server reports an error. */
    private class DataCallback extends ApiClient.ApiCallback {
        /**
         * Empty by default, so requests whose reply is not needed pass a plain DataCallback.
         */
        void onData(JSONObject data) throws JSONException {
        }

        @Override
        public void onResponse(String response) {
            try {
                // The parsed data goes to onData only when hasError reports none; a parse failure
                // is just logged.
                if (!ApiClient.hasError(MainActivity.this, response, false)) onData(ApiClient.parseResponse(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume because login happens in SocialLoginActivity: when signed in, the
        // tab shows the profile picture, otherwise the imgUserFeed icon.
        boolean isLogin = PrefsHelper.getBoolean(this, "is_login");
        imgUserFeed.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        imgProfileTab.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) Glide.with(this).load(PrefsHelper.getString(this, USER_IMAGE)).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfileTab);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        VideoPlayerManager.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first minimizes a maximized panel; otherwise it pops a pushed profile or leaves as
        // usual.
        if (overlayView.getVisibility() == View.VISIBLE && draggableView.isMaximized()) draggableView.minimize();
        else super.onBackPressed();
    }
}
