/*
 * Launch screen that counts sessions, may check once for a premium in-app purchase, may show one
 * interstitial ad, and then forwards the user to onboarding on the first run or to the main screen
 * afterwards. onCreate loads the settings and the stored advertise flag. onResume starts the
 * device-info task and then either calls Advertise or moves straight on when there is no network
 * or ads are turned off. Advertise requests a remote app version and, depending on the logger's ad
 * status and the configured ad network, loads an AdMob or a Facebook interstitial whose close,
 * dismiss or error callbacks call goToMainScreen. The purchase listener sets advertise to "no" and
 * saves it in the "QuranInEnglish" preferences, which onCreate reads on later launches.
 */
package com.garvalix.tmenglishtranslation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.vending.billing.IInAppBillingService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garvalix.Example.Database.DataManager;
import com.garvalix.Example.Item.Settings;
import com.garvalix.Example.Utils.Constants;
import com.garvalix.Example.Utils.JsonUtils;
import com.garvalix.Example.Utils.PurchaseHelper;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tvg.com.technoandy.Logger;
import tvg.com.technoandy.PreferenceHelper;

public class Splash extends AppCompatActivity {
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    public static final int MY_PERMISSIONS_REQUEST_INTERNET = 3;
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE = 4;
    private static final int SPLASH_DURATION = 0;
    String clientid;
    String version;
    String TOKEN;
    /**
     * Cleared in onPause and set again in onResume. The AdMob load callback shows the ad only
     * while this is true, so an ad that finishes loading while the screen is hidden is not shown.
     */
    boolean apprunning = true;
    /**
     * Set once an interstitial is shown. onResume then returns early, so coming back from the ad
     * does not start a second ad or a second round of logging.
     */
    boolean adshown;
    /**
     * Holds the count read before the stored SESSION_NO is increased. On the first launch it is 0
     * and the stored value becomes 1.
     */
    int SessionNumber = 0;
    PreferenceHelper preferenceHelper;
    DataManager dataManager;
    Settings local_settings;
    /**
     * Either "yes" or "no". It defaults to "yes" when the preference has never been written, and
     * the purchase listener changes it to "no".
     */
    String advertise;
    String onesignalid;
    Logger logger;
    /**
     * Set from logger.RETURNADSTATUS() in Advertise. "ACTIVE" enables the ad flow, and "BLOCKED"
     * skips straight to the next screen.
     */
    String STATUS;
    Dialog myDialog;
    String USERID;
    private SharedPreferences preferences;
    private boolean mIsBackButtonPressed;
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The purchase check runs only when the network is up, and only on the first call to
        // isSKUChecked, which marks itself as done when it runs.
        if (JsonUtils.isNetworkAvailable(Splash.this)){
            if (isSKUChecked()) {
                // Must be assigned here, because the listener's onServiceConnected uses this
                // purchaseHelper field to request purchased items.
                purchaseHelper = new PurchaseHelper(this, getPurchaseHelperListener());
            }
        }

        dataManager=new DataManager(this);
        logger=new Logger(this, getString(R.string.app_name),"QURANAPP");
        myDialog=new Dialog(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
         preferenceHelper= new PreferenceHelper(this, "QuranInEnglish");
        // Reads the session counter and stores it increased by one, e.g. a stored 4 is read as 4
        // and saved as 5.
        SessionNumber=preferenceHelper.GetInt("SESSION_NO",0);
        preferenceHelper.SaveInt("SESSION_NO",SessionNumber + 1);
        local_settings=dataManager.Settings();
        preferences = getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE);
        // Firebase may return null here if no token has been generated yet. The value is passed on
        // unchanged to the device-info log.
        TOKEN= FirebaseInstanceId.getInstance().getToken();
        // Only the purchase listener writes the "advertise" key, so a missing key means no
        // purchase has been recorded and ads stay on.
        if (preferences.getString("advertise",null)!=null){
            advertise=preferences.getString("advertise",null);
            Log.d("advertise", advertise+"");
        }else {
            advertise="yes";
        }
    }

    /**
     * Starts two independent steps. It sends an asynchronous request for the server's app version,
     * and, without waiting for the reply, runs the interstitial flow chosen by the logger status
     * and the settings.
     */
    public void Advertise() {


        final AsyncHttpClient client = new AsyncHttpClient();


        // Expects a JSON object whose "QURANAPP" array holds "app_version" in its first entry,
        // e.g. {"QURANAPP":[{"app_version":12}]} sets APPLICATIONVERSIONCODE to 12. A status other
        // than 200, bad JSON or a failed request leaves the constant as it was.
        client.get(Constants.ADS_URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (statusCode == 200) {
                    String res = new String(response);
                    try {
                        JSONObject object = new JSONObject(res);
                        JSONArray array = object.getJSONArray("QURANAPP");
                        JSONObject item = array.getJSONObject(0);
                        Constants.APPLICATIONVERSIONCODE=item.getInt("app_version");

                    } catch (JSONException error) {


                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

            }
        });
        // Runs right after the request above is queued, not after it returns.
        STATUS = logger.RETURNADSTATUS();
        if (STATUS.equals("ACTIVE")) {
            interstitialAd = new InterstitialAd(this);
            try {
                interstitialAd.setAdUnitId(local_settings.getINTERSTITIALSPLASHADMOBID());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Only this branch attaches a listener to the AdMob ad, so only the "admob" setting
            // reacts when it loads.
            if (local_settings.getINTERSTITIALAD().equals("admob")) {


                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Showing the ad covers this screen, so onPause runs next. The adshown
                        // flag keeps the following onResume from starting the flow again.
                        if (interstitialAd.isLoaded() && apprunning) {
                            interstitialAd.show();
                            adshown = true;
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Each closed ad counts toward Constants.TOTALADCLOSE. When the count is
                        // reached, SHOWDIALOG is raised and the counter restarts, e.g. with a
                        // total of 3 the third close sets the flag and resets the count to 0. The
                        // count is kept in Constants rather than in this activity.
                        goToMainScreen();
                        Constants.ADCLOSED = Constants.ADCLOSED + 1;
                        if (Constants.ADCLOSED>=Constants.TOTALADCLOSE)
                        {
                            Constants.SHOWDIALOG=true;
                            Constants.ADCLOSED=0;
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {


                        // A failed load still moves on, so a missing ad only shortens the wait.
                        goToMainScreen();

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        logger.LOGACTIVITY(Constants.POST_USERSTATUS, "SPLASH_INTERSTITAL_ADMOB");
                        // Clicks are counted across the process in Constants. Once the count
                        // reaches the settings' TOTALADVIEWS, a BLOCKED user status is posted, and
                        // a BLOCKED status from RETURNADSTATUS makes Advertise skip ads.
                        Constants.SPLASHADVIEWS++;
                        if (Constants.SPLASHADVIEWS>=local_settings.getTOTALADVIEWS())
                        {
                            logger.LOGSTATUS(Constants.UPDATE_USERSTATUS, "BLOCKED");

                        }
                    }
                });
            } else if (local_settings.getINTERSTITIALAD().equals("facebook")) {

                interstitialAdfb = new com.facebook.ads.InterstitialAd(this, local_settings.getINTERSTITIALSPLASHFBID());
                interstitialAdfb.loadAd();

                interstitialAdfb.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Applies the same close counting as the AdMob onAdClosed callback, so
                        // both ad networks share one ADCLOSED tally.
                        goToMainScreen();
                        Constants.ADCLOSED = Constants.ADCLOSED + 1;
                        if (Constants.ADCLOSED>=Constants.TOTALADCLOSE)
                        {
                            Constants.SHOWDIALOG=true;
                            Constants.ADCLOSED=0;
                        }
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Any Facebook ad error goes on to the next screen, the same as an AdMob
                        // load failure.
                        goToMainScreen();


                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAdfb.show();
                        adshown = true;
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        logger.LOGACTIVITY(Constants.POST_USERSTATUS, "SPLASH_INTERSTITAL_FACEBOOK");
                        // Ad clicked callback
                        Constants.SPLASHADVIEWS++;
                        if (Constants.SPLASHADVIEWS>=local_settings.getTOTALADVIEWS())
                        {
                            logger.LOGSTATUS(Constants.UPDATE_USERSTATUS, "BLOCKED");

                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }


                });


            } else if (local_settings.getINTERSTITIALAD().equals("off")) {

                goToMainScreen();
            }
        }else if (STATUS.equals("BLOCKED")){
            goToMainScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        apprunning = false;

    }

    @Override
    protected void onResume() {
        super.onResume();

        apprunning = true;
        // Coming back after an ad has been shown does nothing more. The ad's close callback
        // handles navigation instead.
        if (adshown) {
            return;
        }
        interstitialAd = new InterstitialAd(this);

        // Without network, no ad is attempted and the device-info task does not run.
        if (JsonUtils.isNetworkAvailable(Splash.this)) {
            new getClientID().execute();
            if (advertise.equals("yes")) {
                Advertise();
            } else {
                goToMainScreen();
            }
        } else {

            goToMainScreen();

        }
    }

    /**
     * Can be reached from several callbacks. finish() removes the splash, so Back from the next
     * screen does not return here.
     */
    public void goToMainScreen() {


        if (isFirstTime()) {
            startActivity(new Intent(getBaseContext(), OnBoardingActivity.class));
            finish();
        } else {
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        }

    }

    /**
     * Uses getPreferences, the activity's own file, not "QuranInEnglish". Reading it has a side
     * effect: the first call stores RanBefore=true, so it returns true once and false on every
     * later call, including a second call in the same launch.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.apply();
            editor.commit();
        }
        return !ranBefore;
    }

    /**
     * Product id compared with each purchase's SKU in the listener below.
     */
    static final String ITEM_SKU = "english_quran_premium";
    IInAppBillingService mservice;
    PurchaseHelper purchaseHelper;
    boolean purchased;
    /**
     * Uses the same one-shot pattern as isFirstTime, in the activity's own preferences. The key
     * string matches ITEM_SKU but only records whether the check has run: it returns true on the
     * first call and false afterwards.
     */
    private boolean isSKUChecked(){
        SharedPreferences prefers = getPreferences(Context.MODE_PRIVATE);
        boolean skuChecked = prefers.getBoolean("english_quran_premium", false);
        if (!skuChecked) {
            SharedPreferences.Editor editor = prefers.edit();
            editor.putBoolean("english_quran_premium", true);
            editor.apply();
            editor.commit();
        }
        return !skuChecked;
    }
    public PurchaseHelper.PurchaseHelperListener getPurchaseHelperListener() {

        return  new PurchaseHelper.PurchaseHelperListener() {
            @Override
            public void onServiceConnected(int resultCode) {
                // Once billing is connected, asks the helper for items of type "inapp".
                purchaseHelper.getPurchasedItems("inapp");
            }

            @Override
            public void onPurchasesUpdated(int resultCode, @Nullable List<Purchase> purchases) {
                // A null list means there is nothing to check. A matching SKU turns ads off for
                // the current run through the advertise field, and for later launches through the
                // stored "no".
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getSku().equals(ITEM_SKU)) {
                            advertise="no";
                            SharedPreferences.Editor editor  = getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE).edit();
                            editor.putString("advertise", advertise+"");
                            editor.apply();
                            editor.commit();



                        }
                    }
                }
            }

            @Override
            public void onSkuQueryResponse(@Nullable List<SkuDetails> skuDetailsList) {

            }

            @Override
            public void onPurchasehistoryResponse(@Nullable List<Purchase> purchasesList) {
                // Handles purchase history the same way as onPurchasesUpdated, so either callback
                // can record the premium purchase.
                if (purchasesList != null) {
                    for (Purchase purchase : purchasesList) {
                        if (purchase.getSku().equals(ITEM_SKU)) {
                            advertise="no";
                            SharedPreferences.Editor editor  = getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE).edit();
                            editor.putString("advertise", advertise+"");
                            editor.apply();
                            editor.commit();





                        }
                    }
                }
            }
        };
    }
    /**
     * Runs in the background because AdvertisingIdClient.getAdvertisingIdInfo blocks and must not
     * run on the main thread. It stores the advertising ID and the app's version name in fields,
     * and onPostExecute then posts them on the main thread.
     */
    private class getClientID extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {
            String id = null;
            try {
                // If any of the caught exceptions occurs, id and clientid stay null and the task
                // continues to the version lookup.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Splash.this);
                id = adInfo.getId();
                clientid = id;


            } catch (IOException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }
            PackageManager manager = getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(
                        getPackageName(), 0);
                // Looks up this app's own version name. If the lookup fails, version stays null.
                version = info.versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            return id;
        }

        @Override
        protected void onPostExecute(String id) {
            super.onPostExecute(id);




           // Sends the fields rather than the id parameter, together with TOKEN and the
           // application id. Any value whose lookup failed is sent as null.
           logger.LOGUSERDEVICEINFO(Constants.POST_USERDEVICE,TOKEN, Constants.ApplicationID,version,clientid);



        }
    }
}
