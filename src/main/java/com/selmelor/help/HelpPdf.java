/*
 * Finds a PDF brochure under the vfd folder of external storage and hands it to whatever installed
 * app views PDFs. findBrochure picks the file from the default locale's language,
 * AppState.deviceConnected and the first three characters of AppState.productCode. openBrochure
 * then reads the chosen brochureFile, so onCreate must run the two in that order. When the
 * activity is destroyed, AppState.language is applied to the resources again, and Back returns to
 * MainActivity.
 */
package com.selmelor.help;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.language.LanguagePrefs;
import com.selmelor.state.AppState;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

public class HelpPdf extends Activity {
	
    /**
     * getLanguage gives the bare language code, for example "zh" for zh_CN, and it is read once
     * when each activity instance is built.
     */
    String languageCode = Locale.getDefault().getLanguage();
    private File brochureFile;
	
	public void findBrochure() {
        // get all file from /vfd dir which the extension of file .pdf
        File[] files = new File(new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("vfd/").toString()).listFiles(new ExtensionFilter(this, "pdf"));
      
        // Languages other than zh, tw, en and de match neither block, so brochureFile keeps its
        // old value, which is null on first use, and openBrochure then shows a toast.
        if (languageCode.equals("zh") || languageCode.equals("tw")) {
        	if (!AppState.deviceConnected) {
                brochureFile = new File(new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("vfd/xFCx610_Brochure_ZH.pdf").toString());
            }
            if (AppState.deviceConnected && files != null) {
                // files is null if the folder is missing or unreadable; then no file is picked.
                // The first matching name wins.
                for (File pdf : files) {
                    // The product code's first three characters are compared ignoring case.
                    // matches() with a leading ^ and a trailing .* needs only a name prefix, so
                    // for an EFC code a name such as "R912005853_a.pdf" is taken, and break stops
                    // at that first hit.
                    if (AppState.productCode.substring(0, 3).equalsIgnoreCase("EFC") && Pattern.compile("^R912005853.*").matcher(pdf.getName()).matches()) {
                    	brochureFile = pdf;
                    	break;
                    }
                    if (AppState.productCode.substring(0, 3).equalsIgnoreCase("VFC") && Pattern.compile("^R912005515.*").matcher(pdf.getName()).matches()) {
                    	brochureFile = pdf;
                    	break;
                    }
                }
            }
        }
        // This is the same selection as the block above, using the EN fallback path and the other
        // pair of name prefixes.
        if (languageCode.equals("en") || languageCode.equals("de")) {
        	if (!AppState.deviceConnected) {
                brochureFile = new File(new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("vfd/xFCx610_Brochure_EN.pdf").toString());
            }
            if (AppState.deviceConnected && files != null) {
                for (File pdf : files) {
                    if (AppState.productCode.substring(0, 3).equalsIgnoreCase("EFC") && Pattern.compile("^R912005854.*").matcher(pdf.getName()).matches()) {
                    	brochureFile = pdf;
                    	break;
                    }
                    if (AppState.productCode.substring(0, 3).equalsIgnoreCase("VFC") && Pattern.compile("^R912005516.*").matcher(pdf.getName()).matches()) {
                    	brochureFile = pdf;
                    	break;
                    }
                }
            }
        }
	}
	
	/**
	 * Any value other than "en" selects simplified Chinese. The locale is written into this
	 * activity's resources and also stored under the "language" key.
	 */
	protected void setLanguage(String lang) 
	{ 
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		DisplayMetrics disp = res.getDisplayMetrics(); 
		if (lang.equals("en"))
		{
			conf.locale = Locale.ENGLISH;
		}
		else{
			conf.locale = Locale.SIMPLIFIED_CHINESE;
		}
		//Reset the locale
		res.updateConfiguration(conf, disp);
		LanguagePrefs.saveString("language", lang);
	}

    //This function is used to open the existing PDF
    public void openBrochure() {
        // brochureFile is null when no match was found; then there is nothing to view.
        if (brochureFile == null) {
        	Toast.makeText(HelpPdf.this, "No brochure available", Toast.LENGTH_SHORT).show();
        	return;
        }
        Uri uriPath = Uri.fromFile(brochureFile);
        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
        pdfOpenintent.setDataAndType(uriPath, "application/pdf");
        pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try
        {
        	// If no installed app handles application/pdf, startActivity throws
        	// ActivityNotFoundException, and a toast is shown instead of a crash.
        	startActivity(pdfOpenintent);
        }catch ( ActivityNotFoundException e){
        	
        	Toast.makeText(HelpPdf.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
        }
    }
    
    //Main Called when the activity started
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        findBrochure();
        openBrochure();
}
    @Override
    protected void onDestroy() {
    	
    	if(!AppState.language.equals("")){
    		setLanguage(AppState.language);
    	}
    	
    	super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first Back event, with a repeat count of zero, starts MainActivity and finishes
    	// this activity. The event is still passed to the superclass afterwards.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) { 
    		Intent BackIntent = new Intent(HelpPdf.this,MainActivity.class);
    		startActivity(BackIntent);	
    		finish();
    	}
    	
		return super.onKeyDown(keyCode, event);
    
    }    
   		
}
