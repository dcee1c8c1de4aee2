/*
 * Static helpers that build the named dialog with the caller's DialogAdapter and show it at once.
 * The helpers keep no reference to the dialog, so the adapter's callbacks are the caller's only
 * link to it afterwards.
 */
package com.norvomex.main.dialog;

import android.content.Context;

public class DialogFactory {

    /**
     * A new dialog instance is created on every call, so repeated calls can stack dialogs.
     */
    public static void showUnreceiveSmsDialog(Context ctx, DialogAdapter dialogAdapter) {
        UnReceivesmsDialog sPwdDialog = new UnReceivesmsDialog(ctx, dialogAdapter);
        sPwdDialog.show();
    }

    public static void showVersionUpdateDialog(Context ctx, DialogAdapter dialogAdapter) {
        VersionUpdateDialog sPwdDialog = new VersionUpdateDialog(ctx, dialogAdapter);
        sPwdDialog.show();
    }
    public static void showSimplePromptDialog(Context ctx, DialogAdapter dialogAdapter) {
        SimplePromptDialog sPwdDialog = new SimplePromptDialog(ctx, dialogAdapter);
        sPwdDialog.show();
    }

    public static void showGuideLoginDialog(Context ctx, DialogAdapter dialogAdapter) {
    }

    public static void showDownloadfileDialog(Context ctx, DialogAdapter dialogAdapter) {
        DownloadFileDialog downloadFileDialog= new DownloadFileDialog(ctx, dialogAdapter);
        downloadFileDialog.show();
    }

}
