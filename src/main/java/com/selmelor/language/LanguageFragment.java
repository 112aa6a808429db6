package com.selmelor.language;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.state.AppState;
import com.selmelor.topitem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen for choosing the app language. onCreateView inflates the layout, shows the offline text
 * in topitem's status when no device is connected, then calls initViews. initViews binds the three
 * rows to one LanguageClickListener and sets the check marks and selectedLanguage from
 * AppState.language. The confirm listeners later call applyLanguage, which changes the resources'
 * locale, saves the choice through LanguagePrefs and reloads the mode labels and button drawables
 * held in AppState.
 */
public class LanguageFragment extends BaseFragment {
    /**
     * Static, so one list is shared by all instances; the return row clears it.
     */
    public static ArrayList activityStack = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.changelanguage_layout, container,
                false);
        if (!AppState.deviceConnected) {
            topitem.statusText.setText(getResources().getString(R.string.offline));
        }
        // initViews needs rootView, so it must follow the inflate.
        initViews();
        return rootView;
    }

    private View rootView;
    private LinearLayout returnLayout, chineseLayout, englishLayout;
    ImageView chineseCheck, englishCheck, checkTwo, checkThree;
    /**
     * 0 is Chinese, 1 is English, and -1 means neither until initViews sets it.
     */
    int selectedLanguage = -1;
    /**
     * Created while the fragment is being constructed. The listener reads the fragment's fields
     * only when a click arrives.
     */
    private View.OnClickListener clickListener = new LanguageClickListener(this);

    /**
     * Re-reads the localized mode texts and the two button drawables after the locale change, so
     * AppState holds values matching the new configuration. getActivity() must be non-null,
     * meaning the fragment is attached.
     */
    private void loadModeLabels() {

        AppState.localModeText = getActivity().getResources().getString(R.string.localmode);
        AppState.remoteModeText = getActivity().getResources().getString(R.string.remotemode);
        Resources res=getActivity().getResources();
        AppState.buttonBackground = res.getDrawable(R.drawable.colorchange1);
        AppState.selectedButtonBackground = res.getDrawable(R.drawable.colorchange2);
    }

    private void initViews() {
        returnLayout = (LinearLayout) rootView
                .findViewById(R.id.languge_return);
        returnLayout.setOnClickListener(clickListener);

        chineseLayout = (LinearLayout) rootView
                .findViewById(R.id.language_chinese);
        chineseLayout.setOnClickListener(clickListener);

        englishLayout = (LinearLayout) rootView
                .findViewById(R.id.language_english);
        englishLayout.setOnClickListener(clickListener);

        chineseCheck = (ImageView) rootView.findViewById(R.id.check);
        englishCheck = (ImageView) rootView.findViewById(R.id.check1);
        checkTwo = (ImageView) rootView.findViewById(R.id.check2);
        checkThree = (ImageView) rootView.findViewById(R.id.check3);

        // Each block shows exactly one of the four check marks, hides the rest and records the
        // matching selectedLanguage.
        if (AppState.language.equals("")) {
            englishCheck.setVisibility(View.VISIBLE);
            chineseCheck.setVisibility(View.GONE);
            checkTwo.setVisibility(View.GONE);
            checkThree.setVisibility(View.GONE);
            selectedLanguage = 1;
        }

        if (AppState.language.equals("")) {
            chineseCheck.setVisibility(View.VISIBLE);
            englishCheck.setVisibility(View.GONE);
            checkTwo.setVisibility(View.GONE);
            checkThree.setVisibility(View.GONE);
            selectedLanguage = 0;
        }
    }



    /**
     * Called by both confirm listeners. The locale set here takes effect only through
     * updateConfiguration below. saveString needs LanguagePrefs.init to have run, because it uses
     * the stored preferences.
     */
    protected void applyLanguage(String strLanguage) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (strLanguage.equals("")) {
            config.locale = Locale.ENGLISH;
        }

        if (strLanguage.equals("")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }

        if (strLanguage.equals("")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }


        if (strLanguage.equals("")) {
            config.locale = Locale.ENGLISH;
        }

        // Pushes the changed locale into the resources together with the current display metrics.
        // This must happen before loadModeLabels reads strings in the new language.
        resources.updateConfiguration(config, metrics);
        LanguagePrefs.saveString("language", strLanguage);
        loadModeLabels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
