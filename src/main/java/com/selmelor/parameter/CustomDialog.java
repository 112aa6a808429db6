/*
 * A Dialog subclass whose constructor only passes the context and theme resource on to Dialog.
 */
package com.selmelor.parameter;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
