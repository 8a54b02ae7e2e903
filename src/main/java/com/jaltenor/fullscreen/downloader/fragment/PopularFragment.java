/*
 * Shows a feed of popular videos that grows page by page as the user scrolls, restarts on
 * pull-to-refresh and places banner ads between rows. setupViews runs from onCreateView after
 * ButterKnife binding. It wraps the video adapter in an ad-inserting adapter, starts the first
 * load, and registers listeners plus a local broadcast receiver that onDestroyView removes. Loads
 * go through checkInternetAndLoad into loadVideos, whose callback shows a null footer row while a
 * later page loads, then shuffles each returned page and appends it to items. pageNumber,
 * isLoading, canLoadMore, refreshCount and the first page's size decide which page to ask for,
 * whether more may follow and whether a reply is kept.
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
import android.support.v4.content.LocalBroadcastManager;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.adapter.VideoFeedListAdapter;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends Fragment implements Updatable {
    private static final String TAG = PopularFragment.class.getSimpleName();
    private int pageNumber = 1;
    /**
     * Counts pull-to-refreshes. A page asked for before the last one is dropped when it comes.
     */
    private int refreshCount;
    private boolean canLoadMore = true;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    @BindView(R.id.recyclerListCategory)
    ShimmerRecyclerView recyclerListCategory;
    @BindView(R.id.txtMessages)
    TextView txtMessages;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    public View view;
    /**
     * Holds Video objects plus, while a later page loads, one trailing null used as the loading
     * footer. It is typed as Object because it is also passed whole to the player.
     */
    private ArrayList<Object> items;
    private VideoFeedListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int pastVisibleItems;
    private int visibleItemCount;
    private int totalItemCount;
    private boolean isLoading;
    /**
     * Together with initialItemCount, records the size of the first page this fragment instance
     * receives. Neither is reset on refresh, so that size stays the yardstick for every later
     * page.
     */
    private boolean firstLoad = true;
    private int initialItemCount;

    /**
     * Calls loadVideos at once when online. Otherwise a non-cancelable dialog offers Retry, which
     * checks again and either reshows a dialog from the same builder or loads. It also offers
     * Cancel, which finishes the hosting activity, so context must be an Activity.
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
                            boolean isNetworkAvailable = UiUtils.checkNetwork(context, false);

                            if (!isNetworkAvailable) {
                                builder.create()
                                        .show();
                            } else {
                                loadVideos();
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
            loadVideos();
        }
    }

    /**
     * Posts one page request for the popular feed: the page number, the Firebase token, the device
     * id, empty category and language filters, and is_popular set to "1". The URL is the stored
     * base address plus the video list endpoint. An exception while building or sending is
     * printed, and then no callback runs.
     */
    private void loadVideos() {
        final ApiClient apiClient;
        try {
            // Example: page 3 is sent with refreshCount 2, and a refresh makes it 3. When page 3
            // returns, 2 != 3, so the reply is dropped and the cleared list is left alone.
            final int sentAtRefresh = refreshCount;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", pageNumber);
            jsonObject.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            jsonObject.put("device_id", DeviceIdUtils.getDeviceId(getActivity()));
            jsonObject.put("category_id", "");
            jsonObject.put("language_id", "");
            jsonObject.put("is_popular", "1");

            apiClient = new ApiClient(getActivity());
            final String url = AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "AppVideoList.php";
            apiClient.post(url, jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    if (pageNumber > 1) {
                        // a null entry shows the loading footer while the next page loads
                        items.add(null);
                        adapter.notifyItemInserted(items.size() - 1);
                        // The full-screen spinner also shows while later pages load; the kept
                        // reply hides it.
                        rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                    } else {
                        // Page 1 shows placeholder rows in the list instead of a footer.
                        recyclerListCategory.showShimmerAdapter();
                    }
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    if (sentAtRefresh != refreshCount) {
                        return;
                    }
                    rlvGlobalProgressbar.setVisibility(View.GONE);

                    try {
                        // Cleared first so that any reply that errors or lacks the list ends
                        // paging. Only a page at least as large as the first, or a
                        // pull-to-refresh, sets it back.
                        canLoadMore = false;
                        isLoading = false;
                        swipeContainer.setRefreshing(false);

                        // Takes off the footer added in onStart. Example: 20 videos plus the
                        // footer at index 20; after removal the size is 20, which is the footer's
                        // old index passed to notifyItemRemoved.
                        if (pageNumber > 1) {
                            items.remove(items.size() - 1);
                            adapter.notifyItemRemoved(items.size());
                        }

                        if (!ApiClient.hasError(getActivity(), response, false)) {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);

                            ArrayList<Video> tempList;

                            try {
                                tempList = gson.fromJson(jsonObject.getJSONArray("status_video_list").toString(),
                                        new com.google.gson.reflect.TypeToken<ArrayList<Video>>() {
                                        }.getType());

                                // The first page's size becomes the threshold for whether more
                                // pages exist.
                                if (firstLoad) {
                                    initialItemCount = tempList.size();
                                    firstLoad = false;
                                }

                                // Example: the first page has 20 videos, so initialItemCount is
                                // 20. A later page of 20 keeps paging on, while a page of 12
                                // leaves canLoadMore false and scrolling asks for no more.
                                if (tempList.size() >= initialItemCount) {
                                    canLoadMore = true;
                                }

                                if (tempList != null) {
                                    // Each page is shuffled on its own before it is appended.
                                    // Pages stay in order, but rows within one page come in a new
                                    // random order on every load.
                                    Collections.shuffle(tempList);
                                    items.addAll(tempList);
                                }


                                adapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + items.size());

                                // Only page 1 calls hideShimmerAdapter() and updates the empty view. Later pages
                                // leave both alone.
                                if (pageNumber == 1) {
                                    recyclerListCategory.hideShimmerAdapter();

                                    if (items.isEmpty()) {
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
                                    NoDataFound.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                                }
                            }
                        } else {
                            if (pageNumber == 1) {
                                recyclerListCategory.hideShimmerAdapter();
                                if (items.isEmpty()) {
                                    NoDataFound.setVisibility(View.VISIBLE);
                                } else {
                                    NoDataFound.setVisibility(View.GONE);
                                }
                            }
                        }

                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after binding since it reads the bound views. It creates items and the adapter
     * before the first load and resets pageNumber and canLoadMore for each newly built view.
     */
    private void setupViews() {
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInternetAndLoad(getActivity());
            }
        });
        items = new ArrayList<>();
        canLoadMore = true;
        pageNumber = 1;
        adapter = new VideoFeedListAdapter(getActivity(), items);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerListCategory.setLayoutManager(layoutManager);

        // The list shows this wrapper, not the video adapter directly. It holds at most 10
        // medium-rectangle banners, the first at index 10 and then one after every 10 data rows.
        // The load-more check below counts the rows the list actually shows.
        com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper.Builder builder = com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper.builder(getActivity());
        builder.setLimitOfAds(10);
        builder.setFirstAdIndex(10);
        builder.setSingleAdSize(AdSize.MEDIUM_RECTANGLE);
        builder.setNoOfDataBetweenAds(10);
        builder.setAdapter(adapter);

        // Puts each banner inside the ad_container view of a banner_ad_container row and takes it
        // out again when the row is recycled.
        com.clockbyte.admobadapter.bannerads.BannerAdViewWrappingStrategyBase adViewWrappingStrategy = new com.clockbyte.admobadapter.bannerads.BannerAdViewWrappingStrategyBase() {
            @Override
            protected ViewGroup getAdViewWrapper(ViewGroup parent) {
                return (ViewGroup) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.banner_ad_container, parent, false);
            }

            @Override
            protected void addAdViewToWrapper(ViewGroup adContainer, AdView adView) {
                ViewGroup container = adContainer.findViewById(R.id.ad_container);
                container.addView(adView);
            }

            @Override
            protected void recycleAdViewWrapper(ViewGroup adContainer, AdView adView) {
                ViewGroup container = adContainer.findViewById(R.id.ad_container);

                // Only the first AdView child is removed, and the loop stops right after because
                // removal shifts the later children down.
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof AdView) {
                        container.removeViewAt(i);
                        break;
                    }
                }
            }


        };
        builder.setSingleAdUnitId(getString(R.string.adUnitID));
        builder.setAdViewWrappingStrategy(adViewWrappingStrategy);

        com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper adWrapperAdapter = builder.build();
        recyclerListCategory.setAdapter(adWrapperAdapter);
        // The first page is requested as soon as the list is set up, with no login check.
        checkInternetAndLoad(getActivity());

        recyclerListCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                     @Override
                                                     public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                         Log.d(TAG, "onScrolled");
                                                         if (dy > 0) //check for scroll down
                                                         {
                                                             Log.d(TAG, "dy = " + dy);
                                                             visibleItemCount = layoutManager.getChildCount();
                                                             totalItemCount = layoutManager.getItemCount();
                                                             pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                                                             Log.d(TAG, "isLoading = " + isLoading);
                                                             Log.d(TAG, "canLoadMore = " + canLoadMore);

                                                             if (!isLoading) {
                                                                 if (canLoadMore) {
                                                                     Log.d(TAG, "visibleItemCount = " + visibleItemCount);
                                                                     Log.d(TAG, "pastVisibleItems = " + pastVisibleItems);
                                                                     Log.d(TAG, "(visibleItemCount + pastVisibleItems) = " + (visibleItemCount + pastVisibleItems));
                                                                     Log.d(TAG, "totalItemCount = " + totalItemCount);

                                                                     // Example: 30 rows shown, first visible at 24 and 6
                                                                     // attached, so 24 + 6 = 30 >= 30 and the next page
                                                                     // is requested. isLoading is set before the request,
                                                                     // so further scroll events wait for the reply.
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

        // Bumps refreshCount so any reply still out is dropped. It clears items, footer included,
        // and restarts from page 1 with paging allowed again. firstLoad is not reset, so the
        // earlier first-page size still decides canLoadMore.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                canLoadMore = true;
                refreshCount++;
                swipeContainer.setRefreshing(true);
                items.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                checkInternetAndLoad(getActivity());
            }
        });
        adapter.setFeedListener(new VideoFeedListAdapter.FeedActionListener() {
            @Override
            public void onUserNameClick(int position) {
                // Opens the poster's page. RanDumUserFragment gets the video's userId as "userID"
                // and replaces the content of fragment_container, and the transaction is added to
                // the back stack so Back returns here.
                String videoUser = ((Video) items.get(position)).userId;
                Fragment frag = new RanDumUserFragment();
                Bundle args = new Bundle();
                args.putString("userID", videoUser);
                frag.setArguments(args);
                Log.e(TAG, "userRanDumId:" + videoUser);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, frag);
                transaction.addToBackStack(null);
                transaction.commit();
            }

            @Override
            public void onCategoryClick(int position, boolean isLike) {
                // Hands the whole items list and the tapped position to the player.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.openVideoAt(position, items);
                }
            }
        });

        // Registered on every view creation and removed in onDestroyView, so each live view holds
        // one registration.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("com.webvedant.video_status.fragment.popular.fragment");
        broadcastManager.registerReceiver(scrollToTopReceiver, intentFilter);
    }

    private BroadcastReceiver scrollToTopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The filter already limits the action; this check also guards against a null action.
            if (action != null && action.equals("com.webvedant.video_status.fragment.popular.fragment")) {
                scrollToTop();
            }
        }
    };

    public void scrollToTop() {
        // There is nothing to scroll to when the list is empty.
        if (!items.isEmpty()) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_popular, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in setupViews; without it a destroyed view's receiver would
        // still call scrollToTop.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scrollToTopReceiver);
    }

    /**
     * Part of Updatable; here it only logs.
     */
    @Override
    public void update() {
        Log.e(TAG, "update");
    }
}
