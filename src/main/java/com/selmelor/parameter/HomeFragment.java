/*
 * Runs the parameter screen. onCreateView inflates the layout, registers a ParameterHandler as
 * BTClient.paramHandlerA, and sets up the view pager and tab strip. onPause saves the pager's page
 * into AppState.paramTabIndex, and the next setup restores it. Four toolbar buttons share one
 * FragmentButtonListener. showSaveDialog collects a file name for SaveNameListener, and saveFile
 * writes it through ParameterFileWriter, asking before it overwrites. mergeEntries joins
 * AppState.firstCompareList and secondCompareList by code into AppState.compareRowList. When the
 * fragment is removed, its pager pages are removed from the fragment manager as well.
 */
package com.selmelor.parameter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelor.BaseFragment;
import com.selmelor.MainActivity;
import com.selmelor.PagerSlidingTabStrip;
import com.selmelor.R;
import com.selmelor.archive.ParamGroup;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.grouplist.GroupParamFragment;
import com.selmelor.state.AppState;
import com.selmelor.topitem;
import com.side.menu.SideMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 
 * Класс управления списком параметров и связи с МК, активити параметров
 * 
 * 
 */

public class HomeFragment extends BaseFragment {
	public static String itemKey = "item";
	private ParameterPagerAdapter pagerAdapter;
	ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	private View rootView;
	/**
	 * Built in the constructor, so it already exists when initViews attaches it to the buttons.
	 */
	private View.OnClickListener clickListener;
	private LinearLayout groupButton, openButton, saveAllButton, compareButton;
	
	private SideMenu sideMenu;
	String fileName;
	boolean busy = false;
	GroupParamFragment groupFragment = null;
	/**
	 * Replaced on every onCreateView and published to BTClient, so Bluetooth messages reach the
	 * current instance.
	 */
	Handler handler = null;
	
	/**
	 * Set back to false each time the view is created.
	 */
	boolean dialogShown = false;

	public HomeFragment() {
		clickListener = new FragmentButtonListener(this);
	}

	/**
	 * Needs rootView from onCreateView, and must run before setupPager, which uses viewPager,
	 * tabStrip, pagerAdapter and displayMetrics.
	 */
	private void initViews() {
		MainActivity act = new MainActivity();
		displayMetrics = getResources().getDisplayMetrics();
		sideMenu = act.getSlidingMenu();
		
		openButton = (LinearLayout) rootView.findViewById(R.id.open);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		// The adapter gets the activity's FragmentManager, and that is why onDestroyView removes
		// the pages itself.
		pagerAdapter = new ParameterPagerAdapter(this, getFragmentManager());
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		groupButton = (LinearLayout) rootView.findViewById(R.id.group);
		saveAllButton = (LinearLayout) rootView.findViewById(R.id.saveall);
		compareButton = (LinearLayout) rootView.findViewById(R.id.compare);
		
		groupButton.setOnClickListener(clickListener);
		openButton.setOnClickListener(clickListener);
		saveAllButton.setOnClickListener(clickListener);
		compareButton.setOnClickListener(clickListener);
		
		
	}

	/**
	 * Needs viewPager and tabStrip from initViews(). It restores the page index that onPause()
	 * saved in AppState.paramTabIndex.
	 */
	private void setupPager() {
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		setupTabs();
		
		viewPager.setCurrentItem(AppState.paramTabIndex);
	}

	/**
	 * Converts density-independent units to whole pixels. At a density of 2.0 the underline is 2
	 * px and the indicator 8 px, and at a scaled density of 2.0 the text is 32 px. The cast
	 * truncates any fraction.
	 */
	private void setupTabs() {
		tabStrip.setDividerColor(Color.TRANSPARENT);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		
		getActivity().getResources();
	}

	/**
	 * Static, so they keep the views from the most recent save dialog. Only fileSelectView is
	 * assigned here.
	 */
	public static EditText firstFileInput;
	public static TextView fileSelectView;
	public static EditText secondFileInput;
	
	/**
	 * Both button texts are set, so create() shows both buttons. OK hands the name field to
	 * SaveNameListener, which reads the text when it is pressed.
	 */
	final void showSaveDialog() {
		
		@SuppressWarnings("static-access")
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.savefile, null);

		EditText nameInput = (EditText) view.findViewById(R.id.filename); // Поле ввода имени файла параметров

		fileSelectView = (TextView) view.findViewById(R.id.fileselect); // Поле ввода пути для открытия файла параметров
		
		Button open = (Button) view.findViewById(R.id.selectfile); // Кнопка выбор файла

		// The select button gets an OpenSelectorListener bound to this fragment.
		open.setOnClickListener(new OpenSelectorListener(this));
		
		DialogBuilder builder = new DialogBuilder(getActivity());
		builder.setTitle(getResources().getString(R.string.filesave));
		builder.setCustomView(view);
		
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new SaveNameListener(this, nameInput));
		
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DismissListener(this));
		
		CustomDialog dialog = builder.create();
		dialog.show();
		
	}
	
/**
 *	Компоновка таблицы параметров для записи
 */

	
	final void mergeEntries() {
		
		// Each item of the first list is paired with every item of the second list that has the
		// same code, so a code that appears twice in the second list gives two rows. Rows are
		// appended and compareRowList is never cleared here, and both AppState lists are changed
		// in place. Example: first codes A, B and second codes B, C give a row for B with both
		// sides, then a row for A with "--" on the second side, then a row for C with "--" on the
		// first side. The lists are left as [A] and [C].
		List firstMatches = new ArrayList();
		List secondMatches = new ArrayList();
		
		for(int i=0;i<AppState.firstCompareList.size();i++){
			
			for(int y=0;y<AppState.secondCompareList.size();y++){
				
				// Every pair is compared, so the work grows with the product of the two list
				// sizes.
				if(AppState.firstCompareList.get(i).getCode().equals(AppState.secondCompareList.get(y).getCode())){
					
					ParamGroup paramValueRecord = new ParamGroup();
					
					paramValueRecord.setParamName(AppState.firstCompareList.get(i).getCode());
					paramValueRecord.setFirstValue(AppState.firstCompareList.get(i).getValue());
					paramValueRecord.setSecondValue(AppState.secondCompareList.get(y).getValue());
					paramValueRecord.setFirstMax(AppState.firstCompareList.get(i).getMaxValue());
					paramValueRecord.setSecondMax(AppState.secondCompareList.get(y).getMaxValue());
					paramValueRecord.setFirstMin(AppState.firstCompareList.get(i).getMinValue());
					paramValueRecord.setSecondMin(AppState.secondCompareList.get(y).getMinValue());
					
					AppState.compareRowList.add(paramValueRecord);
					
					firstMatches.add(i);
					secondMatches.add(y);
					
				}
				
			}
			
		}
	
		// Matches are recorded in pairs, so this block and the one for the second list either both
		// run or both skip.
		if(firstMatches.size() > 0){
		
			for(int a=0;a<firstMatches.size();a++){
				
				// This marks matched items of firstCompareList, which are then removed, and the loop below
				// appends the items that are left over.
				AppState.firstCompareList.set(((Integer) firstMatches.get(a)).intValue(), null);	
				
			}
			// All matched slots are set to null first and removed in one pass. Removing them one
			// by one by index would shift the indices of later matches, and an index that matched
			// twice would be removed twice.
			AppState.firstCompareList.removeAll(Collections.singleton(null));
			
			if(AppState.firstCompareList.size() > 0){
				
				for(int u=0;u<AppState.firstCompareList.size();u++){
					
					ParamGroup paramValueRecord = new ParamGroup();
					
					paramValueRecord.setParamName(AppState.firstCompareList.get(u).getCode());
					paramValueRecord.setFirstValue(AppState.firstCompareList.get(u).getValue());
					// "--" fills the side that has no entry for this code.
					paramValueRecord.setSecondValue("--");
					paramValueRecord.setFirstMax(AppState.firstCompareList.get(u).getMaxValue());
					paramValueRecord.setSecondMax("--");
					paramValueRecord.setFirstMin(AppState.firstCompareList.get(u).getMinValue());
					paramValueRecord.setSecondMin("--");

					AppState.compareRowList.add(paramValueRecord);
				}
				
			}
		
		}
		
		if(secondMatches.size() > 0){
		
			for(int a=0;a<secondMatches.size();a++){
				
				// This marks matched items of secondCompareList, which are then removed, and the loop below
				// appends the items that are left over.
				AppState.secondCompareList.set(((Integer) secondMatches.get(a)).intValue(), null);	
				
			}
			AppState.secondCompareList.removeAll(Collections.singleton(null));
			
			if(AppState.secondCompareList.size() > 0){
				
				for(int u=0;u<AppState.secondCompareList.size();u++){
					
					ParamGroup paramValueRecord = new ParamGroup();
					
					paramValueRecord.setParamName(AppState.secondCompareList.get(u).getCode());
					paramValueRecord.setFirstValue("--");
					paramValueRecord.setSecondValue(AppState.secondCompareList.get(u).getValue());
					paramValueRecord.setFirstMax("--");
					paramValueRecord.setSecondMax(AppState.secondCompareList.get(u).getMaxValue());
					paramValueRecord.setFirstMin("--");
					paramValueRecord.setSecondMin(AppState.secondCompareList.get(u).getMinValue());

					AppState.compareRowList.add(paramValueRecord);
				}
				
			}
		
		}
		
		// This branch also runs when either list is empty, so every item of the other list appears
		// as a one-sided row.
		if(firstMatches.size() == 0 && secondMatches.size() == 0){ // Совпадений нет: записать оба списка по отдельности
			
			for(int i=0;i<AppState.firstCompareList.size();i++){
								
				ParamGroup paramValueRecord = new ParamGroup();
				
				paramValueRecord.setParamName(AppState.firstCompareList.get(i).getCode());
				paramValueRecord.setFirstValue(AppState.firstCompareList.get(i).getValue());
				paramValueRecord.setSecondValue("--");
				paramValueRecord.setFirstMax(AppState.firstCompareList.get(i).getMaxValue());
				paramValueRecord.setSecondMax("--");
				paramValueRecord.setFirstMin(AppState.firstCompareList.get(i).getMinValue());
				paramValueRecord.setSecondMin("--");

				AppState.compareRowList.add(paramValueRecord);
				
				
			}	
			
			for(int i=0;i<AppState.secondCompareList.size();i++){
				
				ParamGroup paramValueRecord = new ParamGroup();
				
				paramValueRecord.setParamName(AppState.secondCompareList.get(i).getCode());
				paramValueRecord.setFirstValue("--");
				paramValueRecord.setSecondValue(AppState.secondCompareList.get(i).getValue());
				paramValueRecord.setFirstMax("--");
				paramValueRecord.setSecondMax(AppState.secondCompareList.get(i).getMaxValue());
				paramValueRecord.setFirstMin("--");
				paramValueRecord.setSecondMin(AppState.secondCompareList.get(i).getMinValue());

				AppState.compareRowList.add(paramValueRecord);
				
				
			}
		
		}
		
	}
	
	/**
	 * If the name is taken, the user is asked before overwriting. Otherwise the file is written
	 * right away: whichpart is 1 when a device is connected and 0 when it is not. Returns true only
	 * when the file was written here; a failure has shown its toast.
	 */
	boolean saveFile(String fileName, String path) {
		ParameterFileWriter writer = new ParameterFileWriter(getActivity());
				
		if (ParameterFileWriter.isFileNameFree(fileName, path) == false) {
			// show() does not wait for an answer. Yes passes the same writer, name and path to
			// SaveConfirmListener, and No goes to SaveAllListener, so this method returns false
			// while the dialog is still open.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			dialogBuilder.setTitle(getResources().getString(R.string.notice));
			dialogBuilder.setMessage(getResources().getString(R.string.cover));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.yesyes),
					new SaveConfirmListener(this, writer, fileName, path));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.nono),
					new SaveAllListener(this));
			dialogBuilder.show();
			return false;
		} else {
			
				// The starting value is overwritten by both branches below.
				int which = 1;
				
				try {
					if (AppState.deviceConnected) {
						which = 1;

					} else {
						which = 0;

					}

					// saveParameters never reads its time argument, so null is passed.
					writer.saveParameters(fileName, null, which, path);
					
					// The caller shows the success toast only when saveParameters did not throw.
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
					return false;
				}

			}

		}
	
	private int pendingIndex = 0;
	
	
	
	/**
	 * Each call gives this instance a fresh handler and resets dialogShown before the views are
	 * built.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		dialogShown = false;
		
		handler = new ParameterHandler(this);
		BTClient.paramHandlerA = handler;
		
		rootView = inflater.inflate(R.layout.newhome, container, false);
		
		// topitem.statusText is a shared static view. It is only set when disconnected, and its
		// connected text is left unchanged here.
		if (!AppState.deviceConnected) {
			topitem.statusText.setText(getResources().getString(R.string.offline));
		}
		
		initViews();
		// Set up before the view is attached: the pager then adds its pages at the first layout,
		// outside the transaction that adds this fragment (support-v4 r7 refuses nested ones).
		setupPager();
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		// The page is saved before super.onPause(), and setupPager restores it the next time the
		// view is built.
		AppState.paramTabIndex = viewPager.getCurrentItem();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The pages live in the activity's FragmentManager (support-v4 r7 has no child manager):
		// when this fragment is removed they go too, so the next pager makes them again instead of
		// finding them in the old one.
		if (isRemoving()) {
			// Pages are looked up by the tag form "android:switcher:" + pager id + ":" + index,
			// for indices 0 to getCount() - 1. Indices with no fragment are skipped. The
			// transaction is committed even if it removes nothing.
			FragmentTransaction pages = getFragmentManager().beginTransaction();
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment page = getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
				if (page != null) {
					pages.remove(page);
				}
			}
			pages.commit();
		}
		super.onDestroyView();
	}
}
