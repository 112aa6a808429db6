/*
 * Adapts a list of ParamRecord objects to rows that show the code, a name that depends on the
 * language and the result, with an icon whose ParamUAddClickListener adds that row's record to
 * AppState.groupParamList. ParameterListFragment builds it over AppState.groupUList, and its
 * static refreshAdapter passes AppState.groupUEditedRows in as the highlighted positions. getView
 * reads items by position on every call.
 */
package com.selmelor.parameter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.state.AppState;
import com.selmelor.archive.ParamRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists ParamRecord rows for the "u" list and highlights the positions in selectedPositions.
 */
public class ParamUItemAdapter extends BaseAdapter implements SectionIndexer { 
	//Data Component    	
	Activity activity;
    /**
     * Raw list; getView and the add listener cast each element to ParamRecord.
     */
    List items;
    ParamRecord selectedItem;
    /**
     * Row indexes held as Integer objects; the default empty list highlights nothing until
     * setSelectedPositions is called.
     */
    private List selectedPositions= new ArrayList(); 
    ParamUViewHolder holder=null;  
	public ParamUItemAdapter(Activity activity, List items){
		this.activity = activity; 
		this.items = items;  
	}
	/**
	 * Stores the given list itself, not a copy.
	 */
	public void setSelectedPositions(List selectedPositions){
		this.selectedPositions = selectedPositions;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	@Override
	public Object[] getSections() {
		return null;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is ignored: each call inflates a new row, makes a new holder and
			// attaches a listener bound to this position.
			holder = new ParamUViewHolder(this);
	   		final LayoutInflater inflater = LayoutInflater.from(activity); 
	   		View view = inflater.inflate(R.layout.fragment_home_tab2item, null);
	   		holder.itemLayout = (LinearLayout)view.findViewById(R.id.listitem);
	   		holder.nameText = (TextView) view.findViewById(R.id.parameter_name);
	   		holder.countText = (TextView) view.findViewById(R.id.parameter_count);
	   		holder.maxText = (TextView) view.findViewById(R.id.max_values);
	   		holder.clickIcon = (ClickIcon)view.findViewById(R.id.ClickIconLayout);	
	   		view.setTag(holder); 		
	   		holder.nameText.setText(((ParamRecord)items.get(position)).getCode());
	   		// The second column shows the name for "en", the Chinese name for "zh" and the German name for "de";
	   		// for any other language it keeps the layout default.
	   		if(AppState.language.equals("en")){
	   	   		holder.countText.setText(((ParamRecord)items.get(position)).getName());
	   		}else if(AppState.language.equals("zh")){
	   			holder.countText.setText(((ParamRecord)items.get(position)).getChineseName());
	   		}else if(AppState.language.equals("de")){
	   			holder.countText.setText(((ParamRecord)items.get(position)).getGermanName());
	   		} 
	   		holder.maxText.setText(((ParamRecord)items.get(position)).getResult());
	   		holder.clickIcon.setOnClickListener(new ParamUAddClickListener(this, position));	   		
	   		for (int i=0; i<selectedPositions.size(); i++){
	   			// The Integer is unboxed before ==, so the values compare numerically; a repeated
	   			// index only sets the same colour twice.
	   			if (((Integer)selectedPositions.get(i)) == position){		   			  		
	   				holder.itemLayout.setBackgroundColor(0x5653FBFF);			   		
	   			}
	   		} 		 	   		
	   		return view; 
	 }
	
}
