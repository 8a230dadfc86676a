/*
 * Each call starts a new thread for blocking work, either querying PackageManager or copying a
 * file, and then posts the result through mainHandler. Listener and copyCallback therefore run on
 * the main thread. Both fields are read only when that post runs, so they must be set by then; a
 * null field throws there. Nothing cancels or merges calls, so two loads both report.
 */
package com.welnora.downloader.fullserstor.b.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists apps and copies APKs off the main thread; results come back later on the main thread.
 */
public class AppLoader {

    private final Context context;
    /**
     * Bound to the main looper whatever thread builds the loader, so posts from worker threads
     * land on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppListListener listener;
    private CopyCallback copyCallback;

    public AppLoader(Context context) {
        this.context = context;
    }

    public void setListener(AppListListener listener) {
        this.listener = listener;
    }

    public void setCopyCallback(CopyCallback copyCallback) {
        this.copyCallback = copyCallback;
    }

    /** Index 0: the apps that the user installed; index 1: the system apps. */
    public void loadApps(final int index) {
        new Thread() {
            @Override
            public void run() {
                PackageManager pm = context.getPackageManager();
                final List<AppInfo> apps = new ArrayList<>();
                for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                    // Keeps an app when "is system" equals "index is 1". For example, Phone with
                    // FLAG_SYSTEM passes for index 1 (true == true) and fails for index 0 (true ==
                    // false). Any index other than 1 acts like 0.
                    if (((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == (index == 1)) {
                        // loadLabel can be slow for many packages, which is one reason this runs
                        // off the main thread.
                        apps.add(new AppInfo(info.loadLabel(pm).toString(), info.packageName, info.sourceDir));
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result goes to onNoApps rather than to onAppsLoaded with an
                        // empty list.
                        if (apps.isEmpty()) {
                            listener.onNoApps();
                        } else {
                            listener.onAppsLoaded(apps);
                        }
                    }
                });
            }
        }.start();
    }

    /** Copies the APK to Download as appName_packageName.apk; a failure is only logged. */
    public void copyFile(final String sourceDir, final String packageName, final String appName) {
        new Thread() {
            @Override
            public void run() {
                // The result of mkdirs is ignored. If the folder is still missing, opening the
                // output stream throws and the catch below handles it.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir.mkdirs();
                try (FileInputStream in = new FileInputStream(sourceDir);
                     FileOutputStream out = new FileOutputStream(new File(dir, appName + "_" + packageName + ".apk"))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies 8 KB at a time until read returns -1 at the end of the source,
                    // writing only the bytes read in each pass.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    Log.e("AppLoader", "Could not copy " + sourceDir, e);
                    // Returning here skips the callback, so a failed copy sends no notice to the
                    // caller.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        copyCallback.onCopyFinished();
                    }
                });
            }
        }.start();
    }
}
