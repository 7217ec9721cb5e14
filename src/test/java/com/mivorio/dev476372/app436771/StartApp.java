/*
 * Launches Main in Robolectric and prints each row of its home list as "title - subtitle".
 */
package com.mivorio.dev476372.app436771;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the host's part of the README's start command. Launches Main in Robolectric and
 * prints each row of its home list (title and subtitle).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // A null convert view builds every row, including those below the visible screen.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.dashboard_title)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.dashboard_subtitle)).getText());
        }
    }
}
