package com.selmelor.language;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.parameter.DialogBuilder;

class LanguageClickListener implements View.OnClickListener {

    final LanguageFragment owner;

    LanguageClickListener(LanguageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.languge_return:
                LanguageFragment.activityStack.clear();
                Intent intent = new Intent(owner.getHostActivity(),
                        MainActivity.class);
                owner.startHostActivity(intent);
                break;
            case R.id.language_chinese:
                if (owner.selectedLanguage != 0) {
                    View dialogViewCh = LayoutInflater.from(owner.getHostActivity())
                            .inflate(R.layout.switchlanguagedialog, null);
                    DialogBuilder builderCh = new DialogBuilder(owner.getHostActivity());
                    builderCh.setTitle(owner.getHostResources().getString(R.string.notice));
                    builderCh.setCustomView(dialogViewCh);
                    builderCh.setPositiveButton(
                            owner.getHostResources().getString(R.string.ok),
                            new ChineseConfirmListener(this));
                    builderCh.setNegativeButton(
                            owner.getHostResources().getString(R.string.cancel),
                            new ChineseCancelListener(this));
                    builderCh.create().show();
                }
                break;

            case R.id.language_english:

                if (owner.selectedLanguage != 1) {
                    View dialogViewEn = LayoutInflater.from(owner.getHostActivity())
                            .inflate(R.layout.switchlanguagedialog, null);
                    DialogBuilder builderEn = new DialogBuilder(owner.getHostActivity());
                    builderEn.setTitle(owner.getHostResources().getString(R.string.notice));
                    builderEn.setCustomView(dialogViewEn);
                    builderEn.setPositiveButton(
                            owner.getHostResources().getString(R.string.ok),
                            new EnglishConfirmListener(this));
                    builderEn.setNegativeButton(
                            owner.getHostResources().getString(R.string.cancel),
                            new EnglishCancelListener(this));
                    builderEn.create().show();
                }
                break;
            default:
                break;
        }
    }
}
