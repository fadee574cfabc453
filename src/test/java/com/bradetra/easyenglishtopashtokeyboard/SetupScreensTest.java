/*
 * Tests Step2Activity and Step3Activity, which follow the default input method. Step2 finishes
 * into Step3 once this keyboard is the default, and Step3 returns to Step2 when another keyboard
 * takes over. A change is simulated by writing Settings.Secure.DEFAULT_INPUT_METHOD and
 * broadcasting ACTION_INPUT_METHOD_CHANGED. ShadowPicker replaces the system picker so its use can
 * be asserted.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupScreensTest.ShadowPicker.class)
public class SetupScreensTest {
    /**
     * Component id in the package/.Class form that DEFAULT_INPUT_METHOD holds, naming
     * MyCustomKeyboard.
     */
    static final String THIS_KEYBOARD = "com.bradetra.easyenglishtopashtokeyboard/.MyCustomKeyboard";

    /** Records the system input method picker, which the host does not show. */
    @Implements(InputMethodManager.class)
    public static class ShadowPicker extends ShadowInputMethodManager {
        /**
         * Static and also used by KeyboardTest through its Config, so every setUp resets it.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPicker.shown = false;
        // RECORD_AUDIO starts out granted, so Step2 makes no permission request unless a test
        // denies it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Another keyboard is the default at the start, so Step2 stays open unless a test changes
        // that.
        setDefaultKeyboard("com.android.inputmethod.latin/.LatinIME");
    }

    private void setDefaultKeyboard(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    private void changeKeyboard(String id) {
        setDefaultKeyboard(id);
        // The screens react to the broadcast, which reaches their receivers once the main looper
        // is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        ShadowLooper.idleMainLooper();
    }

    /** The class name of the next activity the screen started, or null. */
    static String next(Activity activity) {
        // Each call consumes one started intent, so a second call sees the next one, or null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void launcherOpensStep2WithToolbarAndButton() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Step2Activity step2 = Robolectric.buildActivity(Step2Activity.class, launch).setup().get();

        assertEquals("Enable Keyboard", ((Toolbar) step2.findViewById(R.id.toolBar)).getTitle());
        assertFalse(step2.isFinishing());
        // The enable button is expected to open the input method picker.
        step2.findViewById(R.id.button_enable).performClick();
        assertTrue(ShadowPicker.shown);
    }

    @Test
    public void step2WithThisKeyboardAsDefaultGoesToStep3() {
        setDefaultKeyboard(THIS_KEYBOARD);
        Step2Activity step2 = Robolectric.buildActivity(Step2Activity.class).setup().get();

        // With this keyboard already the default, Step2 finishes during setup, starts Step3 and
        // shows the toast.
        assertTrue(step2.isFinishing());
        assertEquals(Step3Activity.class.getName(), next(step2));
        assertEquals("Your Keyboard is Enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void step2FollowsTheKeyboardChangeAndUnregistersOnDestroy() {
        ActivityController<Step2Activity> controller = Robolectric.buildActivity(Step2Activity.class).setup();
        Step2Activity step2 = controller.get();

        changeKeyboard("com.example.other/.Ime");
        assertNull(next(step2));
        changeKeyboard(THIS_KEYBOARD);
        assertEquals(Step3Activity.class.getName(), next(step2));
        assertTrue(step2.isFinishing());

        // Destroying the activity must unregister its receiver, leaving none registered.
        controller.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void step2AsksForRecordAudioOnlyWhenNotGranted() {
        // No request is made while the permission is granted; once it is denied, a new Step2 asks
        // for RECORD_AUDIO with request code 1.
        assertNull(shadowOf(Robolectric.buildActivity(Step2Activity.class).setup().get()).getLastRequestedPermission());

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request =
                shadowOf(Robolectric.buildActivity(Step2Activity.class).setup().get()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
    }

    @Test
    public void step3FollowsTheKeyboardChange() {
        Step3Activity step3 = Robolectric.buildActivity(Step3Activity.class).setup().get();
        assertEquals("Enabled Keyboard", ((Toolbar) step3.findViewById(R.id.toolBar)).getTitle());

        // Step3 stays open and only toasts when this keyboard becomes the default, and it starts
        // Step2 when another keyboard takes over.
        changeKeyboard(THIS_KEYBOARD);
        assertNull(next(step3));
        assertEquals("Your Keyboard is Enabled", ShadowToast.getTextOfLatestToast());
        changeKeyboard("com.example.other/.Ime");
        assertEquals(Step2Activity.class.getName(), next(step3));
    }

    /** The request code 1001 result, delivered by the host as for a screen started for it. */
    private static void deliverSettingsResult(Activity activity) {
        // startActivityForResult records the settings intent, which is consumed here so that next
        // later sees only what the screen starts in response. The result is then delivered with
        // request code 1001.
        Intent settings = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        activity.startActivityForResult(settings, 1001);
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
    }

    @Test
    public void settingsResultLeadsStep2ToStep3AndStep3BackToStep2() {
        Step2Activity step2 = Robolectric.buildActivity(Step2Activity.class).setup().get();
        deliverSettingsResult(step2);
        assertEquals(Step3Activity.class.getName(), next(step2));
        assertTrue(step2.isFinishing());

        Step3Activity step3 = Robolectric.buildActivity(Step3Activity.class).setup().get();
        deliverSettingsResult(step3);
        assertEquals(Step2Activity.class.getName(), next(step3));
    }
}
