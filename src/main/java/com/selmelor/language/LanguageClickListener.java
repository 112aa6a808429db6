/*
 * One click handler shared by the return, Chinese and English rows of LanguageFragment. Return
 * clears the fragment's static activityStack and starts MainActivity. A language row opens a
 * confirmation dialog only when that language is not already selected. The dialog's confirm and
 * cancel listeners receive this handler, so they can reach the fragment through owner. Other view
 * ids are ignored.
 */
package com.selmelor.language;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.parameter.DialogBuilder;

class LanguageClickListener implements View.OnClickListener {

    /**
     * The fragment whose views and selectedLanguage the dialog listeners change.
     */
    final LanguageFragment owner;

    LanguageClickListener(LanguageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.languge_return:
                // activityStack is static, so clearing it here empties it for every
                // LanguageFragment instance.
                LanguageFragment.activityStack.clear();
                Intent intent = new Intent(owner.getActivity(),
                        MainActivity.class);
                owner.startActivity(intent);
                break;
            case R.id.language_chinese:
                // selectedLanguage 0 means Chinese. The starting value -1 matches neither
                // language, so both rows open their dialogs.
                if (owner.selectedLanguage != 0) {
                    View dialogViewCh = LayoutInflater.from(owner.getActivity())
                            .inflate(R.layout.switchlanguagedialog, null);
                    DialogBuilder builderCh = new DialogBuilder(owner.getActivity());
                    builderCh.setTitle(owner.getResources().getString(R.string.notice));
                    builderCh.setCustomView(dialogViewCh);
                    builderCh.setPositiveButton(
                            owner.getResources().getString(R.string.ok),
                            new ChineseConfirmListener(this));
                    builderCh.setNegativeButton(
                            owner.getResources().getString(R.string.cancel),
                            new ChineseCancelListener(this));
                    // This click only shows the dialog; the switch happens in
                    // ChineseConfirmListener when the user confirms.
                    builderCh.create().show();
                }
                break;

            case R.id.language_english:

                // selectedLanguage 1 means English.
                if (owner.selectedLanguage != 1) {
                    View dialogViewEn = LayoutInflater.from(owner.getActivity())
                            .inflate(R.layout.switchlanguagedialog, null);
                    DialogBuilder builderEn = new DialogBuilder(owner.getActivity());
                    builderEn.setTitle(owner.getResources().getString(R.string.notice));
                    builderEn.setCustomView(dialogViewEn);
                    builderEn.setPositiveButton(
                            owner.getResources().getString(R.string.ok),
                            new EnglishConfirmListener(this));
                    builderEn.setNegativeButton(
                            owner.getResources().getString(R.string.cancel),
                            new EnglishCancelListener(this));
                    builderEn.create().show();
                }
                break;
            default:
                break;
        }
    }
}
