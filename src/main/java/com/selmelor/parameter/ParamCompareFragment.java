/*
 * Builds the screen that compares two files: it shows both names from AppState, lists
 * AppState.compareRowList and marks the rows whose two values differ. onCreateView inflates the
 * layout and then calls initViews, which needs rootView to be set already. The back and save
 * buttons share one listener, and showSaveDialog builds the save dialog, whose OK and cancel
 * buttons get separate listeners.
 */
package com.selmelor.parameter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.state.AppState;

public class ParamCompareFragment extends BaseFragment {
	private View rootView;
	private LinearLayout backButton;
	private LinearLayout saveButton;
	private TextView file1View;
	private TextView file2View;
	/**
	 * Static; showSaveDialog assigns it the dialog's file-select text view, so it stays null until
	 * that dialog has been opened once.
	 */
	public static TextView fileSelectView;
	private ListView compareList;
	private CompareListAdapter compareAdapter;
    /**
     * The back button and the save button both get this same listener instance.
     */
    private View.OnClickListener buttonClickListener = new CompareButtonListener(this); 
    private AdapterView.OnItemClickListener itemClickListener = new CompareItemClickListener(this);
    
	private void initViews(){  
		backButton = (LinearLayout)rootView.findViewById(R.id.compare_return);
		file1View = (TextView) rootView.findViewById(R.id.file1); 
		file2View = (TextView) rootView.findViewById(R.id.file2); 
		file1View.setText(AppState.case1Name);
		file2View.setText(AppState.case2Name);
		backButton.setOnClickListener(buttonClickListener);
		compareList=(ListView)rootView.findViewById(R.id.comparelist);  
		compareList.setOnItemClickListener(itemClickListener);
		saveButton = (LinearLayout)rootView.findViewById(R.id.compare_save);
		saveButton.setOnClickListener(buttonClickListener); 
		// With an empty compareRowList no adapter is set, so the list stays blank.
		if(AppState.compareRowList.size()!=0){
		compareAdapter=new CompareListAdapter(this.getActivity(), AppState.compareRowList);
		// collect the rows where both files have a value and the values differ
		AppState.parameterList.clear();
		for (int i=0;i<AppState.compareRowList.size();i++){
		// A row counts only when neither value is the literal "--" and the two strings are
		// unequal: "12" against "15" at index 3 adds 3, while "--" against "15", or "12" against
		// "12", adds nothing.
		if (!AppState.compareRowList.get(i).getFirstValue().equals("--")&&(!AppState.compareRowList.get(i).getSecondValue().equals("--"))&&!AppState.compareRowList.get(i).getFirstValue().equals(AppState.compareRowList.get(i).getSecondValue())){
			// Indexes go to the shared parameterList, emptied above, so opening the view again
			// marks only this comparison's rows.
			AppState.parameterList.add(i); 
			}
		}
		compareAdapter.setDiffPositions(AppState.parameterList); 
		compareAdapter.notifyDataSetInvalidated(); 
		compareList.setAdapter(compareAdapter);   
		}
    } 
	
	final void showSaveDialog(){
		View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.savefile, null);
		final EditText nameInput=(EditText)view.findViewById(R.id.filename);
		// The same view goes into this class's static field and HomeFragment's, so code that reads
		// either field reaches this dialog's file-select text.
		fileSelectView = HomeFragment.fileSelectView = (TextView) view.findViewById(R.id.fileselect);
		Button selectFile = (Button)view.findViewById(R.id.selectfile);
		selectFile.setOnClickListener(new FileSelectClickListener(this));
		DialogBuilder builder = new DialogBuilder(this.getActivity());
		builder.setTitle(this.getResources().getString(R.string.filesave)); 
		builder.setCustomView(view);
		// The OK listener receives the name field itself rather than its text, so it can read
		// whatever has been typed by the time OK is pressed.
		builder.setPositiveButton(this.getResources().getString(R.string.ok), new SaveClickListener(this, nameInput)); 
		builder.setNegativeButton(this.getResources().getString(R.string.cancel), new DismissClickListener(this)); 
		builder.create().show();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		this.rootView = inflater.inflate(R.layout.paramater_comparelayout, container, false);
		initViews();
		return this.rootView;
	}
}
