/*
 * Walks the user through making this app's keyboard the default input method, then hands off to
 * Step3Activity. onCreate sets up the banner ad and toolbar, registers a receiver for
 * input-method-change broadcasts, checks the current default once, wires the button to the system
 * picker and asks for RECORD_AUDIO. Whenever the default input method equals this app's keyboard
 * service ID, either at startup or after a change broadcast, it shows a toast, finishes and starts
 * Step3Activity. The receiver is registered in onCreate and unregistered in onDestroy, so those
 * two calls must stay paired.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import java.util.List;

public class Step2Activity extends AppCompatActivity {

    Button button_enable;
    Intent intent;
    Toolbar mToolbar;
    GoogleAds googleAds;
    AdView adsview;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; unregistering a receiver
     * that was never registered throws IllegalArgumentException.
     */
    InputMethodChangeReceiver mInputReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step2);

        //initilize ads

        adsview=findViewById(R.id.adView);
        googleAds=new GoogleAds(this,adsview);
        button_enable = findViewById(R.id.button_enable);
        mToolbar = findViewById(R.id.toolBar);
        if(mToolbar != null){
            setSupportActionBar(mToolbar);
            // The action bar title is cleared so that only the toolbar's own title set next is
            // shown.
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Enable Keyboard");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar's back arrow behaves exactly like the system back button.
                    onBackPressed();
                }
            });
        }

        mInputReceiver = new InputMethodChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Listening for this broadcast lets the screen move on as soon as the user picks a
        // keyboard in the picker, without a button press.
        registerReceiver(mInputReceiver, filter);

        // If the keyboard is already the default, this finishes and starts Step3 right away;
        // finish() does not stop onCreate, so the button setup and permission request below still
        // run.
        checkIfMykeyboardisSelected();
        onButtonEnableClicked();
        // The keyboard's voice input needs RECORD_AUDIO, and a service cannot ask for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mInputReceiver);
        super.onDestroy();
    }

    public class InputMethodChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if(action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)){
                // The secure setting holds the current default input method as a component name,
                // and the check below is exact string equality, so any other form of the same name
                // would not match.
                String inputId = Settings.Secure.getString(
                        getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                if(inputId.equals("com.bradetra.easyenglishtopashtokeyboard/.MyCustomKeyboard")){
                    Toast.makeText(getApplicationContext(), "Your Keyboard is Enabled", Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(Step2Activity.this, Step3Activity.class);
                    // Finishing before starting Step3 removes this screen from the back stack, so
                    // back on Step3 does not return here.
                    finish();
                    startActivity(i);
                }
            }
        }
    }

    public  void onButtonEnableClicked(){
        button_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager)getApplicationContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                // Opens the system dialog listing the enabled input methods; choosing one fires
                // the broadcast handled by the receiver above.
                im.showInputMethodPicker();
            }
        });
    }
    /**
     * Performs the same test as the receiver, but only once at startup, for a keyboard that is
     * already the default.
     */
    private void checkIfMykeyboardisSelected(){
        String inputId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        String mPackageNameAndInputMethodService = "com.bradetra.easyenglishtopashtokeyboard/.MyCustomKeyboard";
        if(inputId.equals(mPackageNameAndInputMethodService)){
            Toast.makeText(getApplicationContext(), "Your Keyboard is Enabled", Toast.LENGTH_SHORT).show();
            intent = new Intent(this, Step3Activity.class);
            finish();
            startActivity(intent);
        }
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode){
            case 1:
                // The length check covers an interrupted request, which delivers empty results;
                // either way the outcome is only logged.
                if (grantResults.length> 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Log.i("permission","Permission has been granted by user");
                }else{
                    Log.i("permission","Permission has been denied by user");
                }
        }
    }
    /**
     * Unlike the default-input-method test, this returns true when any enabled input method
     * belongs to this package, even if it is not selected; on a match it also toasts, finishes and
     * starts Step3 itself before returning.
     */
    private boolean CheckIfEnabled(){
        String packageName = getPackageName();

        InputMethodManager imeManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        List<InputMethodInfo> enableImes = imeManager.getEnabledInputMethodList();
        for(InputMethodInfo ime:enableImes){
            if(ime.getPackageName().equals(packageName)){
                Toast.makeText(getApplicationContext(), "Your Keyboard Enabled", Toast.LENGTH_SHORT).show();
                Intent i =new Intent(Step2Activity.this, Step3Activity.class);
                finish();
                startActivity(i);
                return true;
            }
        }


        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled here; other codes just reach the superclass.
        if (requestCode ==1001){
            if (!CheckIfEnabled()){
                Intent i = new Intent(Step2Activity.this,Step3Activity.class);
                finish();
                startActivity(i);
            }
        }
    }
}
