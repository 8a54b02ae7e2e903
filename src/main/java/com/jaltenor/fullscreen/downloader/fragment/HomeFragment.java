/*
 * Shows a paged, pull-to-refresh video feed with a story row, and runs a background video upload
 * whose progress appears in a header strip. onCreateView binds views and calls setupViews, which
 * picks a random seed, starts the interstitial ad and story request, wires the views, then loads
 * page 1 through checkNetworkThenLoad. Scrolling to the end bumps pageNumber and loads the next
 * page, while a pull-to-refresh clears the list and starts again at page 1. The feed list,
 * adapter, upload call and progress views are static, which lets the static uploadVideo and the
 * broadcast receiver reach them, so setupViews must have run before either touches them. onResume
 * starts UploadingService when the AppConstants flags show a pending upload, and a successful
 * upload response puts the new video at the top of the feed.
 */
package com.jaltenor.fullscreen.downloader.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.adapter.VideoFeedListAdapter;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.fcm.UploadingService;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.model.VideoSummary;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;
import com.jaltenor.fullscreen.downloader.viewcomponent.holder.RecyclerViewHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements Updatable {

    private static final String TAG = HomeFragment.class.getSimpleName();
    public static VideoFeedListAdapter videoAdapter;
    /**
     * Element type is Object: the receiver checks instanceof Video before casting, and
     * loadVideoList appends a null row as a loading footer while a later page is in flight.
     */
    public static ArrayList<Object> videoList;
    /**
     * The upload now running. It is cancelled before every restart or retry and by the cancel
     * dialog.
     */
    public static Call uploadCall;
    public static ProgressBar uploadProgressBar;
    public static TextView progressText, titleText, remainingText;
    public static ImageView cancelImage, retryImage;
    public static RelativeLayout headerLayout, uploadProgressLayout;
    /**
     * Set by the cancel dialog and cleared in onResume when a pending upload starts. OkHttp
     * reports a cancelled call through onFailure, and this flag tells that case apart from a
     * network failure.
     */
    public static boolean uploadCancelled = false;
    /**
     * Random value from 1 to 4999 chosen in setupViews and on each refresh, and sent with every
     * page request of that session.
     */
    public static int seed;
    /**
     * Replaced as a whole by each successful loadStoryList response; a failed or malformed
     * response leaves the previous contents.
     */
    public static ArrayList<VideoSummary> storyList = new ArrayList<>();
    public View rootView;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.header)
    RecyclerViewHeader recyclerHeader;
    @BindView(R.id.imgVideoImage)
    ImageView imgVideoImage;
    @BindView(R.id.recyclerListCategory)
    ShimmerRecyclerView recyclerListCategory;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.txtMessages)
    TextView txtMessages;
    private LinearLayoutManager layoutManager;
    /**
     * One-based page index. The scroll listener increments it and a refresh resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Counts pull-to-refreshes. A page asked for before the last one is dropped when it comes.
     */
    private int refreshCount;
    /**
     * hasMore is cleared at the start of every page response and set again only for a full page;
     * isLoading is set by the scroll listener and cleared by the response, so only one next-page
     * request is pending at a time.
     */
    private boolean hasMore = true, firstLoad = true, isLoading;
    /**
     * Size of the first page ever received; later pages of at least this size count as full.
     * Example: first page 20 items, a later page of 12 leaves hasMore false and paging stops. A
     * refresh does not reset it.
     */
    private int initialListSize;
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    /**
     * Written only by the scroll listener while it checks whether the end of the list is visible.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    private InterstitialAd interstitialAd;
    /**
     * Counts video clicks; values 0, 4, 8 and so on are the clicks that offer an interstitial.
     */
    private int adCounter = 0;
    /**
     * Removes a deleted video from the feed when the home-fragment action arrives with a video-id
     * extra. It walks videoList, removes the first Video whose videoId matches, refreshes the
     * adapter and stops. Each row before the match, or every row when none matches, calls
     * scrollToTop, which only scrolls when the list is not empty.
     */
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.webvedant.video_status.fragment.home.fragment")) {
                if (intent.getExtras().getString(AppConstants.EXTRA_VIDEO_ID) != null) {
                    Log.e(TAG, "video_id" + intent.getStringExtra(AppConstants.EXTRA_VIDEO_ID));
                    for (int i = 0; i < videoList.size(); i++) {
                        if (HomeFragment.videoList.get(i) instanceof Video && ((Video) HomeFragment.videoList.get(i)).videoId.equals(intent.getStringExtra(AppConstants.EXTRA_VIDEO_ID))) {
                            videoList.remove(i);
                            videoAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            scrollToTop();
                        }
                    }

                }
            }
        }
    };

    /**
     * Sends the file at AppConstants.uploadFilePath as a multipart POST to the configured main URL
     * plus Upload_Video.php, with the stored user id and the category, title and description held
     * in AppConstants. The body is wrapped by ProgressHelper so the listener callbacks update the
     * static header views on the UI thread. The call is enqueued asynchronously and kept in
     * uploadCall so the cancel and retry buttons can stop it. Both response callbacks post back to
     * the activity's UI thread, so the activity passed in must still be running.
     */
    public static void uploadVideo(final Activity activity) {
        File sourceFile = new File(AppConstants.uploadFilePath);
        String url = AppConfig.getPreference(activity, AppConfig.mainUrlKey) + "Upload_Video.php";
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("video_file", sourceFile.getName(),
                        RequestBody.create(null, sourceFile))
                .addFormDataPart("user_id", PrefsHelper.getString(activity, "com.webvedant.video_status.database.user.id"))
                .addFormDataPart("category_id", AppConstants.selectedCategoryId)
                .addFormDataPart("title", AppConstants.uploadTitle)
                .addFormDataPart("description", AppConstants.videoDescription)
                .build();

        builder.post(io.github.lizhangqu.coreprogress.ProgressHelper.withProgress(requestBody, new io.github.lizhangqu.coreprogress.ProgressUIListener() {
            // Captured when the listener is built, just before the call is enqueued; the
            // remaining-time estimate measures elapsed time from here.
            Long startTime = System.nanoTime();

            @Override
            public void onUIProgressFinish() {
                // Clears the starting flag that onResume checks. It hides the upload header and
                // shows the global progress bar while the server reply is awaited; onResponse or
                // onFailure hides it again.
                AppConstants.isUploadStarting = false;
                super.onUIProgressFinish();
                headerLayout.setVisibility(View.GONE);
                uploadProgressLayout.setVisibility(View.VISIBLE);
                Log.e(TAG, "onUIProgressFinish:");
            }

            @Override
            public void onUIProgressStart(long bytesWritten) {
                super.onUIProgressStart(bytesWritten);
                cancelImage.setVisibility(View.VISIBLE);
                retryImage.setVisibility(View.GONE);
                // Cleared again in onResponse and by the cancel dialog.
                AppConstants.isUploadInProgress = true;
            }

            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                Log.e(TAG, "=============start===============");
                Log.e(TAG, "numBytes:" + numBytes);
                Log.e(TAG, "totalBytes:" + totalBytes);
                Log.e(TAG, "percent:" + percent);
                Log.e(TAG, "speed:" + speed);
                Log.e(TAG, "============= end ===============");

                // percent is a fraction from 0 to 1, so 0.4567 sets the bar to 45.
                uploadProgressBar.setProgress((int) (percent * 100));

                Long elapsedNano = System.nanoTime() - startTime;
                // Remaining time is elapsed time scaled by total over sent, minus elapsed.
                // Example: 10 s elapsed with 25 of 100 bytes sent gives 10 * 100 / 25 - 10 = 30 s.
                // No bytes sent yet gives 0 instead of dividing by zero.
                Long etaNano = numBytes == 0 ? 0 : elapsedNano * totalBytes / numBytes - elapsedNano;

                long etaSeconds = TimeUnit.NANOSECONDS.toSeconds(etaNano);
                Log.e(TAG, "remainingtime:" + etaSeconds + "s remaining timespeed: " + speed + "bytes");

                // Rounds to two decimals. Locale.US keeps a dot as the decimal separator so
                // parseFloat accepts the text; 0.4567 becomes "0.46", shown as about 46% uploaded.
                float roundedPercent = Float.parseFloat(String.format(Locale.US, "%.02f", percent));

                titleText.setSelected(true);
                titleText.setText(AppConstants.uploadTitle);
                progressText.setText(roundedPercent * 100 + "% uploaded");
                remainingText.setText("About " + etaSeconds + " seconds remaining");
                uploadProgressBar.setProgress((int) (percent * 100));
            }
        }));
        // Stored before enqueue so a cancel issued during the upload reaches this call.
        uploadCall = client.newCall(builder.build());
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // views may only be touched on the main thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadProgressLayout.setVisibility(View.GONE);
                        try {
                            // A user cancel keeps the cancel icon; any other failure swaps it for
                            // the retry icon.
                            if (uploadCancelled) {
                                cancelImage.setVisibility(View.VISIBLE);
                                retryImage.setVisibility(View.GONE);
                            } else {
                                cancelImage.setVisibility(View.GONE);
                                retryImage.setVisibility(View.VISIBLE);
                            }
                            Log.e(TAG, "=============onFailure===============");
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "Uploading Response:" + String.valueOf(response));
                        Log.e(TAG, "Uploading Call:" + String.valueOf(call));

                        uploadProgressLayout.setVisibility(View.GONE);
                        // Sent on every response, before the body is read or checked, with an
                        // empty video id on the profile-video action.
                        Intent intent = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                        intent.putExtra(AppConstants.EXTRA_VIDEO_ID, "");
                        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        try {
                            try {
                                // The response body can be read only once, so the text is kept in
                                // message for both parses below.
                                String message = response.body().string();
                                Log.e(TAG, "response : " + message.trim());
                                headerLayout.setVisibility(View.GONE);
                                // Clearing these flags keeps onResume from starting
                                // UploadingService again for the same upload.
                                AppConstants.isUploadVideo = false;
                                AppConstants.isUploadInProgress = false;
                                com.google.gson.Gson jsonParser = new com.google.gson.Gson();

                                // rawJson is read straight from the text for the "success"
                                // flag, and jsonObject comes from ApiClient.parseResponse for the
                                // list. Text that is not JSON throws here, and the catch below
                                // reports the upload as failed.
                                JSONObject rawJson = new JSONObject(message.trim());
                                JSONObject jsonObject = ApiClient.parseResponse(message.trim());

                                // The feed is only changed when ApiClient.hasError finds no error;
                                // the success snackbar below depends only on the raw success
                                // field.
                                if (!ApiClient.hasError(activity, message, false)) {
                                    ArrayList<Video> videoData = jsonParser.fromJson(jsonObject.getJSONArray("status_video_list").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Video>>() {
                                    }.getType());
                                    Log.e(TAG, "Size1 : " + videoList.size());
                                    // Only the first element of status_video_list is used,
                                    // inserted at the top. An empty array adds nothing.
                                    if (!videoData.isEmpty()) {
                                        videoList.add(0, videoData.get(0));
                                    }
                                    videoAdapter.notifyDataSetChanged();
                                    Log.e(TAG, "Size2 : " + videoList.size());
                                }
                                // A response without a success field shows no snackbar at all.
                                if (rawJson.has("success")) {
                                    if (!rawJson.getBoolean("success")) {
                                        UiUtils.showSnackbar(cancelImage, "Video Upload Failed.Please try Again");
                                    } else {
                                        UiUtils.showSnackbar(cancelImage, "Video Upload Successfully.");
                                    }
                                }
                                Log.e(TAG, "isUploadVideo : " + AppConstants.isUploadVideo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                UiUtils.showSnackbar(cancelImage, "Video Upload Failed.Please try Again");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Loads the current page when the device is online. Otherwise it shows a non-cancelable dialog
     * whose Retry button checks again, reshowing the same builder until online and then loading;
     * Cancel finishes the activity, so context must be an Activity.
     */
    private void checkNetworkThenLoad(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(com.jaltenor.fullscreen.downloader.R.string.error_internet_check);
            builder.setPositiveButton(com.jaltenor.fullscreen.downloader.R.string.retry,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "onClick");
                            if (!UiUtils.checkNetwork(context, false)) {
                                builder.create().show();
                            } else {
                                loadVideoList();
                            }
                        }
                    });
            builder.setNegativeButton(com.jaltenor.fullscreen.downloader.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            loadVideoList();
        }
    }

    /**
     * Same offline dialog as checkNetworkThenLoad, but an online check starts UploadingService.
     * Retry calls this method again with the fragment's activity rather than loading directly.
     */
    private void checkNetworkThenStartUpload(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(com.jaltenor.fullscreen.downloader.R.string.error_internet_check);
            builder.setPositiveButton(com.jaltenor.fullscreen.downloader.R.string.retry,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "onClick");
                            if (!UiUtils.checkNetwork(context, false)) {
                                builder.create().show();
                            } else {
                                checkNetworkThenStartUpload(getActivity());
                            }
                        }
                    });
            builder.setNegativeButton(com.jaltenor.fullscreen.downloader.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            getActivity().startService(new Intent(getActivity(), UploadingService.class));
        }
    }

    /**
     * Posts a JSON request for pageNumber to the main URL plus AppVideoList.php, carrying the
     * Firebase token, device id, seed and user id. onStart shows a shimmer for page 1 or a footer
     * row for later pages. onResponse drops replies that a refresh has made stale, removes the
     * footer, appends the parsed videos and decides from the page size whether more pages follow.
     * Every exception is caught and printed, leaving the list as it was.
     */
    private void loadVideoList() {
        try {
            // Refresh count when the request was built. Example: page 3 is requested at count 0,
            // the user refreshes to 1, and the late reply is ignored instead of landing in the
            // cleared list.
            final int sentAtRefresh = refreshCount;
            JSONObject parameters = new JSONObject();
            parameters.put("page_number", pageNumber);
            parameters.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            parameters.put("device_id", DeviceIdUtils.getDeviceId(getActivity()));
            parameters.put("category_id", "");
            parameters.put("language_id", "");
            parameters.put("is_popular", "0");
            // An empty stored user id is sent as user_id 0.
            if (PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id").isEmpty()) {
                Log.e("trueID:", "trueID");
                parameters.put("user_id", 0);
            } else {
                Log.e("falseID:", "falseID");
                parameters.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            }
            parameters.put("ads", "1");
            Log.e(TAG, "seedRefresh: " + seed);
            parameters.put("seed", seed);
            ApiClient.ApiCallback callback = new ApiClient.ApiCallback() {

                @Override
                public void onStart() {
                    // The null row added here is the last element until onResponse removes it; the
                    // shared upload progress layout is also shown as a loading indicator.
                    if (pageNumber > 1) {
                        // placeholder row for the loading footer
                        videoList.add(null);
                        videoAdapter.notifyItemInserted(videoList.size() - 1);
                        uploadProgressLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerListCategory.showShimmerAdapter();
                    }
                }

                @Override
                public void onResponse(String response) {
                    if (sentAtRefresh != refreshCount) {
                        return;
                    }
                    // Runs for every current response, so the loading indicator and refresh
                    // spinner stop even when parsing fails.
                    uploadProgressLayout.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    try {
                        // Clearing hasMore first means an error response or a page without its
                        // list stops further paging.
                        hasMore = false;
                        isLoading = false;
                        if (pageNumber > 1) {
                            // Drops the footer row added by onStart before new items are appended.
                            videoList.remove(videoList.size() - 1);
                            // After the removal, videoList.size() equals the footer's old index.
                            videoAdapter.notifyItemRemoved(videoList.size());
                        }
                        if (!ApiClient.hasError(getActivity(), response, false)) {
                            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            try {
                                ArrayList<Video> videoData = jsonParser.fromJson(jsonObject.getJSONArray("status_video_list").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Video>>() {
                                }.getType());
                                if (firstLoad) {
                                    initialListSize = videoData.size();
                                    firstLoad = false;
                                }
                                // a full page means more pages may follow
                                if (videoData.size() >= initialListSize) {
                                    hasMore = true;
                                }
                                if (videoData != null) {
                                    videoList.addAll(videoData);
                                }
                                videoAdapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + videoList.size());
                                // Only page 1 ends the shimmer and toggles the empty view; later
                                // pages leave both as they are.
                                if (pageNumber == 1) {
                                    recyclerListCategory.hideShimmerAdapter();
                                    if (videoList.isEmpty()) {
                                        NoDataFound.setVisibility(View.VISIBLE);
                                    } else {
                                        NoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A page without its list ends like an error response.
                                if (pageNumber == 1) {
                                    recyclerListCategory.hideShimmerAdapter();
                                    NoDataFound.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
                                }
                            }
                        } else {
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
            };

            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey)+"AppVideoList.php", parameters.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id (0 when none is stored) and ads=1 to the main URL plus AppStoryList.php.
     * onStart does nothing. A successful response replaces storyList and refreshes the feed
     * adapter, while errors are printed and the old stories stay.
     */
    private void loadStoryList() {
        try {
            JSONObject parameters = new JSONObject();
            Log.e(TAG, "UserID:" + PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            if (PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id").isEmpty()) {
                Log.e("trueID:", "trueID");
                parameters.put("user_id", 0);
            } else {
                Log.e("falseID:", "falseID");
                parameters.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            }

            parameters.put("ads", 1);
            ApiClient.ApiCallback callback = new ApiClient.ApiCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "responseCatagoryVideo = " + response);

                    try {
                        if (!ApiClient.hasError(getActivity(), response, false)) {
                            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            try {
                                ArrayList<VideoSummary> storyData = jsonParser.fromJson(jsonObject.getJSONArray("status_video_list").toString(), new com.google.gson.reflect.TypeToken<ArrayList<VideoSummary>>() {
                                }.getType());
                                if (storyData != null) {
                                    storyList.clear();
                                    storyList.addAll(storyData);
                                }
                                Log.e(TAG, "storyArray:" + storyList.size());
                                videoAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey)+"AppStoryList.php", parameters.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per view creation from onCreateView. The seed must be set before the first load,
     * and videoList and the adapter are created before checkNetworkThenLoad and before the
     * receiver is registered, since both use them. The static views are looked up by id here
     * because ButterKnife binds only instance fields.
     */
    private void setupViews() {
        Random r = new Random();
        // nextInt(4999) returns 0 to 4998, so the seed runs from 1 to 4999.
        seed = r.nextInt(4999) + 1;
        loadAd();
        loadStoryList();
        retryImage = rootView.findViewById(R.id.imgRetry);
        cancelImage = rootView.findViewById(R.id.imgCancel);
        uploadProgressBar = rootView.findViewById(R.id.uploadProgress);
        headerLayout = rootView.findViewById(R.id.rrHeader);
        uploadProgressLayout = rootView.findViewById(R.id.rlvGlobalProgressbar);
        btnRetry = rootView.findViewById(R.id.btnRetry);
        progressText = rootView.findViewById(R.id.txtProgress);
        remainingText = rootView.findViewById(R.id.txtRemaining);
        titleText = rootView.findViewById(R.id.txtTitle);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkThenLoad(getActivity());
            }
        });

        videoList = new ArrayList<>();
        hasMore = true;
        pageNumber = 1;
        videoAdapter = new VideoFeedListAdapter(getActivity(), videoList);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerListCategory.setLayoutManager(layoutManager);
        recyclerHeader.attachTo(recyclerListCategory);
        recyclerListCategory.setAdapter(videoAdapter);
        checkNetworkThenLoad(getActivity());
        recyclerListCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger the next page.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    // Example: first visible position 15 plus 5 visible rows reaches 20 total
                    // items, so page n+1 is requested. isLoading blocks a second request until the
                    // response clears it.
                    if (!isLoading && hasMore && (pastVisibleItems + visibleItemCount) >= totalItemCount) {
                        isLoading = true;
                        pageNumber++;
                        checkNetworkThenLoad(getActivity());
                    }
                }
            }
        });

        // A refresh takes a new seed and bumps refreshCount so responses still in flight are
        // dropped. It clears the list and restarts at page 1. The spinner is stopped at once
        // because the page-1 shimmer shows progress instead.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random r = new Random();
                seed = r.nextInt(4999) + 1;
                hasMore = true;
                refreshCount++;
                swipeContainer.setRefreshing(false);
                videoList.clear();
                videoAdapter.notifyDataSetChanged();
                pageNumber = 1;
                checkNetworkThenLoad(getActivity());
            }
        });

        videoAdapter.setFeedListener(new VideoFeedListAdapter.FeedActionListener() {
            @Override
            public void onUserNameClick(int position) {
                // Assumes the clicked row is a Video.
                String userID = ((Video) videoList.get(position)).userId;
                // Opens RanDumUserFragment with the clicked video's user id under the "userID"
                // argument; adding it to the back stack lets Back return to the feed.
                Fragment profileFragment = new RanDumUserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userID", userID);
                profileFragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, profileFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }

            @Override
            public void onCategoryClick(final int position, boolean swipe) {

                // interstitial is offered on every fourth click
                if (adCounter % 4 == 0) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                MainActivity activity = (MainActivity) getActivity();
                                // The fragment may be detached by the time the ad closes, in which
                                // case no video is opened.
                                if (activity != null) {
                                    activity.openVideoAt(position, videoList);
                                }
                            }
                        });
                    } else {
                        MainActivity activity = (MainActivity) getActivity();
                        if (activity != null) {
                            activity.openVideoAt(position, videoList);
                        }
                    }
                } else {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.openVideoAt(position, videoList);
                    }
                }
                // Counts every click, whether an ad showed or not.
                adCounter++;

            }
        });
        // Unregistered in onDestroyView, so each view creation registers it once.
        android.support.v4.content.LocalBroadcastManager broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("com.webvedant.video_status.fragment.home.fragment");
        broadcastManager.registerReceiver(uploadReceiver, intentFilter);
        // Confirms before stopping the upload. OK cancels the call, sets uploadCancelled so the
        // onFailure that follows keeps the cancel icon, clears the three upload flags so onResume
        // will not restart it, stops the service and hides the header.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(com.jaltenor.fullscreen.downloader.R.string.error_delete_upload);
                builder.setPositiveButton(com.jaltenor.fullscreen.downloader.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, "onClick");
                                if (uploadCall != null) {
                                    uploadCall.cancel();
                                }
                                uploadCancelled = true;
                                AppConstants.isUploadStarting = false;
                                AppConstants.isUploadVideo = false;
                                AppConstants.isUploadInProgress = false;
                                getActivity().stopService(new Intent(getActivity(), UploadingService.class));
                                headerLayout.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(com.jaltenor.fullscreen.downloader.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
        // Restarts a failed upload. Whether online at once or after Retry in the offline dialog,
        // it shows the cancel icon and header again, reloads the file's thumbnail, resets the bar
        // and cancels any old call before starting UploadingService. Cancel in the dialog finishes
        // the activity.
        retryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UiUtils.checkNetwork(getActivity(), false)) {
                    final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(com.jaltenor.fullscreen.downloader.R.string.error_internet_check);
                    builder.setPositiveButton(com.jaltenor.fullscreen.downloader.R.string.retry,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d(TAG, "onClick");
                                    if (!UiUtils.checkNetwork(getActivity(), false)) {
                                        builder.create().show();
                                    } else {
                                        cancelImage.setVisibility(View.VISIBLE);
                                        retryImage.setVisibility(View.GONE);
                                        headerLayout.setVisibility(View.VISIBLE);
                                        Log.e(TAG, "Uploading1");
                                        // Glide shows the holder drawable when the upload file
                                        // cannot be loaded as an image.
                                        com.bumptech.glide.Glide.with(getActivity()).load(AppConstants.uploadFilePath).error(R.drawable.holder).into(imgVideoImage);

                                        uploadProgressBar.setProgress(0);
                                        if (uploadCall != null) {
                                            uploadCall.cancel();
                                        }
                                        getActivity().startService(new Intent(getActivity(), UploadingService.class));
                                    }
                                }
                            });
                    builder.setNegativeButton(com.jaltenor.fullscreen.downloader.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    cancelImage.setVisibility(View.VISIBLE);
                    retryImage.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.VISIBLE);
                    Log.e(TAG, "Uploading1");
                    com.bumptech.glide.Glide.with(getActivity()).load(AppConstants.uploadFilePath).error(R.drawable.holder).into(imgVideoImage);
                    uploadProgressBar.setProgress(0);
                    if (uploadCall != null) {
                        uploadCall.cancel();
                    }
                    // Checks the network again and starts the service when online.
                    checkNetworkThenStartUpload(getActivity());
                }
            }
        });
    }

    /**
     * Loads the first interstitial; onCategoryClick requests the next one after each ad closes.
     */
    private void loadAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.adUnitFullID));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing on an empty list.
     */
    public void scrollToTop() {
        if (!videoList.isEmpty()) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before setupViews, which uses the bound list, header, refresh
        // layout and image views.
        rootView = inflater.inflate(com.jaltenor.fullscreen.downloader.R.layout.fragment_home, container, false);
        ButterKnife.bind(HomeFragment.this, rootView);
        setupViews();
        UiUtils.currentActivity = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume" + AppConstants.isUploadVideo);
        // isUploadStarting is set here and cleared by onUIProgressFinish or the cancel dialog, so
        // returning to the fragment while a start is pending neither starts a second service nor
        // touches the header.
        if (!AppConstants.isUploadStarting) {
            if (AppConstants.isUploadVideo) {
                uploadCancelled = false;
                headerLayout.setVisibility(View.VISIBLE);
                Log.e(TAG, "Uploading1");
                com.bumptech.glide.Glide.with(getActivity()).load(AppConstants.uploadFilePath).error(R.drawable.holder).into(imgVideoImage);

                // Any earlier call is cancelled before the service starts a new upload.
                if (uploadCall != null) {
                    uploadCall.cancel();
                }
                AppConstants.isUploadStarting = true;
                getActivity().startService(new Intent(getActivity(), UploadingService.class));
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        }
        // The flag is consumed once. It scrolls the story row held by the adapter's static holder
        // to AppConstants.storyPosition; until that row has been bound there is nothing to scroll.
        if (AppConstants.shouldScrollToTop) {
            AppConstants.shouldScrollToTop = false;
            if (VideoFeedListAdapter.MainViewHolder.storyRecyclerView != null) {
                VideoFeedListAdapter.MainViewHolder.storyRecyclerView.scrollToPosition(AppConstants.storyPosition);
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in setupViews.
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadReceiver);
    }

    @Override
    public void update() {
        Log.e(TAG, "update");
    }

}
