/*
 * Lists surahs from the local database in a searchable list and opens the tapped surah's ayat
 * screen, sometimes after an interstitial ad. onCreateView builds the list and the search filter.
 * onResume preloads an AdMob or Facebook interstitial when the network is available. onClick
 * decides per tap whether to show that ad, storing the tapped row in currentposition so the ad's
 * close callback can open the same surah. Static counters in Constants track taps, closes and
 * clicks, and a status string from Logger decides whether any ad is tried at all.
 */
package com.garvalix.tmenglishtranslation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garvalix.Example.Adapter.SurahAdapter;
import com.garvalix.Example.Database.DataManager;
import com.garvalix.Example.Item.Settings;
import com.garvalix.Example.Item.SurahItem;
import com.garvalix.Example.Utils.Constants;
import com.garvalix.Example.Utils.ItemClickListener;
import com.garvalix.Example.Utils.JsonUtils;

import java.util.ArrayList;

import tvg.com.technoandy.Logger;
import tvg.com.technoandy.PreferenceHelper;

public class SurahTab extends Fragment implements ItemClickListener {


    private RecyclerView recyclerView;
    SurahAdapter adapter;
    ArrayList<SurahItem> data;
    EditText search;

    boolean adclicked = false;
    DataManager dm;
    InterstitialAd interstitialAd;
    Logger logger;
    com.facebook.ads.InterstitialAd interstitialAdfb;
    PreferenceHelper preferenceHelper;
    Settings settings;
    /**
     * Row tapped when an ad was shown; the ad close callbacks read it later to pick which surah to
     * open.
     */
    public int currentposition;
    String STATUS;
    /**
     * Only "yes" enables the counting and ad path in onClick; any other stored value opens surahs
     * directly.
     */
    String advertise;
    private SharedPreferences preferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.surah_tab, container, false);
        logger = new Logger(getActivity(), getString(R.string.app_name), "QURANAPP");
        preferenceHelper = new PreferenceHelper(getActivity(), "QuranInEnglish");

        search = rootView.findViewById(R.id.search);
        data = new ArrayList<>();
        dm = new DataManager(getContext());
        // Holds the ad network choice, ad unit ids and the tap and click thresholds; both loadad
        // and onClick read it.
        settings = dm.Settings();

        recyclerView = rootView.findViewById(R.id.surah_recycler);
        recyclerView.setHasFixedSize(false);

        preferences = getActivity().getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Stops the list from splitting one touch stream across several children, so two rows
        // cannot take taps at the same moment.
        recyclerView.setMotionEventSplittingEnabled(false);

        // A missing "advertise" preference defaults to "yes", so ads stay enabled until some other
        // value is stored.
        if (preferences.getString("advertise", null) != null) {
            advertise = (preferences.getString("advertise", null));
            Log.d("advertise", advertise + "");
        } else {
            advertise = "yes";
        }

        // Must run before the listeners below are attached, because they call the adapter that
        // fetchData creates.
        fetchData();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the adapter with the full current query text, not just the
                // changed characters.
                adapter.filter(s.toString());
            }
        });
        search.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                search.setCursorVisible(true);
            } else {
                search.setCursorVisible(false);
            }
        });

        adapter.setClickListener(this);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When offline no ad is requested; onClick checks the network on its own and opens surahs
        // directly in that case.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            loadad();
        }
    }

    /**
     * onClick looks up the surah number by position in this same data list.
     */
    private void fetchData() {
        data = dm.Surah();
        adapter = new SurahAdapter(getContext(), data);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View view, int position) {

        // Without network the surah opens at once, and the tap is not counted toward the ad
        // threshold.
        if (!JsonUtils.isNetworkAvailable(getActivity())) {
            Intent surah_ayat
                    = new Intent(getActivity(), SurahAyatActivity.class);
            surah_ayat.putExtra("surah", String.valueOf(data.get(position).getSurah_no()));
            startActivity(surah_ayat);

        } else {

            if (advertise.equals("yes")) {

                // Taps are counted only when online with ads enabled. With INTERSTITIALADCLCIK =
                // 3, taps one and two open directly; the third resets the count to 0 and tries an
                // ad.
                Constants.AD_COUNT++;

                if (Constants.AD_COUNT == settings.getINTERSTITIALADCLCIK()) {

                    Constants.AD_COUNT = 0;

                    // ACTIVE tries the configured network; BLOCKED opens the surah with no ad.
                    STATUS = logger.RETURNADSTATUS();

                    if(STATUS.equals("ACTIVE")) {

                        if (settings.getINTERSTITIALAD().equals("admob")) {

                            // If the preloaded ad is not ready, the surah opens now. When the ad
                            // is shown, navigation waits for onAdClosed, which reads
                            // currentposition.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                currentposition = position;
                            } else {

                                Intent surah_ayat
                                        = new Intent(getActivity(), SurahAyatActivity.class);
                                surah_ayat.putExtra("surah", String.valueOf(data.get(position).getSurah_no()));
                                startActivity(surah_ayat);
                            }

                       } else if (settings.getINTERSTITIALAD().equals("facebook")) {

                            if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                                interstitialAdfb.show();
                                currentposition = position;
                            } else {

                                Intent surah_ayat
                                        = new Intent(getActivity(), SurahAyatActivity.class);
                                surah_ayat.putExtra("surah", String.valueOf(data.get(position).getSurah_no()));
                                startActivity(surah_ayat);
                            }

                        } else if (settings.getINTERSTITIALAD().equals("off")) {

                            Intent surah_ayat
                                    = new Intent(getActivity(), SurahAyatActivity.class);
                            surah_ayat.putExtra("surah", String.valueOf(data.get(position).getSurah_no()));
                            startActivity(surah_ayat);
                        }else {

                            Intent surah_ayat
                                    = new Intent(getActivity(), SurahAyatActivity.class);
                            surah_ayat.putExtra("surah", String.valueOf(data.get(position).getSurah_no()));
                            startActivity(surah_ayat);
                        }
                    }else if(STATUS.equals("BLOCKED")){

                        Intent surahactivity
                                = new Intent(getActivity(), SurahAyatActivity.class);
                        surahactivity.putExtra("surah", String.valueOf(data.get(position).getSurah_no()));
                        startActivity(surahactivity);
                    }
                } else {

                    // Taps that do not land exactly on the threshold open the surah directly.
                    Intent surah_ayat
                            = new Intent(getActivity(), SurahAyatActivity.class);
                    surah_ayat.putExtra("surah", String.valueOf(data.get(position).getSurah_no()));
                    startActivity(surah_ayat);
                }
            } else {

                Intent surah_ayat
                        = new Intent(getActivity(), SurahAyatActivity.class);
                surah_ayat.putExtra("surah", String.valueOf(data.get(position).getSurah_no()));
                startActivity(surah_ayat);
            }
        }
    }

    /**
     * Builds a fresh interstitial for whichever network settings names and starts loading it. For
     * any other value neither ad field is set, so onClick's null checks fall through to opening
     * surahs directly. Because onResume calls it, each return to the screen replaces the previous
     * ad object.
     */
    public void loadad() {

        if (settings.getINTERSTITIALAD().equals("admob")) {

            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(settings.getINTERSTITIALLISTINGADMOBID());
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Opening happens here, after the ad, using the position stored by onClick
                    // when it called show().
                    Intent surah_Ayat = new Intent(getActivity(), SurahAyatActivity.class);
                    surah_Ayat.putExtra("surah", String.valueOf(data.get(currentposition).getSurah_no()));
                    startActivity(surah_Ayat);

                    // With TOTALADCLOSE = 3, the third close sets SHOWDIALOG to true and restarts
                    // the count at 0.
                    Constants.ADCLOSED++;

                    if (Constants.ADCLOSED >= Constants.TOTALADCLOSE) {
                        Constants.SHOWDIALOG = true;
                        Constants.ADCLOSED = 0;
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                    // Each click is logged and counted in SURAHADVIEWS. Once the count reaches
                    // getTOTALADVIEWS, a BLOCKED status is sent through Logger. The counter is not
                    // reset here, so every later click at or past the limit sends it again.
                    logger.LOGACTIVITY(Constants.POST_USERSTATUS, "SURAH_INTERSTITAL_ADMOB");

                    Constants.SURAHADVIEWS++;

                    if (Constants.SURAHADVIEWS >= settings.getTOTALADVIEWS()) {
                        logger.LOGSTATUS(Constants.UPDATE_USERSTATUS, "BLOCKED");
                    }

                }

            });

        } else if (settings.getINTERSTITIALAD().equals("facebook")) {

            interstitialAdfb = new com.facebook.ads.InterstitialAd(getActivity(), settings.getINTERSTITIALLISTINGFBID());
            interstitialAdfb.loadAd();

            interstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Same navigation and close counting as the AdMob listener, driven by the
                    // Facebook dismiss event.
                    Intent surah_Ayat = new Intent(getActivity(), SurahAyatActivity.class);
                    surah_Ayat.putExtra("surah", String.valueOf(data.get(currentposition).getSurah_no()));
                    startActivity(surah_Ayat);

                    Constants.ADCLOSED++;

                    if (Constants.ADCLOSED >= Constants.TOTALADCLOSE) {
                        Constants.SHOWDIALOG = true;
                        Constants.ADCLOSED = 0;
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                    // Same click counting and BLOCKED threshold as the AdMob listener, logged
                    // under a Facebook-specific tag.
                    logger.LOGACTIVITY(Constants.POST_USERSTATUS, "SURAH_INTERSTITAL_FACEBOOK");

                    Constants.SURAHADVIEWS++;

                    if (Constants.SURAHADVIEWS >= settings.getTOTALADVIEWS()) {
                        logger.LOGSTATUS(Constants.UPDATE_USERSTATUS, "BLOCKED");
                    }

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        }
    }
}
