package com.garvalix.tmenglishtranslation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.garvalix.Example.Adapter.BookmarkAdapter;
import com.garvalix.Example.Utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dalvik.system.CloseGuard;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.QuranServer;

// Test helpers: the stub server the app is pointed at, the app's statics reset, the main looper run until quiet
final class App {
    static QuranServer SERVER;

    static void reset() throws IOException {
        // Started once per JVM. Port 0 takes any free port, and the property is set once so the
        // app always sees the same URL.
        if (SERVER == null) {
            SERVER = new QuranServer(0);
            System.setProperty("quran.server", SERVER.url());
        }
        CloseGuard.setEnabled(false); // the app never closes its cursors: no report of each one
        // Cleared so that request counts cover only the current test.
        SERVER.received.clear();
        // These statics keep their values from one test to the next, so each test starts from the
        // app's starting values.
        Constants.AD_COUNT = 0;
        Constants.SURAHADVIEWS = 0;
        Constants.JUZADVIEWS = 0;
        Constants.SPLASHADVIEWS = 0;
        SurahAyatActivity.isnext = true;
        SurahAyatActivity.changed = false;
        JuzAyatActivity.isnew = true;
        BookmarkAdapter.ayatexist = false;
        BillingClient.OWNED_PURCHASES.clear();
        BillingClient.LAUNCHED_FLOWS.clear();
    }

    static void network(NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every NetworkInfo is changed, so any connectivity check in the app sees the same state.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(state);
        }
    }

    static void settle() {
        // The condition is never true, so this always runs all 20 rounds, about 400 ms.
        until(() -> false, 20);
    }

    // runs what the app posts to the main looper, giving its background threads (HTTP, AsyncTask, Timer) time to
    // answer, until done or for that many rounds of 20 ms
    static void until(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Also runs what arrived during the last sleep, or everything pending when done was true
        // from the start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts which screen was started, then builds it from that same intent so its extras arrive.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
