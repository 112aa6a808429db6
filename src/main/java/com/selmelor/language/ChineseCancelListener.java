/*
 * Negative-button handler for the switch-to-Chinese dialog. It only dismisses the dialog, leaving
 * the language, the check marks and selectedLanguage unchanged.
 */
package com.selmelor.language;

import android.content.DialogInterface;

class ChineseCancelListener implements DialogInterface.OnClickListener {
    final LanguageClickListener clickHandler;

    ChineseCancelListener(LanguageClickListener handler) {
        this.clickHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
