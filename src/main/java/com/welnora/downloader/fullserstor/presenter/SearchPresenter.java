/*
 * Presenter between the app-list screen, an AppLoader and the host MainActivity. It registers
 * itself with the loader both as the list listener and as the copy callback. List results, empty
 * or not, go to the AppSearchView through showApps. A copy request records the row holder and
 * package before the loader reports back, so onCopyFinished can reset that row and name the
 * package in the completion popup.
 */
package com.welnora.downloader.fullserstor.presenter;

import android.content.Context;
import android.view.View;

import com.welnora.downloader.fullserstor.MainActivity;
import com.welnora.downloader.fullserstor.b.apps.AppAdapter.AppViewHolder;
import com.welnora.downloader.fullserstor.b.apps.AppInfo;
import com.welnora.downloader.fullserstor.b.apps.AppListListener;
import com.welnora.downloader.fullserstor.b.apps.AppLoader;
import com.welnora.downloader.fullserstor.b.apps.CopyCallback;
import com.welnora.downloader.fullserstor.popup.DownloadPopup;
import com.welnora.downloader.fullserstor.view.AppSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one copy is tracked at a time: a second copyApp before the first finishes replaces
 * currentHolder and currentPackage.
 */
public class SearchPresenter implements CopyCallback, AppListListener, SearchActionListener {

    private AppViewHolder currentHolder;
    private AppLoader loader;
    private AppSearchView view;
    private MainActivity activity;
    private Context context;
    private String currentPackage;

    /**
     * The context must be a MainActivity, or the cast throws ClassCastException. After this
     * constructor the loader reports to this presenter.
     */
    public SearchPresenter(AppLoader loader, AppSearchView view, Context context) {
        this.loader = loader;
        this.view = view;
        this.loader.setListener(this);
        this.loader.setCopyCallback(this);
        this.context = context;
        this.activity = (MainActivity) context;
    }


    /**
     * Case-insensitive substring match on each app name, keeping the original order; for example
     * "calc" keeps "Calculator" and drops "Clock". An empty query keeps every app, and a null
     * query throws NullPointerException.
     */
    public List<AppInfo> filterApps(final List<AppInfo> originalList, final String query) {
        final String lowercaseQuery = query.toLowerCase();
        final List<AppInfo> filteredModelList = new ArrayList<>();
        for (AppInfo model : originalList) {
            final String text = model.getName().toLowerCase();
            if (text.contains(lowercaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Relies on currentHolder and currentPackage having been set by copyApp.
     */
    @Override
    public void onCopyFinished() {
        showDownload(currentHolder);
        new DownloadPopup(context).showCompletePopup(currentPackage);
    }

    public void onAppSelected(int index) {
        // The loading state stays until the loader calls onAppsLoaded or onNoApps.
        view.showLoading();
        loader.loadApps(index);
    }


    /**
     * Swaps the row's download control for its progress view and remembers the row for
     * onCopyFinished.
     */
    public void showProgress(AppViewHolder holder) {
        currentHolder = holder;
        holder.progressView.setVisibility(View.VISIBLE);
        holder.downloadView.setVisibility(View.GONE);
    }

    @Override
    public void copyApp(AppViewHolder holder, String appName, String sourceDir, String packageName) {
        loader.copyFile(sourceDir, packageName, appName);
        showProgress(holder);
        currentPackage = packageName;
        activity.showInterstitialAd();
    }

    @Override
    public void openStore(String packageName) {
        view.openMarket(packageName);
    }

    @Override
    public void onAppsLoaded(List<AppInfo> apps) {
        showApps(apps);
    }

    /**
     * An empty list still goes through showApps so the view leaves its loading state.
     */
    @Override
    public void onNoApps() {
        showApps(new ArrayList<AppInfo>());
    }

    /**
     * Reverse of showProgress: hides progress and shows the download control again.
     */
    public void showDownload(AppViewHolder holder) {
        holder.progressView.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.VISIBLE);
    }

    public void showApps(List<AppInfo> installedApps) {
        view.showApps(installedApps);
    }

}
