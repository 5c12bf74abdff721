/*
 * Application-wide singleton that holds shared mutable state (a device id, an area name and a
 * graphics Path) and groups Android helpers. The helpers launch outside apps for SMS, email
 * feedback and the store listing, convert bitmaps to and from Base64 PNG text, build a blocking
 * progress dialog and validate email and phone strings. None of the helpers touch the shared
 * fields, so callers read and write them directly through getInstance.
 */
package com.valtario.halalsexlife;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.net.Uri;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class Helper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same DeviceID, areaName and path.
     */
    private static Helper ourInstance = new Helper();
    public String DeviceID = "";
    public String areaName = "";
    public Path path;

    public static Helper getInstance() {
        return ourInstance;
    }

    private Helper() {
        path = new Path();
    }

    /**
     * Opens a messaging app with textBody prefilled through an ACTION_VIEW intent typed for SMS;
     * any exception while starting it, such as no matching app, becomes a toast instead of a
     * crash.
     */
    public void SendSMS(Context context, String textBody) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", textBody);
            sendIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(sendIntent);
        } catch (Exception ex) {
            Toast.makeText(context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only ActivityNotFoundException is caught, so the chooser appears when a mail client exists
     * and a toast is shown otherwise.
     */
    public void sendEmail(Context context) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Type Your feedback here :  ");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: Area Calculator");

            context.startActivity(Intent.createChooser(emailIntent,
                    "Choose an Email client..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tries the store app's market URI first; if starting it throws, the same package id is opened
     * as a web URL, and that second launch is outside the try.
     */
    public void RateMe(Context context) {
        String package_name = "";
        try {
            package_name = context.getApplicationContext().getPackageName();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
        } catch (Exception anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
        }
    }

    public void ShowMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Encodes as PNG, whose quality argument is ignored because the format is lossless, then
     * Base64 with NO_WRAP so the text has no line breaks, the same flag StringToBitMap decodes
     * with.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * Returns null when the text is not valid Base64 or the bytes are not a decodable image, since
     * decode errors are caught and decodeByteArray yields null for unreadable data.
     */
    public Bitmap StringToBitMap(String encodedString) {
        Bitmap bmp = null;
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.NO_WRAP);
            bmp = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

        } catch (Exception e) {
            e.getMessage();

        }
        return bmp;
    }

    /**
     * The dialog is built but not shown, and it cannot be cancelled by the user, so the caller
     * must show and later dismiss it.
     */
    public ProgressDialog InitialiseDialog(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle("");
        pd.setMessage("Please wait....");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        return pd;
    }

    public boolean isValidEmail(String email) {
        return email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+");
    }

    public boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }
}
