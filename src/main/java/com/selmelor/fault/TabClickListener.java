/*
 * Handles both fault tabs. It recolours the underline views and swaps the child fragment in
 * R.id.FrameLayoutfault by writing FaultFragment's fields directly. A child is only built when its
 * reference is null, and each swap is pushed on the back stack.
 */
package com.selmelor.fault;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selmelor.R;

class TabClickListener implements View.OnClickListener 
{

    final FaultFragment fragment;

    TabClickListener(FaultFragment faultfragment) 
    {
    	fragment = faultfragment;
    }

    @Override
    public void onClick(View view) 
    {
        // Any other view id matches no case and is ignored.
        switch(view.getId()) 
        {
            case R.id.faultrecordtab:
                    fragment.recordTabLine.setBackgroundColor(Color.rgb(97, 122, 183));
                    fragment.searchTabLine.setBackgroundColor(Color.rgb(197, 210, 220));
                    
                    // A second tap on the active record tab only recolours. replace removes
                    // whatever child the container held.
                    if(fragment.recordFragment == null) 
                    {
                    	fragment.recordFragment = new FaultRecordFragment();

                        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
                        transaction.replace(R.id.FrameLayoutfault, fragment.recordFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        // Clearing searchFragment makes the next search tap build a new
                        // FaultSearchFragment.
                        fragment.searchFragment = null;
                    }
                return;

            case R.id.faultsearchtab:
                    fragment.recordTabLine.setBackgroundColor(Color.rgb(197, 210, 220));
                    fragment.searchTabLine.setBackgroundColor(Color.rgb(97, 122, 183));


                    if(fragment.searchFragment == null)
                    {
                    	fragment.searchFragment = new FaultSearchFragment();
                     
                        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
                        transaction.replace(R.id.FrameLayoutfault, fragment.searchFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }

                    // Cleared even when the search child already existed, so a later record tap
                    // always builds a fresh FaultRecordFragment.
                    fragment.recordFragment = null;
                return;
        }
    }
}
