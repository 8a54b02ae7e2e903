// Stand-in for admobadapter (AdmobBannerRecyclerAdapterWrapper): ads never fill, so it shows the wrapped adapter's items only
// and passes on the changes the app reports to it (whole set, inserted, removed).
package com.clockbyte.admobadapter.bannerads;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class AdmobBannerRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    private AdmobBannerRecyclerAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    public static class Builder {

        private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        /**
         * Each ad setter here ignores its argument, so no banner rows are ever mixed in and every
         * position maps one-to-one onto the wrapped adapter, unlike the library, which places
         * banners among the items according to these settings.
         */
        public Builder setLimitOfAds(int limitOfAds) {
            return this;
        }

        public Builder setFirstAdIndex(int firstAdIndex) {
            return this;
        }

        public Builder setNoOfDataBetweenAds(int noOfDataBetweenAds) {
            return this;
        }

        public Builder setSingleAdSize(AdSize adSize) {
            return this;
        }

        public Builder setSingleAdUnitId(String adUnitId) {
            return this;
        }

        public Builder setAdViewWrappingStrategy(BannerAdViewWrappingStrategyBase strategy) {
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
            return this;
        }

        public AdmobBannerRecyclerAdapterWrapper build() {
            return new AdmobBannerRecyclerAdapterWrapper(adapter);
        }
    }
}
