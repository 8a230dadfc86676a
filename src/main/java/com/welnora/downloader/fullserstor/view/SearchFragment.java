/*
 * Screen that lists apps for one index and filters them by the text in a SearchView. onCreate
 * reads the index and builds a SearchPresenter with a new AppLoader. onCreateView wires up the
 * views and the adapter. onActivityCreated then starts the load, and the views are ready by then.
 * The presenter answers through showLoading and showApps. showApps keeps a full copy of the result
 * in apps. Each query change filters that copy, not what the adapter shows, so deleting characters
 * brings back apps that were filtered out before.
 */
package com.welnora.downloader.fullserstor.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import com.welnora.downloader.fullserstor.R;
import com.welnora.downloader.fullserstor.b.apps.AppAdapter;
import com.welnora.downloader.fullserstor.b.apps.AppInfo;
import com.welnora.downloader.fullserstor.b.apps.AppLoader;
import com.welnora.downloader.fullserstor.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener, AppSearchView {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SearchPresenter presenter;
    private AppAdapter adapter;
    private SearchView searchView;
    private int index;
    /**
     * Full, unfiltered result of the last load; the source for every search filter.
     */
    private List<AppInfo> apps;

    public static SearchFragment newInstance(int index) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        // Read back under the same "param1" key in onCreate(Bundle). Without arguments, index stays 0.
        args.putInt("param1", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_package, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarLoading);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listAppRecycler);
        searchView = (SearchView) rootView.findViewById(R.id.mSearchApp);
        searchView.setOnQueryTextListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets whatever presenter holds at this point. The presenter is only assigned
        // in onCreate(Bundle).
        adapter = new AppAdapter(presenter, getActivity());
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps the presenter across repeated onCreate calls on the same instance.
        // apps is reset on each call.
        if (getArguments() != null) {
            index = getArguments().getInt("param1");
        }
        if (presenter == null) {
            presenter = new SearchPresenter(new AppLoader(getActivity()), this, getActivity());
        }
        apps = new ArrayList<>();
    }

    /**
     * Hides the list until showApps runs.
     */
    @Override
    public void showLoading() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showApps(List<AppInfo> apps) {
        progressBar.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setApps(apps);
        // Clearing first stops a reload from adding the same apps twice. The copy keeps later
        // filtering independent of the list passed to the adapter.
        if (this.apps != null) {
            this.apps.clear();
        }
        this.apps.addAll(apps);


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void openMarket(String packageName) {
        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView, so showLoading can use the views.
        presenter.onAppSelected(index);
    }

    /**
     * Returning false lets the SearchView keep its default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        List<AppInfo> filteredModelList = presenter.filterApps(apps, newText);
        adapter.setApps(filteredModelList);
        return false;
    }

    /**
     * Applies the same filter as typing; false again leaves the default submit behaviour to the
     * SearchView.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        List<AppInfo> filteredModelList = presenter.filterApps(apps, query);
        adapter.setApps(filteredModelList);
        return false;
    }
}
