/*
 * Shows a full-screen screen where the user picks a star rating and then either goes back to
 * HomePage or is sent to the app's Play Store listing. onCreate sets up the window and calls
 * initializeWidgets. That method binds the views, fills the static device and app fields, resets
 * ratingValue and attaches three listeners. The rating bar listener writes the chosen rating into
 * the static ratingValue, and the submit listener reads it. A rating below 4.5 stores isRated
 * false and goes home; 4.5 or more opens the store and stores isRated true. Back is ignored and
 * onPause finishes the activity, so any way of leaving closes this screen.
 */
package com.TalleLor.TurnFlashON;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public class RateMe extends Activity {

    /**
     * These fields are static, so their values outlive this activity instance and other classes
     * can read them. appVersionCode stays -1 and appVersionName stays "" until a package lookup
     * succeeds.
     */
    public static String appVersionName = "";
    public static int appVersionCode = -1;
    public static String deviceName;
    public static int sdkVersion;
    public static String appLabel;
    public static float ratingValue;
    public static String ratingText;
    public static String manufacturer;
    public static String model;
    RatingBar ratingBar;
    ImageView closeButton;
    ImageView submitButton;
    LinearLayout lowRatingLayout;
    LinearLayout highRatingLayout;
    TextView headingText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean isSubmitted = false;
    boolean isLoaded = false;

    /**
     * Capitalize the Words of a String.
     *
     * @param s String needing format
     * @return a string that is nicely capitalised
     */
    private static String capitalizeWords(String s) {
        // Null or empty input is returned unchanged. Only the first letter after whitespace, or at
        // the start, is uppercased, and other letters keep their case. For example, "acme x1"
        // becomes "Acme X1", and "1st place" becomes "1St Place", because the digit does not use
        // up the capital.
        if (TextUtils.isEmpty(s))
            return s;
        char[] chars = s.toCharArray();
        boolean wantCap = true;
        StringBuilder builder = new StringBuilder();
        for (char ch : chars) {
            if (wantCap && Character.isLetter(ch)) {
                ch = Character.toUpperCase(ch);
                wantCap = false;
            } else if (Character.isWhitespace(ch)) {
                wantCap = true;
            }
            builder.append(ch);
        }
        return builder.toString();
    }

    /**
     * @return Current device name
     */

    public static String deviceName() {
        // This method also overwrites the static manufacturer and model fields as a side effect.
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        // startsWith is case-sensitive. Manufacturer "acme" with model "acme x1" gives "Acme X1".
        // Manufacturer "acme" with model "x1" gives "Acme x1", because only the manufacturer is
        // capitalized in that branch. Manufacturer "Acme" with model "acme x1" takes the else
        // branch and gives "Acme acme x1".
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Reads the version of this app's own package. If the lookup fails, the static version fields
     * keep whatever they held before.
     */
    private void loadVersionInfo() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            appVersionName = pi.versionName;
            appVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rateme);
        // Portrait is locked only on releases before Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initializeWidgets();

    }

    /**
     * The back key is swallowed, so the user can leave this screen only through the close or
     * submit buttons, or by anything that pauses it.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Method responsible for initializing widgets and other variables around the app.
     */
    void initializeWidgets() {
        ratingBar = (RatingBar) findViewById(R.id.ratingBar2);

        closeButton = (ImageView) findViewById(R.id.closeUninstall_uninstalled);
        submitButton = (ImageView) findViewById(R.id.clean_now_uninstalled);
        lowRatingLayout = (LinearLayout) findViewById(R.id.rate3);
        highRatingLayout = (LinearLayout) findViewById(R.id.rate4);
        headingText = (TextView) findViewById(R.id.text_heading);
        sdkVersion = Build.VERSION.SDK_INT;
        // isRated goes into the private "myPrefs" file. This is not the default preferences file
        // that the flash receivers read their settings from.
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        deviceName = deviceName();
        loadVersionInfo();
        // Each visit starts with no stars picked, whatever an earlier visit left in ratingValue.
        ratingValue = 0.0f;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the static rating and calling finish means neither the pick nor this
                // screen stays behind once the user is sent home.
                ratingValue = 0.0f;
                Intent gotohome = new Intent(RateMe.this, HomePage.class);
                startActivity(gotohome);
                finish();
            }
        });

        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        // If the package lookup failed, applicationInfo is still null and the label falls back to
        // "(unknown)".
        appLabel = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");


        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exactly 0 means no star is chosen. That holds because ratingValue is reset
                // during initialization and also whenever the user drags the bar back to zero.
                if (ratingValue == 0.0f) {
                    Toast.makeText(getApplicationContext(), "Please give us your valuble feedback", Toast.LENGTH_LONG).show();
                } else {
                    // Here 4.0 sends the user home with isRated false, while 4.5 or 5.0 takes the
                    // store branch. commit writes the flag synchronously before the activity
                    // changes.
                    if (ratingValue < 4.5) {
                        prefsEditor.putBoolean("isRated", false);
                        prefsEditor.commit();
                        Intent gotohome = new Intent(RateMe.this, HomePage.class);
                        startActivity(gotohome);
                        finish();
                        // The toast uses the application context, which outlives this activity
                        // after finish.
                        Toast.makeText(getApplicationContext(), "Thank you for your feedback", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            // The market: URI is handled by the Play Store app. When nothing
                            // handles it, ActivityNotFoundException sends control to the catch,
                            // which opens the same listing over https. isRated true is written
                            // only after a startActivity call returns without throwing.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + getPackageName())));
                            prefsEditor.putBoolean("isRated", true);
                            prefsEditor.commit();
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + getPackageName())));
                            prefsEditor.putBoolean("isRated", true);
                            prefsEditor.commit();

                        }
                    }

                }
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The rating is stored whether the change came from the user or from code.
                ratingValue = rating;
                ratingText = String.valueOf(ratingBar.getRating());

                // The else-if means a single change hides at most one view before showing the
                // matching layout. For example, 3 stars then 5: the first change hides the heading
                // and shows the low layout. The second change finds the heading already gone, so
                // it hides the low layout and shows the high one.
                if (rating < 4.5) {
                    if (headingText.getVisibility() == View.VISIBLE) {
                        headingText.setVisibility(View.GONE);
                    } else if (highRatingLayout.getVisibility() == View.VISIBLE) {
                        highRatingLayout.setVisibility(View.GONE);
                    }
                    lowRatingLayout.setVisibility(View.VISIBLE);
                } else {
                    if (headingText.getVisibility() == View.VISIBLE) {
                        headingText.setVisibility(View.GONE);
                    } else if (lowRatingLayout.getVisibility() == View.VISIBLE) {
                        lowRatingLayout.setVisibility(View.GONE);
                    }
                    highRatingLayout.setVisibility(View.VISIBLE);

                }

            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means any interruption, including opening the store, closes this
        // screen, and returning does not bring it back.
        finish();
    }


}
