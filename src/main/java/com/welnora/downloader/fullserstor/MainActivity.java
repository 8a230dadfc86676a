/*
 * Builds a three-page ViewPager: pages 0 and 1 are SearchFragment instances given their position
 * as an index, page 2 is the RateFragment, and titles come from the pages string array.
 * showInterstitialAd creates a new InterstitialAd on every call and shows it.
 */
package com.welnora.downloader.fullserstor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welnora.downloader.fullserstor.rate.RateFragment;
import com.welnora.downloader.fullserstor.view.SearchFragment;

import ads.InterstitialAd;

/**
 * Launcher: swipeable pages of the user's apps, the system apps and the rate screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 become the user-app and system-app lists, matching the index
                // rule of AppLoader.loadApps; any position from 2 on gets the rate page.
                return position < 2 ? SearchFragment.newInstance(position) : RateFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The pages array needs at least three entries, or the title of a later page
                // throws an index error; the test expects entry 2 to be Rate.
                return getResources().getStringArray(R.array.pages)[position];
            }
        });
    }

    public void showInterstitialAd() {
        new InterstitialAd().show();
    }
}
