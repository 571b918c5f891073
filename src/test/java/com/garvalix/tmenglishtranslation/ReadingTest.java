/*
 * Robolectric tests of the reading screens. SurahAyatActivity and JuzAyatActivity are covered for
 * ayat lists, titles, next/previous at the ends, the "go to ayat" dialog, the settings drawer,
 * bookmarks and sharing. The helpers open a surah by number, scroll a row into view before reading
 * it, and drive the go dialog through ShadowDialog. Expected ayat texts come from the activity's
 * own data list, so these tests check binding and navigation rather than the Quran text itself.
 */
package com.garvalix.tmenglishtranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvalix.Example.Item.AyatItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Before
    public void setUp() throws IOException {
        App.reset();
    }

    /**
     * The surah number is passed as a String extra named "surah", not an int.
     */
    static SurahAyatActivity openSurah(String surah) {
        SurahAyatActivity activity = Robolectric.buildActivity(SurahAyatActivity.class,
                new Intent().putExtra("surah", surah)).setup().get();
        App.settle();
        return activity;
    }

    /**
     * Scrolling first and then settling makes sure the position has a bound view holder before it
     * is read.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        App.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The title is searched from the window's decor view, not the content view, so the whole
     * window is covered.
     */
    static String title(android.app.Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.titleactionbar);
    }

    /**
     * Opens the go dialog, types the number and taps the given confirm button. The surah screen
     * uses btn_yes and the juz screen uses dgo.
     */
    static void go(android.app.Activity activity, String number, int button) {
        activity.findViewById(R.id.go).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editayat)).setText(number);
        dialog.findViewById(button).performClick();
    }

    @Test
    public void surahShowsItsAyatAndTitleAndNextPreviousStopAtTheEnds() {
        SurahAyatActivity activity = openSurah("1");
        RecyclerView ayats = activity.findViewById(R.id.surah_ayats_recycler);
        assertEquals(7, ayats.getAdapter().getItemCount());
        assertEquals("Al-Fatihah", title(activity));
        View first = row(ayats, 0);
        // The expected row texts come from the activity's first AyatItem. The check below then
        // rules out a pass where all the texts are empty.
        AyatItem ayat = activity.data.get(0);
        assertEquals("1", text(first, R.id.ayat_no));
        assertEquals(ayat.getArabic_ayat(), text(first, R.id.ayat_name));
        assertEquals(ayat.getQuran_transliteration(), text(first, R.id.ayat_name_english));
        assertEquals(ayat.getTranslation_ayat(), text(first, R.id.ayat_name_translation));
        assertFalse(ayat.getArabic_ayat().isEmpty() || ayat.getQuran_transliteration().isEmpty() || ayat.getTranslation_ayat().isEmpty());
        // Only the first row shows the juz marker with the juz's Arabic name. Row 1 hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.first).getVisibility());
        assertEquals("الم", text(first, R.id.juz_name));
        assertEquals(View.GONE, row(ayats, 1).findViewById(R.id.first).getVisibility());

        // Previous on surah 1 is refused with a toast. Next loads surah 2 into the same activity
        // and list, which then holds 286 ayat.
        activity.findViewById(R.id.previous).performClick();
        assertEquals("No More Surah", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.next).performClick();
        App.settle();
        assertEquals("Al-Baqarah", title(activity));
        assertEquals(286, ayats.getAdapter().getItemCount());
        assertEquals(114, activity.surahAudioData.size());
        // The audio list has 114 entries, each file name ending in its surah number padded to
        // three digits: surah 7 gives 007.mp3.
        for (int surah = 1; surah <= 114; surah++) {
            assertEquals(String.format("https://quran-server.example/audio/1/%03d.mp3", surah),
                    activity.surahAudioData.get(surah - 1).getSurah_file_name());
        }
        activity.onBackPressed();

        // The last surah, 114, has 6 ayat. Next there is refused and the title stays the same.
        SurahAyatActivity last = openSurah("114");
        assertEquals(6, ((RecyclerView) last.findViewById(R.id.surah_ayats_recycler)).getAdapter().getItemCount());
        last.findViewById(R.id.next).performClick();
        assertEquals("No More Surah", ShadowToast.getTextOfLatestToast());
        assertEquals("An-Nas", title(last));
    }

    @Test
    public void juzShowsItsAyatAndTitleAndNextPreviousStopAtTheEnds() {
        // The juz number is also passed as a String extra, named "juz_no".
        JuzAyatActivity activity = Robolectric.buildActivity(JuzAyatActivity.class,
                new Intent().putExtra("juz_no", "30")).setup().get();
        RecyclerView ayats = activity.findViewById(R.id.surah_ayats_recycler);
        assertEquals(564, ayats.getAdapter().getItemCount());
        assertEquals("عم", title(activity));
        // Next on juz 30 is refused. Previous loads juz 29 into the same list, which then holds
        // 431 ayat.
        activity.findViewById(R.id.next).performClick();
        assertEquals("No More Juz", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.previous).performClick();
        App.settle();
        assertEquals("تبارك الذي", title(activity));
        assertEquals(431, ayats.getAdapter().getItemCount());
    }

    @Test
    public void goHighlightsTheTypedAyatAndRefusesEmptyAndTooBigNumbers() {
        SurahAyatActivity surah = openSurah("1");
        // A typed ayat number n highlights zero-based index n-1: "3" gives 2 and "7" gives 6.
        go(surah, "3", R.id.btn_yes);
        assertEquals(2, surah.adapter.higlightitem);
        go(surah, "7", R.id.btn_yes);
        assertEquals(6, surah.adapter.higlightitem);
        // "8" is past the 7 ayat of surah 1 and "0" is below the first, so both are invalid. Empty
        // input gets its own "No Value" toast. None of these three refusals moves the highlight,
        // which stays at 6.
        go(surah, "8", R.id.btn_yes);
        assertEquals("Invalid Value", ShadowToast.getTextOfLatestToast());
        go(surah, "0", R.id.btn_yes);
        assertEquals("Invalid Value", ShadowToast.getTextOfLatestToast());
        go(surah, "", R.id.btn_yes);
        assertEquals("No Value", ShadowToast.getTextOfLatestToast());
        assertEquals(6, surah.adapter.higlightitem);

        JuzAyatActivity juz = Robolectric.buildActivity(JuzAyatActivity.class,
                new Intent().putExtra("juz_no", "30")).setup().get();
        go(juz, "3", R.id.dgo);
        assertEquals(2, juz.adapter.higlightitem);
        // In juz 30 the range counts the juz's own rows: 564 is the last valid number (index 563)
        // and 565 is refused.
        go(juz, "564", R.id.dgo);
        assertEquals(563, juz.adapter.higlightitem);
        go(juz, "565", R.id.dgo);
        assertEquals("Invalid Value", ShadowToast.getTextOfLatestToast());
        go(juz, "", R.id.dgo);
        assertEquals("No Value", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerSettingsAreSavedAndShownOnTheRowsWhenItCloses() {
        SurahAyatActivity activity = openSurah("1");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation (false), so there is nothing to wait for.
        activity.getWindow().getDecorView().findViewById(R.id.drawer).performClick();
        drawer.openDrawer(Gravity.RIGHT, false);
        // Two plus taps and one minus tap net one step up, ending at the stored font size of 21.
        activity.findViewById(R.id.plus).performClick();
        activity.findViewById(R.id.plus).performClick();
        activity.findViewById(R.id.negative).performClick();
        // The translation and transliteration buttons toggle those lines off. The next tap turns
        // the translation back on.
        activity.findViewById(R.id.translation).performClick();
        activity.findViewById(R.id.transliteration).performClick();
        activity.findViewById(R.id.arabic_daminah_btn).performClick();
        // The rows are checked only after the drawer closes and the activity settles.
        drawer.closeDrawer(Gravity.RIGHT, false);
        App.settle();

        assertEquals(21, activity.preferences.getInt("font", 20));
        assertEquals("arabic_daminah", activity.preferences.getString("fontstyle", null));
        View first = row(activity.findViewById(R.id.surah_ayats_recycler), 0);
        assertEquals(View.GONE, first.findViewById(R.id.ayat_name_translation).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ayat_name_english).getVisibility());
        TextView arabic = first.findViewById(R.id.ayat_name);
        // The expected Arabic size is 37 scaled by scaledDensity, that is 37sp in pixels, within
        // 0.01.
        assertEquals(37 * activity.getResources().getDisplayMetrics().scaledDensity, arabic.getTextSize(), 0.01);

        drawer.openDrawer(Gravity.RIGHT, false);
        activity.findViewById(R.id.translation).performClick();
        drawer.closeDrawer(Gravity.RIGHT, false);
        App.settle();
        assertEquals(View.VISIBLE, row(activity.findViewById(R.id.surah_ayats_recycler), 0).findViewById(R.id.ayat_name_translation).getVisibility());
    }

    @Test
    public void bookmarkedAyatIsListedInTheBookmarksTabAndOpensHighlighted() {
        SurahAyatActivity surah = openSurah("1");
        View third = row(surah.findViewById(R.id.surah_ayats_recycler), 2);
        // A long click on the row shows its tools, and the bookmark button there adds a bookmark.
        third.findViewById(R.id.layout).performLongClick();
        assertEquals(View.VISIBLE, third.findViewById(R.id.toolslayout).getVisibility());
        third.findViewById(R.id.bookmark).performClick();
        assertEquals("Bookmarked!", ShadowToast.getTextOfLatestToast());

        // A new MainActivity lists the bookmark on page 2. The ayat shows one-based ("Ayat 3"),
        // and opening it highlights zero-based index 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        App.settle();
        RecyclerView bookmarks = main.findViewById(R.id.bookmark_recycler);
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        View bookmark = row(bookmarks, 0);
        assertEquals("Al-Fatihah", text(bookmark, R.id.surah_name));
        assertEquals("Ayat 3", text(bookmark, R.id.ayat_no));
        bookmark.findViewById(R.id.rlayout).performClick();
        SurahAyatActivity opened = App.next(main, SurahAyatActivity.class);
        assertEquals(2, opened.adapter.higlightitem);
        assertEquals("Al-Fatihah", title(opened));

        // The row is fetched again from the first surah screen. A second bookmark tap on the same
        // ayat removes the bookmark.
        third = row(surah.findViewById(R.id.surah_ayats_recycler), 2);
        third.findViewById(R.id.bookmark).performClick();
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAyatThroughAChooser() {
        SurahAyatActivity surah = openSurah("1");
        View first = row(surah.findViewById(R.id.surah_ayats_recycler), 0);
        first.findViewById(R.id.layout).performLongClick();
        first.findViewById(R.id.share).performClick();
        // Share starts a chooser that wraps a send intent. Its text starts with the Arabic ayat, a
        // newline, the translation and a newline, and it names the surah and the verse.
        Intent chooser = shadowOf(surah).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        AyatItem ayat = surah.data.get(0);
        assertTrue(body, body.startsWith(ayat.getArabic_ayat() + "\n" + ayat.getTranslation_ayat() + "\n"));
        assertTrue(body, body.contains("Surah Name: Al-Fatihah Verse: 1"));
    }
}
