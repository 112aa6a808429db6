/*
 * Builds the control screen and keeps the state that the listeners and handler in this package
 * share. onCreateView inflates the layout, registers a ControlHandler as BTClient.listHandler and
 * binds the views. onResume registers the handler again and queues read requests on
 * AppState.registerList, and onPause unregisters it. The click and switch listeners write commands
 * into registerList and record lastCommand or frequencyValue here. ControlHandler reads these
 * fields and redraws the views when replies arrive.
 */
package com.selmelor.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.parameter.SlipButton;
import com.selmelor.state.AppState;
import com.selmelor.topitem;

@SuppressLint("ValidFragment")
public class ControlFragment extends BaseFragment {
	/**
	 * bindViews overwrites these static fields on each onCreateView, so they point at the views of
	 * the most recently created instance. Before the first call they are null, so the click
	 * listener and handler rely on it having run.
	 */
	public static TextView startButton;
	public static TextView stopButton;
	public static TextView repeatButton;

	// 最一道:控制界面
	private View rootView;

	// 速度自动加减档条
	LinearLayout runFrequencyLayout;
	private Button subFrequencyButton;
	// 故障复位
	LinearLayout faultResetLayout;
	private LinearLayout warningLayout;
	// 正转反转切换
	SlipButton directionSwitch;

	Handler handler = null;
	boolean busy = false;
	SlipButton runSwitch = null;
	TextView modeText = null;
	TextView directionText = null;
	
	/**
	 * Holds the frequency in hundredths, as sent by the sub_fre tap. Values from 32768 to 65535
	 * are stored as negative shorts.
	 */
	short frequencyValue;

	EditText meterInput;

	/**
	 * Finds the first groupHList record with ident "P-0-1098.0.1". It sets the direction switch,
	 * the label and AppState.forward from the lowest bit of the result's last character, read as a
	 * hex digit. For "0x0B", upper-casing and dropping two characters gives "0B"; 'B' (66) becomes
	 * 11, which is odd, so reverse is shown and the switch is unchecked. A last digit of 'A' gives
	 * 10, which is even, so forward is shown. Results of two characters or fewer, and any
	 * swallowed exception, leave the UI unchanged.
	 */
	final void CheckDirection(){
		//判断电机转向，以此来判定正转反转开关的状态
		int i=0;
		while (i < AppState.groupHList.size()) {
			if (AppState.groupHList.get(i).getIdent().equals("P-0-1098.0.1")) {
				if (AppState.groupHList.get(i).getResult().length() > 2) {
					try {
						String resultString = AppState.groupHList.get(i).getResult()
								.toUpperCase().substring(2);
						int digitchar = resultString.charAt(resultString.length() - 1);
						if (digitchar >= 65) {
							digitchar = digitchar - 65 + 10;
						} else {
							digitchar -= 48;
						}
						if ((digitchar & 0x1) == 1) {
							directionSwitch.setCheck(false);
							directionText.setText(getActivity().getString(R.string.reversion));
							AppState.forward = false;
						} else {
							directionSwitch.setCheck(true);
							directionText.setText(getActivity().getString(R.string.forward));
							AppState.forward = true;
						}

					} catch (Exception e) {
					}
				}
				break;
			}
			i++;
		}
	}
	
	/**
	 * Queues a single read block. onResume calls this only while a device is connected.
	 */
	private void requestControlMode() {
		//初始化命令
		DataBlock controlCommand = new DataBlock();
		controlCommand.configure(0, 'L', 'r');
		AppState.registerList.add(controlCommand);
		
	}

	/**
	 * Queues a read of the direction record. If no record has the ident, nothing is queued. Unlike
	 * requestControlMode, this runs even when disconnected.
	 */
	private void requestDirectionParameter() {
		// 请求读取方向参数
		for (int i = 0; i < AppState.groupHList.size(); i++) {
			// The index i of the matching record in groupHList is passed as the command index, so
			// the two lists must keep the same order.
			if (AppState.groupHList.get(i).getIdent().equals("P-0-1098.0.1")) {
				DataBlock readCommand = new DataBlock();
				readCommand.configure(i, 'h', 'r');
				AppState.registerList.add(readCommand);
				break;
			}
		}
	}
	
	@SuppressLint("NewApi")
	private OnClickListener clickListener = new ControlClickListener(this);

	/* 更改运行状态 */
	public static final int CHANGE_MODE_SUCCESS = 2;
	/**
	 * Together with CHANGE_MODE_SUCCESS, these are the message codes that ControlHandler switches
	 * on. The handler also handles 22, which flips the direction display, and 23, which shows a
	 * frequency toast, as bare literals.
	 */
	public static final int CHANGE_MODE_FAILED = 3;
	public static final int CHANGE_LOCAL = 5;
	public static final int RESULT_NO_RETURN = 20;
	public static final int DIRECTION_READ = 21;

	/**
	 * ControlHandler compares these with equals to set the selection flags. It also shows them in
	 * its success toast followed by "!", giving for example "start !".
	 */
	public static final String START = "start ";
	public static final String STOP = "stop ";
	public static final String RESET = "reset ";

	String lastCommand;

	/**
	 * Must run after rootView is inflated. The frequency layout starts hidden and both switches
	 * start unchecked; ControlHandler shows or sets them once the mode is known. faultResetLayout
	 * gets no listener here, while taps on the Warninginformation layout go to the shared
	 * clickListener.
	 */
	private void bindViews() {
		startButton = (TextView) this.rootView.findViewById(R.id.start);
		stopButton = (TextView) this.rootView.findViewById(R.id.stop);
		repeatButton = (TextView) this.rootView.findViewById(R.id.repeat);
		this.runFrequencyLayout = (LinearLayout) this.rootView
				.findViewById(R.id.run_fre);
		this.runFrequencyLayout.setVisibility(View.GONE);
		this.subFrequencyButton = ((Button) this.rootView
				.findViewById(R.id.sub_fre));
		this.warningLayout=(LinearLayout) this.rootView.findViewById(R.id.Warninginformation);
		this.faultResetLayout=(LinearLayout) this.rootView.findViewById(R.id.faultreset);
		this.subFrequencyButton.setOnClickListener(this.clickListener);
		startButton.setOnClickListener(this.clickListener);
		stopButton.setOnClickListener(this.clickListener);
		repeatButton.setOnClickListener(this.clickListener);
		warningLayout.setOnClickListener(this.clickListener);
		// 输入频率框
		this.meterInput = (EditText) this.rootView.findViewById(R.id.meter);
		// 命令切换滑块
		this.runSwitch = (SlipButton) this.rootView
				.findViewById(R.id.splitbutton);
		this.modeText = (TextView) this.rootView.findViewById(R.id.ringagain);
		this.runSwitch.setCheck(false);
		this.runSwitch.setOnHeaderStateListener(new RunSwitchListener(this));
		
		//正反转开关
		this.directionSwitch = (SlipButton) this.rootView
				.findViewById(R.id.Reversible_spli);
		this.directionText = (TextView) this.rootView.findViewById(R.id.Reversible);
		this.directionSwitch.setCheck(false);
		this.directionSwitch
				.setOnHeaderStateListener(new DirectionSwitchListener(
						this));
	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater
				.inflate(R.layout.controllayout, container, false);

		// 默认为访问模式 K

		AppState.accessLevel = 'K';
		this.busy = false;
		// Registered globally so BTClient can post results here; onPause clears it and onResume
		// sets it again.
		this.handler = new ControlHandler(this);
		BTClient.listHandler = this.handler;

		if (!AppState.deviceConnected) {
			topitem.statusText.setText(getActivity().getString(R.string.offline));
		}

		// 控制界面初始化
		bindViews();

		return this.rootView;

	}
	
	@Override
	public void onResume() {
		// The handler is set again before any request is queued, so replies to these requests can
		// reach this fragment.
		BTClient.listHandler = this.handler;
		if(AppState.deviceConnected)
		requestControlMode();
		
		requestDirectionParameter();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		BTClient.listHandler=null;
		super.onPause();
	}

}
