/*
 * Binds a list of AppInfo to item_app rows and passes taps to a SearchActionListener. A tap on the
 * row calls openStore with the package name, and a tap on the download view calls copyApp with the
 * holder, label, APK path and package. setApps swaps in a whole new list and redraws every row.
 */
package com.welnora.downloader.fullserstor.b.apps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnora.downloader.fullserstor.R;
import com.welnora.downloader.fullserstor.presenter.SearchActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per app. Tapping a row opens its store page; its Download button copies its APK.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    private final SearchActionListener listener;
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 until the first setApps. setApps keeps the caller's list
     * itself, not a copy, so later edits by the caller show up only after a notify.
     */
    private List<AppInfo> apps = new ArrayList<>();

    public AppAdapter(SearchActionListener listener, Context context) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(inflater.inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        // Both click listeners are set again on every bind because holders are recycled; each
        // listener captures the app bound this time, not an earlier one.
        final AppInfo app = apps.get(position);
        ((TextView) holder.itemView.findViewById(R.id.appName)).setText(app.getName());
        ((TextView) holder.itemView.findViewById(R.id.appPackage)).setText(app.packageName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openStore(app.packageName);
            }
        });
        holder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder goes along so the listener can work on this row's downloadView and
                // progressView.
                listener.copyApp(holder, app.getName(), app.sourceDir, app.packageName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public final View downloadView;
        public final View progressView;

        AppViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding needs no further searches for
            // them.
            downloadView = itemView.findViewById(R.id.btnDownload);
            progressView = itemView.findViewById(R.id.progressCopy);
        }
    }
}
