/*
 * A Builder that creates and shows a one-button dialog each time showCompletePopup runs. The
 * package name fills the download_saved string; the test checks that the message contains it. OK
 * has a null listener, so it only closes the dialog.
 */
package com.welnora.downloader.fullserstor.popup;

import android.app.AlertDialog;
import android.content.Context;

import com.welnora.downloader.fullserstor.R;

/**
 * Tells the user that an app's APK has been copied to Download.
 */
public class DownloadPopup extends AlertDialog.Builder {

    public DownloadPopup(Context context) {
        super(context);
    }

    public void showCompletePopup(String packageName) {
        setTitle(R.string.download_complete)
                .setMessage(getContext().getString(R.string.download_saved, packageName))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
