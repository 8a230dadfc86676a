/*
 * Callbacks that item views use to ask for an app copy or its store page.
 */
package com.welnora.downloader.fullserstor.presenter;

import com.welnora.downloader.fullserstor.b.apps.AppAdapter.AppViewHolder;

public interface SearchActionListener {
    void copyApp(AppViewHolder holder, String appName, String sourceDir, String appPackage);

    void openStore(String packageName);
}
