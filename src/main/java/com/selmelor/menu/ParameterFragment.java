/*
 * Shows one controller parameter and turns a typed value into bytes to write. onCreate inflates
 * the layout once, registers a UiHandler as BTClient.defaultHandler and calls initViews, which
 * fills the labels and limits which keys the input accepts by format. On confirm, saveValue checks
 * the text against format, length and range, packs it low byte first into the shared twoByteValue
 * or fourByteValue, and appends a write DataBlock to AppState.registerList; for codes starting
 * with "b8" a password dialog's listener queues it instead. On success UiHandler calls
 * applyChangeRecords to copy the result into the group list named by AppState.countValue.
 */
package com.selmelor.menu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;
import com.selmelor.parameter.TabOneFragment;
import com.selmelor.parameter.ParameterFragmentC;
import com.selmelor.parameter.ParameterFragmentD;
import com.selmelor.parameter.ParameterEFragment;
import com.selmelor.parameter.ParameterFFragment;
import com.selmelor.parameter.ParameterHFragment;
import com.selmelor.parameter.ParameterListFragment;

/*
 * This is the Fragment for displaying the controller single parameter information
 */
public class ParameterFragment extends BaseFragment {

  /**
   * Static so ParamClickListener can hide it on cancel; it holds the button from whichever
   * instance ran initViews last.
   */
  public static Button sureButton;

  // Root view and cancel control
  private LinearLayout cancelLayout;
  private View contentView;
  
  // Widget references
  private TextView codeView;
  private TextView paramValueView;
  /**
   * Package-private so ParamClickListener can check for empty input before calling saveValue.
   */
  EditText valueInput;
  private TextView rangeView;
  private TextView prefixView;
  /**
   * Static because PasswordConfirmListener reads the typed password from it; it is set again each
   * time saveValue builds the "b8" dialog.
   */
  public static EditText passwordInput;
  private TextView descriptionView;

  /**
   * Static and kept between calls, so saveValue sets it back to 0 before each encoding.
   */
  private static int encodedValue;  // 输入值转换后的整数
  /**
   * Reset and read again from currentParam in initViews; a decimals string that is not a number
   * leaves 0.
   */
  private static int decimalDigits = 0; // number of decimal digits for parameter (0 if integer)
  
  /**
   * Little-endian copies of the last accepted value, with the low byte at index 0. saveValue fills
   * them and PasswordConfirmListener reads them later, so they are written before the password
   * dialog is shown.
   */
  static byte [] twoByteValue = new byte[2];
  static byte [] fourByteValue = new byte[4];
  
  
  
  //this is event handler
  
  private View.OnClickListener clickListener = new ParamClickListener(this);
  
  /**
   * Created in onCreate as a UiHandler bound to this fragment.
   */
  Handler handler;
  
  /**
   * The typed value as a number, used only for the range check; the bytes come from encodedValue.
   */
  double doubleValue;
  // Progress dialog
  ProgressDialog	progressDialog;
  /**
   * Set by UiHandler when the progress dialog is shown and cleared on messages 2, 3 and 5, so
   * repeated 0 messages show it only once.
   */
  boolean isSending = false;
  
  // Initialize the display
  
  @SuppressLint("NewApi")
private void initViews() {
    // Get references to widgets and other values we may want to modify immediately
	  sureButton=(Button) contentView.findViewById(R.id.detail_sure);
	  cancelLayout=(LinearLayout) contentView.findViewById(R.id.detail_cancel);
	  codeView = (TextView) contentView.findViewById(R.id.Fcode);
	  paramValueView = (TextView) contentView.findViewById(R.id.Paravalue);
	  rangeView = (TextView) contentView.findViewById(R.id.Maxminvalue);
	  valueInput = (EditText) contentView.findViewById(R.id.currentvalue);
	  prefixView = (TextView) contentView.findViewById(R.id.datalabel);
	  descriptionView = (TextView) contentView.findViewById(R.id.pardescribt);
	  
	  // Lets long description text scroll inside the view.
	  descriptionView.setMovementMethod(new ScrollingMovementMethod());
    
    // Wire the confirm and cancel controls to the click listener
	  sureButton.setOnClickListener(clickListener);
	  cancelLayout.setOnClickListener(clickListener);
    
   // deviceInfo values fill the fields first; when currentParam has a name, its code and range
   // replace them below.
   if( ! AppState.deviceInfo.getCode().equals(""))
	   {
	   codeView.setText(AppState.deviceInfo.getCode().toString());
	   paramValueView.setText(AppState.deviceInfo.getValue().toString());
	   rangeView.setText(AppState.deviceInfo.getMinValue().toString() + "~" +AppState.deviceInfo.getMaxValue().toString());
	   }
   if( ! AppState.currentParam.getName().equals(""))
   {
   codeView.setText(AppState.currentParam.getCode().toString());
   rangeView.setText(AppState.currentParam.getMinValue().toString() + "~" +AppState.currentParam.getMaxValue().toString());
   
   AppState.currentParam.getResult().toString().equals("");
   // English shows the name and puts the unit text in the description box, giving it the
   // edit_style background only when that text is non-empty.
   if(AppState.language.equals("en"))
   {
   	if( ! AppState.currentParam.getName().toString().equals("") )
   	{
   		paramValueView.setText(AppState.currentParam.getName().toString());
   	}
   	paramValueView.setText(AppState.currentParam.getName().toString());
	   if(!AppState.currentParam.getUnit().toString().equals(""))
	   {
		   descriptionView.setBackground(
				   getResources().getDrawable(R.drawable.edit_style));
		   
	     descriptionView.setText(AppState.currentParam.getUnit().toString());
	   }
   }
   // Chinese shows the Chinese name when set and puts the frequency text in the description box.
   if(AppState.language.equals("zh"))
   {
   	if( ! AppState.currentParam.getChineseName().toString().equals("") )
   	{
   		paramValueView.setText(AppState.currentParam.getChineseName().toString());
   	}
	   if(!AppState.currentParam.getFrequency().toString().equals(""))
	   {
		   descriptionView.setBackground(
				   getResources().getDrawable(R.drawable.edit_style));
		   
	     descriptionView.setText(AppState.currentParam.getFrequency().toString());
	   }
   }
   }
    // Set the input filter accordingly, and display number prefix if appropriate
	decimalDigits = 0;
    // An empty or non-numeric decimals string keeps 0, meaning whole numbers only.
    if ( AppState.currentParam.getDecimals().length() > 0 ) {
      try { decimalDigits = Integer.parseInt(AppState.currentParam.getDecimals()); }
      catch (Exception ex) {}
    }
    String type = "";
    prefixView.setText("");
    type = AppState.currentParam.getFormat();
    // Each format limits both the keys accepted and the keyboard type: DEC_OV takes unsigned
    // numbers, DEC_MV also allows a minus sign, and a decimal point is allowed only when
    // decimalDigits > 0.
    if (type.equals("DEC_OV")) {
      if (decimalDigits > 0) {
        valueInput.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      } else {
    	valueInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
      }
    } else if (type.equals("DEC_MV")) {
      if (decimalDigits > 0) {
        valueInput.setKeyListener(DigitsKeyListener.getInstance("-0123456789."));
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      } else {
    	valueInput.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
      }
    } else if (type.equals("HEX")) {
    	// Hex letters need a text keyboard; the "0X" label sits beside the field and is not part
    	// of the entered text.
    	valueInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
    	valueInput.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefABCDEF"));
      prefixView.setText("0X");
    } else if (type.equals("BIN")) {
    	// Binary accepts only 0 and 1, with a "0B" label.
    	valueInput.setKeyListener(DigitsKeyListener.getInstance("01"));
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
      prefixView.setText("0B");
    } else {
    	// Any other format takes unsigned digits only.
    	valueInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
  }

  
  /*
   * Save the value of this value to the controller
   */
  final void saveValue() 
  {	 
  
	 /*
	   * 参数写准备指令
	   */
  	if( AppState.currentParam.getLength().equals("FIX_2B") || AppState.currentParam.getLength().equals("FIX_4B") )
  	{
  
	  // 验证参数输入大小和合法性
	  if(valueInput.getText().toString().trim().length() == 0)
	  {
		  // Must have some value for the parameter
		  Toast.makeText(getActivity(), "Value is not empty!", Toast.LENGTH_LONG).show();
	  }
	  else
	  {
		  
		  // Cleared because encodedValue is static and would otherwise keep the previous call's
		  // value.
		  encodedValue = 0;
	      if(AppState.currentParam.getFormat().equals("HEX"))
	      {
	    	  if( AppState.currentParam.getLength().equals("FIX_2B"))
	    	  {
	    		  // At most four hex digits, so the value stays within 0..0xFFFF and fits two
	    		  // bytes.
	    		  if(valueInput.getText().toString().length() > 4)
	    		  {
	    			  Toast.makeText(getActivity(), "Value is too bigger!", Toast.LENGTH_LONG).show();
	    			  return;
	    		  }
	    		  
	    		  encodedValue = Integer.parseInt(valueInput.getText().toString(), 16);
	    		  
			      // The limits have their first two characters dropped and are read as hex; input
			      // "1A2B" gives 6699, which must lie between them.
			      if(encodedValue >= Long.parseLong(AppState.currentParam.getMinValue().substring(2), 16) && encodedValue <= Long.parseLong(AppState.currentParam.getMaxValue().substring(2), 16))
		        	  {
			    	  // Low byte first: 0x1A2B becomes twoByteValue = {0x2B, 0x1A}.
			    	  twoByteValue[0] = (byte) (encodedValue & 0xff);
			    	  twoByteValue[1] = (byte) ((encodedValue>>8) & 0xff);
			    	  
		        	  }
		          else
		          {
		        	  Toast.makeText(getActivity(), getResources().getString(R.string.inputerror), Toast.LENGTH_SHORT).show();
		        	  return;
		          }
		     }
	    	  
	    	  if( AppState.currentParam.getLength().equals("FIX_4B"))
	    	  {
	    		  // Eight hex digits is the most four bytes can hold.
	    		  if(valueInput.getText().toString().length() > 8)
	    		  {
	    			  Toast.makeText(getActivity(), "Value is too bigger!", Toast.LENGTH_LONG).show();
	    			  return;
	    		  }
	    		  
	    		  // Read as a long: "80000000" and above still fit four bytes, and are compared
	    		  // unsigned with the limits.
	    		  encodedValue = (int) Long.parseLong(valueInput.getText().toString(), 16);
	    		  
			      // Masking with 0xFFFFFFFFL gives back the unsigned value, so "FFFFFFFF" (int -1)
			      // is compared as 4294967295.
			      if((encodedValue & 0xFFFFFFFFL) >= Long.parseLong(AppState.currentParam.getMinValue().substring(2), 16) && (encodedValue & 0xFFFFFFFFL) <= Long.parseLong(AppState.currentParam.getMaxValue().substring(2), 16))
		        	  {
			    	  // Same low-byte-first order: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
			    	  fourByteValue[0] = (byte) (encodedValue & 0xff);
			    	  fourByteValue[1] = (byte) ((encodedValue>>8) & 0xff);
			    	  fourByteValue[2] = (byte) ((encodedValue>>16) & 0xff);
			    	  fourByteValue[3] = (byte) ((encodedValue>>24) & 0xff);			    	  
		        	  }
		          else
		          {
		        	  Toast.makeText(getActivity(), getResources().getString(R.string.inputerror), Toast.LENGTH_SHORT).show();
		        	  return;
		          }
		     }
	    	  
	      
	      }
	      else 
	      {

		    // BIN input is binary digits, so it is read in base 2 for the range check below, as a
		    // long: 32 digits that begin with 1 still fit four bytes.
		    if(!AppState.currentParam.getFormat().equals("BIN"))
		    {
		        // Decimal formats are read as a double so a fractional entry such as "12.5" can be
		        // range-checked before scaling.
		        doubleValue = Double.parseDouble(valueInput.getText().toString());
		    }
		    else
		    {
		        doubleValue = Long.parseLong(valueInput.getText().toString(), 2);
		    }
		    // A minimum of "--" skips the range check below; the value is still encoded and packed
		    // the same way.
		    if( AppState.currentParam.getMinValue().equals("--") )
	        {
	          // Allow user change when range is not yet known
	        	if(decimalDigits > 0)
	        	{
	              // Scaling to the fixed-point integer: 12.34 with 2 decimals gives 1234. It is
	              // rounded, as 1.15 * 100 comes out just below 115.
	              encodedValue = (int) Math.round(Double.parseDouble(valueInput.getText().toString()) * Math.pow(10.0, decimalDigits));
	        	}
	             else encodedValue = (int) Long.parseLong(valueInput.getText().toString(), AppState.currentParam.getFormat().equals("BIN") ? 2 : 10);
	      
	        	// Any length other than FIX_2B here is FIX_4B, since the outer check lets only
	        	// these two through.
	        	if( AppState.currentParam.getLength().equals("FIX_2B"))
	        	{
	        		// A value beyond 16 bits keeps only its low two bytes here.
	        		twoByteValue[0] = (byte) (encodedValue & 0xff);
		    		twoByteValue[1] = (byte) ((encodedValue >> 8) & 0xff);		    		
	        	}
	        	else
	        	{
	        		fourByteValue[0] = (byte) (encodedValue & 0xff);
			    	fourByteValue[1] = (byte) ((encodedValue>>8) & 0xff);
			    	fourByteValue[2] = (byte) ((encodedValue>>16) & 0xff);
			    	fourByteValue[3] = (byte) ((encodedValue>>24) & 0xff);	
	        	}        	 
	        }
	        else if ((doubleValue >= Double.parseDouble(AppState.currentParam.getMinValue()) &&
	             doubleValue <= Double.parseDouble(AppState.currentParam.getMaxValue())) ) 
	        {
	          // Range passed on the unscaled number: "12.5" with limits 0 and 100 and one decimal
	          // is accepted and encoded as 125.
	          if(decimalDigits > 0)
	        	{
	              encodedValue = (int) Math.round(Double.parseDouble(valueInput.getText().toString()) * Math.pow(10.0, decimalDigits));
	        	}
	              else encodedValue = (int) Long.parseLong(valueInput.getText().toString(), AppState.currentParam.getFormat().equals("BIN") ? 2 : 10);
			    
	              if( AppState.currentParam.getLength().equals("FIX_2B"))
	          	{
	          		twoByteValue[0] = (byte) (encodedValue & 0xff);
			    	twoByteValue[1] = (byte) ((encodedValue >> 8) & 0xff);		    		
	          	}
	          	else
	          	{
	          		fourByteValue[0] = (byte) (encodedValue & 0xff);
				    fourByteValue[1] = (byte) ((encodedValue>>8) & 0xff);
				    fourByteValue[2] = (byte) ((encodedValue>>16) & 0xff);
				    fourByteValue[3] = (byte) ((encodedValue>>24) & 0xff);	
	          	} 

	        }
	        else
	        {
	          // Out of range: nothing is packed or queued.
	          Toast.makeText(getActivity(), getResources().getString(R.string.inputerror), Toast.LENGTH_SHORT).show();
	          return;
	        }
	      }
	      // Codes whose first two characters are "b8" need a password first; the write is queued
	      // only by PasswordConfirmListener, from the buffers filled above.
	      if(AppState.currentParam.getCode().substring(0, 2).equals("b8"))
	      {
	    	  final View passwordView = LayoutInflater.from(getActivity())
					.inflate(R.layout.password_layout, null);
			passwordInput = (EditText) passwordView.findViewById(R.id.password);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Not cancelable, so only its two buttons close it.
			builder.setCancelable(false);
			builder.setTitle(getResources().getString(R.string.inputpassword1));
			builder.setView(passwordView);
			builder.setPositiveButton(getResources().getString(R.string.ok), new PasswordConfirmListener(this));

			builder.setNegativeButton(getResources().getString(R.string.cancel), new PasswordCancelListener(this));
			
			builder.show();
	      }
	      else
	      {
	    	  short numDec = 0;
	    	  try { numDec = Short.parseShort(AppState.currentParam.getDecimals()); }
		      catch (Exception ex) {};
		      int enc = 0;
		      if (numDec != 0) 
		      {
		         {
		          // Multiply by decimal factor
		           double param = Double.parseDouble(valueInput.getText().toString());
		            for (int i = 0; i < numDec; i++) param *= 10.0;
		            enc = (int) param;
		        }
		      } 
		      else 
		      {
		        enc = (int) Long.parseLong(valueInput.getText().toString(), AppState.currentParam.getFormat().equals("BIN") ? 2 : AppState.currentParam.getFormat().equals("HEX") ? 16 : 10);
		      }
		      
		      // Only the FIX_2B or FIX_4B buffer packed above goes into the block, with its byte
		      // count; the two checks cannot both match.
		      if(AppState.currentParam.getLength().equals("FIX_2B"))
		      {
		    	  DataBlock block = new DataBlock();
	  			block.configureWithData(0, '8', 'w', twoByteValue, 2);
				
				AppState.registerList.add(block);
		      }
		      if(AppState.currentParam.getLength().equals("FIX_4B"))
		      {
		    	  DataBlock block = new DataBlock();
	  			block.configureWithData(0, '8', 'w', fourByteValue, 4);
				
				AppState.registerList.add(block);
		      }
		      
		      
	      }
	      
	  	  }
    }
  	else
  	{
  		// Lengths other than FIX_2B and FIX_4B cannot be written from this screen.
  		Toast.makeText(getActivity(), "Cann't modify this parameter!", Toast.LENGTH_LONG).show();
  		return;
  	}
  }
  
  /**
   * AppState.countValue is read as "<group letter>;<row>". For "c;3", row 3 is added to
   * groupCEditedRows, item 3 of groupCList takes currentParam's result, and ParameterFragmentC
   * redraws. An empty string or an unknown letter changes nothing.
   */
  final void applyChangeRecords()
  {
	// 刷新各个页面的数据
	  if(AppState.countValue.length() > 0 )
  		  {
  			// pos[1] must be an integer row index into that group's list.
  			String [] pos = AppState.countValue.split(";");
  			
  			if(pos[0].equals("b"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupBEditedRows.add(row);
  				AppState.groupBList.get(row).setResult(AppState.currentParam.getResult());
  				TabOneFragment.refreshAdapter();
  			}
  			
  			if(pos[0].equals("c"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupCEditedRows.add(row);
  				AppState.groupCList.get(row).setResult(AppState.currentParam.getResult());
  				ParameterFragmentC.refreshAdapter();
  				
  			}
  			
  			if(pos[0].equals("d"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupDEditedRows.add(row);
  				AppState.groupDList.get(row).setResult(AppState.currentParam.getResult());
  				ParameterFragmentD.refreshAdapter();
  				
  			}
  			
  			if(pos[0].equals("e"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupEEditedRows.add(row);
  				AppState.groupEList.get(row).setResult(AppState.currentParam.getResult());
  				ParameterEFragment.refreshAdapter();
  				
  			}
  			
  			if(pos[0].equals("f"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupFEditedRows.add(row);
  				AppState.groupFList.get(row).setResult(AppState.currentParam.getResult());
  				ParameterFFragment.refreshAdapter();
  				
  			}
  			
  			if(pos[0].equals("h"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupHEditedRows.add(row);
  				AppState.groupHList.get(row).setResult(AppState.currentParam.getResult());
  				ParameterHFragment.refreshAdapter();
  				
  			}
  			
  			if(pos[0].equals("u"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupUEditedRows.add(row);
  				AppState.groupUList.get(row).setResult(AppState.currentParam.getResult());
  				ParameterListFragment.refreshAdapter();
  				
  			}
  			
  			// "G" and "P" only mark the row in groupListEditedRows; no list item or adapter is
  			// touched.
  			if(pos[0].equals("G"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupListEditedRows.add(row);	
  			}
  			
  			if(pos[0].equals("P"))
  			{
  				int row = Integer.parseInt(pos[1]);
  				AppState.groupListEditedRows.add(row);	
  			}
  			
  		  }
  }

  //setup the progress dialog
  void setupProgressDialog(ProgressDialog dialog) {
	  	// Spinner style and not cancelable by the user, so it stays until UiHandler dismisses it
	  	// on message 2, 3 or 5.
	  	dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    dialog.setTitle(getResources().getString(R.string.notice));
	    dialog.setMessage(getResources().getString(R.string.dialogtitle1));
	    Window window = dialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();
	    lp.alpha = 1.0f;
	    // dimAmount 1.0 fully darkens what lies behind the dialog, while alpha 1.0 keeps the
	    // dialog itself opaque.
	    lp.dimAmount = 1.0f;
	    window.setAttributes(lp);
	    dialog.setIndeterminate(false);
	    dialog.setCancelable(false);
	  }
  
  /*
   * Return the view built in onCreate, detached from any previous parent
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) 
  {
	  Log.v("huahua", "fragment1-->onCreateView()");
	  
	  // contentView is made once in onCreate and reused; if an earlier onCreateView left it
	  // attached to a container, it is removed first, because a view that has a parent cannot be
	  // added to another.
	  ViewGroup parent = (ViewGroup) contentView.getParent();
	  if(parent != null)
	  {
		  parent.removeView(contentView);
		  Log.v("huahua", "fragment1-->\ufffd\u01b3\ufffd\ufffd\u0474\ufffd\ufffd\u06b5\ufffdView");
	  }
	  
	 return contentView;
  } // onCreateView
  
  /*
   * Inflate and wire up the UI
   */
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {    
	// Order matters: contentView must be inflated before initViews looks up its widgets, and
	// progressDialog and handler are set up before initViews runs.
	super.onCreate(savedInstanceState);
	// Inflated once here with attachToRoot false. onCreateView then returns this instance.
	contentView = getActivity().getLayoutInflater().inflate(R.layout.menudialog_parameter, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
    
    // Progress dialog
    progressDialog = new ProgressDialog(getActivity());
    isSending = false;
    handler = new UiHandler(this);
    // BTClient.defaultHandler is a single static field, so only the handler assigned last receives
    // messages sent through it.
    BTClient.defaultHandler = handler;
    
    initViews();
    
  } // onCreate
  
  /**
   * The lifecycle overrides below only call the superclass and log.
   */
  @Override
  public void onStart() 
  {
      super.onStart();
      Log.v("huahua", "fragment1-->onStart()");
  }
  
  @Override
  public void onResume() 
  {
      super.onResume();
      Log.v("huahua", "fragment1-->onResume()");
  }
  
  @Override
  public void onPause() 
  {
      super.onPause();
      Log.v("huahua", "fragment1-->onPause()");
  }
  
  @Override
  public void onStop() 
  {
      super.onStop();
      Log.v("huahua", "fragment1-->onStop()");
  }
  
  @Override
  public void onDestroy() 
  {
      super.onDestroy();
      Log.v("huahua", "fragment1-->onDestroy()");
  }


} // ParameterFragment
