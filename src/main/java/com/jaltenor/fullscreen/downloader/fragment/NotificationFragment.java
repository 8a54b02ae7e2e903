/*
 * Shows the signed-in user's notifications as a paged list that grows as the user scrolls down and
 * restarts on pull-to-refresh. setupViews runs from onCreateView after ButterKnife binds the
 * views. It builds the list and its listeners, and loads page 1 when the login flag is set. Every
 * load goes through checkInternetAndLoad, which either posts the request or shows a retry dialog,
 * and each kept reply appends rows to items. The scroll listener, the refresh listener and the
 * reply callback share pageNumber, isLoading, canLoadMore and refreshCount to pick the page to ask
 * for and to decide whether a reply is kept.
 */
package com.jaltenor.fullscreen.downloader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.adapter.NotificationListAdapter;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.model.Notification;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements Updatable {
    private static final String TAG = NotificationFragment.class.getSimpleName();
    private int pageNumber = 1;
    /**
     * Counts pull-to-refreshes. A page asked for before the last one is dropped when it comes.
     */
    private int refreshCount;
    /**
     * Set from each parsed reply: true only when that page held at least one notification. Replies
     * that fail or lack the list leave it as it was.
     */
    private boolean canLoadMore = true;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    @BindView(R.id.recyclerListFollow)
    ShimmerRecyclerView recyclerListFollow;
    @BindView(R.id.txtMessages)
    TextView txtMessages;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    public View view;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    private ArrayList<Notification> items;
    private NotificationListAdapter adapter;
    /**
     * Kept so the scroll listener can read how many rows are attached and which row is first
     * visible.
     */
    private LinearLayoutManager layoutManager;
    /**
     * These three counts are refreshed on each downward scroll and only feed the load-more check.
     */
    private int pastVisibleItems;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Set when the scroll listener asks for the next page and cleared when a reply for the current
     * refresh arrives, so one burst of scrolling asks for only one page.
     */
    private boolean isLoading;

    /**
     * Calls loadNotifications at once when UiUtils reports a network. Otherwise it shows a dialog
     * that cannot be dismissed by tapping outside. Retry checks again and either shows a new
     * dialog from the same builder or loads. Cancel finishes the hosting activity, so context must
     * be an Activity. The page loaded is whatever pageNumber holds when the load finally runs.
     */
    private void checkInternetAndLoad(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "onClick");
                            boolean isNetworkAvailable = UiUtils
                                    .checkNetwork(context,
                                            false);

                            if (isNetworkAvailable == false) {
                                builder.create()
                                        .show();
                            } else {
                                loadNotifications();
                            }

                        }
                    });
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            ((Activity) context).finish();
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            loadNotifications();
        }
    }

    /**
     * Posts one page request and handles the reply in place. The body carries pageNumber and the
     * stored user id, and the URL is the base address kept in AppConfig plus the list endpoint.
     * Any exception while building or sending is printed, and then no callback runs.
     */
    private void loadNotifications() {
        final ApiClient apiClient;

        try {
            // Captured so the reply can be matched to the refresh it was sent under. Example: page
            // 2 is requested with refreshCount 0, the user pulls to refresh (count 1), and when
            // page 2 arrives 0 != 1, so it returns before touching the cleared list.
            final int sentAtRefresh = refreshCount;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", pageNumber);
            jsonObject.put("user_id", PrefsHelper.getString(getActivity(),
                    "com.webvedant.video_status.database.user.id"));

            apiClient = new ApiClient(getActivity());
            String url = AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "NotificationList.php";
            apiClient.post(url, jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // Only the first page calls showShimmerAdapter() on the list. Later pages append below rows
                    // already shown.
                    if (pageNumber == 1) {
                        recyclerListFollow.showShimmerAdapter();
                    }
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    if (sentAtRefresh != refreshCount) {
                        return;
                    }
                    // Each kept reply, of any page, ends all three loading indicators and lets the
                    // scroll listener ask again.
                    recyclerListFollow.hideShimmerAdapter();
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    isLoading = false;

                    try {
                        // On an error reply, items are left as they are and only the empty view is
                        // updated.
                        if (!ApiClient.hasError(getActivity(), response, false)) {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);

                            ArrayList<Notification> tempList;

                            try {
                                // Gson turns the get_notify_list array into Notification objects.
                                // A missing key throws JSONException and lands in the catch below
                                // with items unchanged.
                                tempList = gson.fromJson(jsonObject.getJSONArray("get_notify_list").toString(),
                                        new com.google.gson.reflect.TypeToken<ArrayList<Notification>>() {
                                        }.getType());

                                if (tempList != null) {
                                    items.addAll(tempList);
                                }
                                // Example: page 3 returns [], so nothing is added and canLoadMore
                                // becomes false. Further scrolling sends no request until a
                                // non-empty page 1 after a refresh sets it true again.
                                canLoadMore = tempList != null && !tempList.isEmpty();

                                adapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + items.size());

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
                            if (items.isEmpty()) {
                                NoDataFound.setVisibility(View.VISIBLE);
                            } else {
                                NoDataFound.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run after ButterKnife has bound the views, since every listener below uses them. It
     * also creates items and the adapter, which loadNotifications needs before any reply arrives.
     */
    private void setupViews() {
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full-screen spinner until the next kept reply hides it.
                rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                checkInternetAndLoad(getActivity());
            }
        });
        items = new ArrayList<>();
        adapter = new NotificationListAdapter(getActivity(), items);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerListFollow.setLayoutManager(layoutManager);
        recyclerListFollow.setAdapter(adapter);

        // Without the login flag no page is fetched here, and the list stays empty until retry or
        // pull-to-refresh.
        boolean isLogin = PrefsHelper.getBoolean(getActivity(), "is_login");

        if (isLogin) {
            checkInternetAndLoad(getActivity());
        }

        adapter.setListener(new NotificationListAdapter.OnNotificationClickListener() {
            @Override
            public void onItemClick(int position, boolean isLike) {
                // Opens the player with a one-item list holding the first videoDetails entry of
                // the tapped notification, at index 0.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    ArrayList<Object> videos = new ArrayList<>();
                    videos.add(items.get(position).videoDetails.get(0));
                    Log.e(TAG, "Size :  " + videos.size());
                    activity.openVideoAt(0, videos);
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and bumps refreshCount before clearing, so any reply still out
                // for the old pages is dropped when it arrives.
                pageNumber = 1;
                refreshCount++;
                swipeContainer.setRefreshing(true);
                items.clear();
                adapter.notifyDataSetChanged();
                checkInternetAndLoad(getActivity());
            }
        });

        recyclerListFollow.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                    @Override
                                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                        // Only downward scrolls can trigger the next page.
                                                        if (dy > 0) //check for scroll down
                                                        {
                                                            visibleItemCount = layoutManager.getChildCount();
                                                            totalItemCount = layoutManager.getItemCount();
                                                            pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                                                            if (!isLoading) {
                                                                if (canLoadMore) {
                                                                    // Example: 10 rows, first visible at position 4 and
                                                                    // 6 rows attached, so 4 + 6 = 10 >= 10 and page 2 is
                                                                    // requested. isLoading is set first, so later scroll
                                                                    // events do not ask again before the reply.
                                                                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                                                        isLoading = true;
                                                                        pageNumber++;
                                                                        checkInternetAndLoad(getActivity());
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens before setupViews because setupViews reads the bound fields.
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Part of Updatable; here it only logs.
     */
    @Override
    public void update() {
        Log.e(TAG, "update");
    }
}
