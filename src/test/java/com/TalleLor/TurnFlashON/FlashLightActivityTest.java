/*
 * Robolectric tests for the torch screen reached from the home page: the torch button, the strobe,
 * the screen light, and the back path through the rating screen. setUp enables the flash feature
 * and gives media players empty media info so the switch sounds can be loaded. It also resets the
 * static flashOn flag, so every test starts with the torch off. The helpers read an object's
 * private camera field by reflection, and the resource a view's background was created from.
 */
package com.TalleLor.TurnFlashON;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashLightActivityTest {

    /**
     * The permissions the torch button asks for, in the order it asks; assertArrayEquals also
     * checks the order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        FlashLightActivity.flashOn = false;
    }

    /**
     * Reads the live parameters of the private camera, so it reports the mode the activity last
     * set.
     */
    static String flashMode(Object owner) {
        Camera camera = ReflectionHelpers.getField(owner, "camera");
        return camera.getParameters().getFlashMode();
    }

    static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Opens the torch the way a user does, building the activity from the intent the home page
     * started.
     */
    FlashLightActivity openTorch() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.torch).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FlashLightActivity.class, intent).setup().get();
    }

    @Test
    public void torchAsksForUngrantedPermissionsAndTogglesOnTheAnswer() {
        FlashLightActivity torch = openTorch();
        torch.findViewById(R.id.fl1).performClick();

        // Request code 1 asks for all three permissions, and the torch stays off until the answer
        // arrives.
        assertEquals(1, shadowOf(torch).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(torch).getLastRequestedPermission().requestedPermissions);
        assertNotEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));
        // The torch turns on although every permission is denied, because the answer itself
        // triggers the toggle, whatever was granted.
        torch.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));
    }

    @Test
    public void torchTurnsOnAndOffSwappingTheIconAndPlayingTheSwitchSound() {
        // With everything granted up front, no request is made and the click toggles at once.
        shadowOf(app).grantPermissions(PERMISSIONS);
        FlashLightActivity torch = openTorch();
        View icon = torch.findViewById(R.id.fl1);

        icon.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));
        assertEquals(R.drawable.flashon, backgroundRes(icon));
        // The source resource of the activity's mediaPlayer tells which switch sound was loaded.
        assertEquals(R.raw.light_switch_on, shadowOf(torch.mediaPlayer).getSourceResId());

        icon.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(torch));
        assertEquals(R.drawable.flashoff, backgroundRes(icon));
        assertEquals(R.raw.light_switch_off, shadowOf(torch.mediaPlayer).getSourceResId());
    }

    @Test
    public void leavingTheScreenOrStartingTheStrobePutsTheTorchOut() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Built without the home page so the controller can drive the lifecycle.
        ActivityController<FlashLightActivity> controller = Robolectric.buildActivity(FlashLightActivity.class).setup();
        FlashLightActivity torch = controller.get();
        View icon = torch.findViewById(R.id.fl1);

        icon.performClick();
        // A pause/stop cycle resets the icon to off, and the next click turns the torch on, not
        // off, so the on state was cleared as well.
        controller.pause().stop().start().resume();
        assertEquals(R.drawable.flashoff, backgroundRes(icon));
        icon.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));

        // Starting the strobe puts out a lit torch and resets its icon.
        torch.findViewById(R.id.strobe).performClick();
        assertEquals(R.drawable.flashoff, backgroundRes(icon));
    }

    @Test
    public void deviceWithoutFlashGetsAToastAndNoTorch() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        FlashLightActivity torch = openTorch();
        // Clears any toast shown while opening, so only the two clicks are counted.
        ShadowToast.reset();

        torch.findViewById(R.id.fl1).performClick();
        torch.findViewById(R.id.strobe).performClick();
        // The torch click and the strobe click each show one toast, and the camera stays out of
        // torch mode.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sorry, your device doesn't support flash light!", ShadowToast.getTextOfLatestToast());
        assertNotEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));
    }

    @Test
    public void strobeBlinksEvery200msUntilPressedAgainOrPaused() {
        // No permissions are granted here, so the first strobe click only asks for the camera.
        ActivityController<FlashLightActivity> controller = Robolectric.buildActivity(FlashLightActivity.class).setup();
        FlashLightActivity torch = controller.get();
        View strobe = torch.findViewById(R.id.strobe);

        strobe.performClick();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(torch).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        strobe.performClick();
        // While strobing, the strobe icon shows the off image; once stopped, it shows the on
        // image.
        assertEquals(R.drawable.strobelightoff, backgroundRes(strobe));
        // idle runs the first strobe step, then four samples 200 ms apart must alternate off and
        // torch.
        shadowOf(Looper.getMainLooper()).idle();
        String[] modes = new String[4];
        for (int i = 0; i < modes.length; i++) {
            modes[i] = flashMode(torch);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertArrayEquals(new String[] {"off", "torch", "off", "torch"}, modes);

        strobe.performClick();
        assertEquals(R.drawable.strobelighton, backgroundRes(strobe));
        // After stopping, a second of idling leaves the mode off, so no strobe step is still
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(torch));

        // A restarted strobe must freeze wherever it stood once the activity pauses.
        strobe.performClick();
        controller.pause();
        String paused = flashMode(torch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, flashMode(torch));
    }

    @Test
    public void screenLightSwitchesBetweenWhiteFullBrightnessAndDark() {
        FlashLightActivity torch = openTorch();
        torch.findViewById(R.id.screen_l).performClick();
        Intent intent = shadowOf(torch).getNextStartedActivity();
        ScreenLight screen = Robolectric.buildActivity(ScreenLight.class, intent).setup().get();
        View button = screen.findViewById(R.id.screenSwitch);
        // The screen light opens dark at 0.4 brightness. Each press switches between white at full
        // brightness with the picture hidden, and dark at 0.4 with the picture shown.
        assertEquals(0.4f, screen.getWindow().getAttributes().screenBrightness, 0.001f);

        button.performClick();
        assertEquals(1.0f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.bkgrnd1).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.bkgrnd2).getBackground()).getColor());
        assertEquals(View.GONE, screen.findViewById(R.id.idImageViewPic).getVisibility());
        assertEquals(R.drawable.screenon, shadowOf(screen.switchButton.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertEquals(0.4f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.bkgrnd1).getBackground()).getColor());
        assertEquals(R.drawable.bkg, backgroundRes(screen.findViewById(R.id.bkgrnd2)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.idImageViewPic).getVisibility());
        assertEquals(R.drawable.screenoff, shadowOf(screen.switchButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backOpensRateMeUntilRatedThenHomePage() {
        FlashLightActivity torch = openTorch();
        // With no isRated entry in myPrefs, back opens RateMe; once isRated is true, back opens
        // HomePage.
        torch.onBackPressed();
        assertEquals(RateMe.class.getName(), shadowOf(torch).getNextStartedActivity().getComponent().getClassName());

        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isRated", true).commit();
        torch.onBackPressed();
        assertEquals(HomePage.class.getName(), shadowOf(torch).getNextStartedActivity().getComponent().getClassName());
    }
}
