/*
 * Matches a typed keyword against the catalogue held by AnimalCache and stores searched keywords
 * through the data source. Suggestions and results are worked out at once on the caller's thread.
 * History reads, writes and deletes run on the io scheduler and report back on the main thread
 * through the attached view, with errors going to showError. Every subscription is added to the
 * base class's disposables.
 */
package com.tellavex.animalsound.freering.ui.search;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellavex.animalsound.freering.base.BaseViewModel;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.data.model.SearchLog;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.api.Collection;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.main.homecontent.FavoriteViewModel;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Searches the loaded catalogue by animal name. Searched keywords are kept in the searchLog table,
 * which is the history; the trend tags are the catalogue's animal names.
 */
public class SearchPresenter extends BaseViewModel<SearchContractView> {
    /**
     * Catalogue names, filled once on the first read by getKeywords and then kept even if the
     * catalogue changes later.
     */
    private final MutableLiveData<List<String>> keywords = new MutableLiveData<>();

    public SearchPresenter(RingtoneDataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    /**
     * The All collection (id -2) is the whole catalogue without ad entries.
     */
    private List<AnimalRingInfo> getAnimals() {
        Collection all = new Collection();
        all.setId(-2);
        return AnimalCache.getInstance().getRingtonesByCollection(all);
    }

    /**
     * Case-insensitive, anywhere in the name: "on" finds "Lion" and "Monkey".
     */
    private List<AnimalRingInfo> findAnimals(String keyword) {
        // trim and toLowerCase make " LION " search as "lion". A blank keyword becomes "", which
        // every name contains, so it matches the whole list.
        String query = keyword.trim().toLowerCase();
        return getAnimals().stream()
                .filter(t -> t.getName().toLowerCase().contains(query))
                .collect(Collectors.toList());
    }

    private void onError(Throwable throwable) {
        getView().showError(throwable);
    }

    public LiveData<List<String>> getKeywords() {
        // Fills the LiveData only while it has no value. If the catalogue is empty at the first
        // call, an empty, non-null list is stored and never refilled.
        if (keywords.getValue() == null) {
            keywords.setValue(getAnimals().stream().map(AnimalRingInfo::getName).collect(Collectors.toList()));
        }
        return keywords;
    }

    /**
     * Newest first, at most ten.
     */
    public void loadHistory() {
        // map sits upstream of observeOn, so the conversion from logs to keywords runs on the io
        // thread and only showHistory runs on the main thread.
        getDisposables().add(getRingtoneDataSource().getSearchLogs()
                .map(logs -> logs.stream().map(SearchLog::getKeyword).collect(Collectors.toList()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(history -> getView().showHistory(history), this::onError));
    }

    public void searchSuggestions(String keyword) {
        // No storage access here, so each keystroke gets its list at once on the calling thread.
        getView().showSuggestions(keyword, findAnimals(keyword));
    }

    /**
     * The keyword is stored, then the matching animals are shown.
     */
    public void submitQuery(String keyword) {
        // The write is only started here. showResults on the next statement runs at once and does
        // not wait for the write, so a failed write still shows results and then reports the
        // error.
        getDisposables().add(getRingtoneDataSource().addSearchLog(keyword)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(() -> { }, this::onError));
        getView().showResults(keyword, findAnimals(keyword));
    }

    public void deleteKeyword(String keyword) {
        // Deletes from storage only. Nothing here updates the rows on screen.
        getDisposables().add(getRingtoneDataSource().deleteSearchLog(keyword)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(() -> { }, this::onError));
    }

    /**
     * The same job as on the home list.
     */
    public void toggleFavorite(Context context, AnimalRingInfo item, AnimalSoundRowBinding binding) {
        // A new FavoriteViewModel is built on every call with this presenter's data source and
        // schedulers.
        new FavoriteViewModel(getRingtoneDataSource(), getSchedulerProvider()).toggleFavorite(context, item, binding);
    }
}
