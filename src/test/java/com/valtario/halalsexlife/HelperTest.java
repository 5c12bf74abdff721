/*
 * Checks Helper's intent builders, toast, bitmap conversion and text validators on one Robolectric
 * activity. Started intents are read back in order from the activity's shadow, so each call is
 * checked right after it is made.
 */
package com.valtario.halalsexlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    Helper helper = Helper.getInstance();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void startsTheIntentsItBuilds() {
        helper.SendSMS(activity, "hello");
        // getNextStartedActivity returns the recorded intents one at a time in launch order.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("hello", sms.getStringExtra("sms_body"));

        helper.sendEmail(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The email is sent through a chooser, so the real send intent sits in its EXTRA_INTENT
        // extra.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        helper.RateMe(activity);
        assertEquals("market://details?id=com.valtario.halalsexlife",
                shadowOf(activity).getNextStartedActivity().getDataString());

        helper.ShowMessage(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateMeFallsBackToTheWebPage() {
        // The wrapper throws for the market scheme only. This forces RateMe onto its web address,
        // which reaches the activity through super.
        helper.RateMe(new ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent) {
                if ("market".equals(intent.getScheme())) throw new ActivityNotFoundException();
                super.startActivity(intent);
            }
        });
        assertEquals("http://play.google.com/store/apps/details?id=com.valtario.halalsexlife",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void convertsPicturesAndChecksText() {
        Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // The bitmap survives encoding to text and back with the same 3 × 2 size.
        Bitmap back = helper.StringToBitMap(helper.BitMapToString(picture));
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        // Text that is not valid base64 yields null rather than an exception.
        assertNull(helper.StringToBitMap("not base64!"));

        assertTrue(helper.isValidEmail("ann.lee@mail.example"));
        assertTrue(helper.isValidEmail("ann@Mail-2.example.co.uk"));
        // A domain without a dot is rejected.
        assertFalse(helper.isValidEmail("ann@mail"));
        assertTrue(helper.isValidMobile("+1 555 0100"));
        assertFalse(helper.isValidMobile("call me"));
    }
}
