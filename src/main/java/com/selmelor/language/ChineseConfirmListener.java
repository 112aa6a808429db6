/*
 * Positive-button handler for the Chinese confirmation dialog built by LanguageClickListener. It
 * reaches the fragment through the handler's owner, shows only the first check mark and sets
 * selectedLanguage to 0. It then sets AppState.faultChanged, applies and saves the language
 * through applyLanguage, and starts MainActivity. Any exception shows the fail toast instead.
 */
package com.selmelor.language;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.state.AppState;

class ChineseConfirmListener implements DialogInterface.OnClickListener {

    final LanguageClickListener clickHandler;

    ChineseConfirmListener(LanguageClickListener handler) {
        this.clickHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            clickHandler.owner.chineseCheck.setVisibility(View.VISIBLE);
            clickHandler.owner.englishCheck.setVisibility(View.GONE);
            clickHandler.owner.checkTwo.setVisibility(View.GONE);
            clickHandler.owner.checkThree.setVisibility(View.GONE);
            // 0 marks Chinese, so a later click on the Chinese row opens no dialog.
            clickHandler.owner.selectedLanguage = 0;
            AppState.faultChanged = true;
            AppState.language = "";
            clickHandler.owner.applyLanguage("");
            Intent intentFirst = new Intent(clickHandler.owner.getActivity(),
                    MainActivity.class);
            // Runs after applyLanguage, so MainActivity starts with the updated resource
            // configuration.
            clickHandler.owner.startActivity(intentFirst);
        } catch (Exception e) {
            Toast.makeText(clickHandler.owner.getActivity(), R.string.fail, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }
}
