/*
 * RecyclerView adapter that lists the featured apps held by AnimalCache. The list reference is
 * read from the cache at construction and again in reload, which then redraws every row. Between
 * those calls the adapter keeps whatever list reference it last read. Each bind builds a fresh
 * AppItemViewModel from the row view's context and the app at that position.
 */
package com.tellavex.animalsound.freering.ui.main.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.data.model.api.AppResponse;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.binding.MoreAppRowBinding;
import com.tellavex.animalsound.freering.base.BaseViewHolder;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private List<AppResponse.App> apps;

    public AppListAdapter(Context context) {
        apps = AnimalCache.getInstance().getFeaturedApps();
    }


    @Override
    public int getItemCount() {
        // The cache may hand back null, and an absent list shows as an empty list.
        if (apps == null) {
            return 0;
        }
        return apps.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place and not the app.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MoreAppRowBinding binding = MoreAppRowBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new AppViewHolder(binding);
    }

    public void reload() {
        apps = AnimalCache.getInstance().getFeaturedApps();
        notifyDataSetChanged();
    }

    class AppViewHolder extends BaseViewHolder {

        private MoreAppRowBinding binding;

        public AppViewHolder(MoreAppRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position) {
            AppResponse.App appItem = apps.get(position);
            AppItemViewModel viewModel = new AppItemViewModel(binding.getRoot().getContext(), appItem);
            binding.setItem(viewModel);
            // Applies the binding now rather than on the next frame, so a recycled row does not
            // briefly show the previous app's values.
            binding.executePendingBindings();
        }
    }
}
