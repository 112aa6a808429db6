/*
 * Negative-button handler for the switch-to-English dialog. It only dismisses the dialog, leaving
 * the language, the check marks and selectedLanguage unchanged.
 */
package com.selmelor.language;

import android.content.DialogInterface;

class EnglishCancelListener implements DialogInterface.OnClickListener {
    final LanguageClickListener clickHandler;

    EnglishCancelListener(LanguageClickListener handler) {
        this.clickHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
