/*
 * Stores which child row was tapped into the owning fragment, then rebuilds its FaultAdapter from
 * the fragment's current fault texts.
 */
package com.selmelor.fault;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    final FaultRecordFragment owner;
    ChildClickListener(FaultRecordFragment fragment){owner=fragment;}
       @Override
       public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id)
       {
            owner.lastGroupIndex=groupPosition;
            owner.lastChildIndex=childPosition;
            owner.faultAdapter = new FaultAdapter(owner);
            owner.faultAdapter.notifyDataSetChanged();
            // Returning false leaves the click unconsumed, so the list's default handling still
            // runs.
            return false;
       }
}
