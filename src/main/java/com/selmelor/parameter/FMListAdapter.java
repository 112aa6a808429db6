/*
 * Supplies the picker rows from two parallel lists, names and paths, indexed by the same position;
 * getCount follows names, so paths must be at least as long. getView reuses a recycled row through
 * the holder kept in its tag. It picks the label and icon from the entry's name and, for ordinary
 * entries, from whether the path is a folder.
 */
package com.selmelor.parameter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelor.R;

import java.io.File;
import java.util.List;

/**
 * Row adapter of the file pickers: one icon and one name per entry. names and paths are parallel
 * lists; the names "b1" and "b2" mark the rows that lead to the storage root and to the parent
 * folder.
 */
public class FMListAdapter extends BaseAdapter {
	private Context context;
	private List names;
	private List paths;

	public FMListAdapter(Context context, List names, List paths) {
		this.context = context;
		this.names = names;
		this.paths = paths;
	}

	public int getCount() {
		return names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.file_row, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.file_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.file_name);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Built for every row, though only ordinary entries use it.
		File file = new File(paths.get(position).toString());
		if (names.get(position).toString().equals("b1")) {
			// The root row shows the full path it leads to rather than a name.
			holder.titleView.setText(paths.get(position).toString());
			holder.iconView.setImageResource(R.drawable.up);
		} else if (names.get(position).toString().equals("b2")) {
			holder.titleView.setText("..");
			holder.iconView.setImageResource(R.drawable.up);
		} else {
			holder.titleView.setText(file.getName());
			// Checked on disk at each bind; a path that no longer exists is not a directory and
			// gets the file icon.
			if (file.isDirectory()) {
				holder.iconView.setImageResource(android.R.drawable.ic_menu_more);
			} else {
				holder.iconView.setImageResource(android.R.drawable.ic_menu_save);
			}
		}
		return convertView;
	}
}
