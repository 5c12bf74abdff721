package com.valtario.halalsexlife;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, not a test: launches MainActivity under Robolectric as a device would and
 * prints the rows its screen shows. Run it with `mvn -q test -Dtest=Start` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lstMenu = activity.findViewById(R.id.lstMenu);
        System.out.println("MainActivity shows:");
        for (int i = 0; i < lstMenu.getChildCount(); i++) {
            System.out.println("  " + ((TextView) lstMenu.getChildAt(i)).getText());
        }
    }
}
