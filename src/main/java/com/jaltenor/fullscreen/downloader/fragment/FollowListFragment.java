/*
 * Loads a paged list of user summaries from the server and appends each page to one list that the
 * adapter displays. onCreateView binds the views and calls setupViews, which reads the arguments,
 * wires the listeners and starts the first load. Each load goes through checkConnectionAndLoad to
 * fetchFollowList, whose callback appends the parsed page and updates the empty view. The fields
 * pageNumber, isLoading, hasMore and refreshCount are shared by the scroll listener,
 * pull-to-refresh and the response handler, and keep scroll loads and refreshes from mixing their
 * pages. Tapping a row opens that user's profile fragment.
 */
package com.jaltenor.fullscreen.downloader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.adapter.FollowListAdapter;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.model.UserSummary;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a paged list of users for the profile passed in the "userID" argument. The title and
 * follow_category come from AppConstants, so those must be set before this fragment is shown.
 */
public class FollowListFragment extends Fragment {

    /**
     * The inflated layout, kept so onCreateView can return it after its views are bound.
     */
    public View rootView;

    /**
     * Tag used by every Log call in this class.
     */
    private static String logTag = FollowListFragment.class.getSimpleName();

    @BindView(R.id.imgBackMain)
    ImageView imgBackMain;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.recyclerListFollow)
    ShimmerRecyclerView recyclerListFollow;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;

    @BindView(R.id.txtMessages)
    TextView txtMessages;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;

    /**
     * Also read by the scroll listener to get the visible positions.
     */
    private LinearLayoutManager layoutManager;
    private FollowListAdapter adapter;
    /**
     * The list handed to the adapter; this code only changes it in place (clear, addAll) and calls
     * notifyDataSetChanged after each change.
     */
    private ArrayList<Object> items;

    /**
     * Set when a scroll asks for the next page and cleared by any accepted response, so a burst of
     * onScrolled calls sends one request rather than many.
     */
    private boolean isLoading;
    /**
     * pageNumber starts at 1, rises by one per scroll load and is reset to 1 by refresh. Page 1 is
     * also what makes onStart show the shimmer. The other three hold the last scroll measurements.
     */
    private int firstVisibleItem, childCount, totalItemCount, pageNumber = 1;
    /**
     * Turns false after a response whose list was empty or null, which stops scroll loads. Each
     * accepted response sets it again.
     */
    private boolean hasMore = true;
    /**
     * Counts pull-to-refreshes. A page asked for before the last one is dropped when it comes.
     */
    private int refreshCount;

    /**
     * Sent as profile_user_id. It stays empty when the fragment has no arguments.
     */
    String profileUserId = "";

    /**
     * Loads only when UiUtils reports a connection. Otherwise it shows a dialog that cannot be
     * cancelled: Retry checks the connection again and Cancel finishes the host activity.
     */
    private void checkConnectionAndLoad(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(logTag, "onClick");
                    // While still offline, Retry shows a new dialog from the same builder, so it
                    // can be pressed any number of times.
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        fetchFollowList();
                    }
                }
            });
            // The cast requires the context to be an Activity.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            fetchFollowList();
        }
    }

    /**
     * Posts one page request and handles the reply in the callback. It reads pageNumber,
     * profileUserId and AppConstants.followListType at send time. Any exception while building or
     * sending the request is only printed.
     */
    private void fetchFollowList() {
        try {
            // Snapshot of refreshCount for this request, compared again when the reply arrives.
            final int sentAtRefresh = refreshCount;
            Log.e(logTag, "IWebService.KEY_REQ_PAGE_NUMBER : " + pageNumber);
            Log.e(logTag, "IWebService.KEY_REQ_USER_ID : "
                    + PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            Log.e(logTag, "IWebService.KEY_REQ_PROFILE_USER_ID : " + profileUserId);
            Log.e(logTag, "IWebService.KEY_REQ_FOLLOW_CATEGORY : " + AppConstants.followListType);

            // Body fields: page number, the signed-in user's id read from preferences, the profile
            // whose list is shown, and the category set in AppConstants.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", pageNumber);
            jsonObject.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));
            jsonObject.put("profile_user_id", profileUserId);
            jsonObject.put("follow_category", AppConstants.followListType);

            ApiClient apiClient = new ApiClient(getActivity());
            // The endpoint is the configured base URL with FollowList.php appended.
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "FollowList.php",
                    jsonObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            // Only the first page puts up shimmer placeholders. Later pages load
                            // below the rows already shown.
                            if (pageNumber == 1) {
                                recyclerListFollow.showShimmerAdapter();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(logTag, "response = " + response);
                            // Example: page 3 is sent while refreshCount is 0. The user then pulls
                            // to refresh, which sets refreshCount to 1 and clears the list. When
                            // page 3 returns, 0 != 1, so it is dropped instead of being appended
                            // ahead of the new first page.
                            if (sentAtRefresh != refreshCount) {
                                return;
                            }

                            // Every loading indicator and isLoading are cleared before parsing, so
                            // even an error reply lets the next scroll ask again.
                            recyclerListFollow.hideShimmerAdapter();
                            rlvGlobalProgressbar.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            isLoading = false;
                            try {
                                if (!ApiClient.hasError(getActivity(), response, false)) {
                                    Gson gson = new Gson();
                                    final JSONObject result = ApiClient.parseResponse(response);
                                    try {
                                        // A response without a "get_follow_list" array throws
                                        // JSONException here, leaves items unchanged and is
                                        // shown like an error response.
                                        ArrayList<UserSummary> followList = gson.fromJson(result
                                                .getJSONArray("get_follow_list").toString(),
                                                new TypeToken<ArrayList<UserSummary>>() {
                                                }.getType());

                                        if (followList != null) {
                                            items.addAll(followList);
                                        }
                                        // Example: pages 1 and 2 each return 20 rows and page 3
                                        // returns []. hasMore turns false and the scroll listener
                                        // stops asking.
                                        hasMore = followList != null && !followList.isEmpty();
                                        adapter.notifyDataSetChanged();
                                        Log.e(logTag, "Size " + items.size());
                                        // The empty view follows the whole list, not this page, so
                                        // an empty later page keeps the earlier rows on screen.
                                        if (items.isEmpty()) {
                                            NoDataFound.setVisibility(View.VISIBLE);
                                        } else {
                                            NoDataFound.setVisibility(View.GONE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        NoDataFound.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                                    }
                                } else {
                                    // An error reply leaves items as they are and only updates the
                                    // empty view.
                                    if (items.isEmpty()) {
                                        NoDataFound.setVisibility(View.VISIBLE);
                                    } else {
                                        NoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                // Any other failure while handling the reply is only printed. The
                                // indicators were already cleared above.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs after binding: reads the arguments, wires every listener and starts the first load.
     */
    private void setupViews() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the bundle has no userID entry.
            profileUserId = bundle.getString("userID");
            Log.e(logTag, "userRanDumId:" + profileUserId);
        }

        imgBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The title comes from static state set before this fragment is shown.
        txtTitle.setText(AppConstants.followListTitle);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the full-screen progress bar, which onResponse hides when a reply is
                // accepted.
                rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                checkConnectionAndLoad(getActivity());
            }
        });

        // The list, adapter and layout manager are created before the first load because the
        // response handler and scroll listener use them.
        items = new ArrayList<>();
        adapter = new FollowListAdapter(getActivity(), items);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerListFollow.setLayoutManager(layoutManager);
        recyclerListFollow.setAdapter(adapter);
        checkConnectionAndLoad(getActivity());



        adapter.setOnItemClickListener(new FollowListAdapter.FollowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast holds because this class only adds UserSummary objects to items.
                UserSummary user = (UserSummary) items.get(position);
                String userId = user.userId;

                // Opens the tapped user's profile in fragment_container, using the same userID
                // argument key this fragment reads. It is added to the back stack so Back returns
                // here.
                Fragment fragment = new RanDumUserFragment();

                Bundle bundle = new Bundle();
                bundle.putString("userID", userId);
                fragment.setArguments(bundle);

                Log.e(logTag, "userRanDumId:" + userId);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so the shimmer shows, bumps refreshCount so any page still in
                // flight is dropped, and empties the list before reloading.
                pageNumber = 1;
                refreshCount++;
                swipeContainer.setRefreshing(true);
                items.clear();
                adapter.notifyDataSetChanged();
                checkConnectionAndLoad(getActivity());
            }
        });

        recyclerListFollow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolling down can reach the end, so upward scrolls are ignored.
                if (dy > 0) {
                    childCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Request the next page once the end of the list is visible.
                    if (!isLoading && hasMore) {
                        // Example: 20 rows are loaded, the first visible position is 15 and 5 rows
                        // are on screen. 15 + 5 = 20 >= 20, so page pageNumber + 1 is requested.
                        if ((firstVisibleItem + childCount) >= totalItemCount) {
                            isLoading = true;
                            pageNumber += 1;

                            checkConnectionAndLoad(getActivity());
                        }
                    }
                }
            }
        });
    }

    /**
     * ButterKnife.bind must run before setupViews, which uses the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_follow_list, container, false);
        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

}
