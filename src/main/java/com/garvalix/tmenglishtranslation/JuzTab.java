/*
 * Shows a searchable list of juz entries read from the local database, and opens JuzAyatActivity
 * with the tapped entry's juz number. A tap may show an interstitial ad first. The ad provider is
 * chosen by the stored settings, and a static click counter in Constants sets how often an ad is
 * tried. onResume loads a fresh ad whenever the network is available. When an ad is shown, the
 * tapped position is kept in currentposition, and the ad's close or dismiss callback does the
 * navigation instead of onClick. Ad clicks and closes update static counters in Constants, which
 * can set SHOWDIALOG or log a BLOCKED user status.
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
import com.garvalix.Example.Adapter.JuzAdapter;
import com.garvalix.Example.Database.DataManager;
import com.garvalix.Example.Item.JuzItem;
import com.garvalix.Example.Item.Settings;
import com.garvalix.Example.Utils.Constants;
import com.garvalix.Example.Utils.ItemClickListener;
import com.garvalix.Example.Utils.JsonUtils;

import java.util.ArrayList;

import tvg.com.technoandy.Logger;
import tvg.com.technoandy.PreferenceHelper;

public class JuzTab extends Fragment implements ItemClickListener {
    private RecyclerView recyclerView;
    ArrayList<JuzItem> data;
    EditText search;
    JuzAdapter adapter;
    DataManager dm;
     PreferenceHelper preferenceHelper;
    com.facebook.ads.InterstitialAd interstitialAdfb;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private SharedPreferences preferences;
    Logger logger;
Settings settings;
String STATUS;
String advertise;
/**
 * Set only when an interstitial is actually shown; the ad's close or dismiss callback reads it to
 * open the juz that was tapped.
 */
public int currentposition;
    public JuzTab() {


        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.juz_tab, container, false);
        logger=new Logger(getActivity(),getString(R.string.app_name),"QURANAPP");
        preferenceHelper=new PreferenceHelper(getActivity(),"QuranInEnglish");
        search=view.findViewById(R.id.search);
        data = new ArrayList<>();
        dm = new DataManager(getContext());
        settings=dm.Settings();
        // Reads the same "QuranInEnglish" preferences file that PreferenceHelper is built with
        // above.
        preferences = getActivity().getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE);
        recyclerView = view.findViewById(R.id.juz_recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Stops touches on two rows from being dispatched at once, so a multi-finger tap cannot
        // fire two clicks together.
        recyclerView.setMotionEventSplittingEnabled(false);
        // A missing "advertise" preference is treated as "yes", so ads stay enabled until
        // something stores another value.
        if (preferences.getString("advertise", null) != null)  {
            advertise = preferences.getString("advertise", null);
            Log.d("advertise",""+advertise);
        }
        else
        {
            advertise="yes";
        }
        // Must run before the search watcher is used and before setClickListener below, because it
        // creates the adapter both of them use.
        fetchData();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s ) {
                // Runs on every edit, including when the field is cleared, and hands the full
                // current text to the adapter's filter.
                String text = s.toString();
                adapter.filter(text);
            }
        });
        search.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                search.setCursorVisible(true);

            } else {
                search.setCursorVisible(false);

            }
        });
        // Routes row taps from the adapter to onClick in this fragment.
        adapter.setClickListener(this);
        return view;
    }

    /**
     * Replaces data with a fresh list from the database and builds a new adapter over it; onClick
     * and the ad callbacks index into this same list.
     */
    public void fetchData() {
        data = dm.Juz();
        adapter = new JuzAdapter(getContext(), data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new ad object on each resume while online, replacing any earlier one; offline, the
     * previous ad object (or null) is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            loadad();
        }
    }

    @Override
    public void onClick(View view, int position) {
        if (JsonUtils.isNetworkAvailable(getActivity()))
        {
            if(advertise.equals("yes")) {
                // Constants.AD_COUNT is static, so taps counted here persist while the app process
                // lives. With a threshold of 3, taps 1 and 2 open the juz directly; tap 3 resets
                // the count to 0 and tries to show an ad.
                Constants.AD_COUNT++;
                    if (Constants.AD_COUNT == settings.getINTERSTITIALADCLCIK()) {
                        Constants.AD_COUNT = 0;
                        // The ad status is only fetched when the click threshold is reached.
                        STATUS=logger.RETURNADSTATUS();
                        if (STATUS.equals("ACTIVE")) {
                            if (settings.getINTERSTITIALAD().equals("admob")) {
                                // If the ad is not ready yet, the juz opens at once; otherwise
                                // opening is deferred to onAdClosed, using currentposition.
                                if (interstitialAd != null && interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    currentposition = position;
                                } else {
                                    Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                                    intent.putExtra("juz_no", String.valueOf(data.get(position).getJuz_no()));
                                    startActivity(intent);
                                }
                            } else if (settings.getINTERSTITIALAD().equals("facebook")) {
                                if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                                    interstitialAdfb.show();
                                    currentposition = position;
                                } else {
                                    Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                                    intent.putExtra("juz_no", String.valueOf(data.get(position).getJuz_no()));
                                    startActivity(intent);
                                }
                            } else if (settings.getINTERSTITIALAD().equals("off")) {
                                Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                                intent.putExtra("juz_no", String.valueOf(data.get(position).getJuz_no()));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                                intent.putExtra("juz_no", String.valueOf(data.get(position).getJuz_no()));
                                startActivity(intent);
                            }
                        }
                        else if(STATUS.equals("BLOCKED"))
                        {
                            Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                            intent.putExtra("juz_no", String.valueOf(data.get(position).getJuz_no()));
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                        intent.putExtra("juz_no", String.valueOf(data.get(position).getJuz_no()));
                        startActivity(intent);
                    }
            }
            else
            {
                Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                intent.putExtra("juz_no", String.valueOf(data.get(position).getJuz_no()));
                startActivity(intent);
            }
        }
        else {
            Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
            intent.putExtra("juz_no", String.valueOf(data.get(position).getJuz_no()));
            startActivity(intent);
        }
    }
    /**
     * Only "admob" and "facebook" create an ad object; for any other setting the existing fields
     * are left as they are.
     */
    public void loadad() {
        if (settings.getINTERSTITIALAD().equals("admob")) {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(settings.getINTERSTITIALLISTINGADMOBID());
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            // The listener is attached after loadAd is called; the load and failure callbacks are
            // empty, so a failed load just leaves isLoaded false and onClick opens the juz
            // directly.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Each ad click is logged and counted in the static JUZADVIEWS; once it
                    // reaches getTOTALADVIEWS, the user status is updated to BLOCKED, and onClick
                    // skips ads when that status comes back.
                    logger.LOGACTIVITY(Constants.POST_USERSTATUS,"JUZ_INTERSTITAL_ADMOB");
                    Constants.JUZADVIEWS++;
                    if(Constants.JUZADVIEWS >= settings.getTOTALADVIEWS())
                    {
                        logger.LOGSTATUS(Constants.UPDATE_USERSTATUS,"BLOCKED");
                    }
                }

                @Override
                public void onAdClosed() {

                    // This is where navigation happens for a tap that showed an AdMob ad.
                    Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                    intent.putExtra("juz_no", String.valueOf(data.get(currentposition).getJuz_no()));
                    startActivity(intent);
                    // With a limit of 2, the second close sets SHOWDIALOG to true and resets
                    // ADCLOSED to 0; AdMob closes are measured against getTOTALADVIEWS.
                    Constants.ADCLOSED++;
                    if (Constants.ADCLOSED >= settings.getTOTALADVIEWS()) {
                        Constants.SHOWDIALOG = true;
                        Constants.ADCLOSED = 0;
                    }

                }
            });
        } else if (settings.getINTERSTITIALAD().equals("facebook")) {
            // The Facebook ad takes its placement id from the settings when it is constructed, so
            // loadAd needs no request object.
            interstitialAdfb = new com.facebook.ads.InterstitialAd(getActivity(), settings.getINTERSTITIALLISTINGFBID());
            interstitialAdfb.loadAd();
            interstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    //nothing to do
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // This is where navigation happens for a tap that showed a Facebook ad.
                    Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                    intent.putExtra("juz_no", String.valueOf(data.get(currentposition).getJuz_no()));
                    startActivity(intent);
                    // Shares the static ADCLOSED counter with the AdMob path, but is compared
                    // against Constants.TOTALADCLOSE instead of the settings value.
                    Constants.ADCLOSED++;
                    if (Constants.ADCLOSED >= Constants.TOTALADCLOSE) {
                        Constants.SHOWDIALOG = true;
                        Constants.ADCLOSED = 0;
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    //nothing to do
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    //nothing to do
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Mirrors the AdMob click handling: logs the click, and once the shared
                    // JUZADVIEWS count reaches the settings limit, posts a BLOCKED status.
                    logger.LOGACTIVITY(Constants.POST_USERSTATUS,"JUZ_INTERSTITAL_FACEBOOK");
                    Constants.JUZADVIEWS++;
                    if(Constants.JUZADVIEWS >= settings.getTOTALADVIEWS())
                    {
                        logger.LOGSTATUS(Constants.UPDATE_USERSTATUS,"BLOCKED");
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    //nothing to do
                }
            });
        }
    }

}
