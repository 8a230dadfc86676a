/*
 * Robolectric tests that install three fake packages before each test: Notes and Keynote as user
 * apps and Phone as a system app, each with a temporary file as its APK. Each test then starts
 * MainActivity and checks the list pages, search, APK copy, store links and the rate button.
 * Loading and copying run on real threads that post to the main looper. awaitVisible therefore
 * sleeps and runs the looper in turns until a view shows, and rows reads a page's row names in
 * display order.
 */
package com.welnora.downloader.fullserstor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        for (String name : new String[] {"Notes", "Keynote", "Phone"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.nonLocalizedLabel = name;
            info.applicationInfo.flags = name.equals("Phone") ? ApplicationInfo.FLAG_SYSTEM : 0;
            // Each fake APK holds the bytes of its app's name, so the copy test can compare file
            // content with "Notes".
            info.applicationInfo.sourceDir = Files.write(File.createTempFile(name, ".apk").toPath(), name.getBytes()).toString();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private void awaitVisible(View view) throws Exception {
        // Runs at most 300 rounds of a 10 ms sleep plus 20 ms of looper time, about three seconds
        // of real time. It never fails by itself; callers assert the visibility afterwards.
        for (int i = 0; i < 300 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One more round after the view shows, so posts queued just after it also run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The rows of a list page, by app name, once it has loaded. */
    private LinkedHashMap<String, View> rows(int position) throws Exception {
        // Uses the fragment at this index in the fragment manager as the page at that position.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(position)
                .getView().findViewById(R.id.listAppRecycler);
        awaitVisible(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        LinkedHashMap<String, View> rows = new LinkedHashMap<>();
        // Reads only the child views currently attached, which covers every row for these short
        // lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.appName)).getText().toString(), row);
        }
        return rows;
    }

    @Test
    public void startShowsThreePagesAndTheAppsOfEachIndex() throws Exception {
        assertEquals("Rate", ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(2));
        // Expects a first row named APK Copy before Notes and Keynote. Phone appears only on page
        // 1 because only it has FLAG_SYSTEM.
        assertEquals("[APK Copy, Notes, Keynote]", rows(0).keySet().toString());
        assertEquals("[Phone]", rows(1).keySet().toString());
    }

    @Test
    public void anIndexWithNoAppsEndsLoadingWithAnEmptyList() throws Exception {
        // Removing the only system package leaves index 1 empty. The activity is built again
        // because the first one has already loaded. The test expects a visible, empty list, that
        // is, the onNoApps path.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.phone");
        activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(rows(1).isEmpty());
    }

    @Test
    public void searchKeepsTheRowsWhoseNameHoldsTheText() throws Exception {
        rows(0);
        SearchView search = (SearchView) activity.findViewById(R.id.mSearchApp);
        // NOTE in upper case must match both Notes and Keynote, so the test expects matching that
        // ignores case and finds the text anywhere in the name. An empty query brings every row
        // back.
        search.setQuery("NOTE", false);
        assertEquals("[Notes, Keynote]", rows(0).keySet().toString());
        search.setQuery("", false);
        assertEquals("[APK Copy, Notes, Keynote]", rows(0).keySet().toString());
    }

    @Test
    public void downloadCopiesTheApkAndSaysSo() throws Exception {
        View row = rows(0).get("Notes");
        row.findViewById(R.id.btnDownload).performClick();
        // Waits for the download button to be visible again, then expects the progress view to be
        // gone and the dialog to name the package.
        awaitVisible(row.findViewById(R.id.btnDownload));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals("Notes", new String(Files.readAllBytes(new File(downloads, "Notes_com.example.notes.apk").toPath())));
        assertEquals(View.GONE, row.findViewById(R.id.progressCopy).getVisibility());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("com.example.notes"));
    }

    @Test
    public void tappingARowOpensItsStorePage() throws Exception {
        rows(0).get("Notes").performClick();
        assertEquals("market://details?id=com.example.notes",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNoStoreAppTappingARowOpensTheWebPage() throws Exception {
        String web = "http://play.google.com/store/apps/details?id=com.example.notes";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checks on, starting an intent that nothing resolves throws. Only the web
        // URL is resolved here, to this activity's own info, so the market intent fails and the
        // web page is expected instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        rows(0).get("Notes").performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateButtonEndsTheProcessWithStatusZero() {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Turns System.exit into a SecurityException that carries the status, so exit 0 can be
        // checked without ending the test JVM. checkPermission is left empty so that every other
        // check passes, and the finally block removes the manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.btnSubmitRate).performClick();
            // Reached only if the click returns without trying to exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
