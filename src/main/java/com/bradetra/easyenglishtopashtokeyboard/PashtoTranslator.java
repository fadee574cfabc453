/*
 * An activity that translates typed or spoken text between Pashto and English. Pressing translate
 * does not start a translation directly. It sets mOpenActivity and shows an interstitial, and only
 * adClosed or AdFailed then call getTranslation. That runs a Translator whose onGetTranslation
 * callback fills the output and closes the progress dialog. The swap button flips the language
 * pair and isEnglish, which also picks the recognizer locale for the mic. The spoken result comes
 * back in onActivityResult and replaces the input text, while the copy and share buttons act on
 * the input or output text.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class PashtoTranslator extends AppCompatActivity implements InterstitialAdListener,Translator.TranslateListener {
    TextView firstLang, secondLang, textTranslated;
    ImageView sswap, mic, copy, copy1, share, btnTranslate;
    EditText textInput;
    Toolbar mToolbar;
    ProgressDialog progressdialog;
    GoogleAds googleAds;
    AdView adsview;
    TextToSpeech textToSpeech;

    /**
     * Request code for the speech recognizer activity, matched again in onActivityResult.
     */
    final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * check and isEnglish always change together: both 0 means Pashto to English, both 1 means
     * English to Pashto. count counts translate presses for the ad cycle.
     */
    int check = 0, count = 0;
    int isEnglish = 0;
    /**
     * The default pair matches the counters' starting value of 0.
     */
    String fromLang = "ps", toLang = "en";
    String flag = "en";
    /**
     * mOpenActivity marks a translation that is waiting for the interstitial to close or fail.
     */
    boolean mOpenActivity = false, mIsBreakAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pashto_translator);
        //initializing ads
        adsview = findViewById(R.id.adView);
        googleAds = new GoogleAds(this);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        googleAds.setInterstitialAdListener(this);
        // Called once here at startup and again on every fourth translate press.
        googleAds.callInterstitialAds(false);


        firstLang = findViewById(R.id.firstLang);
        secondLang = findViewById(R.id.secondLang);

        textTranslated = findViewById(R.id.textTranslated);
        sswap = findViewById(R.id.sswap);
        mic = findViewById(R.id.mic);
        copy = findViewById(R.id.copy);
        copy1 = findViewById(R.id.copy1);
        share = findViewById(R.id.share);
        textInput = findViewById(R.id.textInput);
        btnTranslate = findViewById(R.id.translate);
        mToolbar = findViewById(R.id.toolBarT);
        if (mToolbar != null) {
            this.setSupportActionBar(mToolbar);
            this.getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Translator");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Shown when a translation is requested and cancelled by onGetTranslation whether or not
        // text came back.
        progressdialog = new ProgressDialog(this);
        progressdialog.setMax(100);
        progressdialog.setMessage("Translating....");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        onButtonTranslate();
        onButtonSwap();
        speachInput();
        textCopy();
        textCopy1();
        textShare();

    }

    private void getTranslation() {
        // The activity is passed as the listener, so the result arrives in onGetTranslation. The
        // text and language pair are handed over before execute starts the task.
        Translator translator = new Translator(this, this);
        String textToTranslate = textInput.getText().toString();
        translator.getTranslation(textToTranslate, fromLang, toLang);
        translator.execute("");
    }

    public void onButtonSwap() {
        sswap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label texts are exchanged on every press, whatever the current state.
                String first = firstLang.getText().toString();
                String second = secondLang.getText().toString();
                firstLang.setText(second);
                secondLang.setText(first);
                // Flips direction: from the default state it switches to English to Pashto with an
                // English hint, and any other state goes back to Pashto to English with a Pashto
                // hint.
                if (check == 0 && isEnglish == 0) {
                    fromLang = "en";
                    toLang = "ps";
                    textInput.setHint("Write something here...");
                    check++;
                    isEnglish++;
                } else {
                    fromLang = "ps";
                    toLang = "en";
                    textInput.setHint("دلته یو څه ولیکئ...");
                    check=0;
                    isEnglish=0;
                }
            }
        });
    }

    public void onButtonTranslate() {
        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses 1 to 3 with text show the dialog and an ad, and translate when the ad
                // ends; with empty input they only toast, but count still rises. Press 4 resets
                // count to 0 and sets up and shows the ad without the empty check or the dialog; a
                // translation still runs when that ad ends.
                count++;
                if (count <= 3) {
                    if(textInput.length()>0) {
                        progressdialog.show();
                        mOpenActivity=true;
                        googleAds.showInterstitialAds(false);
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Please enter something", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    count = 0;
                    mOpenActivity=true;
                    googleAds.callInterstitialAds(false);
                    googleAds.showInterstitialAds(false);
                }
            }
        });
    }
    public void speachInput() {
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speach();
            }
        });
    }

    public void speach() {
        // isEnglish picks the recognizer locale: 0 asks for ps_PK and 1 for en_US. The catch
        // handles devices with no activity for the speech intent.
        if (isEnglish == 0) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ps_PK");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    "Hi Speak something");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(), "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    "Hi Speak something");

            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(), "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void textCopy() {
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the input text to the clipboard; an empty field only shows a prompt.
                if (textInput.length() > 0) {
                    ClipboardManager clipboard1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip1 = ClipData.newPlainText("text", textInput.getText().toString());
                    if (clipboard1 != null) {
                        clipboard1.setPrimaryClip(clip1);
                        Toast.makeText(getApplication(), "Text Copied !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PashtoTranslator.this, "Please Write Something", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void textCopy1() {
        copy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as textCopy, but for the translated text.
                if (textTranslated.length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", textTranslated.getText().toString());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getApplication(), "Text Copied !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PashtoTranslator.this, "Please Translate Something", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public void textShare() {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                // Shares whatever the output field holds through the system chooser.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, textTranslated.getText().toString());
                startActivity(Intent.createChooser(sharingIntent, "Share via !!!"));
            }
        });
    }

    @Override
    public void adClosed() {
        // Runs the pending translation once and clears the flag, so a later ad event with no press
        // waiting does nothing.
        if (mOpenActivity == true) {
            getTranslation();
            mOpenActivity = false;
        }
    }

    @Override
    public void AdFailed() {

        // A failed ad runs the same pending translation, so a translation does not depend on the
        // ad loading.
        if (mOpenActivity == true) {
            getTranslation();
            mOpenActivity = false;
        }

    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void onGetTranslation(String translation) {
        try {
            // TextUtils.isEmpty covers null as well as empty. In that case the previous output
            // stays, and the dialog is cancelled in both branches.
            if (TextUtils.isEmpty(translation))
                progressdialog.cancel();
            else {
                textTranslated.setText(translation);
                Log.i("Translation", translation);
                progressdialog.cancel();
            }
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Cancelled or empty-intent results are ignored; otherwise the first candidate
                // replaces the input text.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    textInput.setText(result.get(0));
                }
                break;
            }

        }
    }
}
