/*
 * Drives MainActivity through taps and back presses and compares the visible row texts with the
 * installed menu data. The second test edits the installed database before the activity starts, to
 * show that rows are ordered by Seq and that inactive main rows, sub rows and contents are hidden.
 */
package com.valtario.halalsexlife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static List<String> rows(RecyclerView list) {
        // Idling the main looper lets the pending RecyclerView layout run, so the children read
        // below are the current rows.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void browsesMainMenuSubRowsAndContent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lstMenu);
        assertEquals(Arrays.asList("Menu 1", "Menu 2"), rows(list));

        // Tapping the second main row lists its sub rows.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Menu 2.1", "Menu 2.2"), rows(list));

        list.getChildAt(0).performClick();
        assertEquals("Content 2.1", ((TextView) activity.findViewById(R.id.txtContent)).getText().toString());

        // Back from sub rows restores the main menu instead of closing the activity.
        activity.onBackPressed();
        assertEquals(Arrays.asList("Menu 1", "Menu 2"), rows(list));
    }

    @Test
    public void showsActiveRowsInSeqOrder() {
        // The edits go through a separate helper before the activity is built. This relies on the
        // activity's own helper keeping the already installed data.
        DatabaseHelper installed = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // With Seq 3, Menu 1 sorts after Menu 2.
        installed.Excute("UPDATE Menu_Main SET Seq=3 WHERE Menu_ID=1");
        installed.Excute("INSERT INTO Menu_Main VALUES (3, 'Hidden', 0, 0)");
        installed.Excute("UPDATE Menu_Sub SET IsActive=0 WHERE Sub_ID=3");
        // The only remaining sub row's content is inactive, so tapping it leaves the text empty.
        installed.Excute("UPDATE Contents SET IsActive=0 WHERE Sub_ID=4");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lstMenu);
        assertEquals(Arrays.asList("Menu 2", "Menu 1"), rows(list));

        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Menu 2.2"), rows(list));

        list.getChildAt(0).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.txtContent)).getText().toString());
    }
}
