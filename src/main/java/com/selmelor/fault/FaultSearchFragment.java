/*
 * Lists AppState.faultCodeList through an EntryAdapter and narrows the list by the first letter
 * typed into a ClearEditText. filteredItems holds whatever the adapter currently shows. It is
 * package-visible because ItemClickListener maps a tapped position through it. initViews sets the
 * adapter before the first filterItems call, which depends on it.
 */
package com.selmelor.fault;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.archive.FileInfo;
import com.selmelor.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class FaultSearchFragment extends BaseFragment{

	List filteredItems;
	private View rootView;

	private ListView listView;

	private EntryAdapter adapter;

	private ClearEditText filterEdit;

	private List items=new ArrayList();
	private VersionComparator comparator;
	
	//Input box change listening 
	private class FilterTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every keystroke refilters from the full list, so deleting text widens the result
			// again.
			filterItems(s.toString());

		}

	}

	private void initViews() {
		comparator = new VersionComparator();
		listView = (ListView) rootView.findViewById(R.id.country_lvcountry);
		
		listView.setOnItemClickListener(itemClickListener);
		
		// Tags each entry with the upper-cased first letter of its name, changing the shared
		// AppState items. An empty name makes substring throw StringIndexOutOfBoundsException.
		for(int i=0;i<AppState.faultCodeList.size();i++){
			String tag = AppState.faultCodeList.get(i).getName()
					.substring(0, 1).toUpperCase();
			AppState.faultCodeList.get(i).setTag(tag.toUpperCase());
		}
		
		adapter = new EntryAdapter(getActivity(),  AppState.faultCodeList);
		listView.setAdapter(adapter);
		// Runs before filterEdit is found, so the adapter first shows the whole list.
		filterItems("");// Initialization data 

		filterEdit = (ClearEditText) rootView.findViewById(R.id.filter_edit);

		// Bound to monitor the input box change 
		filterEdit.addTextChangedListener(new FilterTextWatcher());

	}

	/**
	 * Filters the items by the first letter of their name.
	 * 
	 */
	private void filterItems(String filterstr) {
		filteredItems = new ArrayList<>();

		if (TextUtils.isEmpty(filterstr)) {
			// For an empty or null filter, filteredItems becomes the AppState list itself rather
			// than a copy.
			filteredItems =  AppState.faultCodeList;
		} else {
			filteredItems.clear();
			for (Object item : AppState.faultCodeList) {
				String name = ((FileInfo)item).getName();

				// Compares one character with the whole filter string, so "m" matches "Motor" and
				// "motor", while any two-letter filter matches nothing.
				if (name.substring(0, 1).equals(
						filterstr.toLowerCase())
						|| name.substring(0, 1).equals(
								filterstr.toUpperCase())) {
					filteredItems.add(item);
				}
			}
		}
		adapter.setItems(filteredItems);

	}
	
	/**
	 * The listener keeps this fragment and reads filteredItems at click time, so it always sees
	 * the current filter.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.faultdescribelayout, container,
				false);
		initViews();
		return rootView;
	}
	@Override
	public void onDestroy()
	{
        super.onDestroy();
	}
}
