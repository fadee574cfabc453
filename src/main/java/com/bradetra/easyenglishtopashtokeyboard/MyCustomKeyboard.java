/*
 * An input method that shows a Pashto key layout with alternate number and English layouts, and
 * sends typed characters to the focused editor through an InputConnection. onStartInputView
 * rebuilds the whole view through onCreateInputView. onKey then either swaps the Keyboard shown in
 * the KeyboardView or commits one character. The mic key hides the keys and shows a speak panel,
 * whose button starts the SpeechRecognizer, and the inner listener commits the top result. The
 * layout fields, caps, the two toggle counters and ic are shared by these paths, so a key press
 * and a later speech result both write through whatever ic holds at that moment.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MyCustomKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    private KeyboardView mKeyboardView;
    /**
     * The layout currently shown; every layout swap in onKey replaces it with a freshly parsed XML
     * keyboard.
     */
    private Keyboard mKeyboard;
    /**
     * Toggled by the shift key. The default branch of onKey reads it to uppercase letters only, so
     * digits and punctuation stay as they are.
     */
    private boolean caps = false;
    private char code;
    /**
     * Target for committed text. onKey refreshes it on each key press, but the delete button and
     * speech results use the value stored most recently.
     */
    private InputConnection ic;
    ArrayList<String> mResult;
    private SpeechRecognizer mSpeechRecognizer;
    protected Intent mSpeechRecognizerIntent;
    private ImageButton speakBtn, crossBtn, deleteBtn;
    private RelativeLayout speakLayout,adsLayout;
    private TextView startListngTv;
    private View mainLayout;

    boolean switchKeyboards = false;
    private int shiftKeyCode = -1;
    /**
     * Starts at 0 and becomes KEYCODE_DELETE after the first delete press; onPress compares key
     * codes against it to turn off the preview popup.
     */
    private int mBackspaceCode = 0;
    String mlocale = "ur_PK";
    LinearLayout myView;
    private GoogleAds mGoogleAds;
    private AdView mAdview;
    /**
     * Toggle state for key code 6: 0 means the next press loads pashto_numbers, 1 means it loads
     * pashto.
     */
    int check = 0;

    /**
     * Toggle state for key code 16: 0 means the next press loads english_numbers, 1 means it loads
     * pashto_numbers.
     */
    int checkNum = 0;

    /**
     * Builds the whole input view from scratch. onStartInputView calls this on every input start,
     * so each start returns to the Pashto layout, rereads the theme and replaces the speech
     * recognizer, destroying the previous one.
     */
    @Override
    public View onCreateInputView() {
        SharedPreferences pref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Index into ThemeActivity.bg_imgs chosen by the theme screen; 1 is used when nothing has
        // been saved yet.
        int idx = pref.getInt("img", 1);
        mainLayout = getLayoutInflater().inflate(R.layout.mykeyboard, null);
        mKeyboardView = mainLayout.findViewById(R.id.my_keyboard_view);
        mKeyboardView.setBackgroundResource(ThemeActivity.bg_imgs[idx]);
        mKeyboardView.setShifted(false);
        //init ads Layout
        adsLayout = mainLayout.findViewById(R.id.ads_layout);
        //init views
        speakLayout = mainLayout.findViewById(R.id.speak_layout);
        speakBtn = mainLayout.findViewById(R.id.speek_btn);
        crossBtn = mainLayout.findViewById(R.id.cros_btn);
        deleteBtn = mainLayout.findViewById(R.id.delete_btn);
        startListngTv = mainLayout.findViewById(R.id.listng_tv);
        mAdview = mainLayout.findViewById(R.id.adView);
        mGoogleAds = new GoogleAds(this, mAdview);
        //init current connection
        ic = getCurrentInputConnection();
        initializeSpeechRecognizer();
        //cross
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the speak panel brings the keys back, ends any running recognition
                // session and resets the hint text.
                speakLayout.setVisibility(View.INVISIBLE);
                mKeyboardView.setVisibility(View.VISIBLE);
                mSpeechRecognizer.stopListening();
                startListngTv.setText("Tap mic to speak!");
            }
        });
        //mic
        speakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listening starts only when the device is online and RECORD_AUDIO is already
                // granted; if the permission is missing the press is only logged and nothing is
                // requested.
                if (Constant.isNetworkConnected(getApplicationContext())) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        Log.i("permission", "Permission to record denied");
                    } else {
                        ListenAudio();
                    }
                } else {
                    Toast.makeText(MyCustomKeyboard.this, "Please Connect your Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //del
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one character before the cursor, the same edit as the keyboard's delete
                // key.
                ic.deleteSurroundingText(1, 0);

            }
        });

        // The speak panel starts hidden; key code 25 in onKey is what reveals it.
        speakLayout.setVisibility(View.INVISIBLE);
        mKeyboard = new Keyboard(this, R.xml.pashto);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setOnKeyboardActionListener(this);
        return mainLayout;

    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onPress(int primaryCode) {
        // For these codes the key preview popup is disabled while the key is held; onRelease turns
        // it back on for every key.
        if (primaryCode == 24 || primaryCode == 25 || primaryCode == 26 || primaryCode == 10 || primaryCode == mBackspaceCode) {
            mKeyboardView.setPreviewEnabled(false);
        }
        if (primaryCode == mBackspaceCode) {
            mKeyboardView.setPreviewEnabled(false);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        mKeyboardView.setPreviewEnabled(true);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Fetched again on each key so text goes to the editor that is focused now, not the one
        // present when the view was built.
        ic = getCurrentInputConnection();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                mBackspaceCode = Keyboard.KEYCODE_DELETE;
                mKeyboardView.setPreviewEnabled(false);
                ic.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_SHIFT:
                shiftKeyCode = Keyboard.KEYCODE_SHIFT;
                caps = !caps;
                // Sets the layout's shift state, and invalidateAllKeys redraws the keys so their
                // shifted look appears at once.
                mKeyboard.setShifted(caps);
                mKeyboardView.invalidateAllKeys();
                break;
            case Keyboard.KEYCODE_DONE:
                // Enter is sent as a down event followed by an up event, so the editor receives a
                // complete key press.
                ic.sendKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_ENTER));
                ic.sendKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_ENTER));
                break;
            case 6:
                if (check == 0) {
                    check++;
                    mKeyboard = new Keyboard(this, R.xml.pashto_numbers);
                    mKeyboardView.setKeyboard(mKeyboard);
                    // The listener is attached to the view again after each swap, as in
                    // onCreateInputView.
                    mKeyboardView.setOnKeyboardActionListener(this);
                } else {
                    check = 0;
                    mKeyboard = new Keyboard(this, R.xml.pashto);
                    mKeyboardView.setKeyboard(mKeyboard);
                    mKeyboardView.setOnKeyboardActionListener(this);
                }
                break;
            case -3:
                // -3 switches to the English letter layout and -101 switches back to Pashto;
                // neither changes check or checkNum.
                mKeyboard = new Keyboard(this, R.xml.english);
                mKeyboardView.setKeyboard(mKeyboard);
                mKeyboardView.setOnKeyboardActionListener(this);
                break;
            case -101:
                mKeyboard = new Keyboard(this, R.xml.pashto);
                mKeyboardView.setKeyboard(mKeyboard);
                mKeyboardView.setOnKeyboardActionListener(this);
                break;
            case -1234:
                Intent intent = new Intent(this, ThemeActivity.class);
                Constant.themeCheck = 1;
                // NEW_TASK is needed because the activity is started from a service context, not
                // from an activity.
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            // ALT and MODE_CHANGE stop here, so they commit no character.
            case Keyboard.KEYCODE_ALT:
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                break;
            case 16:
                if (checkNum == 0) {
                    checkNum++;
                    mKeyboard = new Keyboard(this, R.xml.english_numbers);
                    mKeyboardView.setKeyboard(mKeyboard);
                    mKeyboardView.setOnKeyboardActionListener(this);
                } else {
                    checkNum = 0;
                    mKeyboard = new Keyboard(this, R.xml.pashto_numbers);
                    mKeyboardView.setKeyboard(mKeyboard);
                    mKeyboardView.setOnKeyboardActionListener(this);
                }
                break;
            default:
                // Each key code is taken as the UTF-16 unit to insert, and caps uppercases letters
                // only. Codes 24 and 25 also reach here for the actions below and commit nothing.
                char code = (char) primaryCode;
                // Example: primaryCode 97 with caps on becomes 'A' and "A" is committed; with caps
                // off "a" is committed.
                if (Character.isLetter(code) && caps) {
                    code = Character.toUpperCase(code);
                }
                if (primaryCode != 24 && primaryCode != 25)
                    ic.commitText(String.valueOf(code), 1);
                InputMethodManager inputMethodManager;
                if (primaryCode == 24) {
                    // Code 24 opens the system's input method picker so the user can switch to
                    // another keyboard.
                    inputMethodManager =
                            (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showInputMethodPicker();
                    }
                }
                //mic
                if (code == 25) {
                    // Code 25 replaces the keys with the speak panel only on API levels above
                    // LOLLIPOP_MR1; older devices get a toast.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        mKeyboardView.setVisibility(View.INVISIBLE);
                        speakLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "your device is not supported", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // Passes the newly built view to setInputView, which resets the layout, theme and
        // recognizer each time input starts.
        setInputView(onCreateInputView());
    }

    /**
     * Maps a key code to a system click sound: 32 plays the space sound, DONE or 10 the return
     * sound, delete its own sound, and any other code the standard sound.
     */
    private void playClick(int keyCode) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case 32:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            default:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }

    //speak methods

    private void initializeSpeechRecognizer() {
        // Builds the recognizer and its request once per view. The request asks for free-form
        // speech, partial results and the dictation-mode extra. The language is added later by
        // ListenAudio.
        SpeechRecognitionListener listener = new SpeechRecognitionListener();
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(listener);
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());
        mSpeechRecognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
    }

    private void ListenAudio() {
        // The language extra is set again on each listen. startListening runs only when the
        // platform reports a recognition service.
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ur_PK");
        if (SpeechRecognizer.isRecognitionAvailable(this))
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        else
            Toast.makeText(this, "Error Occurred. Please try Again!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Callbacks from the recognizer: they update the hint text while speech is heard and commit
     * the final result.
     */
    class SpeechRecognitionListener implements RecognitionListener {

        private String mAlreadyWord;
        private String mCurrentWord;
        int count = 0;

        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d("onReady", "service");
        }

        @Override
        public void onBeginningOfSpeech() {
            Log.d("onReady", "begining");
            // Shows the listening hint once speech begins; onEndOfSpeech puts the tap-to-speak
            // prompt back.
            startListngTv.setVisibility(View.VISIBLE);
            startListngTv.setText("Listening Please wait!");

        }

        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d("onBufferReceived", "onBufferReceived");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d("onEndOfSpeech", "endOfSpeech");
            startListngTv.setText("Tap mic to speak!");
        }

        @Override
        public void onError(int error) {
            // Errors are only logged, so the hint text stays as the last callback set it.
            Log.d("ERROR", "ERROR");
        }

        @Override
        public void onResults(Bundle results) {
            Log.d("Results", "onResults");
            ArrayList<String> arrayList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (arrayList != null) {
                // The first entry is taken as the best match and committed with a trailing space
                // so the next word is separated. Example: ["hello world", "hello word"] commits
                // "hello world ". A null list commits nothing.
                String strResult = arrayList.get(0);
                ic.commitText(strResult + " ", 1);
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {

            // Partial results are requested but only logged here; nothing is committed until
            // onResults.
            Log.i("PARTIALTEST", "partial_results: " + mCurrentWord);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

    }
}
