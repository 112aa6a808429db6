/*
 * Fills a ListView with ParamRecord rows from a list that setItems can replace. Each row shows the
 * record's code and its name in the language held in AppState.language: "en", "zh" or "de". The
 * adapter also works as a SectionIndexer keyed on the upper-cased first character of each record's
 * remark.
 */
package com.selmelor.parameter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.util.List;

/**
 *	Названия параметров в зависимости от текущего языка
 */

public class ParameterListAdapter extends BaseAdapter implements SectionIndexer {
	private List items = null;
	private String sortKey;
	private Context context;
	
	public ParameterListAdapter(Context c, List items) {
		this.context = c;
		this.items = items;
	}
	
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first position whose remark starts with that
		// character. For example, section 'B' matches the remark "beta". Returns -1 when nothing
		// matches.
		for (int i = 0; i < getCount(); i++) {
			if (((ParamRecord) items.get(i)).getRemark().toUpperCase().charAt(0) == section)
				return i;
		}
		return -1;
	}

	/**
	 * The section is the first character of the remark, upper-cased as getPositionForSection
	 * matches it.
	 */
	@Override
	public int getSectionForPosition(int position) {
		ParamRecord f = (ParamRecord) items.get(position);
		return f.getRemark().toUpperCase().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) { 
		ViewHolder holder;
		
		
		// The holder is stored as the row's tag, so findViewById runs only when a row is first
		// inflated and recycled rows reuse it.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.item, null);
			holder.titleView =  (TextView) v.findViewById(R.id.title);
			holder.nameView =  (TextView) v.findViewById(R.id.name);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		int section = getSectionForPosition(position) ;
		
		
		holder.titleView.setText(((ParamRecord)items.get(position)).getCode());
		
		// For any other language value nameView is not set, so a recycled row keeps its earlier
		// text.
		if(AppState.language.equals("en"))		{
			
			holder.nameView.setText(((ParamRecord)items.get(position)).getName());
			
		}
		else if(AppState.language.equals("zh"))		{
			holder.nameView.setText(((ParamRecord)items.get(position)).getChineseName());
			
		}
		else if(AppState.language.equals("de"))		{
			holder.nameView.setText(((ParamRecord)items.get(position)).getGermanName());
			
		}

		
		return v;
	}
}
