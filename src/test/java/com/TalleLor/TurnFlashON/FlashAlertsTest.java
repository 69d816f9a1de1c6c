/*
 * Robolectric tests for the call and SMS flash alerts. The settings screens reached from the home
 * page write the default preferences, and the phone-state and SMS receivers read them to blink the
 * camera. Each test starts on a flash-capable device with three blinks of 100 ms. It sends a
 * broadcast, takes the registered receiver, then samples that receiver's private camera field as
 * the main looper advances. Broadcasts, call-state listeners and blink timers only run when a test
 * idles the main looper, so every step idles it explicitly.
 */
package com.TalleLor.TurnFlashON;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashAlertsTest {

    static final String PHONE_STATE = "android.intent.action.PHONE_STATE";
    static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Six samples 100 ms apart give three torch/off pairs, and a last sample one second later must
     * be off, showing the blinking has stopped.
     */
    static final String[] THREE_BLINKS = {"torch", "off", "torch", "off", "torch", "off", "off"};
    Application app;
    SharedPreferences prefs;
    Camera camera;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Three blinks of 100 ms fit inside the six 100 ms samples that blinks takes; commit
        // writes at once, before any broadcast is sent.
        prefs.edit().putString("noofblinks", "3").putString("blinktime", "100").commit();
    }

    /**
     * Sends the broadcast and idles the looper so it is handled, then returns the first receiver
     * registered for that action so its fields can be read.
     */
    BroadcastReceiver receive(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getReceiversForIntent(new Intent(action)).get(0);
    }

    /**
     * The shadow telephony manager tells registered listeners of the new state, and idling runs
     * their callbacks and any blink they post.
     */
    void call(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void ring() {
        call(TelephonyManager.CALL_STATE_RINGING);
    }

    /** Flash modes of the receiver's camera seen every 100 ms, then once more a second later. */
    String[] blinks(BroadcastReceiver receiver) {
        // Null means the receiver never opened a camera; the tests read that as no alert.
        camera = ReflectionHelpers.getField(receiver, "camera");
        if (camera == null)
            return null;
        String[] modes = new String[7];
        for (int i = 0; i < 6; i++) {
            modes[i] = camera.getParameters().getFlashMode();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The extra second lets a blink loop that is still running show up as a final mode other
        // than off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        modes[6] = camera.getParameters().getFlashMode();
        return modes;
    }

    boolean released() {
        return shadowOf(camera).isReleased();
    }

    @Test
    public void menuOpensBothSettingsScreensThatWriteWhatTheReceiversRead() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.alerts).performClick();
        FlashAlertsActivity menu = Robolectric.buildActivity(FlashAlertsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        menu.findViewById(R.id.flash1).performClick();
        Intent call = shadowOf(menu).getNextStartedActivity();
        assertEquals(FlashAlertsCall.class.getName(), call.getComponent().getClassName());
        // The screen must write the same default preferences that setUp and the receivers use.
        FlashAlertsCall callSettings = Robolectric.buildActivity(FlashAlertsCall.class, call).setup().get();
        ((CheckBoxPreference) callSettings.findPreference("call")).setChecked(false);
        ((EditTextPreference) callSettings.findPreference("noofblinks")).setText("7");
        assertFalse(prefs.getBoolean("call", true));
        // The fallback of 5 is never used here; the 7 typed on the screen must be read back.
        assertEquals("7", prefs.getString("noofblinks", "5"));

        menu.findViewById(R.id.flash3).performClick();
        Intent sms = shadowOf(menu).getNextStartedActivity();
        assertEquals(FlashAlertsSMS.class.getName(), sms.getComponent().getClassName());
        FlashAlertsSMS smsSettings = Robolectric.buildActivity(FlashAlertsSMS.class, sms).setup().get();
        // A fresh screen shows all four boxes checked. blinktime shows the 100 from setUp, and
        // flashtype, never set, shows the screen's own default of 1.
        for (String key : new String[] {"sms", "ring", "vibrate", "silent"})
            assertTrue(((CheckBoxPreference) smsSettings.findPreference(key)).isChecked());
        ((CheckBoxPreference) smsSettings.findPreference("sms")).setChecked(false);
        assertFalse(prefs.getBoolean("sms", true));
        assertEquals("100", ((EditTextPreference) smsSettings.findPreference("blinktime")).getText());
        assertEquals("1", ((EditTextPreference) smsSettings.findPreference("flashtype")).getText());
    }

    @Test
    public void ringingCallBlinksNoofblinksTimesThenStopsAndReleasesTheCamera() {
        BroadcastReceiver receiver = receive(PHONE_STATE);
        ring();
        assertArrayEquals(THREE_BLINKS, blinks(receiver));
        assertTrue(released());
    }

    @Test
    public void callAlertFollowsTheCallAndRingerModeSwitches() {
        // The broadcast comes once the phone rings; its listener is told the state at once.
        ring();
        prefs.edit().putBoolean("call", false).commit();
        // With call off, a ringing phone opens no camera.
        assertNull(blinks(receive(PHONE_STATE)));

        prefs.edit().putBoolean("call", true).putBoolean("ring", false).commit();
        // With ring off, the starting ringer mode gives no alert. Switching to vibrate makes the
        // vibrate setting, still true, apply.
        assertNull(blinks(receive(PHONE_STATE)));

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertArrayEquals(THREE_BLINKS, blinks(receive(PHONE_STATE)));
    }

    @Test
    public void answeringStopsTheBlinkAndHangingUpEndsTheListener() {
        BroadcastReceiver receiver = receive(PHONE_STATE);
        ring();
        // Read before answering, because the mode at the moment of answering is the one that must
        // stay frozen.
        camera = ReflectionHelpers.getField(receiver, "camera");
        String mode = camera.getParameters().getFlashMode();
        // Going off-hook releases the camera at once. An unchanged mode a second later shows no
        // blink step is still queued.
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(released());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(mode, camera.getParameters().getFlashMode());

        // After the call returns to idle, the receiver's listener is gone, so a later ring opens
        // no camera through it.
        call(TelephonyManager.CALL_STATE_IDLE);
        ring();
        assertNull(blinks(receiver));
    }

    @Test
    public void smsBlinksWhenSmsAlertsAreOnAndIgnoresOtherActions() {
        BroadcastReceiver receiver = receive(SMS_RECEIVED);
        assertArrayEquals(THREE_BLINKS, blinks(receiver));
        assertTrue(released());

        // A fresh receiver is called directly, so the earlier one's camera cannot hide the result;
        // a phone-state action must open nothing.
        receiver = new Smsalert();
        receiver.onReceive(app, new Intent(PHONE_STATE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(blinks(receiver));

        // With sms off, even a real SMS_RECEIVED intent opens no camera.
        prefs.edit().putBoolean("sms", false).commit();
        receiver = new Smsalert();
        receiver.onReceive(app, new Intent(SMS_RECEIVED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(blinks(receiver));
    }

    @Test
    public void deviceWithoutFlashGetsAnErrorDialogAndNoCamera() {
        // The receiver shows an error dialog with this exact title and message instead of opening
        // the camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        BroadcastReceiver receiver = receive(SMS_RECEIVED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle());
        assertEquals("Sorry, your device doesn't support flash light!", shadowOf(dialog).getMessage());
        assertNull(blinks(receiver));
    }
}
