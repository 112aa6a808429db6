/*
 * Feeds a ListView with ParamRecord rows from the list it is given. Each row shows the record's
 * code, a name in the current language and its result. Every getView call inflates a new row and
 * fills it. It attaches a ParameterEAddClickListener bound to that row's position and tints rows
 * whose position is in selectedPositions. ParameterEFragment builds it over AppState.groupEList
 * and later gives it AppState.groupEEditedRows as the selection.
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

/**
 * 参数列表适配器
 */
public class ParameterEAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Used as the context for inflating rows. The add-click listener reads it to show its toasts.
     */
    Activity activity;
    /**
     * Set by ParameterEAddClickListener on each icon tap to the record being added.
     */
    ParamRecord selectedItem;

    /**
     * Raw list that must hold ParamRecord objects. getView casts each element, so any other type
     * throws ClassCastException. The caller's list is kept by reference.
     */
    List items;

    /**
     * Replaced by a new holder on every getView call, so it only refers to the most recently built
     * row.
     */
    ParameterEViewHolder holder = null;

    /**
     * Row positions to highlight, held as Integer values. The setter stores the given list itself,
     * so later changes to that list change the tinted rows on the next redraw.
     */
    private List selectedPositions = new ArrayList();

    public void setSelectedPositions(List selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public ParameterEAdapter(Activity activity, List items) {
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
        // The id is the position itself, so ids move when items are inserted or removed ahead of a
        // row.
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
        // A new holder and a new row are built on every call and the incoming convertView is
        // replaced. Every row therefore starts with the layout's default background and needs no
        // reset.
        holder = new ParameterEViewHolder(this);

        LayoutInflater inflater = LayoutInflater.from(activity);
        convertView = inflater.inflate(R.layout.fragment_home_tab2item, null);

        holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.listitem);
        holder.nameText = (TextView) convertView.findViewById(R.id.parameter_name);
        holder.countText = (TextView) convertView.findViewById(R.id.parameter_count);
        holder.maxText = (TextView) convertView.findViewById(R.id.max_values);
        holder.clickIcon = (ClickIcon) convertView.findViewById(R.id.ClickIconLayout);
        convertView.setTag(holder);

        holder.nameText.setText(((ParamRecord) items.get(position)).getCode());
        // The second column depends on language: "en" shows the name, "zh" the Chinese name, "de" the
        // German name. Any other language leaves the layout's default text.
        if (AppState.language.equals("en")) {
            holder.countText.setText(((ParamRecord) items.get(position)).getName());
        } else if (AppState.language.equals("zh")) {
            holder.countText.setText(((ParamRecord) items.get(position)).getChineseName());
        } else if (AppState.language.equals("de")) {
            holder.countText.setText(((ParamRecord) items.get(position)).getGermanName());
        }

        holder.maxText.setText(((ParamRecord) items.get(position)).getResult());
        // Each row gets its own listener that captures its position. For example, tapping the icon
        // on row 3 adds items.get(3).
        holder.clickIcon.setOnClickListener(new ParameterEAddClickListener(this, position));

        //选中项背景
        for (int i=0; i<selectedPositions.size(); i++) {
            // Each entry is unboxed, so a null entry throws NullPointerException. A duplicate
            // position just sets the same color again.
            if ((Integer) selectedPositions.get(i) == position) {
                holder.itemLayout.setBackgroundColor(0x5653fbff);
            }
        }

        return convertView;
    }
}
