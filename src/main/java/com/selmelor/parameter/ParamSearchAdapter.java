/*
 * Adapts a list of Measurement objects to rows that show each value in the code field and each
 * unit in the name field. Every getView call ignores convertView, inflates a new row and holder,
 * and casts the element at that position to Measurement. Both section lookups return 0 for any
 * input, and getSections returns null.
 */
package com.selmelor.parameter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.archive.Measurement;

import java.util.ArrayList;
import java.util.List;

public class ParamSearchAdapter extends BaseAdapter implements SectionIndexer{ 
		/**
		 * Stored as passed in, not copied; getCount, getItem and getView all read it by position.
		 */
		private List items;
		/**
		 * Overwritten on every getView call.
		 */
		ParamSearchViewHolder holder=null;
		private List filtered= new ArrayList();
		private Activity activity;
		public ParamSearchAdapter(Activity activity, List items){
			super();
			this.activity = activity;
			this.items = items;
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
			holder=new ParamSearchViewHolder(this);
	   		final LayoutInflater inflater = LayoutInflater.from(activity); 
	   		View view = inflater.inflate(R.layout.pflistview_item2, null);
	   		holder.nameView = (TextView) view.findViewById(R.id.pf_name);
	   		holder.codeView = (TextView) view.findViewById(R.id.pf_fcode);			   		 
	   	    view.setTag(holder);
	   		holder.codeView.setText(((Measurement)items.get(position)).getValue());
	   	    holder.nameView.setText(((Measurement)items.get(position)).getUnit());
	   		return view; 
		} 
}
