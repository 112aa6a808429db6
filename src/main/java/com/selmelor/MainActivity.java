/*
 * Main screen. It builds the left side menu, shows a first page chosen by MYAPP's mode, and on
 * first launch loads the error, parameter, name and description tables from assets into AppState.
 * Bottom bar selections arrive at onMenuItemSelected, which swaps a BaseFragment into
 * main_fragment. Scan results return through onActivityResult with request code 1 and are parsed
 * into one of two payload fragments; any other request code reruns the mode dispatch. Every touch
 * is routed to the side menu, so initSlidingMenu must run in onCreate before any input arrives.
 */
package com.selmelor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.side.menu.SideMenu;
import com.side.menu.SideMenuItem;
import com.side.menu.SideMenuListener;
import com.selmelor.code.ScanPayloadLong;
import com.selmelor.code.ScanPayloadShort;
import com.selmelor.fault.ErrorSearchEnLoader;
import com.selmelor.fault.ErrorSearchZhLoader;
import com.selmelor.grouplist.GroupParamFragment;
import com.selmelor.parameter.DescriptionFileReader;
import com.selmelor.parameter.DialogBuilder;
import com.selmelor.parameter.HomeFragment;
import com.selmelor.parameter.ParamCompareFragment;
import com.selmelor.parameter.ParameterFileReader;
import com.selmelor.parameter.ErrorCodeFileReader;
import com.selmelor.state.AppState;
import com.selmelor.ui.MachineStateFragment;

import java.io.File;
import java.io.IOException;

public class MainActivity extends LocaleActivity implements BottomCallback {
	/**
	 * The menu and its items are static, so they outlive this instance and are replaced each time
	 * onCreate calls initSlidingMenu.
	 */
	public static SideMenu slidingMenu;
	public static SideMenuItem bluetoothItem;
	public static SideMenuItem updateItem;
	public static SideMenuItem languageItem;
	public static SideMenuItem scanItem;
	public static SideMenuItem videoItem;
	public static SideMenuItem helpItem;
	public static SideMenuItem aboutItem;
	private MainActivity currentActivity;
	private View.OnClickListener menuClickListener = new MainMenuClickListener(this);
	private SideMenuListener menuListener = new MainCallbackAdapter(this);

	/**
	 * Closes the side menu, then replaces whatever is in main_fragment, under the tag "fragment",
	 * with a fade. slidingMenu must already exist.
	 */
	void showFragment(Fragment fragment) {
		MainActivity.slidingMenu.closeMenu();
		FragmentManager fragm=getSupportFragmentManager();
		FragmentTransaction fragTran=fragm.beginTransaction();
		FragmentTransaction transaction=fragTran.replace(R.id.main_fragment, fragment, "fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

		/**
		 * Returns true only when the text matches one of the two layouts and a payload fragment
		 * has been shown. Exceptions inside the two parsing blocks are caught and give false.
		 */
		private boolean parseScanResult(String result) {
			boolean flag = false;
			// A leading 'T' selects the '+'-separated short layout, and anything else is read as a
			// query string. result must be non-null and non-empty, because this charAt(0) is
			// outside both try blocks.
			if(result.charAt(0)=='T')
	   		try {
				// Example: "T+d1+v2+ABCDxyz" gives def "d1", verIni "v2", groupId "ABCD" and data
				// "xyz". Fields after the fourth are ignored.
				String[] paras = result.split("\\u002B");
				if(paras.length >= 4){
					String def = paras[1];
					String verIni=paras[2];

					// The fourth field must be longer than four characters, so a field of exactly
					// four, holding just a group id, gives false.
					if (paras[3].length() > 4) {
						String groupId = paras[3].substring(0, 4);

						String data = paras[3].substring(4, paras[3].length());
						showFragment(new ScanPayloadShort(def, verIni, groupId, data));
						flag = true;
					}
				}
			} catch (Exception e) {
			}
			else {
				try{
					// Splits on '&'. The url is everything before the first '?' of the first
					// field.
					String[] modetimeList=result.split("\\u0026");
					String url=modetimeList[0].split("\\u003F")[0];
					// The first four fields are read in fixed order as m=, t=, s= and d=, and each
					// value runs from after its key to the end of its field. Example:
					// "x?m=2&t=5&s=1F&d=abc" gives m "2", packetTotal "5", aHex "1F", description
					// "abc" and url "x".
					if (modetimeList.length >=4) {
						int i = modetimeList[0].indexOf("m=");  //获取“m=”所在位置
						if (i >= 0) {
							String m = modetimeList[0].substring(i + 2, modetimeList[0].length());
							int r = modetimeList[1].indexOf("t=");
							if (r >= 0) {
								String packetTotal = modetimeList[1].substring(r + 2, modetimeList[1].length());
								int k = modetimeList[2].indexOf("s=");
								if (k >= 0) {
									String aHex = modetimeList[2].substring(k+2, modetimeList[2].length());
									int l=modetimeList[3].indexOf("d=");
									if(l >= 0){
										String description=modetimeList[3].substring(l+2, modetimeList[3].length());
										showFragment(new ScanPayloadLong(m,packetTotal,aHex,description,url));
										flag=true;
									}
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
			return flag;
		}

	/**
	 * Stores the mode labels and the two button backgrounds in AppState for other screens. Needs
	 * the activity's resources, so it is called from onCreate.
	 */
	private void initModeResources() {
		AppState.localModeText = getResources().getString(R.string.localmode);
		AppState.remoteModeText = getResources().getString(R.string.remotemode);
		Resources res=getResources();
		AppState.buttonBackground = res.getDrawable(R.drawable.colorchange1);
		AppState.selectedButtonBackground = res.getDrawable(R.drawable.colorchange2);
	}

	/**
	 * All seven items share one click listener and go on the left side, in the order of the
	 * addMenuItem calls.
	 */
	private void initSlidingMenu() {
		MainActivity.slidingMenu = new SideMenu(this);
		MainActivity.slidingMenu.attachToActivity(this);
		MainActivity.slidingMenu.setMenuListener(menuListener);
		MainActivity.slidingMenu.setScaleValue(0.6F);
		MainActivity.bluetoothItem = new SideMenuItem(this, R.drawable.bluetooth, getResources().getString(R.string.bluetooth));
		MainActivity.updateItem = new SideMenuItem(this, R.drawable.updata, getResources().getString(R.string.update));
		MainActivity.languageItem = new SideMenuItem(this, R.drawable.language, getResources().getString(R.string.language));
		MainActivity.scanItem = new SideMenuItem(this, R.drawable.scan, getResources().getString(R.string.scanlife));
		MainActivity.videoItem = new SideMenuItem(this, R.drawable.video, getResources().getString(R.string.video));
		MainActivity.helpItem = new SideMenuItem(this, R.drawable.help, getResources().getString(R.string.help));
		MainActivity.aboutItem = new SideMenuItem(this, R.drawable.about, getResources().getString(R.string.about));
		MainActivity.bluetoothItem.setOnClickListener(menuClickListener);
		MainActivity.updateItem.setOnClickListener(menuClickListener);
		MainActivity.languageItem.setOnClickListener(menuClickListener);
		MainActivity.scanItem.setOnClickListener(menuClickListener);
		MainActivity.videoItem.setOnClickListener(menuClickListener);
		MainActivity.helpItem.setOnClickListener(menuClickListener);
		MainActivity.aboutItem.setOnClickListener(menuClickListener);
		MainActivity.slidingMenu.addMenuItem(MainActivity.bluetoothItem, SideMenu.DIRECTION_LEFT);
		MainActivity.slidingMenu.addMenuItem(MainActivity.updateItem, SideMenu.DIRECTION_LEFT);
		MainActivity.slidingMenu.addMenuItem(MainActivity.languageItem, SideMenu.DIRECTION_LEFT);
		MainActivity.slidingMenu.addMenuItem(MainActivity.scanItem, SideMenu.DIRECTION_LEFT);
		MainActivity.slidingMenu.addMenuItem(MainActivity.videoItem, SideMenu.DIRECTION_LEFT);
		MainActivity.slidingMenu.addMenuItem(MainActivity.helpItem, SideMenu.DIRECTION_LEFT);
		MainActivity.slidingMenu.addMenuItem(MainActivity.aboutItem, SideMenu.DIRECTION_LEFT);
	}

	/**
	 * Same mode dispatch as in onCreate, rerun after any activity result other than a scan; unlike
	 * onCreate it also clears groupMode in "init" mode and does not open the parameters tab for
	 * "compare".
	 */
	private void applyStartMode() {
		
		if (MYAPP.getMode().equals("init")) {

			this.showFragment(new MachineStateFragment());
			AppState.pageMode = 'r';
			AppState.groupMode = false;
		}
		
		if (MYAPP.getMode().equals("group")) {
				
			AppState.groupMode = true;
			
			this.showFragment(new GroupParamFragment());
			AppState.pageMode = 'G';
			// Both transactions replace main_fragment and run in commit order, so the BaseFragment
			// for the parameters item is the one left showing.
			onMenuItemSelected(R.id.parameters);
		}
		if (MYAPP.getMode().equals("compare")) {
			
			this.showFragment(new ParamCompareFragment());
			AppState.pageMode = 'C';
		}	
		
		if (MYAPP.getMode().equals("para")) {	
		
			this.showFragment(new HomeFragment());
			AppState.pageMode = 'C';
		}
	}
	
	// 实现fragment接口
	@Override
	public void onMenuItemSelected(int menuItemId) {
		// Each selection builds a new BaseFragment that receives the view id under the key "item"
		// and replaces main_fragment with no transition. Bottom bar checks reach this method
		// through RadioChangeListener.
		Bundle parameters = new Bundle();
		parameters.putInt("item", menuItemId);
		BaseFragment detailFragment = new BaseFragment();
		detailFragment.setArguments(parameters);
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, detailFragment).commit();
	}

	// 获取传递过来的action事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch goes to the side menu, which decides whether to pass it on, so slidingMenu
		// must exist before the first touch.
		return slidingMenu.dispatchTouchEvent(event);
	}

	public SideMenu getSlidingMenu() {
		return MainActivity.slidingMenu;
	}

	/**
	 * Each file is read in its own try, so a failed file is logged and the rest still load. The
	 * grouping loop reads AppState.paramList, so ParameterFileReader must run first.
	 */
	public void loadAssetFiles() {
		try {
			ParameterFileReader.readParameters(this.getResources().getAssets().open("minimon_fccache_database.ddt"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			CsvLoader.loadNames(this.getResources().getAssets().open("Parameter_name_EN_CH_DE.ddt"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			DescriptionFileReader.applyDescriptions(this.getResources().getAssets().open("paradescription_zh.ddt"), "zh");
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			DescriptionFileReader.applyDescriptions(this.getResources().getAssets().open("paradescription_en.ddt"), "en");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sorts loaded parameters into lists by the first letter of their code, the group. An empty
		// code throws here, and codes starting with other letters go into no list.
		for (int i = 0; i < AppState.paramList.size(); i++) {
			// Matching is case-sensitive: "b" and "d" are lower case and the others upper case, so
			// a code such as "B01" goes into no list. The lists are only appended to, so this loop
			// must run once per load; assetsLoaded in onCreate ensures that.
			if (AppState.paramList.get(i).getCode().substring(0, 1).equals("b")) {
				AppState.groupBList.add(AppState.paramList.get(i));
			} else if (AppState.paramList.get(i).getCode().substring(0, 1).equals("C")) {
				AppState.groupCList.add(AppState.paramList.get(i));
			} else if (AppState.paramList.get(i).getCode().substring(0, 1).equals("d")) {
				AppState.groupDList.add(AppState.paramList.get(i));
			} else if (AppState.paramList.get(i).getCode().substring(0, 1).equals("E")) {
				AppState.groupEList.add(AppState.paramList.get(i));
			} else if (AppState.paramList.get(i).getCode().substring(0, 1).equals("F")) {
				AppState.groupFList.add(AppState.paramList.get(i));
			} else if (AppState.paramList.get(i).getCode().substring(0, 1).equals("H")) {
				AppState.groupHList.add(AppState.paramList.get(i));
			} else if (AppState.paramList.get(i).getCode().substring(0, 1).equals("U")) {
				AppState.groupUList.add(AppState.paramList.get(i));
			}
		}
	}


	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 //扫描结果回调
		 super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
				case 1:
					// A cancelled scan sets no result and is ignored.
					if (resultCode == RESULT_OK){
						// The scan screen puts its text under "result" in the extras, so data must
						// be non-null when the result is OK.
						Bundle bundle = data.getExtras();
						AppState.scanResult = bundle.getString("result");//得到新Activity 关闭后返回的数据
						boolean ret = parseScanResult(AppState.scanResult);
						if(!ret){
							Toast.makeText(MainActivity.this, "Scan error!", 2000).show();
						}
					}
					break;
				default:
					applyStartMode();
					break;
			}
	 }

	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		currentActivity=this;
		// '\0' means no page until the mode checks below pick one.
		AppState.pageMode = '\0';

		// Must run before showFragment, which closes the menu, and before the first touch.
		initSlidingMenu();
		initModeResources();

		// Creates a vfd folder on external storage if it is absent.
		String sdDir = Environment.getExternalStorageDirectory().toString();
		File vfdDir = new File((sdDir + File.separator+"vfd"));
		if (!vfdDir.exists()) {
			vfdDir.mkdirs();
		}

			// The four modes are tested in separate ifs with exact strings, so an unknown mode
			// shows no page and leaves pageMode at '\0'.
			if (MYAPP.getMode().equals("init")) {

				showFragment(new MachineStateFragment());
				AppState.pageMode = 'r';
			}
			
			if (MYAPP.getMode().equals("group")) {
				
				showFragment(new GroupParamFragment());
				AppState.pageMode = 'G';
				AppState.groupMode=true;
				onMenuItemSelected(R.id.parameters);
			}
			
			if (MYAPP.getMode().equals("compare")) {
				
				showFragment(new ParamCompareFragment());
				AppState.pageMode = 'C';
				onMenuItemSelected(R.id.parameters);
			}	
			
			if (MYAPP.getMode().equals("para")) {
				
				showFragment(new HomeFragment());
				AppState.pageMode = 'C';
				onMenuItemSelected(R.id.parameters);
			}	


		// assetsLoaded is a static flag, so a recreated activity skips this block. Both flags are
		// set even after the alarm dialog, so a failed load is not retried in this process.
		if(!AppState.assetsLoaded){
			try {
				// Order matters: error codes first, then English error search, then the Chinese
				// records merged into it, then the parameter files. The first exception that
				// reaches this catch skips all the later steps.
				ErrorCodeFileReader.loadErrorCodes(getResources().getAssets().open("error_code.ddt"));
				ErrorSearchEnLoader.loadRecords(getResources().getAssets().open("errorsearch_en.ddt"));
				ErrorSearchZhLoader.mergeRecords(getResources().getAssets().open("errorsearch_zh.ddt"));
				loadAssetFiles();
			} catch (Exception e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setCancelable(false);
				builder.setTitle("Alarm");
				builder.setMessage("System file is destroied,please install the app again!");
				builder.setPositiveButton("OK", new ExitDialogListener(MainActivity.this));
				builder.show();
			}
			AppState.paramsLoaded=true;
			AppState.assetsLoaded=true;

        }
	 }

	@Override
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			
		// The options menu opens only on the first press, not on key repeat.
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			super.openOptionsMenu();
		}
		
		// HOME also opens the options menu, then falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			super.openOptionsMenu();
		}
		// Back shows a confirm dialog and consumes the key, so the activity is not finished under it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final View exitView=LayoutInflater.from(MainActivity.this).inflate(R.layout.exitdialog,null);
			DialogBuilder builder=new DialogBuilder(MainActivity.this);
			//设置自定义对话框样式
			builder.setCustomView(exitView);
			//设置对话框标题
			builder.setTitle(
					getResources().getString(R.string.notice));
			//设置对话框确定事件
			builder.setPositiveButton(
					getResources().getString(R.string.ok),new RestartDialogListener(MainActivity.this));
			//设置取消
			builder.setNegativeButton(
					getResources().getString(R.string.cancel),new DismissDialogListener(MainActivity.this));	
			//创建dialog对象
			Dialog dialog=builder.create();
			dialog.show();
			return true;
		}	
		return super.onKeyDown(keyCode, event);
	}
}
