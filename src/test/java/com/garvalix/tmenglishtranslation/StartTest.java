/*
 * Robolectric tests of the launch path from Splash: first run through OnBoardingActivity, later
 * runs straight to MainActivity, an offline start, and closing the Facebook interstitial over the
 * splash. App.SERVER is given app versions in appVersions, and its received list holds the
 * requests the app has sent. Each App.until call waits on the same condition that the following
 * asserts check.
 */
package com.garvalix.tmenglishtranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAdListener;
import com.garvalix.Example.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import tvg.com.technoandy.PreferenceHelper;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws IOException {
        App.reset();
    }

    @Test
    public void firstRunGoesThroughOnBoardingThenLaterRunsStraightToMain() {
        // The server is set to answer app id "6" with version 7, which the first run stores in
        // Constants.APPLICATIONVERSIONCODE.
        App.SERVER.appVersions.put("6", 7);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        App.settle();
        OnBoardingActivity onBoarding = App.next(splash, OnBoardingActivity.class);
        onBoarding.findViewById(R.id.start).performClick();
        MainActivity main = App.next(onBoarding, MainActivity.class);
        App.until(() -> Constants.APPLICATIONVERSIONCODE == 7 && !App.SERVER.received.isEmpty(), 250);
        RecyclerView surahs = main.findViewById(R.id.surah_recycler);
        assertEquals(114, surahs.getAdapter().getItemCount());

        assertEquals(7, Constants.APPLICATIONVERSIONCODE);
        // The device registration is posted to post_user_device.php with app_id=6.
        assertTrue(App.SERVER.received.toString(), App.SERVER.received.stream().anyMatch(r -> r.startsWith("post_user_device.php") && r.contains("app_id=6")));
        // SESSION_NO counts starts: 1 after the first run and 2 after the second.
        assertEquals(1, new PreferenceHelper(main, "QuranInEnglish").GetInt("SESSION_NO", 0));

        // A second Splash skips onboarding and sends exactly one more request, two in all.
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        App.until(() -> App.SERVER.received.size() == 2, 250);
        App.next(again, MainActivity.class);
        assertEquals(2, App.SERVER.received.size());
        assertEquals(2, new PreferenceHelper(main, "QuranInEnglish").GetInt("SESSION_NO", 0));
    }

    @Test
    public void offlineStartGoesStraightOnWithoutTheServer() {
        // With the network disconnected, the splash still moves on to onboarding and sends no
        // request.
        App.network(NetworkInfo.State.DISCONNECTED);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        App.next(splash, OnBoardingActivity.class);
        App.settle();
        assertTrue(App.SERVER.received.toString(), App.SERVER.received.isEmpty());
    }

    @Test
    public void closingTheSplashAdGoesOnOnceWithoutLoadingAnother() {
        // Only create() runs at first, so the ad setting can be switched to facebook before start
        // and resume.
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create();
        controller.get().local_settings.setINTERSTITIALAD("facebook");
        Splash splash = controller.start().resume().get();
        // The private ad object and its listener are reached by reflection, and onAdLoaded(null)
        // stands in for the ad arriving.
        Object ad = ReflectionHelpers.getField(splash, "interstitialAdfb");
        InterstitialAdListener listener = ReflectionHelpers.getField(ad, "adListener");
        listener.onAdLoaded(null); // the ad shows over the splash
        controller.pause().resume(); // and is closed
        // The same ad object is still held, so closing the ad did not load another.
        assertSame(ad, ReflectionHelpers.getField(splash, "interstitialAdfb"));
        App.settle();
        App.next(splash, OnBoardingActivity.class);
        // The splash started OnBoardingActivity exactly once: after App.next there is no second
        // start.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
