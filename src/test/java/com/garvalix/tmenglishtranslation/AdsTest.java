/*
 * Robolectric tests of ads and the upgrade purchase, run against the stub server and the fake
 * BillingClient's lists, which App.reset clears before each test. They check that owning the
 * upgrade stores "advertise" as "no", hides the drawer's upgrade row and stops the ad counter.
 * They also check that every third list tap passes through the ad turn yet still opens the tapped
 * surah or juz, and that five ad clicks turn the ad status to BLOCKED and are reported to the
 * server.
 */
package com.garvalix.tmenglishtranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garvalix.Example.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvg.com.technoandy.Logger;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws IOException {
        // Static counters, flags and fake billing lists survive from one test to the next in the
        // same JVM, so each test starts from zero.
        App.reset();
    }

    static long count(String page, String param) {
        // Counts logged requests that start with the page and contain the parameter; for example,
        // count("update_user_status.php", "status=BLOCKED") counts one status report.
        return App.SERVER.received.stream().filter(r -> r.startsWith(page) && r.contains(param)).count();
    }

    @Test
    public void upgradeLaunchesTheUnpaidFlowAndAReportedPurchaseRemovesAdsAndTheUpgrade() {
        SurahAyatActivity surah = ReadingTest.openSurah("1");
        // No purchase is owned yet, so the upgrade row is visible.
        assertEquals(View.VISIBLE, surah.findViewById(R.id.lyt_drawer_upgrade).getVisibility());
        surah.findViewById(R.id.txt_drawer_upgrade).performClick();
        App.settle();
        // The fake client records launched flows instead of showing a store screen; the first
        // recorded flow must be for ITM_SKU.
        assertEquals(Constants.ITM_SKU, BillingClient.LAUNCHED_FLOWS.get(0).getSku());
        // Launching the flow alone stores nothing; "advertise" is still unset.
        assertNull(surah.preferences.getString("advertise", null));
        surah.onBackPressed();

        // The test reopens the surah twice: the first open checks that "no" was stored, and the
        // second checks that the row is hidden.
        BillingClient.OWNED_PURCHASES.add(new Purchase(Constants.ITM_SKU));
        surah = ReadingTest.openSurah("1");
        assertEquals("no", surah.preferences.getString("advertise", null));
        surah.onBackPressed();
        surah = ReadingTest.openSurah("1");
        assertEquals(View.GONE, surah.findViewById(R.id.lyt_drawer_upgrade).getVisibility());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.settle();
        RecyclerView surahs = main.findViewById(R.id.surah_recycler);
        // Three taps would complete an ad turn, but with ads removed AD_COUNT stays at 0.
        for (int tap = 0; tap < 3; tap++) {
            surahs.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        assertEquals(0, Constants.AD_COUNT);
    }

    @Test
    public void everyNthListTapGoesThroughTheAdAndStillOpensAndAdClicksEndInBlocked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.settle();
        RecyclerView surahs = main.findViewById(R.id.surah_recycler);
        for (int tap = 1; tap <= 3; tap++) {
            surahs.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(SurahAyatActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("2", opened.getStringExtra("surah"));
            // AD_COUNT reads 1, 2 and then 0 on the third tap (tap % 3), and surah "2" opens every
            // time.
            assertEquals(tap % 3, Constants.AD_COUNT);
        }

        // The Surah tab is the first fragment because the pager starts at item 0.
        SurahTab tab = (SurahTab) main.getSupportFragmentManager().getFragments().get(0);
        Logger logger = new Logger(main, main.getString(R.string.app_name), "QURANAPP");
        for (int click = 1; click <= 5; click++) {
            // The status reads ACTIVE before each of the five clicks and BLOCKED after the fifth.
            assertEquals("ACTIVE", logger.RETURNADSTATUS());
            tab.interstitialAd.getAdListener().onAdClicked();
        }
        assertEquals("BLOCKED", logger.RETURNADSTATUS());
        // Waits up to 250 rounds of 20 ms for six requests: five activity posts and one status
        // update.
        App.until(() -> App.SERVER.received.size() == 6, 250);
        assertEquals(5, count("post_user_activity.php", "activity=SURAH_INTERSTITAL_ADMOB"));
        assertEquals(1, count("update_user_status.php", "status=BLOCKED"));

        // After the block, every tap still opens the surah screen.
        for (int tap = 1; tap <= 3; tap++) {
            surahs.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(SurahAyatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void adTurnAfterAnOfflineStartStillOpensTheTappedJuz() {
        // Starts offline, so nothing can load at startup, then reconnects before the taps.
        App.network(NetworkInfo.State.DISCONNECTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        App.settle();
        App.network(NetworkInfo.State.CONNECTED);
        RecyclerView juz = main.findViewById(R.id.juz_recycler);
        for (int tap = 1; tap <= 3; tap++) {
            juz.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Even on the third tap, the ad turn, the juz screen opens with juz_no "1".
            assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("juz_no"));
        }
    }
}
