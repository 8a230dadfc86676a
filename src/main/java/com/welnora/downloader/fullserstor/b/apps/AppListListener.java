/*
 * For each loadApps call, AppLoader calls exactly one of these; onNoApps is used in place of an
 * empty list.
 */
package com.welnora.downloader.fullserstor.b.apps;

import java.util.List;

/**
 * Receives the result of AppLoader.loadApps on the main thread.
 */
public interface AppListListener {

    void onAppsLoaded(List<AppInfo> apps);

    void onNoApps();
}
