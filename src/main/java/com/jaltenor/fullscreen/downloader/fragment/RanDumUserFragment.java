/*
 * Shows one user's profile header and a three-column grid of their videos, plus a draggable panel
 * that plays a picked video with its likes, follow state, comments, related videos, download and
 * share. Loading runs as a chain. The profile reply starts the first feed page, and feed scrolling
 * asks for later pages. A tapped video starts a related-videos request; its reply loads the like
 * and follow state, and that reply in turn loads the first comment page. Every network action goes
 * through a "Checked" wrapper that first tests connectivity. Fields such as videoId, videoUrl,
 * videoFileName, likeStatus, followStatus and downloadId describe the open video: showVideoDetail
 * overwrites them, and click handlers and download callbacks read them when they fire, so they act
 * on whatever video is open then.
 */
package com.jaltenor.fullscreen.downloader.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.activities.SocialLoginActivity;
import com.jaltenor.fullscreen.downloader.activities.UserSettingsActivity;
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

public class RanDumUserFragment extends Fragment implements CommentsDialogFragment.OnCommentSubmittedListener {
    private static final String TAG = RanDumUserFragment.class.getSimpleName();

    /**
     * The inflated layout. setupViews looks up the header through it, so it must be assigned
     * before setupViews runs, as onCreateView does.
     */
    public View rootView;

    //Swipe Refresh Layout
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    //RecyclerView
    @BindView(R.id.recyclerUserFeed)
    RecyclerView recyclerUserFeed;
    /**
     * Feed paging state. The grid layout manager counts items, not rows, so the scroll listener's
     * sums are in items: three full rows after first position 6 give 6 + 9 = 15.
     */
    private GridLayoutManager feedLayoutManager;
    private RanDumUserVideoFeedListAdapter userVideoAdapter;
    private ArrayList<Object> userVideoList;
    /**
     * These three are written only inside the feed scroll listener and read straight after there,
     * so between scrolls they just hold the last measurement.
     */
    private int feedVisibleCount;
    private int feedTotalCount;
    private int feedFirstVisible;
    /**
     * Set by the scroll listener before it asks for a page and cleared by loadUserVideos' reply,
     * so scrolling starts no second page request until that reply comes.
     */
    private boolean isFeedLoading;
    /**
     * Fixed by the first feed page that arrives, since isFirstFeedLoad is never set back to true,
     * not even by a refresh. For example, a first page of 12 videos means a later page of 12 keeps
     * paging on and a page of 5 stops it. If that first page is empty the size is 0, and every
     * later reply without an error sets hasMoreFeed again.
     */
    private int firstFeedPageSize;

    //Profile Detail
    RecyclerViewHeader header;
    /**
     * The header counters below are filled from the profile reply in loadProfile. postFollowStatus
     * refreshes them when the profile owner was the one followed or unfollowed.
     */
    @BindView(R.id.txtVideoCount)
    TextView txtVideoCount;
    @BindView(R.id.txtViewsCount)
    TextView txtViewsCount;
    @BindView(R.id.txtFollowingCount)
    TextView txtFollowingCount;
    @BindView(R.id.txtFollowersCount)
    TextView txtFollowersCount;
    /**
     * txtFollow sits in the video panel and acts on the uploader in videoUserId through
     * followStatus. txtFollowMain, next, sits in the profile header and acts on userId through
     * mainFollowStatus. Both go through updateFollowChecked and postFollowStatus, told apart by
     * the isMainView flag.
     */
    @BindView(R.id.txtFollow)
    TextView txtFollow;
    @BindView(R.id.txtFollowMain)
    TextView txtFollowMain;
    /**
     * imgProfilePhotoMain shows the profile owner's image, while imgProfilePhoto below shows the
     * uploader of the video open in the panel.
     */
    @BindView(R.id.imgProfilePhotoMain)
    ImageView imgProfilePhotoMain;
    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;
    @BindView(R.id.txtUserNameMain)
    TextView txtUserNameMain;
    @BindView(R.id.txtDisplayNameMain)
    TextView txtDisplayNameMain;
    @BindView(R.id.imgBackMain)
    ImageView imgBackMain;
    /**
     * Full-screen loader. It is shown in the start callbacks of the profile, first feed page and
     * delete requests, and hidden again by their replies.
     */
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    /**
     * Visible only when the profile's id equals the signed-in user's stored id, and then shown in
     * place of the header's follow button.
     */
    @BindView(R.id.imgSetting)
    ImageView imgSetting;

    //DraggableView
    @BindView(R.id.draggable_view)
    DraggableView draggableView;
    /**
     * Static, so every instance of this fragment shares one value. showVideoDetail sets it on each
     * open. It serves as the download folder and as the prefix that turns the cache key in
     * videoFileName into a full path.
     */
    private static String downloadDir;

    /**
     * The PRDownloader id of the latest download started by startDownload. It starts at the int
     * default 0 and goes back to 0 after a cancel or an error. prepareDownload cancels by it, and
     * startDownload checks its status to pause or resume instead of starting anew.
     */
    int downloadId;


    /**
     * Visible only while the panel is maximized, as the DraggableListener in initDraggable sets
     * it, together with llTopBarMenu.
     */
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgUserProfile)
    ImageView imgUserProfile;

    /**
     * The like handler parses txtTotalLike's text with Integer.valueOf to count up or down before
     * the server answers, so the text holds the count as a number string.
     */
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.txtTotalLike)
    TextView txtTotalLike;

    /**
     * While the video is not on disk this shows the download icon. Once the file exists it shows
     * the success icon and is disabled. While a download runs it is hidden and imgCancel takes its
     * place.
     */
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.txtTotalCmt)
    TextView txtTotalCmt;

    @BindView(R.id.imgWhatsApp)
    ImageView imgWhatsApp;
    @BindView(R.id.imgShareAll)
    ImageView imgShareAll;

    /**
     * Tap targets for the open video's actions and the header's follower lists. Their handlers are
     * set in setupViews or again on each showVideoDetail call, replacing earlier ones.
     */
    @BindView(R.id.llDownloads)
    LinearLayout llDownloads;
    @BindView(R.id.llLike)
    LinearLayout llLike;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.llWhatsApp)
    LinearLayout llWhatsApp;
    @BindView(R.id.llFollowers)
    LinearLayout llFollowers;
    @BindView(R.id.llFollowing)
    LinearLayout llFollowing;


    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtVideoName)
    TextView txtVideoName;

    @BindView(R.id.llTopBar)
    LinearLayout llTopBar;

    @BindView(R.id.llTopBarMenu)
    LinearLayout llTopBarMenu;

    @BindView(R.id.llVideoMoreOption)
    LinearLayout llVideoMoreOption;

    /**
     * Passed through shareWithAd to shareVideo. MODE_SHARE sends the file to any app that takes
     * the send intent, and MODE_WHATSAPP limits the intent to the messaging app named by its
     * package.
     */
    private static int MODE_SHARE = 1;
    private static int MODE_WHATSAPP = 2;

    @BindView(R.id.wv_video)
    WV_VideoPLayer wv_videoPLayer;

    @BindView(R.id.txtVideoViews)
    TextView txtVideoViews;
    /**
     * Its scroll position drives comment paging, since recyclerComment has nested scrolling turned
     * off and scrolls along with it.
     */
    @BindView(R.id.svScrollView)
    NestedScrollView svScrollView;

    /**
     * Made invisible while related videos load and visible again on any related reply.
     */
    @BindView(R.id.rrBottomDataCell)
    RelativeLayout rrBottomDataCell;


    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;

    /**
     * Shown when startDownload is called. prepareDownload and the cancel, completion and error
     * callbacks hide it again.
     */
    @BindView(R.id.llDownloadCell)
    LinearLayout llDownloadCell;
    @BindView(R.id.progressBarFifteen)
    ProgressBar progressBarFifteen;

    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    @BindView(R.id.textViewProgressFifteen)
    TextView textViewProgressFifteen;

    @BindView(R.id.dataCellLoader)
    ProgressBar dataCellLoader;
    /**
     * Passed to PRDownloader as the file name inside downloadDir and opened as a File by
     * shareVideo. Sharing therefore works only once it has become a full path, which is also when
     * isVideoDownloaded turns true.
     */
    private String videoFileName;


    @BindView(R.id.recyclerListRelatedVideos)
    RecyclerView recyclerListRelatedVideos;
    /**
     * Related videos for the open video. The related request's start callback clears
     * relatedVideoList and its reply fills it. Its positions index showVideoDetail's non-user
     * branch.
     */
    private RelatedVideoListAdapter relatedAdapter;
    private ArrayList<Object> relatedVideoList;
    private LinearLayoutManager relatedLayoutManager;

    /**
     * Page number sent with the next feed request. The scroll listener increments it before
     * loading, and a refresh or a confirmed delete sets it back to 1.
     */
    private int feedPage = 1;
    /**
     * Counts pull-to-refreshes. A page asked for before the last one is dropped when it comes.
     */
    private int refreshCount;
    /**
     * Starts true so the first scroll can page. Each feed reply clears it and sets it again only
     * for a page at least as large as the first, and a refresh sets it true.
     */
    private boolean hasMoreFeed = true;
    /**
     * Lets exactly one feed reply record firstFeedPageSize.
     */
    private boolean isFirstFeedLoad = true;






    //Video Detail
    boolean isVideoDownloaded= false;
    /**
     * The open video's id. The like, comment, report and more-options handlers read this field
     * when tapped, not a copy taken when the video opened.
     */
    private String videoId;
    /**
     * The player's retry button and startDownload read it when they run, so both follow the open
     * video.
     */
    private String videoUrl;
    private String thumbnailUrl;


    //Comment
    public static ArrayList<Comment> comments;
    /**
     * Both are static, so every instance shares them. showVideoDetail replaces them with a new
     * list and adapter on each open, and the comment handlers work on whichever pair is current.
     */
    public static CommentsAdapter commentsAdapter;
    /**
     * Comment list inside svScrollView. It is paged by that scroll view's listener rather than by
     * its own.
     */
    @BindView(R.id.recyclerComment)
    RecyclerView recyclerComment;
    @BindView(R.id.txtComment)
    TextView txtComment;

    /**
     * Filled only in svScrollView's listener from recyclerComment's layout manager, and used in
     * the same call.
     */
    private int commentVisibleCount;
    private int commentTotalCount;
    private int commentFirstVisible;
    /**
     * Set when a further comment page is asked for and cleared by loadComments' reply, so
     * scrolling starts no second page request before then.
     */
    private boolean isLoadingComments;

    /**
     * Next comment page to request. showVideoDetail sets it to 1, and the scroll listener
     * increments it before each further request.
     */
    private int commentPage = 1;
    /**
     * Cleared by each comment reply and set again only for a page at least as long as
     * firstCommentPageSize.
     */
    private boolean hasMoreComments;
    /**
     * showVideoDetail does not reset it, so firstCommentPageSize comes from the first comment page
     * this fragment instance receives, whatever video that page belonged to.
     */
    private boolean isFirstCommentPage = true;

    /**
     * For example, with a first page of 10 comments, a later page of 10 allows another request and
     * a page of 3 ends paging for that video.
     */
    private int firstCommentPageSize;

    /**
     * The profile owner from the "userID" argument. videoUserId is the open video's uploader.
     */
    String userId = "";
    /**
     * showVideoDetail sets it from the opened video's userId. The username link opens this user's
     * profile, and postFollowStatus sends it when isMainView is false.
     */
    String videoUserId;

    /**
     * The server sends these as strings, "1" or "0". They are blank while a video's info, or for
     * mainFollowStatus the profile, is loading.
     */
    String likeStatus;
    String followStatus;
    String mainFollowStatus = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_randum_user_feed, container, false);

        ButterKnife.bind(this, rootView);
        setupViews();
        UiUtils.currentActivity = getActivity();
        initDraggable();

        return rootView;
    }

    /**
     * Reads the profile id argument and wires the header buttons. It builds the grid and related
     * lists with their click and scroll listeners, then starts the profile load that leads to the
     * first feed page.
     */
    private void setupViews() {
        // Without arguments, userId keeps its declared value.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            userId = bundle.getString("userID");
            Log.e(TAG, "userRanDumId:" + userId);
        }

        // Compares the profile id with the signed-in user's id from preferences. On the user's own
        // profile the follow button is hidden and the settings icon shown instead.
        if(userId.equals(PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"))){
            txtFollowMain.setVisibility(View.GONE);
            imgSetting.setVisibility(View.VISIBLE);
        }else {
            txtFollowMain.setVisibility(View.VISIBLE);
            imgSetting.setVisibility(View.GONE);
        }



        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingIntent = new Intent(getActivity(), UserSettingsActivity.class);
                startActivity(settingIntent);
            }
        });


        // The button disables itself against repeated taps. The login branch, Cancel in the
        // unfollow dialog, Cancel in updateFollowChecked's offline dialog and the follow reply
        // each enable it again. Tapping Yes leaves it disabled until that reply.
        txtFollowMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                if (!PrefsHelper.getBoolean(getActivity(), "is_login")) {
                    Intent loginIntent = new Intent(getActivity(), SocialLoginActivity.class);
                    startActivity(loginIntent);
                    view.setEnabled(true);
                } else {
                    // Only "0" follows at once. Any other value, including the blank kept until
                    // the profile reply arrives, opens the unfollow confirmation. txtFollow
                    // differs: it follows at once on anything but "1".
                    if (mainFollowStatus.equals("0")) {
                        mainFollowStatus = "1";
                        updateFollowChecked(getActivity(), true, mainFollowStatus, txtFollowMain);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure you want to unfollow?");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                mainFollowStatus = "0";
                                updateFollowChecked(getActivity(), true, mainFollowStatus, txtFollowMain);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                txtFollowMain.setEnabled(true);
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }
                }
            }
        });


        imgBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // The grid's backing list. It is typed Object because a null entry serves as the loading
        // row for later pages. Positions passed to the grid's click listener index it.
        userVideoList = new ArrayList<>();
        this.userVideoAdapter = new RanDumUserVideoFeedListAdapter(getActivity(), userVideoList);

        // Three columns, so the scroll listener's counts are item counts, not rows.
        feedLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerUserFeed.setLayoutManager(feedLayoutManager);
        recyclerUserFeed.setAdapter(userVideoAdapter);

        header = rootView.findViewById(R.id.header);
        header.attachTo(recyclerUserFeed);


        // The feed is not requested here: loadProfile's reply starts the first page, so the grid
        // stays empty if the profile request fails.
        loadProfileChecked(getActivity());

        // Runs only on downward scrolls (y > 0) and asks for the next page once the last item is
        // visible. For example, first visible position 9 with 6 visible children and 15 items
        // gives 15 >= 15. feedPage is incremented before the call because loadUserVideos reads the
        // field.
        recyclerUserFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int x, int y) {
                if (y > 0) {
                    feedVisibleCount = feedLayoutManager.getChildCount();
                    feedTotalCount = feedLayoutManager.getItemCount();
                    feedFirstVisible = feedLayoutManager.findFirstVisibleItemPosition();

                    if (!isFeedLoading) {
                        if (hasMoreFeed) {
                            if (feedFirstVisible + feedVisibleCount >= feedTotalCount) {
                                isFeedLoading = true;
                                feedPage++;
                                loadUserVideosChecked(getActivity());

                            }
                        }
                    }
                }
            }
        });
        // hasMoreFeed is set true so scrolling can page again after a feed that had ended. The
        // list is cleared and feedPage reset before loadProfile, whose reply asks for page 1
        // again. isFeedLoading is left alone here, and the page-1 reply clears it.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMoreFeed = true;
                refreshCount++;
                swipeContainer.setRefreshing(true);
                userVideoList.clear();
                userVideoAdapter.notifyDataSetChanged();

                feedPage = 1;
                loadProfileChecked(getActivity());
            }
        });
        // Hides MainActivity's static overlay if it is shown, then starts the related request for
        // the tapped entry and opens that entry in the panel. The related reply goes on to load
        // like, follow and comment data for the videoId field, which showVideoDetail sets.
        userVideoAdapter.setListener(new RanDumUserVideoFeedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isLongClick) {
                if (MainActivity.overlayView.getVisibility() == View.VISIBLE) {
                    MainActivity.overlayView.setVisibility(View.GONE);
                }
                loadRelatedVideosChecked(getActivity(), userVideoList, position);
                showVideoDetail(position, true);
            }
        });
        relatedVideoList = new ArrayList<>();
        relatedAdapter = new RelatedVideoListAdapter(getActivity(), relatedVideoList);

        relatedLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerListRelatedVideos.setLayoutManager(relatedLayoutManager);
        recyclerListRelatedVideos.setAdapter(relatedAdapter);

        // showVideoDetail runs first so it reads the tapped entry from relatedVideoList before the
        // related request's start callback clears that same list. loadRelatedVideos also reads the
        // entry before it posts.
        relatedAdapter.setListener(new RelatedVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isLongClick) {

                showVideoDetail(position, false);
                loadRelatedVideosChecked(getActivity(), relatedVideoList, position);
            }
        });

        // Sets the static AppConstants follow-list fields and passes the profile id as the
        // argument of a FollowListFragment. AppConstants.isSearchDraggable picks the search
        // container or the main one. The transaction goes on the back stack, so Back returns to
        // this profile. The follower list uses type "1".
        llFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);

                AppConstants.followListTitle = "Followers";
                AppConstants.followListType = "1";
                AppConstants.followListUserId = userId;



                FragmentTransaction fm;
                if(AppConstants.isSearchDraggable){
                    Fragment fragment=new FollowListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", userId);
                    fragment.setArguments(bundle);
                    Log.e(TAG, "userRanDumId:" + userId);


                    fm = getActivity().getSupportFragmentManager().beginTransaction();
                    fm.replace(R.id.fragment_container_search, fragment);
                    fm.addToBackStack(null);
                    fm.commit();

                }else {
                    Fragment fragment=new FollowListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", userId);
                    fragment.setArguments(bundle);
                    Log.e(TAG, "userRanDumId:" + userId);


                    fm = getActivity().getSupportFragmentManager().beginTransaction();
                    fm.replace(R.id.fragment_container, fragment);
                    fm.addToBackStack(null);
                    fm.commit();

                }

                view.setEnabled(true);
            }
        });

        // Same flow as the followers handler, with title "Following" and type "2".
        llFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);

                AppConstants.followListTitle = "Following";
                AppConstants.followListType = "2";
                AppConstants.followListUserId = userId;

                FragmentTransaction fm;
                if(AppConstants.isSearchDraggable){
                    Fragment fragment=new FollowListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", userId);
                    fragment.setArguments(bundle);
                    Log.e(TAG, "userRanDumId:" + userId);


                    fm = getActivity().getSupportFragmentManager().beginTransaction();
                    fm.replace(R.id.fragment_container_search, fragment);
                    fm.addToBackStack(null);
                    fm.commit();

                }else {
                    Fragment fragment=new FollowListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", userId);
                    fragment.setArguments(bundle);
                    Log.e(TAG, "userRanDumId:" + userId);


                    fm = getActivity().getSupportFragmentManager().beginTransaction();
                    fm.replace(R.id.fragment_container, fragment);
                    fm.addToBackStack(null);
                    fm.commit();

                }
                view.setEnabled(true);
            }
        });
    }
    /**
     * With no connection, this shows a dialog whose retry button checks again and, still offline,
     * shows the same builder again. Cancel finishes the activity. The other "Checked" methods
     * below follow the same pattern, except that for a single action (delete, comment, like,
     * follow) Cancel only closes the dialog.
     */
    private void loadProfileChecked(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {loadProfile();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadProfile();
        }
    }

    /**
     * Sends the signed-in id as user_id and the profile id as follow_user_id, so the reply's
     * follow_status is the viewer's relation to this profile. On success it fills the header and
     * only then asks for the feed. A failing or unparsable reply is logged and the chain stops
     * there.
     */
    private void loadProfile() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            jsonObject.put("follow_user_id", userId);

            ApiClient apiClient = new ApiClient(FacebookSdk.getApplicationContext());
            // The URL is the base address read from AppConfig preferences plus the script name.
            // Every request in this fragment builds its URL the same way.
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "GetRandomProfile.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    // Hidden before parsing, so the loader also goes away on error replies.
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    try {
                        if (!ApiClient.hasError(FacebookSdk.getApplicationContext(), response, false)) {
                            JSONObject data = ApiClient.parseResponse(response);

                            Glide.with(getActivity()).load(data.getString("profile_img")).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhotoMain);
                            txtUserNameMain.setText("@"+data.getString("username"));
                            txtDisplayNameMain.setText(data.getString("name"));

                            txtVideoCount.setText(data.getString("total_video"));
                            txtViewsCount.setText(data.getString("total_view"));
                            txtFollowersCount.setText(data.getString("follower"));
                            txtFollowingCount.setText(data.getString("following"));

                            // Stored before the label update, so the header follow button then
                            // branches on the server's value.
                            mainFollowStatus = data.getString("follow_status");
                            updateMainFollowLabel(mainFollowStatus);

                            loadUserVideosChecked(FacebookSdk.getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Only "1" reads Following. "0", blank or any other value reads Follow.
     */
    private void updateMainFollowLabel(String followStatus) {
        if (followStatus.equals("1")) {
            txtFollowMain.setText("Following");
        } else {
            txtFollowMain.setText("Follow");
        }
    }

    private void loadUserVideosChecked(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                         } else {  loadUserVideos();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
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
     * Posts the current feedPage for the profile id. If a refresh happened between request and
     * reply, the reply returns at once. Otherwise it hides both loaders, drops the loading row and
     * appends the parsed videos.
     */
    private void loadUserVideos() {
        try {
            // For example, refreshCount 2 is captured here and a pull-to-refresh raises it to 3.
            // This reply then returns before touching the list, the loaders or the paging flags.
            final int sentAtRefresh = refreshCount;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", feedPage);
            jsonObject.put("user_id", userId);

            ApiClient apiClient = new ApiClient(FacebookSdk.getApplicationContext());
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "GetRandomUserVideoList.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // later pages show a loading row at the end of the list
                    if (feedPage > 1) {
                        userVideoList.add(null);
                        userVideoAdapter.notifyItemInserted(userVideoList.size() - 1);
                        return;
                    }
                    // The first page uses the full-screen loader instead of a list row.
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    if (sentAtRefresh != refreshCount) {
                        return;
                    }
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    try {
                        // Cleared before parsing, so an error reply or a parse failure ends scroll
                        // paging until the next refresh.
                        hasMoreFeed = false;
                        isFeedLoading = false;
                        // Removes the null row that onStart appended under the same condition.
                        // notifyItemRemoved gets the new size, which equals the old last index.
                        if (feedPage > 1) {
                            userVideoList.remove(userVideoList.size() - 1);
                            userVideoAdapter.notifyItemRemoved(userVideoList.size());
                        }
                        if (!ApiClient.hasError(FacebookSdk.getApplicationContext(), response, false)) {
                            Gson gson = new Gson();
                            JSONObject data = ApiClient.parseResponse(response);
                            try {
                                // The JSON array goes to Gson as text and is mapped onto Video
                                // objects. A missing status_video_list key throws JSONException,
                                // caught just below, after the flags were already cleared.
                                ArrayList<Video> videoList = gson.fromJson(data.getJSONArray("status_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                if (isFirstFeedLoad) {
                                    firstFeedPageSize = videoList.size();
                                    isFirstFeedLoad = false;
                                }
                                // a page as large as the first one means more pages may follow
                                if (videoList.size() >= firstFeedPageSize) {
                                    hasMoreFeed = true;
                                }
                                if (videoList != null) {
                                    userVideoList.addAll(videoList);
                                }
                                userVideoAdapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + userVideoList.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The panel starts hidden, and a tap on it maximizes it. Back and the top menu show only while
     * it is maximized. Closing it to either side hides it and stops playback.
     */
    private void initDraggable() {

        draggableView.setVisibility(View.GONE);
        draggableView.setClickToMaximizeEnabled(true);
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                imgBack.setVisibility(View.VISIBLE);
                llTopBarMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMinimized() {
                imgBack.setVisibility(View.GONE);
                llTopBarMenu.setVisibility(View.GONE);
            }

            @Override
            public void onClosedToRight() {
                draggableView.setVisibility(View.GONE);
                stopVideoPlayback();
            }

            @Override
            public void onClosedToLeft() {
                draggableView.setVisibility(View.GONE);
                stopVideoPlayback();
            }
        });
    }

    /**
     * Acts only when wv_videoPLayer reports itself as the current player, and then releases and
     * pauses through the static VideoPlayerManager.
     */
    private void stopVideoPlayback() {
        if (wv_videoPLayer.isCurrentPlay()) {
            VideoPlayerManager.releaseAll();
            VideoPlayerManager.pausePlayback();
        }
    }
    /**
     * Offers delete for the user's own video as item id 0 and report for others as id 1. The
     * listener starts the checked delete for id 0 and returns true for every item, marking the
     * click as handled.
     */
    public void showVideoMenu(final Context context, View view, boolean isUserVideo, final String videoId) {
        PopupMenu popup = new PopupMenu(context, view);
        Menu menu = popup.getMenu();
        if (isUserVideo) {
            menu.add(0, 0, 100, context.getString(R.string.menu_delete));
        } else {
            menu.add(0, 1, 100, context.getString(R.string.menu_report));
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    deleteVideoChecked(getActivity(), videoId);
                }
                return true;
            }
        });
        popup.show();
    }
    private void deleteVideoChecked(final Context context, final String videoId) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        deleteVideo(videoId);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            deleteVideo(videoId);
        }
    }

    /**
     * Sends the signed-in id and the video id. After a confirmed delete it clears the grid, resets
     * feedPage to 1 and reloads the profile, so the header counts and the first feed page are
     * fetched again.
     */
    private void deleteVideo(final String videoId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            jsonObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(FacebookSdk.getApplicationContext());
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "DeleteVideo.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    try {
                        if (!ApiClient.hasError(getActivity(), response, false)) {
                            // The player is stopped, the panel hidden and both local broadcasts
                            // sent only once the server confirms the delete.
                            stopVideoPlayback();
                            draggableView.setVisibility(View.GONE);
                            // The first broadcast carries the deleted id under
                            // AppConstants.EXTRA_VIDEO_ID, and the second carries no extras. Only
                            // receivers registered with LocalBroadcastManager for these action
                            // strings get them.
                            Intent intent = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                            intent.putExtra(AppConstants.EXTRA_VIDEO_ID, videoId);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                            Intent uploadVideoIntent = new Intent("com.webvedant.video_status.fragment.upload.video.fragment");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(uploadVideoIntent);
                            ApiClient.parseResponse(response);
                            userVideoList.clear();
                            userVideoAdapter.notifyDataSetChanged();

                            feedPage = 1;
                            loadProfileChecked(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Opens the entry at position in the panel, from the grid when isUser is true and from the
     * related list otherwise. It copies the video's fields, resets like and follow state until
     * loadVideoInfo answers, and re-registers every panel click handler. It then starts playback,
     * counts a view, checks the download state and starts a fresh comment list. Calling it again
     * for another video replaces all of this.
     */
    private void showVideoDetail(int position, boolean isUser) {
        UiUtils.hideKeyboard(getActivity());
        Log.e(TAG, "initMainDraggable");

        // Cleared before prepareDownload, which sets it again only when the file is already on
        // disk.
        isVideoDownloaded = false;
        draggableView.maximize();
        draggableView.setVisibility(View.VISIBLE);

        if (isUser) {
            // The entry is cast to Video, so position must point at a loaded video, not the null
            // loading row.
            videoId = ((Video) userVideoList.get(position)).videoId;
            videoUrl = ((Video) userVideoList.get(position)).videoUrl;
            thumbnailUrl = ((Video) userVideoList.get(position)).videoThumbnail;
            videoFileName = ((Video) userVideoList.get(position)).buildCacheKey();

            txtVideoName.setText(((Video) userVideoList.get(position)).title);
            txtVideoViews.setText(((Video) userVideoList.get(position)).randomViewVideo + " Views");


            likeStatus = "";
            followStatus = "";
            imgLike.setImageResource(R.drawable.ic_unlike);
            txtTotalLike.setText("0");
            Log.e(TAG, "profile_img 1: " + ((Video) userVideoList.get(position)).profileImg);
            Glide.with(getActivity()).load(((Video) userVideoList.get(position)).profileImg).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhoto);
            // The list's totalLikes replaces the "0" just set. The like handler later parses this
            // text with Integer.valueOf, and loadVideoInfo's reply overwrites it with the server
            // count.
            txtTotalLike.setText(((Video) userVideoList.get(position)).totalLikes);
            txtTotalCmt.setText("Comments " + ((Video) userVideoList.get(position)).totalComments);

            txtUserName.setText("@"+((Video) userVideoList.get(position)).username);
            videoUserId = ((Video) userVideoList.get(position)).userId;

            // Opens the uploader's profile as a new instance of this fragment, first minimizing
            // the panel if it is visible. videoUserId is read when tapped, and isSearchDraggable
            // picks the container as in the follow-list handlers.
            txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);

                    if (draggableView.getVisibility() == View.VISIBLE) draggableView.minimize();
                    FragmentTransaction fm;
                    Log.e(TAG, "isSearchDraggable :" + AppConstants.isSearchDraggable);

                    if(AppConstants.isSearchDraggable) {
                        RanDumUserFragment fragment = new RanDumUserFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("userID", videoUserId);
                        fragment.setArguments(bundle);
                        fm = getActivity().getSupportFragmentManager().beginTransaction();
                        fm.replace(R.id.fragment_container_search, fragment);
                        fm.addToBackStack(null);
                        fm.commit();
                    }else {
                        RanDumUserFragment fragment = new RanDumUserFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("userID", videoUserId);
                        fragment.setArguments(bundle);
                        fm = getActivity().getSupportFragmentManager().beginTransaction();
                        fm.replace(R.id.fragment_container, fragment);
                        fm.addToBackStack(null);
                        fm.commit();
                    }
                    view.setEnabled(true);
                }
            });

            // On the user's own video the follow button is hidden and the more-options button
            // shown; on anyone else's video it is the reverse.
            if (((Video) userVideoList.get(position)).userId.equals(PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"))) {
                txtFollow.setVisibility(View.GONE);
                llVideoMoreOption.setVisibility(View.VISIBLE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
                llVideoMoreOption.setVisibility(View.GONE);
            }
            // Ownership is checked again when tapped, from the videoUserId field, to pick between
            // the delete and report menus.
            llVideoMoreOption.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoUserId.equals(PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"))) {
                        showVideoMenu(getActivity(), view, true, videoId);
                    }else{
                        showVideoMenu(getActivity(), view, false, videoId);
                    }
                }
            });
        } else {
            // Same steps for the related list, except that this username handler does not minimize
            // the panel before replacing the fragment.
            videoId = ((Video) relatedVideoList.get(position)).videoId;
            videoUrl = ((Video) relatedVideoList.get(position)).videoUrl;
            thumbnailUrl = ((Video) relatedVideoList.get(position)).videoThumbnail;
            videoFileName = ((Video) relatedVideoList.get(position)).buildCacheKey();

            txtVideoName.setText(((Video) relatedVideoList.get(position)).title);
            txtVideoViews.setText(((Video) relatedVideoList.get(position)).randomViewVideo + " Views");


            likeStatus = "";
            followStatus = "";
            imgLike.setImageResource(R.drawable.ic_unlike);
            txtTotalLike.setText("0");

            Log.e(TAG, "profile_img 1: " + ((Video) relatedVideoList.get(position)).profileImg);
            Glide.with(getActivity()).load(((Video) relatedVideoList.get(position)).profileImg).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhoto);
            txtTotalLike.setText(((Video) relatedVideoList.get(position)).totalLikes);
            txtTotalCmt.setText("Comments " + ((Video) relatedVideoList.get(position)).totalComments);

            txtUserName.setText("@"+((Video) relatedVideoList.get(position)).username);
            videoUserId = ((Video) relatedVideoList.get(position)).userId;

            txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    FragmentTransaction fm;

                    if(AppConstants.isSearchDraggable) {
                        RanDumUserFragment fragment = new RanDumUserFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("userID", videoUserId);
                        fragment.setArguments(bundle);
                        fm = getActivity().getSupportFragmentManager().beginTransaction();
                        fm.replace(R.id.fragment_container_search, fragment);
                        fm.addToBackStack(null);
                        fm.commit();
                    }else {
                        RanDumUserFragment fragment = new RanDumUserFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("userID", videoUserId);
                        fragment.setArguments(bundle);
                        fm = getActivity().getSupportFragmentManager().beginTransaction();
                        fm.replace(R.id.fragment_container, fragment);
                        fm.addToBackStack(null);
                        fm.commit();
                    }
                    view.setEnabled(true);
                }
            });
            if (((Video) relatedVideoList.get(position)).userId.equals(PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"))) {
                txtFollow.setVisibility(View.GONE);
                llVideoMoreOption.setVisibility(View.VISIBLE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
                llVideoMoreOption.setVisibility(View.GONE);
            }
            llVideoMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoUserId.equals(PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"))) {
                        showVideoMenu(getActivity(), view, true, videoId);
                    }else{
                        showVideoMenu(getActivity(), view, false, videoId);
                    }
                }
            });
        }

        // Recomputed on each open, so prepareDownload and startDownload use the folder for this
        // video.
        downloadDir = StorageUtils.getVideosDirectory(FacebookSdk.getApplicationContext());

        try {

            Log.e(TAG, "VIDEO_URL : " + videoUrl);
            Log.e(TAG, "video_thumnail : " + thumbnailUrl);

            // Sets up the player with the video URL, loads the thumbnail, registers a new
            // PlayerEventLogger with the static VideoPlayerManager and starts playing. The retry
            // button repeats these four steps with the videoUrl and thumbnailUrl fields as they
            // are when tapped.
            wv_videoPLayer.setUp(videoUrl, "", 0);
            Glide.with(this).load(thumbnailUrl).into(wv_videoPLayer.thumbImageView);
            VideoPlayerManager.setJzUserAction(new PlayerEventLogger());
            wv_videoPLayer.startVideo();


            wv_videoPLayer.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    wv_videoPLayer.setUp(videoUrl, "", 0);
                    Glide.with(getActivity()).load(thumbnailUrl).into(wv_videoPLayer.thumbImageView);
                    VideoPlayerManager.setJzUserAction(new PlayerEventLogger());
                    wv_videoPLayer.startVideo();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stops playback and hides the panel without closing it by dragging.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopVideoPlayback();
                draggableView.setVisibility(View.GONE);
            }
        });

        // The top-bar menu offers Report. A signed-in user gets a full-width dialog with one radio
        // button per entry in MainActivity.reportReasons, and others are sent to the login screen.
        llTopBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(getActivity(), llTopBarMenu);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.report_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.id_Report) {
                            if(PrefsHelper.getBoolean(getActivity(), "is_login")) {

                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.radiobutton_dialog);
                                // The copied window params get full width and are applied with
                                // setAttributes after dialog.show().
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(dialog.getWindow().getAttributes());
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;


                                final RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
                                TextView txtCancel = dialog.findViewById(R.id.txtCancle);
                                TextView txtReport = dialog.findViewById(R.id.txtReport);

                                RadioButton radioButton;
                                // One radio button per reason, in list order, labelled with the
                                // reason's text.
                                for (int i = 0; i < MainActivity.reportReasons.size(); i++) {
                                    radioButton = new RadioButton(getActivity());
                                    radioButton.setText(MainActivity.reportReasons.get(i).reasonText);
                                    radioGroup.addView(radioButton);
                                }
                                dialog.show();
                                dialog.getWindow().setAttributes(lp);
                                // Cleared each time the dialog opens, so a reason picked in an
                                // earlier dialog does not carry over.
                                AppConstants.selectedReportId = "";

                                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        // Finds the checked button's text, then maps it back to a
                                        // reason id by comparing it with each reason's text. For
                                        // example, checking the button for a reason "X" whose id
                                        // is "7" sets selectedReportId to "7". If two reasons
                                        // share a text, the later one's id wins, since neither
                                        // loop stops early.
                                        String selectedRadioText = null;
                                        for (int i = 0; i < group.getChildCount(); i++) {
                                            RadioButton radio = (RadioButton) group.getChildAt(i);
                                            if (radio.getId() == checkedId) {
                                                selectedRadioText = radio.getText().toString();
                                            }
                                        }
                                        for (int j = 0; j < MainActivity.reportReasons.size(); j++) {
                                            if (selectedRadioText.equals(MainActivity.reportReasons.get(j).reasonText)) {
                                                AppConstants.selectedReportId = MainActivity.reportReasons.get(j).reasonId;
                                            }
                                        }
                                    }
                                });
                                txtCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                    }
                                });
                                txtReport.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty selectedReportId means no reason has been picked
                                        // yet, and the report is not sent.
                                        if(AppConstants.selectedReportId.equals("")){
                                            Toast.makeText(getActivity(), "Select any One", Toast.LENGTH_SHORT).show();
                                        }else{
                                            reportVideo(getActivity(), AppConstants.selectedReportId);
                                            dialog.cancel();
                                        }

                                    }
                                });
                            } else {
                                startActivity(new Intent(getActivity(), SocialLoginActivity.class));
                            }
                        }
                        return true;

                    }
                });
                popup.show();
            }
        });



        // Both share buttons need isVideoDownloaded, because shareVideo opens videoFileName as a
        // file, and it holds the full path only once the video is on disk.
        llWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                if (isVideoDownloaded) {
                    shareWithAd(view, MODE_WHATSAPP);

                } else {
                    UiUtils.showSnackbar(view, "Please Download Video");
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (isVideoDownloaded) {
                    shareWithAd(view, MODE_SHARE);
                } else {
                    UiUtils.showSnackbar(view, "Please Download Video");
                }
            }
        });

        // Counts a view for the open video, then checks the download state. prepareDownload has to
        // come after videoFileName and downloadDir are set above.
        updateViewCount(position);
        prepareDownload();

        // Signed-out users go to login. Otherwise the icon and count change at once and the new
        // status is posted. The button is enabled again right after posting, not when the reply
        // comes, and the reply's values then replace the local ones.
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                if (!PrefsHelper.getBoolean(getActivity(), "is_login")) {

                    startActivity(new Intent(getActivity(), SocialLoginActivity.class));

                } else {
                    String newLikeStatus = "0";
                    // Only "1" counts as liked. Any other value, including the blank set when a
                    // video opens, takes the like branch.
                    if (!likeStatus.equals("1")) {
                        updateLikeIcon("1");
                        likeStatus = "1";
                        newLikeStatus = "1";
                        // For example, "12" becomes "13" here, or "11" in the unlike branch.
                        // postLike's reply later overwrites it with the server's total_likes.
                        txtTotalLike.setText(String.valueOf(Integer.valueOf(txtTotalLike.getText().toString()) + 1));
                    } else {
                        updateLikeIcon("0");
                        likeStatus = "0";
                        txtTotalLike.setText(String.valueOf(Integer.valueOf(txtTotalLike.getText().toString()) - 1));
                    }
                    // newLikeStatus stays "0" in the unlike branch and becomes "1" only in the like branch.
                    postLikeChecked(getActivity(), videoId, newLikeStatus);
                }
                view.setEnabled(true);
            }
        });

        llDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enabled again by the login branch, by Cancel in the unfollow dialog, by Cancel
                // in the offline dialog or by the follow reply.
                view.setEnabled(false);

                if (!PrefsHelper.getBoolean(getActivity(), "is_login")) {
                    startActivity(new Intent(getActivity(), SocialLoginActivity.class));
                    view.setEnabled(true);
                    return;
                }
                // Only "1" asks for confirmation to unfollow. Any other value, including the blank
                // set when a video opens, sends a follow straight away.
                if (!followStatus.equals("1")) {
                    followStatus = "1";
                    updateFollowChecked(getActivity(), false, followStatus, txtFollow);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to unfollow?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            followStatus = "0";
                            updateFollowChecked(getActivity(), false, followStatus, txtFollow);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            txtFollow.setEnabled(true);
                            dialog.cancel();
                        }
                    });
                    builder.create().show();

                }
            }
        });

        // Signed-out users go to login. Otherwise a new comments dialog is shown with this
        // fragment as its listener, so text typed there reaches onCommentSubmitted.
        txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PrefsHelper.getBoolean(FacebookSdk.getApplicationContext(), "is_login")) {
                    startActivity(new Intent(FacebookSdk.getApplicationContext(), SocialLoginActivity.class));
                } else {
                    FragmentManager fm = getFragmentManager();

                    // drop a comments dialog that is still attached
                    Fragment prev = fm.findFragmentByTag("fragment_dialog_comments");
                    if (prev != null) {
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(prev);
                        ft.commit();
                    }
                    CommentsDialogFragment newFragment = new CommentsDialogFragment();
                    newFragment.listener = RanDumUserFragment.this;
                    newFragment.show(getActivity().getFragmentManager(), "fragment_dialog_comments");

                }
            }
        });

        // A new list and adapter per opened video, stored in the static fields that the delete
        // listener and postComment use.
        comments = new ArrayList<>();
        commentsAdapter = new CommentsAdapter(getActivity(), comments);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerComment.setLayoutManager(layoutManager);
        recyclerComment.setAdapter(commentsAdapter);
        // Lets the comment list scroll along with svScrollView, whose listener does the paging.
        recyclerComment.setNestedScrollingEnabled(false);
        Log.e(TAG, "Pro_Cmt : " + PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.profile_img.image.id"));

        // The signed-in user's own photo, taken from preferences, next to the comment entry.
        Glide.with(getActivity()).load(PrefsHelper.getString(getActivity(),
                "com.webvedant.video_status.database.user.profile_img.image.id")).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgUserProfile);

        // pos indexes the current comments list. Status "0" asks postComment to delete, and to
        // remove the entry at pos once the server confirms.
        commentsAdapter.setOnCommentDeleteListener(new CommentsAdapter.CommentDeleteListener() {
            @Override
            public void deleteComment(int pos) {
                showCommentDialogChecked(getActivity(), videoId, comments.get(pos).commentId, "0", pos);
            }
        });


        // Each opened video restarts comments at page 1 with an empty list. loadVideoInfo then
        // requests that page, and no later page is asked for before it comes.
        this.commentPage = 1;
        hasMoreComments = false;
        comments.clear();

        svScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView svScrollView, int x, int y, int x2, final int y2) {

                // The last child of the scroll view is its content. For example, with content 2000
                // pixels tall and a view 800 tall, the bottom is reached at y 1200. y > y2 limits
                // the check to downward scrolls, since y2 is the previous offset.
                View view = svScrollView.getChildAt(svScrollView.getChildCount() - 1);

                // scrolled down to the bottom of the content
                if (view != null && y >= (view.getMeasuredHeight() - svScrollView.getMeasuredHeight()) && y > y2) {
                    commentVisibleCount = layoutManager.getChildCount();
                    commentTotalCount = layoutManager.getItemCount();
                    commentFirstVisible = layoutManager.findFirstVisibleItemPosition();
                    // Asks for the next page only when none is in flight, the last reply allowed
                    // more, and the end of the list is visible.
                    if (!isLoadingComments && hasMoreComments && (commentFirstVisible + commentVisibleCount) >= commentTotalCount) {
                        isLoadingComments = true;
                        commentPage++;
                        loadCommentsChecked(getActivity(), videoId, commentPage);
                    }
                }
            }
        });
    }

    /**
     * Checks connectivity before asking for confirmation, and postCommentChecked checks again when
     * OK is tapped. Cancel in its offline dialog only closes it.
     */
    private void showCommentDialogChecked(final Context context, final String videoId, final String commentId, final String commentStatus, final int pos) {
        if (UiUtils.checkNetwork(context, false)) {
            showCommentDialog(context, videoId, commentId, commentStatus, pos);

        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage(R.string.error_internet_check);
            dialogBuilder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (UiUtils.checkNetwork(context, false)) {
                        showCommentDialog(context, videoId, commentId, commentStatus, pos);

                    } else {
                        dialogBuilder.create().show();
                    }
                }
            });
            dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.create().show();
        }
    }

    /**
     * Asks the user to confirm deleting a comment. OK posts through postCommentChecked with empty
     * text and the given status and position. Cancel only closes the dialog.
     */
    public void showCommentDialog(final Context context, final String videoId, final String commentId, final String commentStatus, final int pos) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(R.string.comment_dialog_title);
            builder.setMessage(R.string.comment_dialog_messages);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    postCommentChecked(context, videoId, commentId, "", commentStatus, pos);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One endpoint both adds and deletes. onCommentSubmitted calls it with an empty comment id,
     * the text, status "1" and pos -1. The delete path calls it with the comment's id, empty text,
     * status "0" and its list position. The reply carries fresh like and comment counts and a
     * comment list.
     */
    public void postComment(final Context context, final String videoId, final String commentId, final String commentText, final String commentStatus, final int pos) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            jsonObject.put("video_id", videoId);
            jsonObject.put("comment_id", commentId);
            jsonObject.put("comment_text", commentText);
            jsonObject.put("comment_status", commentStatus);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "CommentData.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        if (!ApiClient.hasError(context, response, false)) {
                            Gson gson = new Gson();
                            JSONObject data = ApiClient.parseResponse(response);
                            ArrayList<Comment> tempComments = gson.fromJson(data.getJSONArray("get_video_comments").toString(), new TypeToken<ArrayList<Comment>>() {
                            }.getType());
                            txtTotalLike.setText(data.getString("total_likes"));
                            txtTotalCmt.setText("Comments " + data.getString("total_comments"));

                            // status "1" adds a comment, anything else removes the one at pos
                            if (commentStatus.equals("1")) {
                                if (tempComments != null) {
                                    // An added comment goes to the top, taken as the first entry
                                    // of the reply's list. An empty list makes get(0) throw; the
                                    // outer catch logs it before the adapter is told anything.
                                    comments.add(0, tempComments.get(0));
                                }
                                commentsAdapter.notifyDataSetChanged();
                                recyclerComment.smoothScrollToPosition(0);
                                Log.e(TAG, "Size " + comments.size());
                            } else {
                                comments.remove(pos);
                                commentsAdapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + comments.size());
                            }

                            Log.e(TAG, "Size " + comments.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void postCommentChecked(final Context context, final String videoId, final String commentId, final String commentText, final String commentStatus, final int pos) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        postComment(context, videoId, commentId, commentText, commentStatus, pos);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            postComment(context, videoId, commentId, commentText, commentStatus, pos);
        }
    }

    private void postLikeChecked(final Context context, final String videoId, final String videoLikeStatus) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        postLike(context, videoId, videoLikeStatus);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            postLike(context, videoId, videoLikeStatus);
        }
    }

    /**
     * Posts the new like status. The reply is parsed straight away, and like_status, the counts
     * and both labels are set from it; a snackbar on txtFollow confirms a like. A parsing failure
     * is caught and logged, leaving the optimistic values shown.
     */
    public void postLike(final Context context, final String videoId, final String videoLikeStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_like_status", videoLikeStatus);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "LikeData.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() { }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        JSONObject data = ApiClient.parseResponse(response);
                        // Taken from the reply, so if the server keeps the old status,
                        // updateLikeIcon below shows that old status again.
                        likeStatus = data.getString("like_status");

                        txtTotalLike.setText(data.getString("total_likes"));
                        txtTotalCmt.setText("Comments " + data.getString("total_comments"));
                        // Uses the followStatus already held, not a value from this reply.
                        updateFollowLabel(followStatus);
                        if (likeStatus.equals("1")) {
                            UiUtils.showSnackbar(txtFollow, "Added to Liked Videos");
                        }
                        updateLikeIcon(likeStatus);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void loadCommentsChecked(final Context context, final String videoId, final int pageNumber) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadComments(context, videoId, pageNumber);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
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
     * Posts the page number and video id. The reply first clears isLoadingComments and
     * hasMoreComments, so an error reply ends paging for this video. A good reply appends its
     * comments and sets hasMoreComments again when the page is at least firstCommentPageSize long.
     */
    public void loadComments(final Context context, final String videoId, final int pageNumber) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", pageNumber);
            jsonObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "CommentList.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        isLoadingComments = false;
                        hasMoreComments = false;

                        if (!ApiClient.hasError(context, response, false)) {
                            ArrayList<Comment> tempComments = null;
                            Gson gson = new Gson();
                            tempComments = gson.fromJson(ApiClient.parseResponse(response).getJSONArray("get_video_comments").toString(), new TypeToken<ArrayList<Comment>>() {
                            }.getType());

                            if (isFirstCommentPage) {
                                firstCommentPageSize = tempComments.size();
                                isFirstCommentPage = false;
                            }
                            if (tempComments.size() >= firstCommentPageSize) {
                                hasMoreComments = true;
                            }
                            if (tempComments != null) {
                                comments.addAll(tempComments);
                            }
                            commentsAdapter.notifyDataSetChanged();
                            Log.e(TAG, "Size Comments " + comments.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Reports the open video with the chosen reason. The reply is only logged.
     */
    public void reportVideo(final Context context, final String reportId) {
        try {
            ApiClient apiClient = new ApiClient(context);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("report_id", reportId);
            jsonObject.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            // video_id is read from the field, so the report goes to the video open when Report
            // was tapped.
            jsonObject.put("video_id", videoId);

            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "ReportData.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "responseReportData = " + response);
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Null or empty text is ignored. Otherwise it posts an add with status "1" and pos -1 for the
     * video in the videoId field; postComment does not use pos for adds.
     */
    @Override
    public void onCommentSubmitted(String commentText) {
        if (!UiUtils.isNullOrEmpty(commentText)) {
            postComment(FacebookSdk.getApplicationContext(), videoId, "", commentText, "1", -1);
        }
    }


    /**
     * Pauses the shared player whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause ");
        VideoPlayerManager.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume ");
    }

    /**
     * Called on each open. If no file exists for videoFileName, it cancels any download for the
     * previously shown video, resets the download controls and asks for storage permissions. If
     * the file exists, it marks the video downloaded. The download and share handlers then read
     * the state set here.
     */
    public void prepareDownload() {

        if (!StorageUtils.isVideoDownloaded(getActivity(), videoFileName)) {
            PRDownloader.cancel(downloadId);
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(true);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.download);

            isVideoDownloaded = false;
            Dexter.withActivity(getActivity())
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The download and cancel click handlers are attached only when
                            // report.areAllPermissionsGranted() is true. Otherwise the buttons keep their earlier
                            // handlers, if any.
                            if (report.areAllPermissionsGranted()) {
                                imgDownload.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        v.setEnabled(false);
                                        // The download waits for an interstitial. If the ad loads,
                                        // it is shown and the download starts when the ad is
                                        // closed; if it fails to load, the download starts at
                                        // once. The button stays disabled until one of these
                                        // happens.
                                        final InterstitialAd interstitialAd = new InterstitialAd(FacebookSdk.getApplicationContext());
                                        interstitialAd.setAdUnitId(getString(R.string.adUnitFullID));

                                        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                                        interstitialAd.loadAd(adRequest);
                                        interstitialAd.setAdListener(new AdListener() {

                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                interstitialAd.show();
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                startDownload();
                                                v.setEnabled(true);
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);
                                                startDownload();
                                                v.setEnabled(true);
                                            }
                                        });

                                    }
                                });
                                // Cancels by the current downloadId, and the request's cancel
                                // listener then resets the controls.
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
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Goes on to the system permission prompt without showing a rationale
                            // first.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {

            // videoFileName holds only the cache key until the file exists, and here it becomes
            // the full path that shareVideo opens. For example, key "a1.mp4" with downloadDir
            // "/x/Videos" gives "/x/Videos/a1.mp4". Because the key is prefixed in place, this
            // branch must run only once per showVideoDetail call. A download still running for the
            // video shown before is cancelled, so it cannot prefix this path again.
            PRDownloader.cancel(downloadId);
            videoFileName = downloadDir + "/" + videoFileName;

            llDownloadCell.setVisibility(View.GONE);
            // Disabled with the success icon, since there is nothing left to download.
            imgDownload.setEnabled(false);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.success);
            isVideoDownloaded = true;

        }
    }


    /**
     * Shares behind an interstitial, like the download button. shareVideo runs after the ad is
     * closed or fails to load, and v stays disabled until then.
     */
    private void shareWithAd(final View v, final int shareMode) {

        v.setEnabled(false);
        final InterstitialAd interstitialAd = new InterstitialAd(FacebookSdk.getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.adUnitFullID));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                shareVideo(shareMode);
                v.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                shareVideo(shareMode);
                v.setEnabled(true);
            }
        });


    }


    /**
     * Builds a send intent for videoFileName through FileProvider, with a store link made from
     * this app's package name as the text. The authority is the package name plus ".provider",
     * which must match a provider declared for the app. A file outside its configured paths makes
     * getUriForFile throw, and the catch logs it.
     */
    private void shareVideo(int mode) {

        String APP_LINK = "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

        if (mode == MODE_SHARE) {
            try {

                File videoFile = new File(videoFileName);

                Uri fileURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", videoFile);

                Log.e(TAG, "file Path" + "+" + fileURI.getPath());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
                shareIntent.putExtra(Intent.EXTRA_TEXT, APP_LINK);
                startActivity(shareIntent);


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (mode == MODE_WHATSAPP) {
            // Sets the target package so only that app can take the intent. Without it installed,
            // a snackbar says so and nothing is sent.
            if (isPackageInstalled("com.whatsapp")) {
                try {
                    File videoFile = new File(videoFileName);

                    Uri fileURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", videoFile);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, APP_LINK);
                    shareIntent.setPackage("com.whatsapp");

                    startActivity(shareIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                UiUtils.showSnackbar(imgWhatsApp, "Application is not currently installed");
            }
        }

    }


    /**
     * getPackageInfo throws NameNotFoundException when no package of that name is installed, which
     * maps to false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loadVideoInfoChecked(final Context context, final String videoId) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadVideoInfo(videoId);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadVideoInfo(videoId);
        }
    }


    /**
     * Asks for the signed-in user's like and follow state and the counts for videoId. On success
     * it updates the labels and icon, then loads comment page commentPage, which showVideoDetail
     * has set to 1.
     */
    public void loadVideoInfo(final String videoId) {
        Log.e(TAG, "video_id :  " + videoId);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            jsonObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "GetVideoInfo.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        if (!ApiClient.hasError(getActivity(), response, false)) {
                            JSONObject data = ApiClient.parseResponse(response);
                            // Both statuses come from the server here, replacing the blanks set
                            // when the video opened, and the like and follow handlers then branch
                            // on them.
                            followStatus = data.getString("follow_status");
                            likeStatus = data.getString("like_status");

                            txtTotalLike.setText(data.getString("total_likes"));
                            txtTotalCmt.setText("Comments " + data.getString("total_comments"));
                            updateFollowLabel(followStatus);
                            updateLikeIcon(likeStatus);

                            // Comments load only after this reply succeeds, so a failing info
                            // request leaves the comment list empty.
                            loadCommentsChecked(getActivity(), videoId, commentPage);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }



    /**
     * Sends the videoId field with this device's id, and the reply callback does nothing.
     */
    private void updateViewCount(int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("video_id", videoId);
            jsonObject.put("device_id", DeviceIdUtils.getDeviceId(getActivity()));

            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "VideoUpdateViewCount.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as updateMainFollowLabel, for the panel's button: only "1" reads Following.
     */
    private void updateFollowLabel(String followStatus) {
        if (followStatus.equals("1")) {
            txtFollow.setText("Following");
        } else {
            txtFollow.setText("Follow");
        }
    }

    /**
     * Checks connectivity, then posts the follow change for the header (isMainView) or for the
     * panel. The caller has already stored the new status, so Cancel in the offline dialog sets
     * the field back to the other value. For example, a tapped follow stored "1" and Cancel
     * restores "0".
     */
    private void updateFollowChecked(final Context context, final boolean isMainView, final String strFollowStatus, final TextView textView) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        postFollowStatus(isMainView, strFollowStatus, textView);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Nothing was sent: the button and the status are again as before the tap.
                    textView.setEnabled(true);
                    if (isMainView) {
                        mainFollowStatus = strFollowStatus.equals("1") ? "0" : "1";
                    } else {
                        followStatus = strFollowStatus.equals("1") ? "0" : "1";
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            postFollowStatus(isMainView, strFollowStatus, textView);
        }
    }

    // isMainView selects the profile header's follow state instead of the open video's
    private void postFollowStatus(final boolean isMainView, String requestedStatus, final TextView textView) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            // The target is the profile owner for the header and the open video's uploader for the
            // panel.
            jsonObject.put("follow_user_id", isMainView ? userId : videoUserId);
            // The sent status comes from the field that isMainView selects, not from the requestedStatus
            // argument, so callers must store the new status in mainFollowStatus or followStatus
            // before calling.
            jsonObject.put("follow_status", isMainView ? mainFollowStatus : followStatus);

            ApiClient apiClient = new ApiClient(FacebookSdk.getApplicationContext());
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "FollowData.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    // The button comes back on any reply, before parsing, so an error reply also
                    // frees it.
                    textView.setEnabled(true);
                    try {
                        if (!ApiClient.hasError(FacebookSdk.getApplicationContext(), response, false)) {
                            JSONObject data = ApiClient.parseResponse(response);
                            // The header counters are refreshed when the profile's owner was
                            // followed. Only the follow label that belongs to the calling view is updated.
                            if (isMainView || userId.equals(videoUserId)) {
                            txtVideoCount.setText(data.getString("total_video"));
                            txtViewsCount.setText(data.getString("total_view"));
                            txtFollowersCount.setText(data.getString("follower"));
                            txtFollowingCount.setText(data.getString("following"));
                            }
                            if (isMainView) {
                                mainFollowStatus = data.getString("follow_status");
                                updateMainFollowLabel(mainFollowStatus);
                                return;
                            }
                            followStatus = data.getString("follow_status");
                            updateFollowLabel(followStatus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Starts, pauses or resumes the download of videoUrl into downloadDir under videoFileName. A
     * new request reports progress in the download cell. On completion it marks the video
     * downloaded and turns videoFileName into the full path.
     */
    public void startDownload() {
         llDownloadCell.setVisibility(View.VISIBLE);
        // If the id already tracked has status RUNNING, it is passed to pause and the method returns.
        // If it has status PAUSED, it is passed to resume and the method returns. No new request is
        // made in either case.
        if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {

            PRDownloader.pause(downloadId);
            return;


        }

        // Disabled, with a blue spinning bar until the start or resume callback switches it to
        // measured progress.
        imgDownload.setEnabled(false);
        progressBarFifteen.setIndeterminate(true);
        progressBarFifteen.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {

            PRDownloader.resume(downloadId);
            return;

        }


        // videoFileName is still the bare cache key here, since the full path is set only after
        // completion.
        DownloadRequest request = PRDownloader.download(videoUrl, downloadDir, videoFileName).build();

        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // The first start or resume switches the bar from spinning to measured progress.
                progressBarFifteen.setIndeterminate(false);
            }
        });

        request.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {

            }
        });
        request.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                // A download cancelled because an already downloaded video is shown leaves its tick.
                if (isVideoDownloaded) return;
                imgCancel.setVisibility(View.GONE);
                imgDownload.setEnabled(true);
                imgDownload.setImageResource(R.drawable.download);
                imgDownload.setVisibility(View.VISIBLE);
                llDownloadCell.setVisibility(View.GONE);
                // Forgetting the id makes the next tap start a new request instead of checking
                // this one's status.
                downloadId = 0;
                progressBarFifteen.setProgress(0);
                textViewProgressFifteen.setText("");
                progressBarFifteen.setIndeterminate(false);
            }
        });
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {

                imgDownload.setVisibility(View.GONE);
                imgCancel.setVisibility(View.VISIBLE);
                // 100L keeps the product in long arithmetic. For example, currentBytes = 250 and totalBytes = 1000
                // gives 25. A totalBytes of 0 throws ArithmeticException.
                long progressPercent = progress.currentBytes * 100L / progress.totalBytes;
                progressBarFifteen.setProgress((int) progressPercent);
                textViewProgressFifteen.setText("Downloading : " + StorageUtils.formatProgress(progress.currentBytes, progress.totalBytes));
            }
        });

        // The returned id is kept in downloadId so the status checks above, the cancel button and
        // prepareDownload find this request.
        downloadId = request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Disabled with the success icon so the finished file is not fetched again. The
                // share buttons now pass their isVideoDownloaded check.
                imgDownload.setEnabled(false);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                imgDownload.setImageResource(R.drawable.success);
                llDownloadCell.setVisibility(View.GONE);
                UiUtils.showSnackbar(imgWhatsApp, "Complete");
                isVideoDownloaded = true;

                // Same prefixing that prepareDownload does for a file already on disk; shareVideo
                // needs the full path.
                videoFileName = downloadDir + "/" + videoFileName;
            }

            @Override
            public void onError(Error error) {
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


    private void loadRelatedVideosChecked(final Context context, final ArrayList<Object> videoFeed, final int position) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        loadRelatedVideos(videoFeed, position);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadRelatedVideos(videoFeed, position);
        }
    }

    /**
     * Loads videos related to the one at position in videoFeed, matched by its category and
     * language, into relatedVideoList.
     */
    public void loadRelatedVideos(final ArrayList<Object> videoFeed, final int position) {
        JSONObject jsonObject;
        Log.e(TAG, "position :  " + position);
        try {
            jsonObject = new JSONObject();
            // The entry's id, category and language are read before the request is posted.
            jsonObject.put("video_id", ((Video) videoFeed.get(position)).videoId);
            jsonObject.put("category_id", ((Video) videoFeed.get(position)).categoryId);
            jsonObject.put("language_id", ((Video) videoFeed.get(position)).languageId);

            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "RelatedVideos.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // Clears the previous related list and hides the bottom cell and related
                    // section behind dataCellLoader until the reply.
                    relatedVideoList.clear();
                    relatedAdapter.notifyDataSetChanged();
                    rrBottomDataCell.setVisibility(View.INVISIBLE);
                    rlRelated.setVisibility(View.INVISIBLE);
                    dataCellLoader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    // The bottom cell is shown again on any response, including errors, and like
                    // status, follow status and the first comment page load whatever the related
                    // list gave.
                    rrBottomDataCell.setVisibility(View.VISIBLE);
                    dataCellLoader.setVisibility(View.GONE);
                    loadVideoInfoChecked(getActivity(), videoId);
                    try {
                        if (!ApiClient.hasError(getActivity(), response, false)) {

                            Gson gson = new Gson();
                            JSONObject data = ApiClient.parseResponse(response);

                            try {
                                ArrayList<Video> tempVideos = gson.fromJson(data.getJSONArray("related_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                // A null list from Gson keeps the related section invisible.
                                if (tempVideos != null) {
                                    relatedVideoList.addAll(tempVideos);
                                    rlRelated.setVisibility(View.VISIBLE);
                                } else {
                                    rlRelated.setVisibility(View.INVISIBLE);

                                }
                                relatedAdapter.notifyDataSetChanged();

                                Log.e(TAG, "Size " + relatedVideoList.size());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Only "1" shows the liked icon, and any other value shows the unliked one.
     */
    private void updateLikeIcon(String likeStatus) {
        Log.e(TAG, "likeHandler : " + likeStatus);

        if (likeStatus.equals("1")) {
            imgLike.setImageResource(R.drawable.ic_like);
        } else {
            imgLike.setImageResource(R.drawable.ic_unlike);
        }

    }

    // logs the player's user events
    class PlayerEventLogger implements PlayerEventListener {
        /**
         * Maps each known event code to its label, appends extra[0] when extras were given, then
         * logs the result with the URL and screen. For example, what 3 with extra "Clip" logs
         * "ON_CLICK_PAUSE title is : Clip url is : " followed by the URL and screen. Unknown codes
         * log only "unknow" and return.
         */
        @Override
        public void onPlayerEvent(int what, Object url, int screen, Object... extra) {
            String message = "";
            switch (what) {
                case 0:
                    message = "ON_CLICK_START_ICON title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 1:
                    message = "ON_CLICK_START_ERROR title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 2:
                    message = "ON_CLICK_START_AUTO_COMPLETE title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 3:
                    message = "ON_CLICK_PAUSE title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 4:
                    message = "ON_CLICK_RESUME title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 5:
                    message = "ON_SEEK_POSITION title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 6:
                    message = "ON_AUTO_COMPLETE title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 7:
                    message = "ON_ENTER_FULLSCREEN title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 8:
                    message = "ON_QUIT_FULLSCREEN title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 9:
                    message = "ON_ENTER_TINYSCREEN title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 10:
                    message = "ON_QUIT_TINYSCREEN title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 11:
                    message = "ON_TOUCH_SCREEN_SEEK_VOLUME title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 12:
                    message = "ON_TOUCH_SCREEN_SEEK_POSITION title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 101:
                    message = "ON_CLICK_START_THUMB title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                case 102:
                    message = "ON_CLICK_BLANK title is : ";
                    message += ((extra.length != 0) ? extra[0] : "");
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    return;
            }
            message += (" url is : " + url + " screen is : " + screen);
            Log.i("USER_EVENT", message);
        }
    }

}
