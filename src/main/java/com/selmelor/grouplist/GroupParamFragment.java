/*
 * Drives a screen that shows one of two shared lists from AppState: groupParamList when it has
 * entries, otherwise recentList. Reads and writes for those entries are queued as DataBlock
 * objects on AppState.registerList, and each block carries the entry's index so replies can be
 * matched back. onCreateView installs a fresh BluetoothHandler as BTClient.updateHandler and binds
 * the views, which also picks the list to show. The class also merges two lists into comparison
 * rows, saves parameter files, and writes a plain-text change log to external storage. All list
 * state is static in AppState, so changes made here are seen by every other screen.
 */
package com.selmelor.grouplist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.archive.DeviceSettings;
import com.selmelor.archive.ParamGroup;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.parameter.DialogBuilder;
import com.selmelor.parameter.HomeFragment;
import com.selmelor.parameter.ParameterFileWriter;
import com.selmelor.state.AppState;
import com.selmelor.topitem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GroupParamFragment extends BaseFragment {
	
	/**
	 * Static, so other classes can reach these views through the class rather than through an
	 * instance.
	 */
	public static EditText nameInput; 
	public static EditText compareFileInput;
	/**
	 * Assigned each time the save dialog is built, and shared with HomeFragment.fileSelectView, so
	 * both fields point at the same label in the newest dialog.
	 */
	public static TextView	fileSelectView;
	/**
	 * Set in bindViews; shows the heading of whichever list is on screen.
	 */
	public static TextView groupTypeView;
	
	private LinearLayout returnButton;
	private LinearLayout saveButton;
	private LinearLayout compareButton;
	private LinearLayout openButton;
	private LinearLayout loadButton;
	
	private ListView groupListView;
	private ItemAdapter paramAdapter;
	private GroupAdapter groupAdapter;
	
	/**
	 * Given a new instance on every pass of fillCompareList, so each entry added to
	 * firstCompareList is a separate object; after the loop it holds the last one built.
	 */
	private DeviceSettings compareItem;

	/**
	 * Built in onCreate, which runs before onCreateView, so it exists before any button can be
	 * pressed.
	 */
	ProgressDialog progressDialog;
	
	private View contentView;
	/**
	 * Carries the scaled integer from the decimals step to the byte-splitting step in
	 * encodeValues; it starts at 0 and is not reset between entries.
	 */
	private int encodedValue = 0;
	
	/**
	 * The listeners keep a reference to this fragment and are created with the fields, so they are
	 * ready before bindViews attaches them.
	 */
	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	private AdapterView.OnItemClickListener paramItemClickListener = new ParamItemClickListener(this);
	private AdapterView.OnItemClickListener groupItemClickListener = new GroupItemClickListener(this);
	
	// Queues read requests for every entry and resets the displayed values
	public static void queueReads(){
		// groupParamList takes priority. recentList is read only when the group list is empty, and
		// nothing is queued when both are empty.
		if(AppState.groupParamList.size()>0){
			for(int i=0; i<AppState.groupParamList.size();i++){
				DataBlock block60 = new DataBlock();
				
				// Entry index i is passed to the block so that the reply can be matched back to
				// groupParamList.get(i).
				block60.configureWithByte(i, 'P', 'r', (byte)60);
				AppState.registerList.add(block60);
				AppState.groupParamList.get(i).setResult("");
				
				DataBlock block52 = new DataBlock();
				// Register bytes 60, 52 and 44 pair with result, max and min. Each field is
				// cleared to "" or "--" until its reply arrives.
				block52.configureWithByte(i, 'P', 'r', (byte)52);
				AppState.registerList.add(block52);
				AppState.groupParamList.get(i).setMaxValue("--");
				
				DataBlock block44 = new DataBlock();
				block44.configureWithByte(i, 'P', 'r', (byte)44);
				AppState.registerList.add(block44);
				AppState.groupParamList.get(i).setMinValue("--");
	
				// Clearing the flag keeps an earlier input-error mark out of the next change log,
				// which treats any non-empty flag as a failure.
				AppState.groupParamList.get(i).setFlag("");
			}
			
		}else if(AppState.recentList.size()>0){
			for(int i=0; i<AppState.recentList.size();i++){
				// Unlike the group branch, each recentList entry gets a single 'G','r' block built
				// with configure, so no register byte is given.
				DataBlock blockH = new DataBlock();
				
				blockH.configure(i, 'G', 'r');
				AppState.registerList.add(blockH);
				AppState.recentList.get(i).setDriveValue("");
				AppState.recentList.get(i).setNote("");
			}	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reset on every view creation, because the fragment instance can outlive its view.
		progressShown = false;
		handler = new BluetoothHandler(this);
		// BTClient then delivers its updates to this fragment's new handler, not to one left over
		// from an earlier view.
		BTClient.updateHandler = handler;
		contentView = inflater.inflate(R.layout.paramater_grouplayout, container, false);
		// bindViews looks views up in contentView, so it must run after the inflate.
		bindViews();
		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(getActivity());
		// topitem.statusText is a static view, so it must already be created by the host activity
		// when this runs.
		if(!AppState.deviceConnected){
			topitem.statusText.setText(getResources().getString(R.string.offline));
		}
		
	}

	private void bindViews() {
		
		groupTypeView =(TextView)contentView.findViewById(R.id.grouptype);

		loadButton = (LinearLayout) contentView.findViewById(R.id.load);
		loadButton.setOnClickListener(buttonClickListener);
		
		saveButton = (LinearLayout) contentView.findViewById(R.id.save);
		saveButton.setOnClickListener(buttonClickListener);
		
		returnButton = (LinearLayout) contentView.findViewById(R.id.group_return1);
		returnButton.setOnClickListener(buttonClickListener);
		
		// One ListView serves both modes. showGroupList and showParamList each swap both the
		// adapter and the click listener.
		groupListView = (ListView) contentView.findViewById(R.id.grouplist);
		
		compareButton = (LinearLayout) contentView.findViewById(R.id.compare);
		compareButton.setOnClickListener(buttonClickListener);
		
		openButton = (LinearLayout) contentView.findViewById(R.id.open);
		openButton.setOnClickListener(buttonClickListener);
		
		// A non-empty groupParamList selects the group view. Otherwise the parameter list is shown, with
		// caseNote appended to the heading.
		if(AppState.groupParamList.size()>0){
			groupTypeView.setText(getResources().getString(R.string.group1));
			showGroupList();
		}else{
			groupTypeView.setText(getResources().getString(R.string.group1)+"("+AppState.caseNote+")");
			showParamList();
		}
	}
	
	/**
	 * This method merges firstCompareList and secondCompareList into compareRowList, pairing entries whose codes
	 * are equal. Values taken from firstCompareList fill the first value, max and min fields.
	 * Values taken from secondCompareList fill the second ones. A side missing from a pair
	 * is shown as "--".
	 */
	final void compareGroups(){
		List<Integer> index1 = new ArrayList<Integer>();
		List<Integer> index2 = new ArrayList<Integer>();
		// Every pair with equal codes makes a row, so a code that appears twice in one list yields
		// several rows and repeated indices. Setting the same slot to null twice does no harm. For
		// example, codes [A,B] against [B,C] give one B row, index1=[1] and index2=[0].
		for(int i=0; i<AppState.firstCompareList.size(); i++){
			for(int j=0; j<AppState.secondCompareList.size(); j++){
				if(AppState.firstCompareList.get(i).getCode().equals(AppState.secondCompareList.get(j).getCode())){
					ParamGroup item = new ParamGroup();
					
					item.setParamName(AppState.firstCompareList.get(i).getCode());
					item.setFirstValue(AppState.firstCompareList.get(i).getValue());
					
					item.setSecondValue(AppState.secondCompareList.get(j).getValue());
					item.setFirstMax(AppState.firstCompareList.get(i).getMaxValue());
					item.setSecondMax(AppState.secondCompareList.get(j).getMaxValue());
					
					item.setFirstMin(AppState.firstCompareList.get(i).getMinValue());
					item.setSecondMin(AppState.secondCompareList.get(j).getMinValue());
					
					
					AppState.compareRowList.add(item);
					
					index1.add(i);
					index2.add(j);

				}
			} 
		}
		
		// index1 and index2 always grow together, so both are empty or both are non-empty. Rows
		// come out in this order: matched, first-only, second-only. In the A,B / B,C example the
		// rows are B, A (second side "--"), then C (first side "--").
		if(index1.size()>0){
			
			// Matched entries are blanked first, so the recorded positions stay right, and then
			// dropped.
			for(int z=0; z<index1.size();z++){
				AppState.firstCompareList.set(index1.get(z).intValue(), null);
			}
			// removeAll drops every null, including any that were in the list before this call.
			// Both source lists are therefore changed in place, and compareRowList is appended to,
			// never cleared.
			AppState.firstCompareList.removeAll(Collections.singleton(null));
			
			if(AppState.firstCompareList.size()>0){
				for(int i=0; i<AppState.firstCompareList.size(); i++){
					ParamGroup item = new ParamGroup();
					
					item.setParamName(AppState.firstCompareList.get(i).getCode());
					item.setFirstValue(AppState.firstCompareList.get(i).getValue());
					
					item.setSecondValue("--");
					item.setFirstMax(AppState.firstCompareList.get(i).getMaxValue());
					item.setSecondMax("--");
					
					item.setFirstMin(AppState.firstCompareList.get(i).getMinValue());
					item.setSecondMin("--");
					
					AppState.compareRowList.add(item);   
				}
				
			}
		}
		
		if(index2.size()>0){
			
			for(int z=0; z<index2.size();z++){
				AppState.secondCompareList.set(index2.get(z).intValue(), null);
			}
			AppState.secondCompareList.removeAll(Collections.singleton(null));
			
			if(AppState.secondCompareList.size()>0){
				for(int j=0; j<AppState.secondCompareList.size(); j++){
					ParamGroup item = new ParamGroup();
					
					item.setParamName(AppState.secondCompareList.get(j).getCode());
					item.setFirstValue("--");
					
					item.setSecondValue(AppState.secondCompareList.get(j).getValue());
					item.setFirstMax("--");
					item.setSecondMax(AppState.secondCompareList.get(j).getMaxValue());
					
					item.setFirstMin("--");
					item.setSecondMin(AppState.secondCompareList.get(j).getMinValue());
					
					AppState.compareRowList.add(item); 
				}

			}
		}
		
		// With no match, both source lists are still whole. Every entry becomes a one-sided row,
		// which is the same output the leftover blocks above would give.
		if(index1.size()==0 && index2.size()==0){
			for(int i=0; i<AppState.firstCompareList.size(); i++){
				ParamGroup item = new ParamGroup();
				
				item.setParamName(AppState.firstCompareList.get(i).getCode());
				item.setFirstValue(AppState.firstCompareList.get(i).getValue());
				
				item.setSecondValue("--");
				item.setFirstMax(AppState.firstCompareList.get(i).getMaxValue());
				item.setSecondMax("--");
				
				item.setFirstMin(AppState.firstCompareList.get(i).getMinValue());
				item.setSecondMin("--");
				
				AppState.compareRowList.add(item); 
			}
			for(int j=0; j<AppState.secondCompareList.size(); j++){
				ParamGroup item = new ParamGroup();
				
				item.setParamName(AppState.secondCompareList.get(j).getCode());
				item.setFirstValue("--");
				
				item.setSecondValue(AppState.secondCompareList.get(j).getValue());
				item.setFirstMax("--");
				item.setSecondMax(AppState.secondCompareList.get(j).getMaxValue());
				
				item.setFirstMin("--");
				item.setSecondMin(AppState.secondCompareList.get(j).getMinValue());
				
				AppState.compareRowList.add(item); 
			}
		}
		
	}

	/**
	 * This rebuilds firstCompareList from groupParamList, one DeviceSettings entry per log entry. Model and action
	 * are always left empty. Any earlier contents of firstCompareList are discarded first.
	 */
	final void fillCompareList(){
		
		AppState.firstCompareList.clear();
		
		for(int i=0; i<AppState.groupParamList.size();i++){
			compareItem =new DeviceSettings();
			
			compareItem.setIdent(AppState.groupParamList.get(i).getIdent());
			compareItem.setCode(AppState.groupParamList.get(i).getCode());
			compareItem.setName(AppState.groupParamList.get(i).getName());
			compareItem.setModel("");
			compareItem.setMinValue(AppState.groupParamList.get(i).getMinValue());
			compareItem.setMaxValue(AppState.groupParamList.get(i).getMaxValue());
			// The value comes from getDefaultValue, not from the result field that queueReads
			// clears and applyEditedValue sets.
			compareItem.setValue(AppState.groupParamList.get(i).getDefaultValue());
			compareItem.setLength(AppState.groupParamList.get(i).getLength());
			compareItem.setAction("");
			compareItem.setFormat(AppState.groupParamList.get(i).getFormat());
			compareItem.setDecimals(AppState.groupParamList.get(i).getDecimals());
			
			AppState.firstCompareList.add(compareItem);
		}
	}
	
	// Scales each value by its decimal places and queues it as a little-endian write
	final void encodeValues(){
		// hasRangeData picks the branch. recentList entries use four-digit decimals codes and
		// three-digit length codes, and are written with 'P'. groupParamList entries use "0" to
		// "5" and FIX_2B/FIX_4B, and are written with 'G'.
		if(AppState.hasRangeData){
			for(int i=0; i<AppState.recentList.size();i++){
				try{
					// The decimals code gives the number of decimal places, from "0000" (none) to
					// "0110" (six). The value is scaled by 10^n and rounded. For example, "0010"
					// with "12.34" gives 1234, and "1.239" gives 124.
					if(AppState.recentList.get(i).getDecimals().equals("0000")){
						// Integer.parseInt accepts no decimal point, so "0000" with "12.5" throws
						// and the entry is skipped.
						encodedValue=Integer.parseInt(AppState.recentList.get(i).getValue());
					}
					if(AppState.recentList.get(i).getDecimals().equals("0001")){
						// A value that is not a number throws. The catch below then skips this
						// entry, so no write and no note reset happen for it.
						encodedValue=(int)Math.round(Double.parseDouble(AppState.recentList.get(i).getValue())*10);
					}
					if(AppState.recentList.get(i).getDecimals().equals("0010")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.recentList.get(i).getValue())*100);
					}
					if(AppState.recentList.get(i).getDecimals().equals("0011")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.recentList.get(i).getValue())*1000);
					}
					if(AppState.recentList.get(i).getDecimals().equals("0100")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.recentList.get(i).getValue())*10000);
					}
					if(AppState.recentList.get(i).getDecimals().equals("0101")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.recentList.get(i).getValue())*100000);
					}
					if(AppState.recentList.get(i).getDecimals().equals("0110")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.recentList.get(i).getValue())*1000000);
					}
					
			        // Length "001" means a two-byte write and "010" means a four-byte write, both in
			        // low-byte-first order. For example, 1234 (0x04D2) becomes {0xD2, 0x04}.
			        if(AppState.recentList.get(i).getLength().equals("001")){
			        	// Only the low 16 bits are sent. For example, 70000 (0x11170) becomes
			        	// {0x70, 0x11}, and the top bit is lost.
			        	byte[] paraVals = new byte[2];
			        	paraVals[0] = (byte) (encodedValue & 0xFF);
			        	paraVals[1] = (byte) ((encodedValue >> 8) & 0xFF);
			        	DataBlock block2 = new DataBlock();
			        	block2.configureWithData(i,'P', 'w', paraVals, 2);
			        	AppState.registerList.add(block2);
			        }
			        
			        // A length other than "001" or "010" queues no write, yet the note below is
			        // still cleared.
			        if(AppState.recentList.get(i).getLength().equals("010")){
			        	byte[] paraVals = new byte[4];
			        	paraVals[0] = (byte) (encodedValue & 0xFF);
			        	paraVals[1] = (byte) ((encodedValue >> 8) & 0xFF);
			        	// encodedValue is an int, so bytes 2 and 3 hold its upper half: 0x00 for small
			        	// non-negative values and 0xFF for negative ones.
			        	paraVals[2] = (byte) ((encodedValue >> 16) & 0xFF);
			        	paraVals[3] = (byte) ((encodedValue >> 24) & 0xFF);
			        	DataBlock block2 = new DataBlock();
			        	block2.configureWithData(i,'P', 'w', paraVals, 4);
			        	AppState.registerList.add(block2);
			        }
			        AppState.recentList.get(i).setNote("");
				}catch(Exception e){
					
				}
				 
			}
			
		}else{
			// Here a parse failure marks the entry with the input-error text and moves to the next
			// one. The recentList branch skips silently instead.
			for(int i=0; i<AppState.groupParamList.size();i++){
				try{
					// With decimals "2", "12.345" becomes round(1234.5) = 1235. With "0", "12.5"
					// throws, so the entry is flagged.
					if(AppState.groupParamList.get(i).getDecimals().equals("0")){
						encodedValue=Integer.parseInt(AppState.groupParamList.get(i).getResult());
					}
					if(AppState.groupParamList.get(i).getDecimals().equals("1")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.groupParamList.get(i).getResult())*10);
					}
					if(AppState.groupParamList.get(i).getDecimals().equals("2")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.groupParamList.get(i).getResult())*100);
					}
					if(AppState.groupParamList.get(i).getDecimals().equals("3")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.groupParamList.get(i).getResult())*1000);
					}
					if(AppState.groupParamList.get(i).getDecimals().equals("4")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.groupParamList.get(i).getResult())*10000);
					}
					if(AppState.groupParamList.get(i).getDecimals().equals("5")){
						encodedValue=(int)Math.round(Double.parseDouble(AppState.groupParamList.get(i).getResult())*100000);
					}
				}catch(Exception e){
					// A value that is not a number is not written; the log names it as failed.
					AppState.groupParamList.get(i).setFlag(getResources().getString(R.string.inputerror));
					continue;
				}
				 
		        // The length is "FIX_2B" for two-byte values and "FIX_4B" for four-byte
		        // values. Byte order and sign extension are the same as in the recentList branch.
		        if(AppState.groupParamList.get(i).getLength().equals("FIX_2B")){
		        	byte[] paraVals = new byte[2];
		        	paraVals[0] = (byte) (encodedValue & 0xFF);
		        	paraVals[1] = (byte) ((encodedValue >> 8) & 0xFF);
			        DataBlock block2 = new DataBlock();
			        block2.configureWithData(i, 'G', 'w', paraVals, 2);
			        AppState.registerList.add(block2);
		        }
		        
		        if(AppState.groupParamList.get(i).getLength().equals("FIX_4B")){
		        	byte[] paraVals = new byte[4];
		        	paraVals[0] = (byte) (encodedValue & 0xFF);
		        	paraVals[1] = (byte) ((encodedValue >> 8) & 0xFF);
		        	paraVals[2] = (byte) ((encodedValue >> 16) & 0xFF);
		        	paraVals[3] = (byte) ((encodedValue >> 24) & 0xFF);
			        DataBlock block2 = new DataBlock();
			        block2.configureWithData(i, 'G', 'w', paraVals, 4);
			        AppState.registerList.add(block2);
		        }
		        // Reached only after a successful parse, so a flag left on an entry means its
		        // value could not be parsed in this pass.
		        AppState.groupParamList.get(i).setFlag("");
			}
		}
	}
	
	final void showSaveDialog(){
		
		// The file name field is handed to SaveOkListener, which reads its text when OK is
		// pressed.
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.savefile, null);
		EditText fileNameInput = (EditText) layout.findViewById(R.id.filename);
		
		fileSelectView=HomeFragment.fileSelectView=(TextView) layout.findViewById(R.id.fileselect);
		// setFlags replaces the paint's whole flag set, leaving only the underline flag.
		fileSelectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	
		Button selectfile = (Button) layout.findViewById(R.id.selectfile);
		// The same fragment is passed in, so the listener can call back into it.
		selectfile.setOnClickListener(new SelectFileListener(this));
		
		DialogBuilder builder = new DialogBuilder(getActivity());
		builder.setTitle(getResources().getString(R.string.savefile2));
		builder.setCustomView(layout);
		builder.setPositiveButton(getResources().getString(R.string.ok), new SaveOkListener(this,fileNameInput));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new SaveCancelListener(this));
		builder.create().show();
	}
	
	/**
	 * countValue has the form "G;n" or "P;n", where n is an index into groupParamList or recentList. The
	 * result in currentParam is copied into that entry. An empty countValue does nothing. A string
	 * without ';' or with a non-numeric index throws here.
	 */
	final void applyEditedValue() {
		
		if(AppState.countValue.length()>0){
			String parts[]=AppState.countValue.split(";");
			// Both prefixes copy currentParam's result. "G;3" stores it as the result of
			// groupParamList entry 3, while "P;3" stores it as the value of recentList entry 3. An
			// index past the end throws IndexOutOfBoundsException.
			if(parts[0].equals("G")){
				int row=Integer.parseInt(parts[1]);
				AppState.groupParamList.get(row).setResult(AppState.currentParam.getResult());
				// Redrawing the list makes the new value appear in its row.
				showGroupList();
			}
			if(parts[0].equals("P")){
				int row=Integer.parseInt(parts[1]);
				AppState.recentList.get(row).setValue(AppState.currentParam.getResult());
				showParamList();
			}
		}
	}
	
	void styleProgressDialog(ProgressDialog progressDialog) {
		// Works on the dialog it is given, not only on the progressDialog field.
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(getResources().getString(R.string.notice));
		progressDialog.setMessage(getResources().getString(R.string.dialogtitle1));

		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.alpha = 1.0f;
		// A dim amount of 1.0 darkens the screen behind the dialog fully, and alpha 1.0 keeps the
		// dialog itself opaque.
		windowParams.dimAmount=1.0f; 
		window.setAttributes(windowParams);

		progressDialog.setIndeterminate(false);
		// Not cancelable, so the back key cannot close it; the code must dismiss it.
		progressDialog.setCancelable(false);
	}
	
	void saveToFile(String fileName, String folder){
		ParameterFileWriter filewriter = new ParameterFileWriter(getActivity());
		// A taken name only opens a confirmation. The save itself then waits for
		// OverwriteYesListener, which receives the same writer, name and folder.
		if(!ParameterFileWriter.isFileNameFree(fileName, folder)){
			
			AlertDialog.Builder confirmDialog = new AlertDialog.Builder(getActivity());
			confirmDialog.setTitle(getResources().getString(R.string.notice));
			confirmDialog.setMessage(getResources().getString(R.string.cover));
			confirmDialog.setPositiveButton(getResources().getString(R.string.yesyes),new OverwriteYesListener(this,filewriter,fileName,folder));
			confirmDialog.setNegativeButton(getResources().getString(R.string.nono),new OverwriteNoListener(this));
			confirmDialog.show();
		}else{
			try {
				// The third argument is 1 when a device is connected and 0 otherwise; the comment
				// name argument is null in both cases.
				if(AppState.deviceConnected){
					filewriter.saveParameters(fileName, null, 1, folder);
				}else{
					filewriter.saveParameters(fileName, null, 0, folder);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
				// Returning here keeps the success toast from showing after a failure.
				return;
			}	
			
			Toast.makeText(getActivity(), R.string.savesuccess, Toast.LENGTH_LONG).show();
		}
	}
	
	void writeModifyLogParams(){
		// FileOutputStream without append truncates the file. Both log methods use this same path,
		// so each run replaces the previous log. If the vfd folder is missing, the open throws
		// FileNotFoundException.
		File modifyparas=new File(Environment.getExternalStorageDirectory().toString() + File.separator+ "vfd/modifyparas.log");
		FileOutputStream modifyparaswriter = null;

		try {
			// If opening fails, no log is written.
			modifyparaswriter = new FileOutputStream(modifyparas);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		Date date=new Date();
		// The timestamp, the modifyfile text and caseNote are written with no separator between
		// them, followed by CRLF.
		SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String datetime=format.format(date);
		
		try {
			// getBytes uses the platform default charset for every string written.
			modifyparaswriter.write(datetime.getBytes());
			modifyparaswriter.write(getResources().getString(R.string.modifyfile).getBytes());
			modifyparaswriter.write(AppState.caseNote.getBytes());
			modifyparaswriter.write("\r\n".getBytes());

			for(int i=0;i<AppState.recentList.size();i++){
				modifyparaswriter.write("#".getBytes());
				// Entries are numbered from 1, giving lines such as "#1:" followed by the code,
				// the ismodify text and the value.
				modifyparaswriter.write(Integer.toString(i+1).getBytes());
				modifyparaswriter.write(":".getBytes());
				modifyparaswriter.write(AppState.recentList.get(i).getCode().getBytes());
				modifyparaswriter.write(getResources().getString(R.string.ismodify).getBytes());
				
				// The value is logged when present, and the note otherwise.
				if(AppState.recentList.get(i).getValue().length()>0){
					modifyparaswriter.write(AppState.recentList.get(i).getValue().getBytes());
				}else{
					modifyparaswriter.write(AppState.recentList.get(i).getNote().getBytes());
				}
				modifyparaswriter.write("\r\n".getBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				modifyparaswriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each groupParamList entry is logged by 1-based number and code. A non-empty flag marks the entry
	 * as failed, with the flag written as the reason.
	 */
	void writeModifyLogGroups(){
		File modifyparas=new File(Environment.getExternalStorageDirectory().toString() + File.separator+ "vfd/modifyparas.log");
		FileOutputStream modifyparaswriter = null;

		try {
			modifyparaswriter = new FileOutputStream(modifyparas);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		
		Date date=new Date();
		SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String datetime=format.format(date);
		
		try {
			modifyparaswriter.write(datetime.getBytes());
			modifyparaswriter.write(getResources().getString(R.string.modifyfile).getBytes());
			// The literal "GroupParaList" takes the place of caseNote in the header line.
			modifyparaswriter.write("GroupParaList".getBytes());
			modifyparaswriter.write("\r\n".getBytes());

			for(int n=0;n<AppState.groupParamList.size();n++){
				modifyparaswriter.write("#".getBytes());
				modifyparaswriter.write(Integer.toString(n+1).getBytes());
				modifyparaswriter.write(":".getBytes());
				// A failed entry reads "#n:" followed by the code, the failedmodify text, the
				// failreason text and the flag. Other entries end with the parametermodified text
				// instead.
				modifyparaswriter.write(AppState.groupParamList.get(n).getCode().getBytes());

				if(AppState.groupParamList.get(n).getFlag().length()>0){
					modifyparaswriter.write(getResources().getString(R.string.failedmodify).getBytes());
					modifyparaswriter.write(getResources().getString(R.string.failreason).getBytes());
					modifyparaswriter.write(AppState.groupParamList.get(n).getFlag().getBytes());
				}else{
					modifyparaswriter.write(getResources().getString(R.string.parametermodified).getBytes());
				}

				modifyparaswriter.write("\r\n".getBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				modifyparaswriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The group adapter is created once and reused, so it keeps the groupParamList reference it was built
	 * with. Any rows listed in groupListEditedRows are marked as selected before display.
	 */
	public void showGroupList(){
		if(groupAdapter==null){
			// Because the adapter is built only once, a later replacement of the
			// AppState.groupParamList object is not picked up; changes made inside that same list
			// are.
			groupAdapter = new GroupAdapter(getActivity(),AppState.groupParamList);
		}
	
		if(AppState.groupListEditedRows.size()!=0){
			
			// The same whole list is passed on every pass. Any groupListEditedRows size above zero gives the
			// same result as a single call.
			for(int j=0;j<AppState.groupListEditedRows.size();j++){
			  groupAdapter.setSelected(AppState.groupListEditedRows);
			  groupAdapter.notifyDataSetInvalidated();
			}
		}
		
		// setAdapter runs on every call, so switching back from the parameter view restores the
		// group rows.
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(groupItemClickListener);
		// Only the group view sets this flag; showParamList leaves it unchanged.
		AppState.useDefaultLanguage = true;
	}
	
	public void showParamList(){
		// A new adapter is built on each call, so the current recentList reference is always used.
		paramAdapter = new ItemAdapter(getActivity(),AppState.recentList);
		
		if(AppState.groupListEditedRows.size()!=0){
							
			for(int j=0;j<AppState.groupListEditedRows.size();j++){
				// The same groupListEditedRows list drives row selection in both views.
				paramAdapter.setSelected(AppState.groupListEditedRows);
		        paramAdapter.notifyDataSetInvalidated();
			}
		}
		groupListView.setAdapter(paramAdapter);	
		groupListView.setOnItemClickListener(paramItemClickListener);
	}
	
	/**
	 * Assigned in onCreateView and shared with BTClient through its static updateHandler field.
	 */
	Handler handler=null;
	/**
	 * Reset to false in onCreateView each time the view is created.
	 */
	boolean progressShown = false;
	
}
