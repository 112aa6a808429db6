/*
 * Supplies FileInfo rows to a list, one item layout per entry with a title line and a second line
 * chosen by the app language. ViewHolder caches the two TextViews on recycled rows. setItems swaps
 * the backing list and triggers a redraw.
 */
package com.selmelor.fault;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.archive.FileInfo;
import com.selmelor.state.AppState;

import java.util.List;

public class EntryAdapter extends BaseAdapter implements SectionIndexer
{
	   private String sectionLetter;
	   /**
	    * Each element is cast to FileInfo in getView and getSectionForPosition, so the list must
	    * hold only FileInfo objects.
	    */
	   private List items =null;
	   private Context context;

	   public EntryAdapter(Context context, List items)// FileInfo
	   {
		this.context = context;
		this.items = items;
	   }
	   public void setItems(List infos)//FileInfo
	   {
	         items = infos;
	         notifyDataSetChanged();
	   }
	   @Override
	   public int getCount()
	   {
		    // items must be non-null; the constructor and setItems store the list as given.
		    return items.size();
	   }
	   @Override
	   public Object getItem(int position)
	   {
		    return items.get(position);
	   }
	   @Override
	   public long getItemId(int position)
	   {
		    // Ids are plain positions, so they change whenever setItems replaces the list.
		    return position;
	   }

	@Override
	public int getPositionForSection(int section)
	{
		for (int i = 0; i < getCount(); i++)
		{
			if (sectionLetter.toUpperCase().charAt(0) == section)
			{
				return i;
			}
		}
		return -1;
	}
	@Override
	public int getSectionForPosition(int position)
	{
		// The section is the char code of the tag's first letter, e.g. a tag starting with "B"
		// gives 66.
		return ((FileInfo) items.get(position)).getTag().charAt(0);
	}
	@Override
	public Object[] getSections()
	{
		return null;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final FileInfo fileInfo = (FileInfo) items.get(position);
		ViewHolder viewHolder;
		if (convertView == null)
		{
		    viewHolder = new ViewHolder();
		    convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
		    viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
		    viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
		    convertView.setTag(viewHolder);
		}
		else
		{
		    viewHolder = (ViewHolder) convertView.getTag();
		 }
		 getSectionForPosition(position);
		// With language "zh" the second line shows the description set by the Chinese loader;
		// otherwise it shows the label from the English table.
		if(AppState.language.equals("zh"))
		{
		    viewHolder.titleView.setText(fileInfo.getName());
		    viewHolder.nameView.setText(fileInfo.getDescription());
		}
		else
		{
		   viewHolder.titleView.setText(fileInfo.getName());
		   viewHolder.nameView.setText(fileInfo.getLabel());
		}
		return convertView;
	}
}
