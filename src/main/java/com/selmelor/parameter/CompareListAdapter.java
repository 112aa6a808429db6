/*
 * Fills the compare list with one row per ParamGroup, showing its name and its two values. getView
 * inflates a fresh row on each call, then checks the row's position against every index given to
 * setDiffPositions and colours the background on a match.
 */
package com.selmelor.parameter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.archive.ParamGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the compare screen: parameter, value in the first file, value in the second file. Rows
 * whose index is in the diff list are highlighted.
 */
public class CompareListAdapter extends BaseAdapter {
    Context context;

    /**
     * Raw list; getView casts each element to ParamGroup, so any other type throws
     * ClassCastException there.
     */
    List items;

    /**
     * Shared field, replaced on every getView call, so it only ever holds the latest row's holder.
     */
    CompareViewHolder holder = null;

    /**
     * Starts empty, so no row is highlighted until setDiffPositions is called; elements are
     * unboxed as Integer.
     */
    private List diffPositions = new ArrayList();

    public CompareListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Stores the given list itself; rows already on screen keep their look until the list asks for
     * views again.
     */
    public void setDiffPositions(List diffPositions) {
        this.diffPositions = diffPositions;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new CompareViewHolder(this);

        // A new view every time, so a recycled row cannot keep another row's highlight.
        convertView = LayoutInflater.from(context).inflate(R.layout.compare_item, null);

        holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.listitem);
        holder.nameText = (TextView) convertView.findViewById(R.id.parameter_name);
        holder.countText = (TextView) convertView.findViewById(R.id.parameter_count);
        holder.maxText = (TextView) convertView.findViewById(R.id.max_values);
        convertView.setTag(holder);

        holder.nameText.setText(((ParamGroup) items.get(position)).getParamName());
        holder.countText.setText(((ParamGroup) items.get(position)).getFirstValue());
        holder.maxText.setText(((ParamGroup) items.get(position)).getSecondValue());

        for (int i = 0; i < diffPositions.size(); i++) {
            // A position listed twice just sets the same colour again; with [2, 5], rows 2 and 5
            // are coloured.
            if ((Integer) diffPositions.get(i) == position) {
                holder.itemLayout.setBackgroundColor(0x5653fbff);
            }
        }

        return convertView;
    }
}
