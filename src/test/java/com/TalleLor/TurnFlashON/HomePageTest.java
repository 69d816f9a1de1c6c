/*
 * Checks that the launcher intent for the package resolves to HomePage in an app running as
 * SampleApplication. It also checks that HomePage's torch and alerts views start
 * FlashLightActivity and FlashAlertsActivity.
 */
package com.TalleLor.TurnFlashON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void launcherStartsHomePageThatOpensTheTorchAndTheAlertsMenu() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplication);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Comes from the manifest Robolectric loaded, so changing the launcher activity fails this
        // test.
        Intent launch = pm.getLaunchIntentForPackage("com.TalleLor.TurnFlashON");
        assertEquals(HomePage.class.getName(), launch.getComponent().getClassName());

        // Built from the launch intent, as the launcher would start it.
        HomePage home = Robolectric.buildActivity(HomePage.class, launch).setup().get();
        home.findViewById(R.id.torch).performClick();
        assertEquals(FlashLightActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.alerts).performClick();
        assertEquals(FlashAlertsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
