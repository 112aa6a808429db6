package com.selmelor.parameter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.state.AppState;
import com.selmelor.archive.ParamRecord;
import com.selmelor.fault.ClearEditText;
import com.selmelor.fault.VersionComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists AppState.paramList and narrows it by the first letter as the user types.
 */
public class ParamSearchFragment extends BaseFragment {
	private View rootView;
	private ListView listView;
	private ClearEditText searchBox;
	private ParameterListAdapter resultAdapter;
	private VersionComparator searchIndexer;

	private List pendingResults = new ArrayList(); 
	List filteredList; 	
	private AdapterView.OnItemClickListener itemClickListener = new ParamSearchItemClickListener(this);
	private void initViews(){   
		filteredList=AppState.paramList;
		searchIndexer = new VersionComparator(); 
		listView = (ListView) rootView.findViewById(R.id.par_search);
		listView.setOnItemClickListener(itemClickListener);
		// Gives each record its first code letter in upper case as its remark; an empty code
		// throws here.
		for(int i=0;i<AppState.paramList.size();i++){
		String firstLetter = AppState.paramList.get(i).getCode().substring(0, 1);
		String remark = firstLetter.toUpperCase();
		ParamRecord record = AppState.paramList.get(i);
		record.setRemark(remark.toUpperCase()); 
	    }		
		// The adapter starts on the full AppState.paramList, and filteredList points to that same
		// list.
		resultAdapter=new ParameterListAdapter(this.getActivity(), AppState.paramList);
		listView.setAdapter(resultAdapter);
		searchBox = (ClearEditText) rootView.findViewById(R.id.par_edit);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
	}

	// keeps the entries whose code starts with the typed letter, in either case
	void filterBy(String keyword) {
		// An empty keyword puts back the shared AppState.paramList itself, not a copy.
		filteredList = new ArrayList();
 		if (TextUtils.isEmpty(keyword)) {
 			filteredList = AppState.paramList;
 		}
 		else {
 			filteredList.clear(); 
 			for (ParamRecord record : AppState.paramList) {   
 				String firstLetter=record.getCode().substring(0, 1);
 				// Only the first character of the code is compared, so a keyword longer than one
 				// character never matches.
 				if (firstLetter.equals(keyword.toLowerCase())||firstLetter.equals(keyword.toUpperCase())) {
 					filteredList.add(record);
 				}
 			}

 		}
 		resultAdapter.setItems(filteredList);
 	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {		
		this.rootView = inflater.inflate(R.layout.para_search, container, false); 

		initViews();
		return this.rootView;
	}
}
