/*
 * Counts taps on each fault group in the fragment and rebuilds its FaultAdapter, whose group views
 * read these counts to choose open or closed styling.
 */
package com.selmelor.fault;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
       final FaultRecordFragment owner;
       GroupClickListener(FaultRecordFragment fragment){owner=fragment;}
       @Override
       public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id)
       {
            owner.groupClickCounts[groupPosition]+=1;
            owner.faultAdapter = new FaultAdapter(owner);
            owner.faultAdapter.notifyDataSetChanged();
            // Returning false lets the list still expand or collapse the group itself.
            return false;
        }
}
