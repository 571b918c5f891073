/*
 * Robolectric tests of the main screen's surah and juz tabs, their search boxes, and the screens
 * that the options menu opens. Each test gets a freshly built MainActivity after App.reset(). Rows
 * are read through findViewHolderForAdapterPosition, so only rows that are already laid out can be
 * read. Searching means typing into the EditText that sits in the list's parent. A tap on a row or
 * a menu item is checked through the activity that App.next returns for the expected class.
 */
package com.garvalix.tmenglishtranslation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Rebuilt in setUp before every test, so no test sees another test's screen.
     */
    MainActivity main;

    @Before
    public void setUp() throws IOException {
        // Runs before the activity is built, so MainActivity starts from the reset state.
        App.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.settle();
    }

    /**
     * Fails with a NullPointerException when the position has no bound view holder, for example a
     * row that is scrolled off screen.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Each list's own search field is looked up in the list's parent view. The settle afterwards
     * lets the filter apply before the item count is read.
     */
    static void search(RecyclerView list, String text) {
        ((EditText) ((View) list.getParent()).findViewById(R.id.search)).setText(text);
        App.settle();
    }

    @Test
    public void surahTabListsAll114AndSearchFiltersOnTheEnglishName() {
        RecyclerView surahs = main.findViewById(R.id.surah_recycler);
        assertEquals(114, surahs.getAdapter().getItemCount());
        assertEquals("1", text(surahs, 0, R.id.surah_no));
        assertEquals("الفاتحة", text(surahs, 0, R.id.surah_name));
        assertEquals("Al-Fatihah", text(surahs, 0, R.id.surah_name_english));
        assertEquals("Meccan", text(surahs, 0, R.id.surah_type));

        // Upper-case "BAQ" still matches "Al-Baqarah", so the filter ignores case and leaves
        // exactly one surah.
        search(surahs, "BAQ");
        assertEquals(1, surahs.getAdapter().getItemCount());
        assertEquals("Al-Baqarah", text(surahs, 0, R.id.surah_name_english));
        // Clearing the search restores the full list of 114.
        search(surahs, "");
        assertEquals(114, surahs.getAdapter().getItemCount());
    }

    @Test
    public void juzTabListsAll30SearchesAndOpensTheTappedJuz() {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        App.settle();
        RecyclerView juz = main.findViewById(R.id.juz_recycler);
        assertEquals(30, juz.getAdapter().getItemCount());
        assertEquals("Alif Lam Meem", text(juz, 0, R.id.juz_name_english));

        // "amma" matches only juz 30, whose row is then tapped to open it.
        search(juz, "amma");
        assertEquals(1, juz.getAdapter().getItemCount());
        assertEquals("30", text(juz, 0, R.id.juz_no));
        juz.findViewHolderForAdapterPosition(0).itemView.performClick();
        JuzAyatActivity opened = App.next(main, JuzAyatActivity.class);
        // The opened juz screen shows the juz's Arabic name as its title.
        assertEquals("عم", ((TextView) opened.findViewById(R.id.titleactionbar)).getText().toString());
    }

    @Test
    public void menuOpensSajdahStopSignsRecitersAndDailyNotification() {
        shadowOf(main).clickMenuItem(R.id.sajdah);
        SajdahActivity sajdah = App.next(main, SajdahActivity.class);
        RecyclerView sajdahs = sajdah.findViewById(R.id.sajdah_recycler);
        assertEquals(15, sajdahs.getAdapter().getItemCount());
        assertEquals("Al-A'raf", text(sajdahs, 0, R.id.sajdah_name_english));
        assertEquals("Surah 7, Ayat 206", text(sajdahs, 0, R.id.sajdah_ayat));

        shadowOf(main).clickMenuItem(R.id.stop_signs);
        RecyclerView signs = App.next(main, StopSignsActivity.class).findViewById(R.id.stopsigns_recycler);
        assertEquals(10, signs.getAdapter().getItemCount());
        assertEquals("Lazim: a compulsory stop", text(signs, 0, R.id.title));

        shadowOf(main).clickMenuItem(R.id.reciters);
        RecyclerView reciters = App.next(main, RecitersActivity.class).findViewById(R.id.reciter_recycler);
        assertEquals(3, reciters.getAdapter().getItemCount());
        assertEquals("Mishary Rashid Alafasy", text(reciters, 0, R.id.reciter_name));
        // Tapping position 2, the third reciter, stores reciter 3 (one-based) and reciterindex 2
        // (zero-based). Both defaults in the reads (1 and 0) differ from the expected values, so a
        // passing test proves a write happened.
        reciters.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(3, main.getSharedPreferences("QuranInEnglish", 0).getInt("reciter", 1));
        assertEquals(2, main.getSharedPreferences("QuranInEnglish", 0).getInt("reciterindex", 0));

        shadowOf(main).clickMenuItem(R.id.daily_notification);
        // This step only checks that the menu item starts DailyNotification.
        App.next(main, DailyNotification.class);
    }
}
