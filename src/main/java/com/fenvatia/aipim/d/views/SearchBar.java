package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import mellerel.doc.reader.databinding.LayoutSearchBarBinding;

/**
 * Search field with a search button (layout_search_bar). The button or the keyboard's action key
 * passes the typed text to the OnSearchListener.
 */
public class SearchBar extends LinearLayout {

	private LayoutSearchBarBinding binding;
	private OnSearchListener onSearchListener;

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		binding = LayoutSearchBarBinding.inflate(LayoutInflater.from(context), this, true);
		binding.btnSearchBarSearch.setOnClickListener(v -> search());
		binding.etSearchBar.setOnEditorActionListener((v, actionId, event) -> {
			search();
			return true;
		});
	}

	private void search() {
		if (onSearchListener != null) {
			onSearchListener.onSearch(binding.etSearchBar.getText().toString());
		} else {
			// Without a listener the bar works as one button (ImageSearchActivity hides the field
			// and listens for clicks on the bar), so the search button passes its tap on.
			performClick();
		}
	}

	public void setOnSearchListener(OnSearchListener onSearchListener) {
		this.onSearchListener = onSearchListener;
	}

	public void addEditWatcher(TextWatcher watcher) {
		binding.etSearchBar.addTextChangedListener(watcher);
	}

	public EditTextField getEditText() {
		return binding.etSearchBar;
	}

	public interface OnSearchListener {
		void onSearch(String key);
	}

}
