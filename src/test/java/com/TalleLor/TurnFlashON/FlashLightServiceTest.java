/*
 * Robolectric tests for the sound-triggered flash service. The home page check box starts and
 * stops it, it holds a wake lock while running, and a loud microphone sample makes FlashToggler
 * flash once. The microphone is replaced by a ShadowAudioRecord source that writes one peak sample
 * into each otherwise silent read and counts the reads. A test can thus set the loudness and see
 * how often the service sampled.
 */
package com.TalleLor.TurnFlashON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlashLightServiceTest {

    Application app;
    /**
     * Static because the anonymous source created in the static hear method updates it.
     */
    static int reads;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /** The microphone hears samples of this peak from now on. */
    static void hear(short peak) {
        reads = 0;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                reads++;
                Arrays.fill(data, offset, offset + size, (short) 0);
                // One non-zero sample in the middle of the range sets the peak of the whole read.
                data[offset + size / 2] = peak;
                return size;
            }
        });
    }

    /** The camera of a flash started within the next sample, or null. */
    static Camera nextFlash() {
        // One 300 ms step covers one sampling interval. The toggler's camera is non-null only
        // between flash and its off runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ReflectionHelpers.getField(FlashToggler.getInstance(null), "camera");
    }

    @Test
    public void homePageCheckBoxRunsTheServiceThatFlashesOnLoudSound() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.soundFlashBox.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FlashLightService.class.getName(), started.getComponent().getClassName());
        ServiceController<FlashLightService> service =
                Robolectric.buildService(FlashLightService.class, started).create().startCommand(0, 1);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        hear((short) 30000);
        Camera camera = nextFlash();
        // Exactly one read in the first 300 ms pins the sampling interval.
        assertEquals(1, reads);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // After another FLASH_TIME, the toggler has turned the mode off and released the camera.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FlashToggler.FLASH_TIME));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());

        home.soundFlashBox.performClick();
        assertEquals(FlashLightService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Robolectric records the stop but does not run it, so the test delivers a command and
        // destroys the service by hand. After that, the wake lock is free and no sample flashes.
        service.startCommand(0, 2);
        service.destroy();
        assertFalse(wakeLock.isHeld());
        assertNull(nextFlash());
    }

    @Test
    public void quietSoundOrNoFlashGivesNoFlash() {
        Robolectric.buildService(FlashLightService.class).create().startCommand(0, 1);
        // A peak of 8000 counts as quiet and gives no flash; 30000 is loud but still gives none
        // once the flash feature is off.
        hear((short) 8000);
        assertNull(nextFlash());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        hear((short) 30000);
        assertNull(nextFlash());
    }
}
