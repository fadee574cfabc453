/*
 * Exercises the PashtoTranslator screen against a local HTTP server that is started once for the
 * class on port 8765. The tests cover translation in both directions with its progress dialog,
 * empty-input toasts, copying, sharing and speech input. Each test builds a fresh activity.
 * Because the translation arrives asynchronously, awaitTranslation waits until the output view
 * fills.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stub.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class PashtoTranslatorTest {
    /** The translation stand-in, on the port that src/main/assets/provider.txt names. */
    private static HttpServer server;

    private PashtoTranslator screen;
    private EditText input;
    private TextView output;

    @BeforeClass
    public static void startTranslationService() throws Exception {
        server = TranslationServer.start(8765);
    }

    @AfterClass
    public static void stopTranslationService() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(PashtoTranslator.class).setup().get();
        input = screen.findViewById(R.id.textInput);
        output = screen.findViewById(R.id.textTranslated);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private String awaitTranslation() throws InterruptedException {
        // Polls up to 200 times at 50 ms each, about ten seconds, idling the main looper every
        // round so posted UI updates run. If time runs out, it returns whatever text is there,
        // possibly empty.
        for (int i = 0; i < 200 && output.length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return output.getText().toString();
    }

    @Test
    public void translatesPashtoSentencesToEnglishBehindTheProgressDialog() throws Exception {
        // The default direction is Pashto to English; the progress dialog shown on the press must
        // be gone once the result is set.
        input.setText("سلام ملګری. مننه.");
        click(R.id.translate);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("hello friend. thanks.", awaitTranslation());
        assertFalse(progress.isShowing());
    }

    @Test
    public void swapTranslatesEnglishToPashto() throws Exception {
        // sswap exchanges the language labels and the input hint, and translation then runs from
        // English to Pashto.
        click(R.id.sswap);
        assertEquals("English", ((TextView) screen.findViewById(R.id.firstLang)).getText().toString());
        assertEquals("Pashto", ((TextView) screen.findViewById(R.id.secondLang)).getText().toString());
        assertEquals("Write something here...", input.getHint().toString());
        input.setText("my friend");
        click(R.id.translate);
        assertEquals("زما ملګری", awaitTranslation());
    }

    @Test
    public void emptyPressesToastAndTheFourthTranslatesWithoutTheDialog() throws Exception {
        // Each of three empty presses toasts and shows no dialog; the test then expects the fourth
        // press, with text, to translate while still showing no progress dialog.
        for (int i = 0; i < 3; i++) {
            click(R.id.translate);
            assertEquals("Please enter something", ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        input.setText("سلام");
        click(R.id.translate);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("hello", awaitTranslation());
    }

    @Test
    public void copyAndCopy1PutTheirTextOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // While its view is empty, each copy button toasts its own message. With text present,
        // copy takes the input and copy1 takes the translation, and the last toast confirms the
        // copy.
        click(R.id.copy);
        assertEquals("Please Write Something", ShadowToast.getTextOfLatestToast());
        click(R.id.copy1);
        assertEquals("Please Translate Something", ShadowToast.getTextOfLatestToast());

        input.setText("سلام");
        click(R.id.copy);
        assertEquals("سلام", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        output.setText("hello");
        click(R.id.copy1);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheTranslation() {
        output.setText("hello");
        click(R.id.share);
        // The share button starts a chooser that wraps an intent whose EXTRA_TEXT is the output
        // text.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void micListensInTheSourceLanguageAndFillsTheInput() {
        click(R.id.mic);
        // The mic starts recognition for a result, asking for ps_PK while the source is Pashto,
        // and the returned string fills the input; after a swap it asks for en_US.
        Intent speech = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("ps_PK", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("ښه سهار")));
        shadowOf(screen).receiveResult(speech, Activity.RESULT_OK, result);
        assertEquals("ښه سهار", input.getText().toString());

        click(R.id.sswap);
        click(R.id.mic);
        assertEquals("en_US", shadowOf(screen).getNextStartedActivityForResult().intent
                .getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }
}
