/*
 * Feeds an expandable list with three groups: the last, second and first fault records. Each group
 * expands to labelled rows of fault text, detail and code name, and the last record adds a
 * parameter-list row holding the summary. Labels come from string resources and values from static
 * fields of FaultRecordFragment, both captured in the constructor. Later changes to those fields
 * show only in a new adapter, which is why the click listeners rebuild it. Group arrows and
 * backgrounds follow the fragment's groupClickCounts.
 */
package com.selmelor.fault;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.R;

public class FaultAdapter extends BaseExpandableListAdapter
{
    /**
     * Group order is fixed: index 0 is the last record, 1 the second, 2 the first, matching the
     * rows of childTitles and childValues.
     */
    private String[] groupTitles;
    /**
     * The rows are ragged: group 0 has four, groups 1 and 2 have three, and getChildrenCount
     * returns these lengths.
     */
    private String[][] childTitles;
    /**
     * Parallel to childTitles, so each value shares its title's indexes.
     */
    private String[][] childValues;// 子节点中文字
    /**
     * Index 0 is the collapsed arrow and index 1 the expanded one.
     */
    int indicatorIcons[] = new int[] {R.drawable.down, R.drawable.up };
    final FaultRecordFragment owner;

    public FaultAdapter(FaultRecordFragment fragment)
    {
       owner=fragment;
       groupTitles = new String[]{owner.getResources().getString(R.string.lastrecord),owner.getResources().getString(R.string.secondrecord),owner.getResources().getString(R.string.firstrecord)};
       childTitles = new String[][]{{owner.getResources().getString(R.string.errordescription),owner.getResources().getString(R.string.errorreason), owner.getResources().getString(R.string.solution), owner.getResources().getString(R.string.parameterlist)},
                                    {owner.getResources().getString(R.string.errordescription),owner.getResources().getString(R.string.errorreason), owner.getResources().getString(R.string.solution)},
                                    {owner.getResources().getString(R.string.errordescription) ,owner.getResources().getString(R.string.errorreason), owner.getResources().getString(R.string.solution)}};
       childValues = new String[][]{{FaultRecordFragment.faultTextA,FaultRecordFragment.faultDetailA,FaultRecordFragment.faultCodeNameA,FaultRecordFragment.faultSummary},
                                    {FaultRecordFragment.faultTextB,FaultRecordFragment.faultDetailB,FaultRecordFragment.faultCodeNameB},
                                    {FaultRecordFragment.faultTextC,FaultRecordFragment.faultDetailC,FaultRecordFragment.faultCodeNameC}};
    }

    /* 重写ExpandableListAdapter中的各个方法 */

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
       // Returns the row's label, not its value.
       return childTitles[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
       return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
    {
              // convertView is ignored, so each call inflates a fresh row.
              LinearLayout childLayout = (LinearLayout) LinearLayout.inflate(owner.getActivity(), R.layout.child_s_layout,null);
              TextView childTitle = (TextView) childLayout.findViewById(R.id.child_text);//获得子节点显示的TextView
              childTitle.setTextColor(Color.rgb(93, 93, 93));// 字体颜色
              TextView childValue = (TextView) childLayout.findViewById(R.id.child_text_value);// 获得子节点中文字显示的TextView
              childValue.setTextColor(Color.rgb(93, 93, 93));// 字体颜色
              childTitle.setText(childTitles[groupPosition][childPosition]);
              childValue.setText(childValues[groupPosition][childPosition]);
             return childLayout;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
       return childTitles[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
       return groupTitles[groupPosition];
    }

    @Override
    public int getGroupCount()
    {
       return groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
       return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent)
    {
              LinearLayout groupLayout = (LinearLayout) LinearLayout.inflate(owner.getActivity(), R.layout.group_layout,null);
              LinearLayout groupBackground = (LinearLayout) groupLayout.findViewById(R.id.group_layout);
              TextView groupTitle = (TextView) groupLayout.findViewById(R.id.group_title);//获得组节点显示的TextView
              ImageView stateIcon = (ImageView) groupLayout.findViewById(R.id.group_state);// 获得是否展开的imageview
              groupTitle.setText(groupTitles[groupPosition]);
              // An odd click count marks the group as open; e.g. three clicks gives 3%2==1, which
              // sets the up arrow and the top background.
              if(owner.groupClickCounts[groupPosition]%2==1)
              {
                  stateIcon.setBackgroundResource(indicatorIcons[1]);//背景图片
                  groupBackground.setBackgroundResource(R.drawable.text_item_top_bg);//背景图片
              }
              else
              {
                  // This group's own count is even here, so at least one pass sets the down arrow
                  // and the plain background.
                  for(int i:owner.groupClickCounts)
                  {
                      if(i==0||i%2==0) {  groupBackground.setBackgroundResource(R.drawable.text_item_bg);  stateIcon.setBackgroundResource(indicatorIcons[0]); }
                  }
              }
            return groupLayout;
    }

    @Override
    public boolean hasStableIds()
    {
       return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
       // Returning true lets ChildClickListener receive taps on the rows.
       return true;
    }
}
