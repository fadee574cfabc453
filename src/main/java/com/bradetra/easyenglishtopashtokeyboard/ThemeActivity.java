/*
 * Shows a grid of keyboard background images and saves the tapped position as "img" in the
 * "mypref" shared preferences. onCreate loads an interstitial ad and registers this activity as
 * its listener. Each tap sets mOpenActivity and shows an ad; the first close or failure callback
 * after that shows a custom toast once and clears the flag. A tap counter makes every fourth tap
 * request a fresh ad before showing one.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

public class ThemeActivity extends AppCompatActivity implements InterstitialAdListener {
    GridView mygrid;
    GridAdapter gridAdapter;
    /**
     * Counts taps from 1 to 4 and is reset to 0 on the fourth tap.
     */
    int count;
    SharedPreferences sharedpreferences;
    Toolbar mToolbar;
    AdView adsview;
    GoogleAds googleAds;
    /**
     * Set just before a tap shows an ad and cleared by the first callback that shows the toast, so
     * each tap produces at most one toast.
     */
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;
    /**
     * The array order fixes what each grid position means, so reordering or inserting entries
     * changes the background that a saved "img" index refers to.
     */
    static int[] bg_imgs = {R.drawable.carbg,R.drawable.bg30,R.drawable.bg31,R.drawable.bg32, R.drawable.bg1, R.drawable.bg7, R.drawable.bg5, R.drawable.bg15, R.drawable.bikebg, R.drawable.bg18, R.drawable.bg22, R.drawable.bg11, R.drawable.bg23, R.drawable.bg24, R.drawable.bg6, R.drawable.bg8, R.drawable.bg10, R.drawable.bg26, R.drawable.bg27, R.drawable.bg28, R.drawable.bg29,R.drawable.carbg2};
    @Override
    public void AdFailed() {
        // A toast is shown only when the ad was triggered by a tap.
        if(mOpenActivity) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
            // Create Custom Toast
            Toast toast = new Toast(getApplicationContext());
            // The toast is centred vertically and shifted 100 pixels down from the centre.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            mOpenActivity = false;
        }

    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void adClosed() {
        if(mOpenActivity) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
            // Create Custom Toast
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            mOpenActivity = false;
        }
    }
    class ThemeItemClickListener implements AdapterView.OnItemClickListener {
        ThemeItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // finish() does not return from this method, so the tap is still counted, an ad is still
        // shown and the choice is still saved.
        if (Constant.themeCheck == 1){
            finish();
        }

            // Example: taps one to three bring count to 1, 2 and 3 and show the loaded ad; the
            // fourth tap makes count 4, resets it to 0, requests a new ad and then shows one; the
            // fifth tap starts again at 1.
            count++;
            if (count<=3) {
                //call ads here
                mOpenActivity = true;
                googleAds.showInterstitialAds(false);
            }
            else {
                count=0;
                //call ads here

                mOpenActivity = true;
                googleAds.callInterstitialAds(false);
                googleAds.showInterstitialAds(false);
            }
            sharedpreferences = getSharedPreferences("mypref", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("img", position );
            // apply() writes asynchronously, so a read made immediately elsewhere may still see
            // the old value through the same preferences object only after the in-memory update.
            editor.apply();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_theme);
        adsview=findViewById(R.id.adView);
        googleAds = new GoogleAds(this, adsview);
        // The ad unit is set and this activity is registered as listener before the first load, so
        // failures of that load also reach AdFailed.
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        googleAds.setInterstitialAdListener(this);
        googleAds.callInterstitialAds(false);
        mToolbar = findViewById(R.id.toolBar);
        if(mToolbar != null){
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Background Themes");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        this.mygrid = findViewById(R.id.mygrid);
        this.gridAdapter = new GridAdapter(this, bg_imgs );
        this.mygrid.setAdapter(this.gridAdapter);
        this.mygrid.setOnItemClickListener(new ThemeItemClickListener());
    }
}
