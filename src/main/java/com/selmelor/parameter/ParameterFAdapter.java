/*
 * Feeds a ListView with ParamRecord rows for the 'f' group. Each row shows the code, a
 * language-dependent name and the result. getView inflates a new row on every call and wires a
 * ParameterFAddClickListener to that row's position. It tints rows listed in selectedPositions.
 * ParameterFFragment builds it over AppState.groupFList and passes in AppState.groupFEditedRows as
 * the selection.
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
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class ParameterFAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Context for inflating rows, also read by the add-click listener for its toasts.
     */
    Activity activity;
    ParamRecord selectedItem;

    /**
     * Must hold ParamRecord objects, because getView casts each element. The list is kept by
     * reference, not copied.
     */
    List items;

    ParameterFViewHolder holder = null;

    /**
     * Positions to tint, stored as Integer values. The setter keeps the caller's list itself, so
     * later changes to it show on the next redraw.
     */
    private List selectedPositions = new ArrayList();

    public void setSelectedPositions(List selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public ParameterFAdapter(Activity activity, List items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Nothing is reused: the passed convertView is replaced by a freshly inflated row, so each
        // row starts with the default background.
        holder = new ParameterFViewHolder(this);

        LayoutInflater inflater = LayoutInflater.from(activity);
        convertView = inflater.inflate(R.layout.fragment_home_tab2item, null);
        holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.listitem);
        holder.nameText = (TextView) convertView.findViewById(R.id.parameter_name);
        holder.countText = (TextView) convertView.findViewById(R.id.parameter_count);
        holder.maxText = (TextView) convertView.findViewById(R.id.max_values);
        holder.clickIcon = (ClickIcon) convertView.findViewById(R.id.ClickIconLayout);
        convertView.setTag(holder);

        holder.nameText.setText(((ParamRecord) items.get(position)).getCode());
        // Picks the second column by language: "en" uses the name, "zh" the Chinese name and "de"
        // the German name. Any other value leaves the layout's default text.
        if (AppState.language.equals("en")) {
            holder.countText.setText(((ParamRecord) items.get(position)).getName());
        } else if (AppState.language.equals("zh")) {
            holder.countText.setText(((ParamRecord) items.get(position)).getChineseName());
        } else if (AppState.language.equals("de")) {
            holder.countText.setText(((ParamRecord) items.get(position)).getGermanName());
        }
        holder.maxText.setText(((ParamRecord) items.get(position)).getResult());
        // The listener captures this row's position, so a tap on row 2 adds items.get(2).
        holder.clickIcon.setOnClickListener(new ParameterFAddClickListener(this, position));

        //选中项背景
        for (int i=0; i<selectedPositions.size(); i++) {
            // A null entry throws on unboxing. A repeated position only sets the same color again.
            if ((Integer) selectedPositions.get(i) == position) {
                holder.itemLayout.setBackgroundColor(0x5653fbff);
            }
        }

        return convertView;
    }
}
