/*
 * Maps an integer type code to a dialog implementation: code 1 yields a DialogTemplate, and any
 * other code yields null.
 */
package com.dorronex.xbldhw_tv.dialog;

import android.content.Context;

public class CommonDialogFactory {
    
    public static ICommonDialog createDialogByType(Context context, int type) {
        ICommonDialog dialog = null;
        switch(type) {
        case 1:
            dialog = new DialogTemplate(context);
            break;
        }
        
        return dialog;
    }
}
