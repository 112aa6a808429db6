/*
 * Shows live converter state. onCreateView registers an UpdateHandler as BTClient.resultHandler,
 * marks AppState.visible when connected, and starts a Timer that runs RefreshTask each second.
 * RefreshTask queues read requests in AppState.registerList. When the handler gets message 2,
 * updateViews copies the AppState strings into the views. onDestroy undoes all of this: it
 * detaches the handler, clears visible, cancels the timer and task, and empties registerList.
 */
package com.selmelor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.parameter.SlipButton;
import com.selmelor.state.AppState;
import com.selmelor.topitem;

import java.util.Timer;
import java.util.TimerTask;

public class MachineStateFragment extends BaseFragment
{



    private SlipButton slipButton = null;
	private LinearLayout runFreqLayout;
	private Button button = null;

	/**
	 * These view fields are static, so each onCreateView overwrites them. updateViews from any
	 * instance writes into the most recently inflated layout.
	 */
	private static TextView converterTypeView;

    private static TextView firmwareVersionView;
    private static TextView runStateView;
	private static TextView warningView;
	private static TextView outputFrequencyView;
	private static TextView outputCurrentView;
	private static TextView dcBusVoltageView;

	private Timer timer;
	private View rootView;
	private boolean titleSet = false;

    static Handler handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
	}



	@Override
	public void onDestroy()
	{
		// Detaching first means BTClient no longer has this fragment's handler while the timer is
		// still being stopped.
		BTClient.resultHandler = null;

		AppState.visible = false;

		if (timer != null) {
			timer.cancel();
			timer	=	null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		// Drops every queued request, including ones not yet sent.
		AppState.registerList.clear();

		super.onDestroy();
	}

	@Override
	@SuppressLint({ "HandlerLeak", "NewApi" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
		AppState.accessLevel = 'R';
		handler = new UpdateHandler(this);

		BTClient.resultHandler = handler;

		rootView = inflater.inflate(R.layout.machinestatelayout, container,
				false);

		runFreqLayout = (LinearLayout) rootView.findViewById(R.id.run_fre);

		firmwareVersionView = (TextView) rootView.findViewById(R.id.Firmwareversion);
		converterTypeView = (TextView) rootView.findViewById(R.id.ConverterType);
		runStateView = (TextView) rootView.findViewById(R.id.fcstate);

		warningView = (TextView) rootView.findViewById(R.id.Warninginformation);
		outputFrequencyView = (TextView) rootView.findViewById(R.id.OutputFrequency);
		outputCurrentView = (TextView) rootView.findViewById(R.id.Outputcurrent);
		dcBusVoltageView = (TextView) rootView.findViewById(R.id.DCbusVoltage);

		// visible is set only here, so a screen opened while offline queues nothing until it is
		// created again, because RefreshTask needs both flags.
		if (AppState.deviceConnected)
			AppState.visible = true;

		refreshTask = new RefreshTask(this);
		timer = new Timer();
		// The first run comes after 100 ms, then one every 1000 ms, on the Timer's own thread.
		// View changes reach the UI only through the handler.
		timer.schedule(refreshTask, 100, 1000);

		return rootView;
	}

	public void updateViews() {
		converterTypeView.setText(AppState.productCode);

		// titleSet is per instance, so the status text and connectionStatus take the product code
		// only on this fragment's first update.
		if (!this.titleSet) {
			topitem.statusText.setText(AppState.productCode);
			AppState.connectionStatus = AppState.productCode;

			this.titleSet = true;
		}

		// Each view shows the AppState value of the same name from the last state read.
		firmwareVersionView.setText(AppState.firmwareVersion);
		runStateView.setText(AppState.runState);

		warningView.setText(AppState.warningText);
		outputFrequencyView.setText(AppState.outputFrequency);
		outputCurrentView.setText(AppState.outputCurrent);
		dcBusVoltageView.setText(AppState.dcBusVoltage);

	}

	TimerTask refreshTask;

}
