/*
 * Sets up the activity's single screen. onCreate first adds a FormationsFragment to
 * R.id.frameLayout and registers a NetworkChangeReceiver for connectivity broadcasts. It then asks
 * the consent SDK for the user's ad consent and loads an AdMob banner and interstitial, adding a
 * StartApp banner whenever the AdMob banner fails while a network is up. Each fragment added
 * through replaceFragment goes onto the back stack, which onBackPressed and the up button pop.
 * FragmentRefreshTask, which NavigationListener (held in navigationListener) starts for its update
 * item, clears the fragments, writes newly fetched formations into lessonStore while posting
 * progress runnables to the UI thread, and then adds a fresh formations list.
 */
package com.belveZa.speakSpanish;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.play.ConsentDialogListener;
import app.play.FormationsFragment;
import app.play.DatabaseHelper;
import app.play.LessonsFragment;
import app.play.NetworkChangeReceiver;
import app.play.UpdateDbHideRunnable;
import app.play.UpdateDbProgressRunnable;
import app.play.UpdateDbViewsRunnable;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public class MainActivity extends AppCompatActivity {

        /**
         * Non-null only while registered. onCreate sets and registers it, and the finishing checks
         * in onPause, onResume and onStop unregister it and set it back to null, so onDestroy
         * skips it after one of them has run.
         */
        public BroadcastReceiver connectivityReceiver;

        public BottomNavigationView navigationView;

        /**
         * Static, so a single list is shared by every instance of the activity and outlives any
         * one of them.
         */
        public static ArrayList<LessonsFragment.AdItem> adsList = new ArrayList<>();
        public LessonsFragment.Lesson selectedLesson;
        public ImageView updateImage;

        public Uri uri;
        public Intent intent;
        public FragmentTransaction fragmentTransaction;
        /**
         * Created first in onCreate, before any fragment transaction. FragmentRefreshTask fetches
         * new formations through it and inserts each one back into it.
         */
        public DatabaseHelper lessonStore;
        public FormationsFragment.Formation selectedFormation;
        public TextView updateText;
        /**
         * Checked by FragmentRefreshTask.onPostExecute; while it is null no UpdateDbHideRunnable
         * is posted.
         */
        public LinearLayout updateLayout;

        public AdView bannerAdView;
        public LinearLayout bannerLayout;
        public InterstitialAd interstitialAd;
        /**
         * Built once in onCreate from the consent status read at that moment. The banner load and
         * every interstitial load and reload build their requests from it, so they all carry the
         * extras chosen then.
         */
        public AdRequest.Builder adRequestBuilder;

        /**
         * Set only when the consent update reports UNKNOWN.
         */
        public ConsentForm consentForm;

        public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationListener(this);


        //adding support for back press
        @Override
        public void onBackPressed() {
            // Fragment tags whose presence lets a back press pop the stack. NavigationListener
            // gives PrivacyFragment the third one, while replaceFragment adds its fragments
            // without any fragment tag.
            String listTag = "ListLessonsFragmentTag";
            String playTag = "PlayFragmentTag";
            String privacyTag = "PrivacyFragmentTag";

            //if other than listFragment
            if (getSupportFragmentManager().findFragmentByTag(listTag) != null || getSupportFragmentManager().findFragmentByTag(playTag) != null || getSupportFragmentManager().findFragmentByTag(privacyTag) != null) {
                //enable up button again
                if (getSupportActionBar() != null) {
                    // onCreate starts with the up arrow hidden, so it is shown again before
                    // popping back.
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                //pop the back stack
                getSupportFragmentManager().popBackStack();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Created before the first fragment transaction is scheduled.
            lessonStore = new DatabaseHelper(this);

            //fragment container
            replaceFragment(R.id.frameLayout, new FormationsFragment());

            //setting up connectivity receiver
            if (connectivityReceiver == null) {
                connectivityReceiver = new NetworkChangeReceiver(this);
                IntentFilter filter = new IntentFilter();
                // Manifest receivers no longer get this broadcast on newer Android, so it is
                // registered at runtime. It is unregistered once the activity is finishing, or
                // else when it is destroyed.
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                this.registerReceiver(connectivityReceiver, filter);
            }

            //disabling the up button
            if (getSupportActionBar() != null) {
                // The first screen opens without an up arrow; onBackPressed turns it back on.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            // commit() in replaceFragment only schedules the transaction, so the fragment is added
            // after this layout, which holds R.id.frameLayout, has been set.
            setContentView(R.layout.activity_main);
            //bottom navigation
            navigationView = findViewById(R.id.nav_view);

            //privacy & monetization
            bannerAdView = new AdView(this);
            // Both ad views exist before consent is looked at; they are loaded further down, once
            // adRequestBuilder has been built.
            interstitialAd = new InterstitialAd(this);

            //consent information
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
            //list of publisher ids
            ConsentInfoUpdateListener consentInfoUpdateListener = new ConsentInfoUpdateListener() {
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // A failed update only logs, and ads still load with the status that was
                    // already stored.
                    Log.e("ERROR",errorDescription);
                }

                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // Known statuses are stored again with the "programmatic" source. UNKNOWN
                    // leaves the stored status unchanged and loads the consent form, which its
                    // listener shows once loaded.
                    switch (consentStatus) {
                        case NON_PERSONALIZED:
                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
                            break;
                        case PERSONALIZED:
                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
                            break;
                        case UNKNOWN:
                            consentForm = new ConsentForm(MainActivity.this, new ConsentDialogListener(MainActivity.this));
                            consentForm.load();
                            break;
                    }
                }
            };
            // Only logs the device state; nothing here registers a test device.
            if (consentInformation.isTestDevice()) {
                //if the device is a test device
                Log.i("ConsentInformation", "This request is sent from a test device.");
            } else {
                //prints the test device id:
                String id = consentInformation.getDeviceId();
                Log.i("ConsentInformation", "Use ConsentInformation.getInstance(context).addTestDevice(\"" + id + "\") to get test ads on this device.");
            }

            //requesting using the ConsentInfoUpdateListener object and publisher id
            consentInformation.requestConsentInfoUpdate(publisherIds, consentInfoUpdateListener);
            // requestConsentInfoUpdate reports back through its listener, so the status read here
            // is the one already stored, not the result of the request just sent.
            ConsentStatus statusBefore;
            Bundle extras = new Bundle();
            //Consent Status for Personalized
            statusBefore = consentInformation.getConsentStatus();
            // Only NON_PERSONALIZED adds "npa"="1"; PERSONALIZED
            // and UNKNOWN both get a plain builder.
            if (statusBefore.equals(ConsentStatus.NON_PERSONALIZED)) {
                // The AdMob "npa"="1" network extra asks for non-personalized ads.
                extras.putString("npa", "1");
                //request
                adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            } else {
                //request
                adRequestBuilder = new AdRequest.Builder();
            }

            StartAppAd.disableSplash();// disable splash
            // StartApp consent is set to true with the current time on every launch, whatever
            // status was read above.
            StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);

            //monetization
            bannerLayout = findViewById(R.id.bannerLayout);
            bannerAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            bannerAdView.loadAd(adRequestBuilder.build());
            bannerLayout.addView(bannerAdView);
            bannerAdView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // Loading the StartApp banner
                    if (isNetworkAvailable()) {

                        LinearLayout linearLayout;
                        linearLayout = (LinearLayout) findViewById(R.id.bannerLayout);
                        Banner startAppBanner = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        linearLayout.addView(startAppBanner, params);
                    }
                }

            });

            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
            interstitialAd.loadAd(adRequestBuilder.build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads a new interstitial after every close, using the same builder and its
                    // extras.
                    interstitialAd.loadAd(adRequestBuilder.build());
                }
            });
        }

        @Override
        public void onPause() {
            super.onPause();

            // Only a finishing activity drops the receiver here; on any other pause it stays
            // registered and keeps getting connectivity changes.
            if (isFinishing() && connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            // Whichever of onPause, onResume and onStop first sees isFinishing() unregisters the
            // receiver and nulls the field, and the later ones then skip it.
            if (isFinishing() && connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        }

        @Override
        public void onStop() {
            super.onStop();

            if (isFinishing() && connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        }


        @Override
        public void onDestroy() {
            super.onDestroy();

            // An activity destroyed without finishing, as on rotation, unregisters it here.
            if (connectivityReceiver != null) {
                // The field is not reset here, since the activity is gone after this call.
                unregisterReceiver(connectivityReceiver);
            }
        }

        @Override
        public boolean onSupportNavigateUp() {
            // Up behaves exactly like back, so it also does nothing when none of the tagged
            // fragments is present.
            onBackPressed();
            return true;
        }

        //replace fragment method
        public void replaceFragment(int res, Fragment fr) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            // add() puts fr on top of whatever R.id is already there instead of replacing it, and
            // each call pushes one back-stack entry named ListLessonsFragmentTag. A pop removes
            // only the fragment added last.
            t.add(res, fr);

            //Add action when to add fragment to the backstack:
            t.addToBackStack("ListLessonsFragmentTag");
            t.commit();

        }// replace fragment

        //adding support for network not available
        public boolean isNetworkAvailable() {
            // Looks only at the active network, and counts it as available while it is still
            // connecting, not just once connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }

        /**
         * Removes every current fragment and loads each new formation from
         * lessonStore.fetchNewFormations() into the store, reporting progress. It then shows a
         * fresh list.
         */
        public class FragmentRefreshTask extends AsyncTask<String, Void, String> {

            /**
             * The same object as MainActivity.this, held on the task that the Update*Runnable
             * instances are given.
             */
            public final MainActivity activity = MainActivity.this;

            public FragmentRefreshTask() {
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public String doInBackground(String... strings) {
                // Removes every fragment the manager currently holds, each in its own committed
                // transaction, before anything is fetched.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                for (Fragment f : fragments){
                    FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                    t.remove(f);

                    t.commit();
                }
                // With no network, fetchNewFormations is never called and the task ends with the
                // fragments cleared; onPostExecute still adds a fresh FormationsFragment.
                JSONArray formationsJA = isNetworkAvailable() ? lessonStore.fetchNewFormations() : null;
                if (formationsJA == null) {
                    return null;
                } else {

                    //starting progress
                    runOnUiThread(new UpdateDbViewsRunnable(this));


                    // Progress is posted after each insert with the count done so far. For three
                    // formations the runnables get 1, 2 and 3, each along with the whole array.
                    for (int j = 0; j < formationsJA.length(); j++) {
                        // An entry that can't be read as a JSONObject is skipped without a
                        // progress update, and the loop moves on to the next one.
                        try {
                            JSONObject formationJO = formationsJA.getJSONObject(j);
                            lessonStore.insertFormation(formationJO);
                            //display progress
                            runOnUiThread(new UpdateDbProgressRunnable(this, j + 1, formationsJA));
                        } catch (JSONException jsonE) {
                        }
                    }
                }
                // The result is always null, and onPostExecute does not use it.
                return null;
            }

            @Override
            public void onPostExecute(String result) {
                // With no updateLayout the hide step is skipped, but the list is rebuilt either
                // way.
                if (updateLayout!=null)
                    runOnUiThread(new UpdateDbHideRunnable(this));
                // Added through replaceFragment, so the new list also becomes a back-stack entry.
                replaceFragment(R.id.frameLayout, new FormationsFragment());
            }
        }
    }
