/*
 * Base activity that settles the app language before subclasses build their views. onCreate
 * initializes LanguagePrefs, picks AppState.language from the system language on first start, and
 * switches the resource configuration when the two differ. setAppLanguage updates the shared
 * Resources configuration and saves the code under "language".
 */
package com.selmelor;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.selmelor.language.LanguagePrefs;
import com.selmelor.state.AppState;

import java.util.Locale;

public class LocaleActivity extends FragmentActivity {
	/**
	 * The system language code, read when the activity is constructed.
	 */
	String language = Locale.getDefault().getLanguage();

	protected void setAppLanguage(String lang) {
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// Only "en", "zh", "tw" and "de" change the locale. Any other code keeps the current
		// locale but is still saved.
		if (lang.equals("en"))
			configuration.locale = Locale.ENGLISH;
		if (lang.equals("zh"))
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
		if (lang.equals("tw"))
			configuration.locale = Locale.TAIWAN;
		if (lang.equals("de"))
			configuration.locale = Locale.GERMANY;
		resources.updateConfiguration(configuration, displayMetrics);
		LanguagePrefs.saveString("language", lang);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setAppLanguage call, because that call saves into LanguagePrefs.
		LanguagePrefs.init(this);
		// On first start the app language comes from the system: zh and tw map to "zh", en and de
		// to "en", and any other system language to "en" as well.
		if (AppState.language == null) {
			if ((this.language.equals("zh")) || (this.language.equals("tw"))) {
				AppState.language = "zh";
				setAppLanguage(AppState.language);
			}
			if ((this.language.equals("en")) || (this.language.equals("de"))) {
				AppState.language = "en";
				setAppLanguage(AppState.language);
			}
			if (AppState.language == null)
				AppState.language = "en";
		}
		// Example: a system language of "fr" leaves AppState.language null after the checks above,
		// so it becomes "en". Because "en" differs from "fr", the app switches to English here.
		// With "zh", the language was already applied above and this step is skipped.
		if (!AppState.language.equalsIgnoreCase(this.language)) {
			setAppLanguage(AppState.language);
		}
	}
}
