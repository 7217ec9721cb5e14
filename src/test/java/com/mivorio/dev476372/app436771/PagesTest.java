/*
 * Checks the web-content pages: each Custompage activity loads its asset index or a path from the
 * intent extra into webView1, saves and restores WebView history, and wires refresh, back,
 * download, progress, geolocation and quota handling through its WebView clients. Pages open
 * through one helper that builds the activity with an optional extra and runs setup, so onCreate
 * has issued the first load before any assertion. allPages turns each name in the
 * activity_000_classes array into a class of this package, so the path and state checks cover
 * every page the home list can open.
 */
package com.mivorio.dev476372.app436771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * This key must match the extra name the pages read their navigation path from.
     */
    private static final String EXTRA = "com.mivorio.dev476372.app436771.NAVIGATION_PAGE";

    private static <T extends Activity> T open(Class<T> page, String navigationPage) {
        Intent intent = new Intent();
        // A null leaves the extra out entirely, so the page uses its default content.
        if (navigationPage != null) intent.putExtra(EXTRA, navigationPage);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static WebView webView(Activity page) {
        return (WebView) page.findViewById(R.id.webView1);
    }

    private static String asset(Class<?> page, String path) {
        return "file:///android_asset/" + page.getSimpleName() + path;
    }

    @Test
    public void pageLoadsContentUrlOrAssetPageAndRefusesDotDot() {
        List<Class<? extends Activity>> pages = new ArrayList<>();
        pages.add(Custompage219097.class);
        pages.add(Custompage219264.class);
        pages.add(Custompage219268.class);
        pages.add(Custompage219451.class);
        for (Class<? extends Activity> page : pages) {
            // Without the extra the page loads its index; with "/a/b.html" that path is appended
            // to the page's own asset folder.
            assertEquals(asset(page, "/index.html"),
                    shadowOf(webView(open(page, null))).getLastLoadedUrl());
            assertEquals(asset(page, "/a/b.html"),
                    shadowOf(webView(open(page, "/a/b.html"))).getLastLoadedUrl());
        }
        // Every page checks the path: a ".." segment falls back to the content URL.
        for (Class<? extends Activity> page : allPages()) {
            // "/a/../../x.html" would climb above the page folder, so every listed page must load
            // its index instead.
            assertEquals(asset(page, "/index.html"),
                    shadowOf(webView(open(page, "/a/../../x.html"))).getLastLoadedUrl());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Class<? extends Activity>> allPages() {
        List<Class<? extends Activity>> pages = new ArrayList<>();
        for (String name : RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.activity_000_classes)) {
            try {
                // A listed name with no matching class fails the test with an AssertionError
                // naming it.
                pages.add((Class<? extends Activity>) Class.forName(PagesTest.class.getPackage().getName() + "." + name));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(name, e);
            }
        }
        return pages;
    }

    @Test
    public void recreatedPageRestoresItsHistory() {
        ActivityController<Custompage219102> first =
                Robolectric.buildActivity(Custompage219102.class, new Intent()).setup();
        // Two entries pushed on the shadow give a history whose current item is two.html.
        shadowOf(webView(first.get())).pushEntryToHistory(asset(Custompage219102.class, "/index.html"));
        shadowOf(webView(first.get())).pushEntryToHistory(asset(Custompage219102.class, "/two.html"));
        Bundle state = new Bundle();
        first.saveInstanceState(state);

        Custompage219102 again =
                Robolectric.buildActivity(Custompage219102.class, new Intent()).setup(state).get();
        assertEquals(asset(Custompage219102.class, "/two.html"), webView(again).getUrl());
        assertTrue(webView(again).canGoBack());
    }

    @Test
    public void everyPageSavesTheFrameworkStateBesideItsHistory() {
        for (Class<? extends Activity> type : allPages()) {
            Bundle state = new Bundle();
            Robolectric.buildActivity(type, new Intent()).setup().saveInstanceState(state);
            // Activity's own onSaveInstanceState writes this key, so it is present only when the
            // page's save passes through to the framework.
            assertTrue(type.getSimpleName(), state.containsKey("android:viewHierarchyState"));
        }
    }

    @Test
    public void refreshReloadsAndBackWalksWebHistory() {
        Custompage219431 page = open(Custompage219431.class, null);
        RoboMenu menu = new RoboMenu(page);
        // The options menu must be built first so the refresh item exists.
        page.onCreateOptionsMenu(menu);
        assertTrue(page.onOptionsItemSelected(menu.findItem(R.id.refresh)));
        ShadowWebView shadow = shadowOf(webView(page));
        // Selecting refresh is handled and reloads the WebView exactly once.
        assertEquals(1, shadow.getReloadInvocations());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With an empty history, back does not call goBack.
        assertEquals(0, shadow.getGoBackInvocations());
        shadow.pushEntryToHistory(asset(Custompage219431.class, "/index.html"));
        shadow.pushEntryToHistory(asset(Custompage219431.class, "/two.html"));
        // With two history entries, back is consumed and goBack is called once.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void webViewClientShowsProgressWhileLoading() {
        List<Class<? extends Activity>> pages = new ArrayList<>();
        pages.add(Custompage219097.class); // (page, byte) client
        pages.add(Custompage219102.class); // (page) client
        pages.add(Custompage219268.class); // no-argument client
        pages.add(Custompage219264.class); // client shared with 219431
        pages.add(Custompage219431.class);
        // For every client variant, the refresh item gets an action view when a load starts and
        // loses it when the load finishes; the class name in each message identifies a failing
        // page.
        for (Class<? extends Activity> type : pages) {
            Activity page = open(type, null);
            RoboMenu menu = new RoboMenu(page);
            page.onCreateOptionsMenu(menu);
            WebView webView = webView(page);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            client.onPageStarted(webView, "file:///x", null);
            assertNotNull(type.getSimpleName(), menu.findItem(R.id.refresh).getActionView());
            client.onPageFinished(webView, "file:///x");
            assertNull(type.getSimpleName(), menu.findItem(R.id.refresh).getActionView());
        }
    }

    @Test
    public void loadStartedBeforeTheMenuShowsProgressOnceTheMenuIsBuilt() {
        Custompage219268 page = open(Custompage219268.class, null);
        WebView webView = webView(page);
        // The load starts before any menu exists, so the page must remember it is loading.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "file:///x", null);
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        // Building the menu afterwards shows the progress view straight away.
        assertNotNull(menu.findItem(R.id.refresh).getActionView());
    }

    @Test
    public void downloadOpensTheUrlInAViewer() {
        Custompage219097 page = open(Custompage219097.class, null);
        // A download start opens an ACTION_VIEW intent whose data is the download URL.
        shadowOf(webView(page)).getDownloadListener()
                .onDownloadStart("http://example.com/f.pdf", "agent", "", "application/pdf", 10);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/f.pdf", started.getDataString());
    }

    private static boolean[] answerPrompt(Activity page) {
        final boolean[] answered = {false};
        // The flag becomes true only if the callback is answered for the same origin, with allow
        // true and retain false.
        shadowOf(webView(page)).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://o",
                (origin, allow, retain) -> answered[0] = origin.equals("http://o") && allow && !retain);
        return answered;
    }

    @Test
    public void chromeClientsAnswerGeolocationOnlyWhenEnabledAndDoubleQuota() {
        // The shared client takes the flag when it is built.
        assertFalse(answerPrompt(open(Custompage219097.class, null))[0]);
        // The flag is set before setup so the shared client, built during onCreate, sees it as
        // true.
        ActivityController<Custompage219097> enabled =
                Robolectric.buildActivity(Custompage219097.class, new Intent());
        enabled.get().geolocationEnabled = true;
        assertTrue(answerPrompt(enabled.setup().get())[0]);
        // The chrome clients of Custompage219265 and Custompage219266 read the page's flag when
        // asked.
        for (Class<? extends Activity> type : new Class[] {Custompage219265.class, Custompage219266.class}) {
            Activity page = open(type, null);
            assertFalse(answerPrompt(page)[0]);
            // The flag is set after the page is open, and the same client answers differently on
            // the next prompt.
            if (page instanceof Custompage219265) ((Custompage219265) page).geolocationEnabled = true;
            else ((Custompage219266) page).geolocationEnabled = true;
            assertTrue(answerPrompt(page)[0]);
        }

        final long[] quota = {0};
        WebChromeClient chrome = shadowOf(webView(open(Custompage219441.class, null))).getWebChromeClient();
        // Quota 100, estimated size 5000 and total 9000 must give 10000, twice the estimated size.
        chrome.onExceededDatabaseQuota("u", "db", 100, 5000, 9000, q -> quota[0] = q);
        assertEquals(10000, quota[0]);
    }

    @Test
    public void dialogZeroIsTheWaitDialog() {
        Custompage219456 page = open(Custompage219456.class, null);
        // Dialog id 0 yields a ProgressDialog showing the please_wait string.
        page.showDialog(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertEquals(page.getString(R.string.please_wait),
                shadowOf((ProgressDialog) dialog).getMessage().toString());
    }

    @Test
    public void homeInTheActionBarReturnsToMain() {
        Custompage219445 page = open(Custompage219445.class, null);
        // The home item is handled and starts Main.
        assertTrue(page.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home)));
        assertEquals(Main.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
