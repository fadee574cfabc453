/*
 * Confirmation screen shown once the keyboard is the default, with the same banner ad and toolbar
 * setup as the previous step. It registers an input-method-change receiver. When the default
 * changes to this app's keyboard it toasts; when it changes to any other input method it starts
 * Step2Activity again without finishing itself. The receiver is registered in onCreate and removed
 * in onDestroy.
 */
package com.bradetra.easyenglishtopashtokeyboard;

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

import com.google.android.gms.ads.AdView;

import java.util.List;

public class Step3Activity extends AppCompatActivity {
    /**
     * Reused each time the user is sent back to Step2.
     */
    Intent step2Intent;
    Toolbar mToolbar;
    GoogleAds googleAds;
    AdView adsview;
    InputMethodChangeReceiver mInputReceiver;
    Button button_exit;
    Step2Activity step2Activity = new Step2Activity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step3);


        //initilize ads

        adsview=findViewById(R.id.adView);
        googleAds=new GoogleAds(this,adsview);
        mToolbar = findViewById(R.id.toolBar);
        if(mToolbar != null){
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Enabled Keyboard");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        mInputReceiver = new InputMethodChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        // No initial check is done here, so only changes made after this screen opens are acted
        // on.
        registerReceiver(mInputReceiver, filter);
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
                String inputId = Settings.Secure.getString(
                        getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                // The same exact component-name comparison used in Step2.
                if(inputId.equals("com.bradetra.easyenglishtopashtokeyboard/.MyCustomKeyboard")){
                    Toast.makeText(getApplicationContext(), "Your Keyboard is Enabled", Toast.LENGTH_SHORT).show();
                }else{
                    // This activity is not finished, so it stays beneath the new Step2 and its
                    // receiver stays registered until it is destroyed.
                    step2Intent = new Intent(Step3Activity.this, Step2Activity.class);
                    startActivity(step2Intent);
                }
            }
        }
    }

    /**
     * Only logs the outcome for request code 1; nothing else in this activity reacts to it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode){
            case 1:
                if (grantResults.length> 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Log.i("permission","Permission has been granted by user");
                }else{
                    Log.i("permission","Permission has been denied by user");
                }
        }
    }
    /**
     * Returns true when any enabled input method belongs to this package; unlike Step2's version,
     * it only toasts and never navigates.
     */
    private boolean CheckIfEnabled(){
        String packageName = getPackageName();

        InputMethodManager imeManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        List<InputMethodInfo> enableImes = imeManager.getEnabledInputMethodList();
        for(InputMethodInfo ime:enableImes){
            if(ime.getPackageName().equals(packageName)){
                Toast.makeText(getApplicationContext(), "Your Keyboard Enabled", Toast.LENGTH_SHORT).show();
                return true;
            }
        }


        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==1001){
            // For request code 1001, the user is sent back to Step2 only when none of this
            // package's input methods is enabled.
            if (!CheckIfEnabled()){
                step2Intent = new Intent(Step3Activity.this,Step2Activity.class);
                startActivity(step2Intent);
            }

        }
    }
    @Override
    public void onBackPressed() {
        // Defers entirely to the superclass, so both the system back button and the toolbar arrow
        // keep the default behaviour.
        super.onBackPressed();
    }
}
