/*
 * Drives MyCustomKeyboard the way the system does. setUp focuses an EditText in a bare activity,
 * starts the service, binds it to the field and creates its input view. Each test then sends key
 * codes through onKey and reads either the field's text or the keys of the current layout.
 * ShadowPicker from SetupScreensTest records picker requests. The tests cover typing, shift,
 * layout switching, the picker, the voice panel and its recognizer, the theme screen and the
 * stored background.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupScreensTest.ShadowPicker.class)
public class KeyboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditText field;
    private MyCustomKeyboard keyboard;
    private View input;

    /** Starts the keyboard service and binds it to the field, as the system does on focus. */
    static MyCustomKeyboard startOn(EditText field) {
        MyCustomKeyboard keyboard = Robolectric.buildService(MyCustomKeyboard.class).create().get();
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        // doStartInput is not public, so it is reached by reflection with the field's own
        // connection and EditorInfo.
        ReflectionHelpers.callInstanceMethod(keyboard, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        return keyboard;
    }

    @Before
    public void setUp() {
        // The flag is static and shared with other tests, so it is reset here.
        SetupScreensTest.ShadowPicker.shown = false;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        field = new EditText(screen.get());
        screen.get().setContentView(field);
        // The field and its window gain focus before startOn, as they do when the system brings up
        // a keyboard.
        field.requestFocus();
        screen.windowFocusChanged(true);
        keyboard = startOn(field);
        input = keyboard.onCreateInputView();
    }

    private void press(int... codes) {
        for (int code : codes) {
            // Each code is sent with itself as the only entry of the key-code array.
            keyboard.onKey(code, new int[]{code});
        }
    }

    private String text() {
        return field.getText().toString();
    }

    private KeyboardView keys() {
        return input.findViewById(R.id.my_keyboard_view);
    }

    /**
     * Identifies the current layout by whether any key's primary code equals the given code.
     */
    private boolean layoutHasKey(int code) {
        for (Keyboard.Key key : keys().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void typesPashtoLettersSpaceAndDeletes() {
        // Codes 1575 and 1576 type the two letters and 32 types a space; -5 then removes the last
        // character.
        press(1575, 1576, 32);
        assertEquals("اب ", text());
        press(-5);
        assertEquals("اب", text());

        KeyEvent[] sent = new KeyEvent[1];
        // The listener keeps only the latest event, so after -4 and a looper idle, the last event
        // seen must be the Enter key-up.
        field.setOnKeyListener((v, keyCode, event) -> (sent[0] = event) != null);
        press(-4);
        ShadowLooper.idleMainLooper();
        assertEquals(KeyEvent.KEYCODE_ENTER, sent[0].getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, sent[0].getAction());
    }

    @Test
    public void shiftCapitalisesOnEnglish() {
        // -3 switches to English, and -1 shifts only the next letter: a, then B, then c.
        press(-3, 97, -1, 98, -1, 99);
        assertEquals("aBc", text());
    }

    @Test
    public void layoutKeysSwitchLayoutsAndTypeNothing() {
        // 6 goes to a layout holding key 1776, 16 toggles with a layout holding key 48, 6 returns
        // to Pashto, -3 goes to English and -101 returns to Pashto; none of them types anything.
        assertTrue(layoutHasKey(1575));
        press(6);
        assertTrue(layoutHasKey(1776));
        press(16);
        assertTrue(layoutHasKey(48));
        press(16);
        assertTrue(layoutHasKey(1776));
        press(6);
        assertTrue(layoutHasKey(1575));
        press(-3);
        assertTrue(layoutHasKey(97));
        press(-101);
        assertTrue(layoutHasKey(1575));
        assertEquals("", text());
    }

    @Test
    public void pickerKeyOpensTheSystemPicker() {
        // Code 24 calls the input method picker, which ShadowPicker records instead of showing.
        press(24);
        assertTrue(SetupScreensTest.ShadowPicker.shown);
        assertEquals("", text());
    }

    @Test
    public void voicePanelAsksForNetworkAndCommitsWhatWasSaid() {
        View panel = input.findViewById(R.id.speak_layout);
        // Code 25 swaps the key view for the speech panel without typing anything.
        press(25);
        assertEquals(View.INVISIBLE, keys().getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("", text());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the speak button only shows a toast; the saved network info is
        // restored afterwards.
        shadowOf(network).setActiveNetworkInfo(null);
        input.findViewById(R.id.speek_btn).performClick();
        assertEquals("Please Connect your Internet", ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(online);
        // The permission and a resolvable recognition service are set before the second press,
        // which is expected to create a recognizer asking for ur_PK.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.example.speech";
        service.serviceInfo.name = "com.example.speech.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), service);
        input.findViewById(R.id.speek_btn).performClick();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("ur_PK", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("سلام")));
        // The recognised text is committed with a trailing space; delete removes that space, and
        // the cross button brings the keys back.
        shadowOf(recognizer).triggerOnResults(results);
        assertEquals("سلام ", text());

        input.findViewById(R.id.delete_btn).performClick();
        assertEquals("سلام", text());
        input.findViewById(R.id.cros_btn).performClick();
        assertEquals(View.VISIBLE, keys().getVisibility());
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void aNewInputReleasesTheLastRecognizer() {
        // The recognizer created during setUp must be destroyed when a new input view starts.
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        keyboard.onStartInputView(new EditorInfo(), false);
        assertTrue(shadowOf(first).isDestroyed());
    }

    @Test
    public void themeKeyOpensThemesInANewTask() {
        // -1234 starts ThemeActivity from the service, which needs FLAG_ACTIVITY_NEW_TASK, and
        // sets Constant.themeCheck to 1.
        press(-1234);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, Constant.themeCheck);
    }

    @Test
    public void backgroundIsTheStoredTheme() {
        // With nothing stored, the background is bg_imgs[1]; after img is set to 7 in mypref, a
        // newly created input view uses bg_imgs[7].
        assertEquals(ThemeActivity.bg_imgs[1], shadowOf(keys().getBackground()).getCreatedFromResId());
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("img", 7).commit();
        input = keyboard.onCreateInputView();
        assertEquals(ThemeActivity.bg_imgs[7], shadowOf(keys().getBackground()).getCreatedFromResId());
    }
}
