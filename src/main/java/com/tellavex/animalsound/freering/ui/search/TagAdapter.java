/*
 * Binds a list of tag strings to single-TextView rows and reports the text of a tapped row to one
 * TagClickListener.
 */
package com.tellavex.animalsound.freering.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Trend tags shown as chips; a tap hands the tag to the listener.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    public interface TagClickListener {
        void onTagSelected(String tag);
    }

    /**
     * Starts empty, so getItemCount returns 0 before setTags is called.
     */
    private List<String> tags = new ArrayList<>();
    private final TagClickListener listener;

    public TagAdapter(TagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        // Replaces the reference without a notify call, so the rows change only after the adapter
        // is refreshed.
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tag_item, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        String tag = tags.get(position);
        holder.tagText.setText(tag);
        // The lambda captures tag, so a tap reports the text bound to that row.
        holder.itemView.setOnClickListener(v -> listener.onTagSelected(tag));
    }

    static class TagViewHolder extends BaseViewHolder {
        final TextView tagText;

        TagViewHolder(View itemView) {
            super(itemView);
            // The root view of search_tag_item is cast directly, so that layout's root must be a
            // TextView or this throws ClassCastException.
            tagText = (TextView) itemView;
        }
    }
}
