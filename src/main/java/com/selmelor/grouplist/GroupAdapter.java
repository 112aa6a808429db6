/*
 * Supplies a list view with ParamRecord rows. Each row shows the code, a name chosen by language
 * and the result, plus a delete icon wired to DeleteClickListener. Each getView call inflates a
 * fresh row and fills a GroupViewHolder, so rows are never recycled. Positions in the selected
 * list get a highlight background.
 */
package com.selmelor.grouplist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.archive.ParamRecord;
import com.selmelor.parameter.ClickIcon;
import com.selmelor.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter implements SectionIndexer{
	
	/**
	 * Package-visible so DeleteClickListener can use it for its toast and string resources.
	 */
	Activity activity;
	/**
	 * Every element must be a ParamRecord, because getView casts without checking.
	 */
	private List groups;
	/**
	 * Replaced on every getView call, so it refers only to the most recently built row.
	 */
	GroupViewHolder currentHolder = null;
	/**
	 * Integer positions to highlight; setSelected swaps the reference, and drawn rows change only
	 * when getView runs again.
	 */
	private List selected = new ArrayList();
	
	public  GroupAdapter(Activity activity,List groups ){  
		this.activity = activity;
		this.groups = groups;
	} 
	
	public void setSelected(List select){
	    selected = select;
    }
	
	@Override
	public int getCount() {
		return this.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return this.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * There are no sections: every section and position maps to 0, and getSections returns null.
	 */
	@Override
	public int getPositionForSection(int section) {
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
	public View getView(final int position, View view, ViewGroup parent) {
		
		// The recycled view is ignored, so unselected rows always keep the layout's own
		// background.
		currentHolder = new GroupViewHolder(this);
		view = LayoutInflater.from(activity).inflate(R.layout.grouplistitem, null);  
		currentHolder.nameText = (TextView)view.findViewById(R.id.parameter_name);
		currentHolder.countText = (TextView)view.findViewById(R.id.parameter_count);
		currentHolder.maxText = (TextView)view.findViewById(R.id.max_values);
		currentHolder.clickIcon = (ClickIcon)view.findViewById(R.id.ClickIconLayout);
	    currentHolder.layout = (LinearLayout)view.findViewById(R.id.listitem);
		view.setTag(currentHolder);
		
		currentHolder = (GroupViewHolder)view.getTag();
		// The count field shows the name in English and the Chinese name in Chinese; with any other
		// language it keeps the layout text.
		if(AppState.language.equals("en")){
			currentHolder.countText.setText(((ParamRecord)groups.get(position)).getName());
		}
		else if(AppState.language.equals("zh")){
			currentHolder.countText.setText(((ParamRecord)groups.get(position)).getChineseName());
		}
		currentHolder.nameText.setText(((ParamRecord)groups.get(position)).getCode());
		currentHolder.maxText.setText(((ParamRecord)groups.get(position)).getResult());
		// The listener captures this position when the row is bound, so a row must be redrawn
		// after a delete to get its shifted index.
		currentHolder.clickIcon.setOnClickListener(new DeleteClickListener(this, position));
		
		// highlight the row if its position is in the selected list
		for(int i=0;i<selected.size();i++){
    		// The Integer is unboxed, so this compares numbers; a non-Integer element throws
    		// ClassCastException.
    		if((Integer)selected.get(i)==position)
    		{
    			currentHolder.layout.setBackgroundColor(0x5653FBFF);
    		}
    		
    	}
		
		return view;
	}

}
