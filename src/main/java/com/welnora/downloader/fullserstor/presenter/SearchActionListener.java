package com.welnora.downloader.fullserstor.presenter;

/**
 * Actions raised from a row of the app list: copy an app, or open its store page.
 */
public interface SearchActionListener {
    void copyApp(com.welnora.downloader.fullserstor.b.apps.AppAdapter.AppViewHolder holder, String appName, String sourceDr, String appPackage);

    void openStore(String packageName);
}
