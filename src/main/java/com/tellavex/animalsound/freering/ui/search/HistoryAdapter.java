/*
 * Shows a list of keyword strings as rows and passes row taps and delete-icon taps to one
 * HistoryActionListener. A row tap reports the keyword; a delete tap also reports the row's
 * current position. The screen swaps the list with setItems, drops rows with removeItem and turns
 * the delete icons on or off with setShowDelete. The adapter keeps the list it was given rather
 * than a copy, so removeItem changes that same list.
 */
package com.tellavex.animalsound.freering.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.base.BaseViewHolder;

import java.util.List;

/**
 * Keyword list of the search popup: suggestions, or stored history when showDelete is set, in
 * which case each row has a delete icon.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.KeywordViewHolder> {
    public interface HistoryActionListener {
        void onItemDelete(int position, String keyword);

        void onItemClick(String keyword);
    }

    private List<String> items;
    private final HistoryActionListener listener;
    private boolean showDelete;

    public HistoryAdapter(List<String> items, HistoryActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Read only in onBindViewHolder, so rows already bound keep their icon state until they are
     * bound again.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setItems(List<String> items) {
        // Swaps the reference without any notify call, so rows already on screen change only after
        // the adapter is refreshed.
        this.items = items;
    }

    public void removeItem(int position) {
        // Removes from the shared list and animates out only that row. The position must be in
        // range or List.remove throws, and the list must be mutable.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_row, parent, false);
        return new KeywordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
        // The keyword is captured here, so both click lambdas report the text this row showed when
        // it was bound.
        String keyword = items.get(position);
        holder.keywordText.setText(keyword);
        holder.deleteIcon.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(keyword));
        // The position is read at tap time, so rows removed before this one are accounted for.
        holder.deleteIcon.setOnClickListener(v -> listener.onItemDelete(holder.getAdapterPosition(), keyword));
    }

    static class KeywordViewHolder extends BaseViewHolder {
        final TextView keywordText;
        final ImageView deleteIcon;

        KeywordViewHolder(View itemView) {
            super(itemView);
            keywordText = itemView.findViewById(R.id.txt_keyword);
            deleteIcon = itemView.findViewById(R.id.img_delete_keyword);
        }
    }
}
