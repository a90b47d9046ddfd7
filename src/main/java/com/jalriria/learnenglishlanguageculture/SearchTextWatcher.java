/*
 * On every change to the search box, filters the owning SearchWord's adapter by the whole current
 * text, so each keystroke filters the list again.
 */
package com.jalriria.learnenglishlanguageculture;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters SearchWord's word list by the text typed in the search box.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchWord searchWord;

    SearchTextWatcher(SearchWord searchWord) {
        this.searchWord = searchWord;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads searchWord.adapter on each call, so the adapter must be set before the first text
        // change.
        searchWord.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
