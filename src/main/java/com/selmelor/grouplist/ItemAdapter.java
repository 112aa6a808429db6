/*
 * Shows DeviceSettings rows in the same row layout that GroupAdapter uses, but with the delete
 * icon hidden, so these rows offer no action. Each getView call builds a fresh row through an
 * ItemViewHolder. Positions in the selected list get a highlight background.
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
import com.selmelor.archive.DeviceSettings;
import com.selmelor.parameter.ClickIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows show DeviceSettings entries as code, name and value. It has no
 * sections.
 */
public class ItemAdapter extends BaseAdapter implements SectionIndexer{
	
	private Activity activity;
	/**
	 * Every element must be a DeviceSettings, because getView casts without checking.
	 */
	private List items;
	/**
	 * Replaced on every getView call, so it refers only to the last row built.
	 */
	ItemViewHolder currentHolder = null;
	/**
	 * Integer positions to highlight; setSelected assigns the caller's list by reference.
	 */
	private List selected = new ArrayList();
	
	public  ItemAdapter(Activity activity,List items ){  
		this.activity = activity;
		this.items = items;
	} 
	
	public void setSelected(List select){
	    selected = select;
    }
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * All sections and positions map to 0, and getSections returns null.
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
		
		currentHolder = new ItemViewHolder(this);
		// The recycled view is ignored, so a new row is inflated each time, and unselected rows
		// keep the layout background.
		view = LayoutInflater.from(activity).inflate(R.layout.grouplistitem, null);  
		currentHolder.nameText = (TextView)view.findViewById(R.id.parameter_name);
		currentHolder.countText = (TextView)view.findViewById(R.id.parameter_count);
		currentHolder.maxText = (TextView)view.findViewById(R.id.max_values);
		currentHolder.clickIcon = (ClickIcon)view.findViewById(R.id.ClickIconLayout);
	    currentHolder.layout = (LinearLayout)view.findViewById(R.id.listitem);
		view.setTag(currentHolder);
		
		currentHolder = (ItemViewHolder)view.getTag();
		currentHolder.nameText.setText(((DeviceSettings)items.get(position)).getCode());
		currentHolder.countText.setText(((DeviceSettings)items.get(position)).getName());
		currentHolder.maxText.setText(((DeviceSettings)items.get(position)).getValue());
		// INVISIBLE rather than GONE keeps the icon's space, so the text columns line up with
		// GroupAdapter rows.
		currentHolder.clickIcon.setVisibility(View.INVISIBLE);
		
		// highlight the row if its position is in the selected list
		for(int i=0;i<selected.size();i++){
    		// Unboxing makes this a numeric comparison; a non-Integer element throws
    		// ClassCastException.
    		if((Integer)selected.get(i)==position)
    		{
    			currentHolder.layout.setBackgroundColor(0x5653FBFF);
    		}
    		
    	}
		
		return view;
	}

}
