/*
 * Launches Step2Activity and MyCustomKeyboard under Robolectric and prints what each shows instead
 * of asserting: start does the launching and the key listing, and print walks the activity's view
 * tree.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as the host: the launcher opens Step2Activity
 * on a device whose default keyboard is another one, and the keyboard service starts on a text
 * field. Prints what came up. Not part of the test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so Step2Activity already sees a foreign default
        // keyboard during setup.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, Step2Activity.class);
        // setup() runs create, start and resume; an activity that finishes itself meanwhile is
        // still returned, and is flagged below.
        Activity screen = Robolectric.buildActivity(Step2Activity.class, launch).setup().get();
        System.out.println("== Step2Activity" + (screen.isFinishing() ? " (finishing)" : ""));
        print(screen.getWindow().getDecorView());

        // A bare EditText that is not attached to any window serves as the field the keyboard
        // starts on.
        EditText field = new EditText(app);
        MyCustomKeyboard keyboard = KeyboardTest.startOn(field);
        KeyboardView keys = keyboard.onCreateInputView().findViewById(R.id.my_keyboard_view);
        StringBuilder labels = new StringBuilder("== MyCustomKeyboard on a text field:");
        // A key whose label is null appends the text null.
        for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
            labels.append(' ').append(key.label);
        }
        System.out.println(labels);
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Toolbar) {
            System.out.println("toolbar: " + ((Toolbar) view).getTitle());
            // Returning here keeps the toolbar's children from being printed after its title.
            return;
        }
        // Any TextView subclass, such as EditText or Button, prints under its own class name.
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
