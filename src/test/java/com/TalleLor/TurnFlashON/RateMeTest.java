/*
 * Robolectric tests for the rating screen reached by pressing back on the torch screen. Each test
 * resets ratingValue, builds RateMe from the intent that back press started, then sets stars and
 * presses submit or close. Low ratings (1 and 3 here) show the low panel, send the user home and
 * store isRated false. High ratings (4.5 and 5) show the high panel, open the store listing and
 * store isRated true. Submitting with no stars keeps the screen open.
 */
package com.TalleLor.TurnFlashON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest {

    static final String PACKAGE = "com.TalleLor.TurnFlashON";
    Application app;
    RateMe rate;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ratingValue is static, so it is reset here to start every test with no stars.
        RateMe.ratingValue = 0;
        // The torch is built with no isRated entry, so its back press starts RateMe.
        FlashLightActivity torch = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
        torch.onBackPressed();
        rate = Robolectric.buildActivity(RateMe.class, shadowOf(torch).getNextStartedActivity()).setup().get();
    }

    void rateAndSubmit(float stars) {
        ((RatingBar) rate.findViewById(R.id.ratingBar2)).setRating(stars);
        // The view with id clean_now_uninstalled is the submit button.
        rate.findViewById(R.id.clean_now_uninstalled).performClick();
    }

    boolean rated() {
        return app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("isRated", false);
    }

    @Test
    public void ratingsSwitchBetweenTheLowAndHighPanels() {
        RatingBar bar = rate.findViewById(R.id.ratingBar2);
        bar.setRating(3);
        // Any rating hides the heading; 3 and 1 show rate3, and 4.5 shows rate4.
        assertEquals(View.GONE, rate.findViewById(R.id.text_heading).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.rate3).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.rate4).getVisibility());
        bar.setRating(4.5f);
        assertEquals(View.GONE, rate.findViewById(R.id.rate3).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.rate4).getVisibility());
        bar.setRating(1);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.rate3).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.rate4).getVisibility());
    }

    @Test
    public void submitWithoutStarsAsksForFeedbackAndBackStays() {
        rate.findViewById(R.id.clean_now_uninstalled).performClick();
        // The toast text is compared character for character.
        assertEquals("Please give us your valuble feedback", ShadowToast.getTextOfLatestToast());
        rate.onBackPressed();
        // While no stars are given, back neither finishes the screen nor starts another activity.
        assertFalse(rate.isFinishing());
        assertEquals(null, shadowOf(rate).getNextStartedActivity());
    }

    @Test
    public void lowRatingGoesHomeUnratedAndThanks() {
        // isRated is set true first, to show that a low rating writes false rather than just
        // leaving the entry alone.
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isRated", true).commit();
        rateAndSubmit(3);
        assertFalse(rated());
        assertEquals(HomePage.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rate.isFinishing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void highRatingOpensTheStoreListingAndSavesRated() {
        rateAndSubmit(5);
        // checkActivities is off by default, so the store intent starts even though nothing
        // resolves it.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(rate).getNextStartedActivity().getData());
        assertTrue(rated());
    }

    @Test
    public void highRatingWithoutAStoreAppOpensTheWebListing() {
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent has a handler. With checkActivities on, starting the unresolved
        // store intent fails, and RateMe must then open the web listing instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);

        rateAndSubmit(5);
        assertEquals(web, shadowOf(rate).getNextStartedActivity().getData());
        assertTrue(rated());
    }

    @Test
    public void closeGoesHome() {
        // The view with id closeUninstall_uninstalled is the close button; it goes home and
        // finishes the screen.
        rate.findViewById(R.id.closeUninstall_uninstalled).performClick();
        assertEquals(HomePage.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rate.isFinishing());
    }
}
