/*
 * Passes each new search text to the search fragment's filter.
 */
package com.selmelor.parameter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the search tab's list each time the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
	final ParamSearchFragment owner;

	SearchTextWatcher(ParamSearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit with the whole current text, so clearing the field passes an empty
		// string.
		owner.filterBy(s.toString());
	}
}
