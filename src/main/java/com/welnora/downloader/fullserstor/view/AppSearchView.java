/*
 * View side of the app list: loading state, list display, store page.
 */
package com.welnora.downloader.fullserstor.view;

import com.welnora.downloader.fullserstor.b.apps.AppInfo;

import java.util.List;

public interface AppSearchView {

    void showLoading();

    void showApps(List<AppInfo> apps);

    void openMarket(String packageName);
}
