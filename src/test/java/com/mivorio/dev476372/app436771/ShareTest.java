/*
 * Exercises the share action provider and its history manager against fake share targets
 * registered with Robolectric's package manager for a text/plain ACTION_SEND intent. The provider
 * fills a submenu or an action-view button from the manager's ordered target list; choosing a
 * target starts it and records the choice in a history file under the app's files directory, which
 * puts the most chosen targets first in later lists. Each test gets a fresh activity from setUp
 * and its own history file name, so ordering from one test cannot leak into another.
 */
package com.mivorio.dev476372.app436771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuItemImpl;
import com.actionbarsherlock.view.SubMenu;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Activity activity;
    /**
     * The same intent object is registered in addTargets and handed to the provider and manager.
     */
    private final Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Registers fake share activities Target0..Target(count-1) for the share intent. */
    private void addTargets(int count) {
        List<ResolveInfo> infos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            // The package and class name set here are the ones the started intent's ComponentName
            // is checked against later.
            info.activityInfo.packageName = "com.example.share";
            info.activityInfo.name = "com.example.share.Target" + i;
            // The non-localized label supplies the titles "Target0", "Target1" and so on that the
            // menus show.
            info.activityInfo.nonLocalizedLabel = "Target" + i;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = "com.example.share";
            infos.add(info);
        }
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, infos);
    }

    /** A fresh history file name per test: managers are kept per name for the whole process. */
    private ShareActionProvider provider(String historyFile) {
        ShareActionProvider provider = new ShareActionProvider(activity);
        provider.setHistoryFileName(historyFile);
        provider.setShareIntent(share);
        return provider;
    }

    private SubMenu prepare(ShareActionProvider provider) {
        SubMenu subMenu = new MenuBuilder(activity).addSubMenu("Share");
        provider.onPrepareSubMenu(subMenu);
        return subMenu;
    }

    @Test
    public void submenuListsFourInlineAndTheRestUnderSeeAll() {
        addTargets(6);
        ShareActionProvider provider = provider("list.xml");
        SubMenu subMenu = prepare(provider);
        // A second prepare on the same submenu must still leave five items, so preparing replaces
        // earlier items instead of appending.
        provider.onPrepareSubMenu(subMenu);

        // Six targets give four inline items plus a "see all" entry, five in total.
        assertEquals(5, subMenu.size());
        for (int i = 0; i < 4; i++) {
            assertEquals("Target" + i, subMenu.getItem(i).getTitle().toString());
        }
        assertEquals(activity.getString(R.string.activity_chooser_view_see_all), subMenu.getItem(4).getTitle().toString());
        SubMenu seeAll = subMenu.getItem(4).getSubMenu();
        // The "see all" submenu lists all six targets, the four inline ones included.
        assertEquals(6, seeAll.size());
        assertEquals("Target5", seeAll.getItem(5).getTitle().toString());
    }

    @Test
    public void choosingTargetStartsItAndPutsItFirstNextTime() {
        addTargets(3);
        ShareActionProvider provider = provider("choose.xml");

        // Item 2 is Target2 while nothing is recorded yet, and invoking it reports the click as
        // handled.
        assertTrue(((MenuItemImpl) prepare(provider).getItem(2)).invoke());

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.share", "com.example.share.Target2"), started.getComponent());
        assertEquals(Intent.ACTION_SEND, started.getAction());
        SubMenu next = prepare(provider);
        // Target2 moves to the front after one choice, while Target0 and Target1 keep their order
        // behind it.
        assertEquals("Target2", next.getItem(0).getTitle().toString());
        assertEquals("Target0", next.getItem(1).getTitle().toString());
    }

    @Test
    public void historyFileIsReadBackAndListenerTold() throws Exception {
        addTargets(3);
        ShareHistoryManager manager = ShareHistoryManager.get(activity, "saved.xml");
        manager.setIntent(share);
        final List<Intent> told = new ArrayList<>();
        manager.setListener(new ShareChangeListener() {
            @Override
            public void onActivityChosen(ShareHistoryManager shareHistory, Intent intent) {
                told.add(intent);
            }
        });

        // Indices follow the current order: Target2, then Target2 again (now first), then Target1.
        manager.chooseActivity(2);
        manager.chooseActivity(0);
        Intent last = manager.chooseActivity(2);

        // The listener is told once per choice and gets the same intent object that chooseActivity
        // returns.
        assertEquals(3, told.size());
        assertSame(last, told.get(2));
        assertEquals("com.example.share.Target1", last.getComponent().getClassName());
        // Only three targets exist, so index 3 yields null.
        assertNull(manager.chooseActivity(3));
        // A manager created for a copy of the file reads the same counts back.
        File files = activity.getFilesDir();
        // Copying the file to a new name makes a fresh manager read the counts from disk: Target2
        // chosen twice, Target1 once, Target0 never.
        Files.copy(new File(files, "saved.xml").toPath(), new File(files, "copy.xml").toPath());
        ShareHistoryManager copy = ShareHistoryManager.get(activity, "copy.xml");
        copy.setIntent(share);
        assertEquals("com.example.share.Target2", copy.getActivity(0).activityInfo.name);
        assertEquals("com.example.share.Target1", copy.getActivity(1).activityInfo.name);
        assertEquals("com.example.share.Target0", copy.getActivity(2).activityInfo.name);
    }

    @Test
    public void chooserButtonFollowsTargetCountAndStartsChosenTarget() {
        ShareActionProvider provider = provider("button.xml");
        ActivityChooserView button = (ActivityChooserView) provider.onCreateActionView();
        // With no targets registered yet, the button starts disabled.
        assertFalse(button.isEnabled());

        addTargets(2);
        // Setting the intent again and refreshing makes the button count the two targets just
        // registered.
        provider.setShareIntent(share);
        button.refresh();
        assertTrue(button.isEnabled());

        // Clicking the button opens a list dialog of targets in their current order.
        button.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Target1", Shadows.shadowOf(list).getItems()[1].toString());
        Shadows.shadowOf(list).clickOnItem(1);
        assertEquals("com.example.share.Target1",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The click goes through the manager for "button.xml", so Target1 now comes first there.
        assertEquals("com.example.share.Target1", ShareHistoryManager.get(activity, "button.xml").getActivity(0).activityInfo.name);
    }
}
