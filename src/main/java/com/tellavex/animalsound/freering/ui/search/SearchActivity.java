/*
 * Search screen that ties together the text box, a popup of history or suggestion keywords, a
 * trend tag list and a result list, all driven by SearchPresenter. Typing is debounced and sent to
 * the presenter, which calls back into showHistory, showSuggestions and showResults. Clicking a
 * history, suggestion or trend entry, or pressing the search key, runs performSearch. In the
 * layout, resultList holds the trend tags and suggestionList holds the ringtone results. Opening a
 * result navigates the nav host to a detail destination and hides the search views until the host
 * returns to the emptyFragment destination.
 */
package com.tellavex.animalsound.freering.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ads.AdHelper;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.di.component.ActivityComponent;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.binding.SearchBinding;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.binding.SuggestionListBinding;
import com.tellavex.animalsound.freering.base.BaseActivity;
import com.tellavex.animalsound.freering.ui.main.homecontent.RingtoneListAdapter;
import com.tellavex.animalsound.freering.ui.main.homecontent.ItemListener;
import com.tellavex.animalsound.freering.util.DimensionUtils;
import com.tellavex.animalsound.freering.util.Logger;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class SearchActivity extends BaseActivity<SearchBinding, SearchPresenter> implements SearchContractView, HistoryAdapter.HistoryActionListener, NavController.OnDestinationChangedListener {
    /**
     * This adapter is replaced on every showResults call. The old one is unregistered first, and
     * the last one is unregistered again in onDestroy.
     */
    private RingtoneListAdapter resultAdapter;
    /**
     * Pixel sizes for result rows, computed together with itemWidth in onCreate from the screen
     * width.
     */
    private int itemHeight;
    private int itemWidth;
    /**
     * The popup shares this adapter between history keywords, which have delete buttons, and
     * suggestion names, which do not.
     */
    private HistoryAdapter suggestionAdapter;
    private TagAdapter trendAdapter;
    private PopupWindow popupWindow;
    private SuggestionListBinding popupBinding;
    // Set by an explicit search so the next suggestion result does not reopen the popup
    private boolean skipNextSuggestion = false;
    /**
     * Debounced text-change subscription, disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable textChanges;

    /**
     * Runs on the main thread after typing pauses. Blank text resets the screen: the no-result
     * header and the results are hidden and the search icon is shown, followed by history if the
     * box has focus or the trend tags if it does not. Other text shows the clear icon, hides the
     * results while the user types in the box, and asks the presenter for suggestions, which
     * arrive in showSuggestions.
     */
    private void onSearchTextChanged(TextViewTextChangeEvent event) throws Exception {
        String keyword = event.text().toString();
        Log.d("JANEDOE", "Search " + keyword);
        if (keyword.trim().isEmpty()) {
            getBinding().headerLayout.setVisibility(View.GONE);
            getBinding().suggestionList.setVisibility(View.GONE);
            getBinding().backIcon.setImageResource(R.drawable.ic_search_red);
            if (getBinding().searchInput.hasFocus()) {
                viewModel.loadHistory();
            } else {
                getBinding().resultList.setVisibility(View.VISIBLE);
            }

        } else {
            getBinding().backIcon.setImageResource(R.drawable.ic_clear);
            if (getBinding().searchInput.hasFocus()) {
                getBinding().suggestionList.setVisibility(View.GONE);
            }
            viewModel.searchSuggestions(keyword);
        }
    }

    /**
     * Only the search action is handled, and blank input is ignored. Both branches return false,
     * so the editor's default action handling still runs after the search starts.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String inputText = textView.getText().toString().trim();
            if (inputText.isEmpty()) {
                return false;
            } else {
                com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_search_keyword");
                AnalyticsTracker.getInstance().logSearchKeyword("e2_search_keyword", inputText);
                performSearch(inputText);
            }
        }
        return false;
    }

    /**
     * Gaining focus with empty text loads history. Gaining focus with text reopens the popup only
     * if the shared adapter already holds entries. Losing focus with empty text brings back the
     * trend tags.
     */
    private void onFocusChanged(View view, boolean focused) {
        boolean empty = ((EditText) view).getText().toString().trim().isEmpty();
        if (focused) {
            if (empty) {
                viewModel.loadHistory();
            } else if (suggestionAdapter != null && suggestionAdapter.getItemCount() > 0) {
                showPopup();
            }
        } else if (empty) {
            getBinding().resultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after setupPopup in onCreate, so popupWindow and suggestionAdapter exist before any
     * text, focus or editor callback reaches them.
     */
    private void setupListeners() {
        // The clear icon goes through onBackPressed, and the back icon runs onClearClick, which
        // empties the input.
        getBinding().clearIcon.setOnClickListener(this::onBackClick);
        getBinding().backIcon.setOnClickListener(this::onClearClick);

        // skipInitialValue drops the event for the text already present at subscription. debounce
        // waits for 300 ms without a change, so typing "cat" quickly yields one event for "cat".
        // debounce emits on RxJava's computation scheduler, so observeOn moves the handler back to
        // the main thread, where it touches views. An exception thrown in the handler is printed
        // and ends the subscription.
        textChanges = com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(getBinding().searchInput)
                .skipInitialValue()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSearchTextChanged, Throwable::printStackTrace);

        getBinding().searchInput.setOnEditorActionListener(this::onEditorAction);

        getBinding().searchInput.setOnFocusChangeListener(this::onFocusChanged);
    }

    /**
     * Brings back the search views and hides the detail container, reversing the swap made in
     * openDetail.
     */
    private void showSearchHome() {
        getBinding().group.setVisibility(View.VISIBLE);
        getBinding().fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * The flag is set because showResults writes the keyword into the box. After the debounce,
     * that write produces a suggestion request, and the resulting showSuggestions call consumes
     * the flag instead of opening the popup over the results.
     */
    private void performSearch(String keyword) {
        hideKeyboard();
        skipNextSuggestion = true;
        viewModel.submitQuery(keyword);
    }

    // Height that keeps the drawable's aspect ratio at the given width
    private int calculateImageHeight(int screenWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap memory is allocated, and outWidth and
        // outHeight receive the drawable's size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.top_animal, options);
        // Multiplying before dividing keeps precision in integer math. For example, a width of
        // 1000 with a 688x400 image gives 400000 / 688 = 581.
        return screenWidth * options.outHeight / options.outWidth;
    }

    /**
     * Both trackers log the open event each time an intent is built, so the count reflects intent
     * creation rather than the activity starting.
     */
    public static Intent createIntent(Context context) {
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_search_open");
        AnalyticsTracker.getInstance().logSearchOpen("home");
        return new Intent(context, SearchActivity.class);
    }

    /**
     * Passes the item and the player's current index to the detail destination. The search views
     * are swapped for the container only after navigate returns. A failure in finding the
     * controller or navigating is logged and leaves the views unchanged.
     */
    private void openDetail(AnimalRingInfo ringInfo) {
        NavDirections navDirections = SearchDirections.openDetailFromSearch(ringInfo, PlaybackController.getInstance().getCurrentIndex());
        try {
            NavController navController = Navigation.findNavController(this, R.id.my_nav_host_fragment);
            navController.navigate(navDirections);
            getBinding().group.setVisibility(View.GONE);
            getBinding().emptyText.setText(ringInfo.getName());
            getBinding().fragmentContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.warn(e, ">>> Error open detail screen");
        }
    }

    /**
     * popupWindow is created in onCreate through setupPopup, before any callback that reaches here
     * is wired.
     */
    private void dismissPopup() {
        popupWindow.dismiss();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Blank text is left alone. Otherwise, clearing the box hides the no-result header right away,
     * and the debounced text event then resets the rest in onSearchTextChanged.
     */
    private void onClearClick(View view) {
        if (!getBinding().searchInput.getText().toString().trim().isEmpty()) {
            getBinding().searchInput.setText("");
            getBinding().headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getScreenTag() {
        return getString(R.string.admod_ad_policy_banner_unit_id);
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Also drops focus from the search box, which fires onFocusChanged with focused set to false.
     */
    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        getBinding().searchInput.clearFocus();
    }

    /**
     * The presenter calls this after a query. The keyword written into the box triggers a
     * debounced suggestion call, which consumes the flag set in performSearch.
     */
    @Override
    public void showResults(String keyword, List<AnimalRingInfo> items) {
        getBinding().resultList.setVisibility(View.GONE);
        getBinding().suggestionList.setVisibility(View.VISIBLE);
        hideKeyboard();
        getBinding().searchInput.setText(keyword);
        // Puts the cursor after the keyword, for example at offset 3 for "cat".
        getBinding().searchInput.setSelection(keyword.length());
        getBinding().searchInput.clearFocus();
        dismissPopup();
        if (resultAdapter != null) resultAdapter.unregisterEvents();
        // A new adapter is built for each result set. Its detail callback routes to openDetail
        // here, and its favorite callback routes to the presenter's toggleFavorite with this
        // activity as context.
        resultAdapter = new RingtoneListAdapter(this, new ItemListener() {
            @Override
            public void openDetail(AnimalRingInfo animalRingInfo) {
                SearchActivity.this.openDetail(animalRingInfo);
            }

            @Override
            public void toggleFavorite(AnimalRingInfo ringInfo, AnimalSoundRowBinding binding) {
                viewModel.toggleFavorite(SearchActivity.this, ringInfo, binding);
            }
        }, items, -2, getBinding().suggestionList);
        resultAdapter.setRowHeights(itemWidth, itemHeight);
        getBinding().suggestionList.setAdapter(resultAdapter);
        // The no-result header and its analytics appear only for a non-empty keyword with zero
        // items. An empty keyword with zero items just hides the header.
        if (items.size() == 0 && !keyword.isEmpty()) {
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_search_no_result");
            AnalyticsTracker.getInstance().logSearchKeyword("e2_search_no_result", keyword);
            getBinding().headerLayout.setVisibility(View.VISIBLE);
        } else {
            getBinding().headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuggestions(String query, List<AnimalRingInfo> items) {
        Log.d("JANED", "suggestion:" + query);
        // Suggestions are names only and cannot be deleted, unlike history entries.
        suggestionAdapter.setShowDelete(false);
        suggestionAdapter.setItems(items.stream().map(AnimalRingInfo::getName).collect(Collectors.toList()));
        suggestionAdapter.notifyDataSetChanged();
        // The adapter is refreshed before this check, so a skipped result still replaces the
        // popup's content for the next time it opens. The flag is cleared so that only one result
        // is skipped.
        if (skipNextSuggestion) {
            skipNextSuggestion = false;
            return;
        }

        if (items.isEmpty()) {
            dismissPopup();
        } else {
            showPopup();
        }
    }

    @Override
    public void injectDependencies(ActivityComponent activityComponent) {
        activityComponent.injectSearch(this);
    }

    /**
     * Back steps through layers in order. A destination not labelled "EmptyFragment" goes to the
     * default back handling; failing that, an open popup is dismissed; failing that, non-blank
     * text is cleared; and only then does the default handling run on the search home. For
     * example, with a detail screen open, text in the box and the popup closed, one press leaves
     * the detail and the next clears the query.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        NavController navController = Navigation.findNavController(this, R.id.my_nav_host_fragment);
        if (navController.getCurrentDestination() != null && !navController.getCurrentDestination().getLabel().equals("EmptyFragment")) {
            super.onBackPressed();
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (getBinding().searchInput.getText().toString().trim().length() != 0) {
            // Clearing here hides the results and the header at once, and the debounced text event
            // then shows history or the trend tags.
            getBinding().searchInput.setText("");
            getBinding().suggestionList.setVisibility(View.GONE);
            getBinding().headerLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setView(this);

        // Adds 4 dp above and below each ringtone result row.
        getBinding().suggestionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = DimensionUtils.dpToPx(4.0F);
                outRect.bottom = DimensionUtils.dpToPx(4.0F);
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width available to result rows is the display width less 20 dp. itemWidth takes 240/688
        // of it with the multiplication done first, so 1000 px gives 240000 / 688 = 348.
        int screenWidth = displayMetrics.widthPixels - DimensionUtils.dpToPx(20.0F);
        itemWidth = screenWidth * 240 / 688;
        itemHeight = calculateImageHeight(screenWidth);

        setupPopup();
        setupListeners();
        // The trend tag list flows left-aligned, with at most 6 tags per line and 4 dp on every
        // side of each tag.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.maxItemsPerLine(6);
        flowLayoutManager.setAlignment(com.xiaofeng.flowlayoutmanager.Alignment.LEFT);
        flowLayoutManager.setAutoMeasureEnabled(true);
        getBinding().resultList.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = DimensionUtils.dpToPx(4.0F);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
        getBinding().resultList.setLayoutManager(flowLayoutManager);
        // Choosing a trend tag logs it and runs the same search path as the keyboard's search key.
        trendAdapter = new TagAdapter(new TagAdapter.TagClickListener() {
            @Override
            public void onTagSelected(String tag) {
                com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_search_choose_search_trend");
                AnalyticsTracker.getInstance().logSearchKeyword("e2_search_choose_search_trend", tag);
                performSearch(tag);
            }
        });
        getBinding().resultList.setAdapter(trendAdapter);

        // Tag updates follow this activity's lifecycle, so the tag list refreshes only while the
        // activity is at least started.
        viewModel.getKeywords().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> tags) {
                trendAdapter.setTags(tags);
                trendAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Navigation.findNavController(this, R.id.my_nav_host_fragment).removeOnDestinationChangedListener(this);
    }

    /**
     * The destination listener is attached only while the activity is resumed and is removed in
     * onPause. Destination changes that happen while paused are not delivered to
     * onDestinationChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Navigation.findNavController(this, R.id.my_nav_host_fragment).addOnDestinationChangedListener(this);
    }

    /**
     * Both cleanups run before super.onDestroy. Disposing textChanges stops debounced events from
     * reaching the views after destruction.
     */
    @Override
    protected void onDestroy() {
        if (resultAdapter != null) resultAdapter.unregisterEvents();
        if (textChanges != null) textChanges.dispose();
        super.onDestroy();
    }

    /**
     * The presenter deletes the keyword even when the adapter is missing. The row is then removed,
     * and the popup closes when the last entry goes.
     */
    @Override
    public void onItemDelete(int position, String keyword) {

        viewModel.deleteKeyword(keyword);
        if (suggestionAdapter == null) return;
        suggestionAdapter.removeItem(position);
        if (suggestionAdapter.getItemCount() == 0) dismissPopup();
    }

    @Override
    public void onItemClick(String keyword) {
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_search_with_suggestion");
        AnalyticsTracker.getInstance().logSearchKeyword("e2_search_with_suggestion", keyword);
        performSearch(keyword);
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
        if (destination.getId() == R.id.emptyFragment && getBinding().fragmentContainer.getVisibility() == View.VISIBLE) {
            showSearchHome();
            AdHelper.showInterstitial(false);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }


    /**
     * Creates the popup with an empty adapter, and later lists arrive through setItems.
     * INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard. The layout mode makes
     * the popup full width and as tall as its content.
     */
    public void setupPopup() {
        suggestionAdapter = new HistoryAdapter(new ArrayList<>(), this);

        popupBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.popup_search, null, false);

        popupWindow = new PopupWindow(this);

        popupWindow.setElevation(4.0F);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setContentView(popupBinding.getRoot());

        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupBinding.suggestionList.setAdapter(suggestionAdapter);
    }

    /**
     * Builds the popup lazily if it is absent, then scrolls its list back to the first entry so a
     * new list does not open partway down. It then shows the popup below footerDivider. The cast
     * expects the popup list to use a LinearLayoutManager.
     */
    public void showPopup() {
        if (popupWindow == null) {
            setupPopup();
        }

        if (popupBinding != null) {
            ((LinearLayoutManager) popupBinding.suggestionList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }

        PopupWindowCompat.showAsDropDown(popupWindow, getBinding().footerDivider, 0, 0, Gravity.BOTTOM);
    }

    /**
     * An empty history closes the popup and shows the trend tags instead. Otherwise the entries
     * get delete buttons, which report back through onItemDelete.
     */
    @Override
    public void showHistory(List<String> keywords) {
        if (keywords.isEmpty()) {
            dismissPopup();
            getBinding().resultList.setVisibility(View.VISIBLE);
        } else {
            suggestionAdapter.setShowDelete(true);
            suggestionAdapter.setItems(keywords);
            suggestionAdapter.notifyDataSetChanged();
            showPopup();
        }
    }
}
