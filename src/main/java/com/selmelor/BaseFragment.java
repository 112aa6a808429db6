/*
 * Hosts one of several screens, chosen by a menu item id passed in the arguments. onCreate reads
 * that id. onCreateView then inflates a general container and picks the child fragment. It writes
 * the page title and access level into shared static state, notifies BottomFragment through its
 * handler and swaps the child into the container. Subclasses share replaceFragment for switching
 * the main screen and the dialog helpers for showing a loading dialog.
 */
package com.selmelor;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelor.control.ControlFragment;
import com.selmelor.fault.FaultFragment;
import com.selmelor.grouplist.GroupParamFragment;
import com.selmelor.parameter.HomeFragment;
import com.selmelor.state.AppState;
import com.selmelor.state.ModeStrings;
import com.selmelor.ui.LoadingDialog;
import com.selmelor.ui.MachineStateFragment;

import java.io.Serializable;

@TargetApi(9)
public class BaseFragment extends Fragment implements Serializable {
	/**
	 * Holds only the most recently shown dialog, and dismissDialog acts on that one.
	 */
	private LoadingDialog dialog;
	private int itemId;// 从arguments中读取的菜单项id

	public boolean enabled = true;

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_general, container, false);

		// Stays null in the default case, so no child transaction is made.
		BaseFragment f = null;// 根据type的值来设置 fragment
		Message message = BottomFragment.bottomHandler.obtainMessage();

		switch (itemId) {
		case R.id.runstate:
			f = new MachineStateFragment();
			ModeStrings.pageTitle = "Runstate";
			AppState.accessLevel = 'R';
			AppState.groupMode = false;
			break;

		// groupMode is left as it was here; both branches set the same title and access level and
		// differ only in the fragment class.
		case R.id.parameters:
			if ((MYAPP.getMode()).equals("group")) {
				f = new GroupParamFragment();
				ModeStrings.pageTitle = "Parameters";
				AppState.accessLevel = 'b';
			} else {
				f = new HomeFragment();
				ModeStrings.pageTitle = "Parameters";
				AppState.accessLevel = 'b';
			}

			break;

		case R.id.fault:
			AppState.groupMode = false;
			f = new FaultFragment();
			ModeStrings.pageTitle = "Fault";
			AppState.accessLevel = 'F';
			break;

		case R.id.control:
			AppState.groupMode = false;
			f = new ControlFragment();
			ModeStrings.pageTitle = "Control";
			AppState.accessLevel = 'K';
			break;

		default:
			AppState.accessLevel = 0;
			break;
		}
		// 通知BottomFragment
		message.what = 9;
		message.sendToTarget();

		if (f != null) {
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.general_fragment, f).commit();
		}
		return v;
	}

	/**
	 * Swaps the activity's main container, not this fragment's general container, and tags the new
	 * fragment "fragment".
	 */
	public void replaceFragment(Fragment fragment) {
		// 淡入淡出过渡
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, "fragment")
		.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}

	/**
	 * Each call builds a new dialog and replaces the stored reference.
	 */
	public void showDialog(String message) {
		dialog = new LoadingDialog(getActivity(), message);
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启StrictMode，记录磁盘和网络访问
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());

		// Without the item key, itemId stays 0 and the default case is taken.
		if (getArguments() != null) {
			if (getArguments().containsKey(HomeFragment.itemKey)) {
				itemId = getArguments().getInt(HomeFragment.itemKey);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
