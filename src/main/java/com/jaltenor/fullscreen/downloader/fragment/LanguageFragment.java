/*
 * Shows a two-column grid of languages fetched from the server in a single request.
 * Pull-to-refresh and the retry button repeat that request. setupViews, called from onCreateView
 * after binding, builds the list and adapter, starts the load through the connection check, and
 * registers a local broadcast receiver that scrolls the grid to the top; onDestroyView unregisters
 * it. The fetch callback appends the parsed languages and shows the empty view when none are
 * loaded. Tapping a language asks MainActivity to hide its video player.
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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.adapter.LanguageListAdapter;
import com.jaltenor.fullscreen.downloader.model.Language;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageFragment extends Fragment implements Updatable {

    public View rootView;
    private static final String logTag = LanguageFragment.class.getSimpleName();

    @BindView(R.id.recyclerListLanguage)
    ShimmerRecyclerView recyclerListLanguage;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;

    @BindView(R.id.txtMessages)
    TextView txtMessages;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    /**
     * Also used by scrollToTop.
     */
    private GridLayoutManager layoutManager;
    private LanguageListAdapter adapter;
    /**
     * Filled by fetch responses and cleared only by the refresh listener. The adapter is built on
     * this list.
     */
    private ArrayList<Object> items;

    /**
     * Loads only when UiUtils reports a connection. Otherwise it shows a dialog that cannot be
     * cancelled: Retry checks again and Cancel finishes the host activity, which must be an
     * Activity for the cast.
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
                    // While still offline, Retry shows a new dialog from the same builder.
                    if (!UiUtils.checkNetwork(context, false)) {
                        builder.create().show();
                    } else {
                        fetchLanguageList();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            fetchLanguageList();
        }
    }

    /**
     * Sends the Firebase token and the device id. The reply carries the whole list, so there is no
     * paging state. Exceptions while building or sending are only printed.
     */
    private void fetchLanguageList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            jsonObject.put("device_id", DeviceIdUtils.getDeviceId(getActivity()));

            ApiClient apiClient = new ApiClient(getActivity());
            // The endpoint is the configured base URL with AppCategoryList.php appended.
            apiClient.post(AppConfig.getPreference(getActivity(), AppConfig.mainUrlKey) + "AppCategoryList.php",
                    jsonObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            // The shimmer shows on every request, since each one loads the full
                            // list.
                            recyclerListLanguage.showShimmerAdapter();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(logTag, "response = " + response);

                            // Indicators are cleared before parsing, so they stop even on an error
                            // reply.
                            recyclerListLanguage.hideShimmerAdapter();
                            swipeContainer.setRefreshing(false);
                            try {
                                if (!ApiClient.hasError(getActivity(), response, false)) {
                                    Gson gson = new Gson();
                                    final JSONObject result = ApiClient.parseResponse(response);
                                    try {
                                        // A response without a "Language_list" array throws
                                        // JSONException here, leaves items unchanged and is
                                        // shown like an error response.
                                        ArrayList<Language> languageList = gson.fromJson(result
                                                .getJSONArray("Language_list").toString(),
                                                new TypeToken<ArrayList<Language>>() {
                                                }.getType());

                                        // Appends to items. Only the refresh listener clears the
                                        // list beforehand.
                                        if (languageList != null) {
                                            items.addAll(languageList);
                                        }
                                        adapter.notifyDataSetChanged();
                                        Log.e(logTag, "Size " + items.size());
                                        // The empty view shows only when no language is loaded at
                                        // all.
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
                                    // An error reply keeps the list, and the empty view follows
                                    // its size.
                                    if (items.isEmpty()) {
                                        NoDataFound.setVisibility(View.VISIBLE);
                                    } else {
                                        NoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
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
     * Runs once per view creation, after binding. The receiver registered here is removed in
     * onDestroyView.
     */
    private void setupViews() {
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnectionAndLoad(getActivity());
            }
        });

        // Created before the first load because the response handler appends to items and notifies
        // the adapter.
        items = new ArrayList<>();
        adapter = new LanguageListAdapter(getActivity(), items);
        // Two columns per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerListLanguage.setLayoutManager(layoutManager);
        recyclerListLanguage.setAdapter(adapter);
        checkConnectionAndLoad(getActivity());

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the reload makes the reply replace the grid instead of adding to
                // it.
                swipeContainer.setRefreshing(true);
                items.clear();
                adapter.notifyDataSetChanged();
                checkConnectionAndLoad(getActivity());
            }
        });

        adapter.setListener(new LanguageListAdapter.OnLanguageClickListener() {
            @Override
            public void onItemClick(int position, boolean isFavorite) {
                // getActivity returns null when the fragment is detached, hence the check. The
                // cast requires the host to be a MainActivity.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.hideVideoPlayer();
                }
            }
        });

        // Registered on each setupViews call and unregistered in onDestroyView, so each view
        // lifetime holds one registration.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(languageReceiver, new IntentFilter("com.webvedant.video_status.fragment.language.fragment"));
    }

    /**
     * A field initializer, so the receiver exists before setupViews registers it.
     */
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks the action against the same string as the filter before scrolling.
            if (action != null && action.equals("com.webvedant.video_status.fragment.language.fragment")) {
                scrollToTop();
            }
        }
    };


    /**
     * Does nothing on an empty list. Otherwise it jumps to the first position without animating.
     */
    public void scrollToTop() {
        if (!items.isEmpty()) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_language, container, false);
        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Removes the receiver added in setupViews, so broadcasts stop reaching a fragment that has no
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(languageReceiver);
    }

    /**
     * The Updatable callback, which here only logs.
     */
    @Override
    public void update() {
        Log.e(logTag, "update");
    }
}
