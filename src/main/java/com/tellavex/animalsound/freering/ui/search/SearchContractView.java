/*
 * Callbacks the search presenter drives: results for a submitted keyword, suggestions while
 * typing, the stored history and errors from the storage calls.
 */
package com.tellavex.animalsound.freering.ui.search;

import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;

import java.util.List;

/**
 * What SearchPresenter calls back on the search screen.
 */
public interface SearchContractView {
    void showResults(String keyword, List<AnimalRingInfo> items);

    void showSuggestions(String query, List<AnimalRingInfo> items);

    void showError(Throwable throwable);

    void showHistory(List<String> keywords);
}
