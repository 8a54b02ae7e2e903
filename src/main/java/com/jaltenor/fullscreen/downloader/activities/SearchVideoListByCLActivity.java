/*
 * Keeps two category lists: allCategories, which each AppCategoryList.php reply replaces, and
 * categories, the subset handed to the adapter, which filter rebuilds in place from the first.
 * Every query change and every successful reply re-runs filter, so a swipe refresh keeps the
 * current search text applied. The chosen category reaches the next screen through static fields
 * rather than intent extras.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.adapter.SerachCategoryListAdapter;
import com.jaltenor.fullscreen.downloader.model.Category;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;
import com.jaltenor.fullscreen.downloader.viewcomponent.view.DraggableView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Categories from AppCategoryList.php, filtered by the SearchView; a tap opens
 * VideoListByCLActivity for that category.
 */
public class SearchVideoListByCLActivity extends BasePermissionActivity {

    RecyclerView recyclerListCategory, recyclerListRelatedVideos, recyclerComment;
    SwipeRefreshLayout swipeContainer;
    DraggableView draggableView;
    WV_VideoPLayer wv_videoPLayer;
    ImageView imgBack, imgWhatsApp, imgDownload, imgCancel, imgShareAll, imgProfilePhoto, imgLike, imgUserProfile;
    TextView txtVideoName, txtVideoViews, textViewProgressFifteen, txtTotalLike, txtTotalCmt, txtFollow, txtUserName, txtComment;
    ProgressBar progressBarFifteen, dataCellLoader;
    LinearLayout llDownloadCell, llVideoMoreOption, llLike, llShare, llWhatsApp, llDownloads;
    RelativeLayout rlRelated, rlvGlobalProgressbar, rrBottomDataCell;
    SearchView searchView;
    Toolbar toolbar;
    NestedScrollView svScrollView;
    /**
     * allCategories is the last full server list; categories is the filtered subset given to the
     * adapter.
     */
    private ArrayList<Category> allCategories = new ArrayList<>(), categories = new ArrayList<>();
    private SerachCategoryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video_list_by_cat);
        ButterKnife.bind(this);
        adapter = new SerachCategoryListAdapter(this, categories);
        recyclerListCategory.setLayoutManager(new LinearLayoutManager(this));
        recyclerListCategory.setAdapter(adapter);
        adapter.setListener(new SerachCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // index points into the filtered list. The selection goes through static fields,
                // and the language ID is set to empty.
                UiUtils.videoListCategoryId = categories.get(index).categoryId;
                UiUtils.videoListLanguageId = "";
                AppConstants.categoryName = categories.get(index).categoryName;
                startActivity(new Intent(SearchVideoListByCLActivity.this, VideoListByCLActivity.class));
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters the same way as typing.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filter(query);
                return true;
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
        loadCategories();
    }

    private void loadCategories() {
        try {
            JSONObject jsonBody = new JSONObject();
            // The request carries the Firebase instance token and the device ID.
            jsonBody.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            jsonBody.put("device_id", DeviceIdUtils.getDeviceId(this));
            new ApiClient(this).post(AppConfig.getPreference(this, AppConfig.mainUrlKey) + "AppCategoryList.php",
                    jsonBody.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            swipeContainer.setRefreshing(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The spinner stops before the error check, so it also stops when the
                            // server reports an error.
                            swipeContainer.setRefreshing(false);
                            if (ApiClient.hasError(SearchVideoListByCLActivity.this, response, false)) return;
                            try {
                                ArrayList<Category> data = new Gson().fromJson(ApiClient.parseResponse(response).getJSONArray("Category_list").toString(),
                                        new TypeToken<ArrayList<Category>>() {
                                        }.getType());
                                // Replaces the full list, then re-applies the current query so a
                                // refresh keeps the search.
                                allCategories.clear();
                                allCategories.addAll(data);
                                filter(searchView.getQuery().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void filter(String query) {
        categories.clear();
        for (Category category : allCategories) {
            // Case-insensitive substring match, where an empty query matches every category; for
            // example, "mu" keeps "Music".
            if (category.categoryName.toLowerCase().contains(query.toLowerCase())) categories.add(category);
        }
        // Notified even when nothing matched, which leaves the list empty.
        adapter.notifyDataSetChanged();
    }
}
