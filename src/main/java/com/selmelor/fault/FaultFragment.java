/*
 * Hosts two tabs, fault record and fault search, which swap child fragments in
 * R.id.FrameLayoutfault. TabClickListener changes the tab state through this class's
 * package-visible fields: the two underline views, both child fragment references and
 * fragmentManager. A non-null recordFragment or searchFragment stands for the child last put in
 * the container. onDestroy removes whichever children are still referenced.
 */
package com.selmelor.fault;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.state.AppState;
import com.selmelor.topitem;

public class FaultFragment extends BaseFragment {

  private View rootView;
	View recordTabLine;
	View searchTabLine;
	private TextView recordTab;
	private TextView searchTab;

  FaultRecordFragment recordFragment = null;
  FaultSearchFragment searchFragment = null;

  FragmentManager fragmentManager = null;

  /**
   * Built in a field initializer with this, so the listener shares the same field values the click
   * handling later reads and writes.
   */
  private View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * Must run after rootView is inflated. It uses getFragmentManager, so child transactions go to
	 * the manager that holds this fragment, and the record tab is added first and pushed on the
	 * back stack.
	 */
	private void initViews() {

    fragmentManager = getFragmentManager();

    recordFragment = new FaultRecordFragment();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.FrameLayoutfault, recordFragment);
		transaction.addToBackStack(null);
		transaction.commit();

		recordTab = (TextView) rootView.findViewById(R.id.faultrecordtab);
		searchTab = (TextView) rootView.findViewById(R.id.faultsearchtab);

		recordTab.setOnClickListener(tabClickListener);
		searchTab.setOnClickListener(tabClickListener);


		recordTabLine = rootView.findViewById(R.id.faultview1);
		searchTabLine = rootView.findViewById(R.id.faultview2);


		// Both tabs share one background, and only the underline marks the active tab: dark
		// 97,122,183 under it and light 197,210,220 under the other. TabClickListener uses the
		// same pair.
		recordTab.setBackgroundColor(Color.rgb(207, 220, 232));
		searchTab.setBackgroundColor(Color.rgb(207, 220, 232));


		recordTabLine.setBackgroundColor(Color.rgb(97, 122, 183));
		searchTabLine.setBackgroundColor(Color.rgb(197, 210, 220));

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		// Removes the child fragments, each in its own back-stack transaction, before the
		// references are cleared and super.onDestroy() runs.
		if(recordFragment != null)
		{
			FragmentTransaction recordTransaction = fragmentManager.beginTransaction();


			recordTransaction.remove(recordFragment);
			recordTransaction.addToBackStack(null);
			recordTransaction.commit();
		}

		if(searchFragment != null)
		{
			FragmentTransaction searchTransaction = fragmentManager.beginTransaction();

			searchTransaction.remove(searchFragment);
			searchTransaction.addToBackStack(null);
			searchTransaction.commit();
		}

    recordFragment = null;
    searchFragment = null;
		super.onDestroy();
	}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState)
  {
	  rootView = inflater.inflate(R.layout.faultlayout, container, false);
	  initViews();


	  // Only the offline case writes the status text here. When connected, the text is left as it
	  // was.
	  if (!AppState.deviceConnected)
          topitem.statusText.setText(getResources().getString(R.string.offline));
      return rootView;
  }
}
