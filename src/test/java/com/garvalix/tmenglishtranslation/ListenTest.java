/*
 * Robolectric tests of playing a surah's recitation in SurahAyatActivity, each starting from reset
 * state with surah 1 open. They cover the permission request, the free-space check in the download
 * dialog, the DownloadManager request and its completion broadcast, and playback whose timer moves
 * the highlighted ayat. They also cover seeking by tapping an ayat, pause, stop, the volume
 * dialog, a failed download, an unreadable file and switching reciter from the drawer. tearDown
 * cancels both timers and clears the static downloading flag so nothing carries into the next
 * test.
 */
package com.garvalix.tmenglishtranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ListenTest {
    SurahAyatActivity activity;
    /**
     * Holds the timer from the first playback so the test can check that seeking cancelled it.
     */
    Timer firstTimer;

    @Before
    public void setUp() throws IOException {
        App.reset();
        activity = ReadingTest.openSurah("1");
    }

    @After
    public void tearDown() {
        // downloading is static, so it would otherwise carry into the next test.
        SurahAyatActivity.downloading = false;
        for (Timer timer : new Timer[]{firstTimer, activity.timer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * A cancelled Timer throws IllegalStateException on schedule. A successful schedule of this
     * empty task therefore means the timer is still live, and it leaves only a no-op task behind.
     */
    static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    static void freeSpace(int megabytes) {
        // Registers free, available and total blocks for external storage. At 4096-byte blocks,
        // megabytes * 256 blocks equals that many megabytes, so 400 gives 102400 blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), megabytes * 256, megabytes * 256, megabytes * 256);
    }

    @Test
    public void playDownloadsTheReciterFileThenPlaysWithTheHighlightFollowingTheAyat() throws IOException {
        View play = activity.findViewById(R.id.play);
        play.performClick();
        // The first tap only requests the storage permission; the test then grants it and taps
        // again.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.PERMISSIONS);
        freeSpace(400);

        play.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog reports the 400 MB registered above.
        assertEquals("Your Available Memory Size is 400 MB", ((TextView) dialog.findViewById(R.id.availablememory)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The request URL pads surah 1 to the three-digit name 001.mp3.
        assertEquals("https://quran-server.example/audio/1/001.mp3", shadowOf(request).getUri().toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Al-Fatihah", ((TextView) progress.findViewById(R.id.txt_surah_name)).getText().toString());

        // Creates an empty file where the download lands and registers it with the shadow
        // MediaPlayer as 60000 ms long, so preparing it succeeds.
        activity.audioFile.getParentFile().mkdirs();
        new FileOutputStream(activity.audioFile).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.audioFile.toString()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Marks the request as successful, then sends the completion broadcast the activity waits
        // for.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Playback starts asynchronously, so the test waits up to 250 rounds for the timer to
        // highlight ayat 0.
        App.until(() -> activity.adapter.higlightitem == 0, 250);
        firstTimer = activity.timer;
        assertFalse(progress.isShowing());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.adapter.higlightitem);

        RecyclerView ayats = activity.findViewById(R.id.surah_ayats_recycler);
        // Tapping ayat row 2 seeks the player to about 10000 ms (within 1000). A new timer
        // replaces the first one, which must now be cancelled while the new one stays live.
        ReadingTest.row(ayats, 2).performClick();
        App.until(() -> activity.adapter.higlightitem == 2, 250);
        assertEquals(2, activity.adapter.higlightitem);
        assertEquals(10000, activity.mediaPlayer.getCurrentPosition(), 1000);
        assertTrue(cancelled(firstTimer));
        assertFalse(cancelled(activity.timer));

        // Play toggles: the first tap pauses and the second resumes.
        play.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        play.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.findViewById(R.id.stop).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(8, activity.adapter.higlightitem);

        activity.findViewById(R.id.volume_button).performClick();
        SeekBar volume = ShadowDialog.getLatestDialog().findViewById(R.id.volume_seek);
        // The volume dialog's seek bar runs from 0 to 15.
        assertEquals(15, volume.getMax());
    }

    @Test
    public void failedDownloadEndsTheProgressWatch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.PERMISSIONS);
        freeSpace(400);
        activity.findViewById(R.id.play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // The total size and the FAILED status are what the progress watcher reads when it polls
        // the request.
        request.setTotalSize(1000000);
        request.setStatus(DownloadManager.STATUS_FAILED);
        // Raises the flag as a started download would and calls setupProgress directly, then waits
        // up to 100 rounds for the watcher to clear it.
        SurahAyatActivity.downloading = true;
        activity.setupProgress();
        App.until(() -> !SurahAyatActivity.downloading, 100);
        assertFalse(SurahAyatActivity.downloading);
    }

    @Test
    public void unreadableAudioFileIsNotPlayed() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.PERMISSIONS);
        activity.audioFile.getParentFile().mkdirs();
        new FileOutputStream(activity.audioFile).close();
        // Setting this file as the data source throws IOException, so the player cannot be
        // prepared from it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.audioFile.toString()), new IOException("unreadable"));
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device does
        View play = activity.findViewById(R.id.play);
        play.performClick();
        // The failed first tap leaves isPlaying false, and a second tap must not start the player
        // either.
        assertFalse(activity.isPlaying);
        play.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void downloadDialogOffersNoYesWhenTooLittleSpaceIsFree() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.PERMISSIONS);
        // 50 MB is too little, so the dialog hides Yes and shows the status text instead.
        freeSpace(50);
        activity.findViewById(R.id.play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.yes).getVisibility());
        assertEquals("Free Up Some Space to Download", ((TextView) dialog.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void reciterChosenInTheDrawerReloadsTheSurahWhenTheDrawerCloses() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false skips the animation, so opening and closing the drawer take effect at once.
        drawer.openDrawer(Gravity.RIGHT, false);
        RecyclerView reciters = activity.findViewById(R.id.reciter_recycler);
        // The stub data supplies three reciters.
        assertEquals(3, reciters.getAdapter().getItemCount());
        // Row 1 is the second reciter; clicking its rlayout runs the RecitersAdapter handler,
        // which stores the id and raises changed.
        ReadingTest.row(reciters, 1).findViewById(R.id.rlayout).performClick();
        // Closing the drawer triggers the reload with the new reciter, and settle runs it.
        drawer.closeDrawer(Gravity.RIGHT, false);
        App.settle();

        // The default of 1 would apply only if nothing were stored, so reading 2 proves the tap
        // stored the reciter.
        assertEquals(2, activity.preferences.getInt("reciter", 1));
        assertEquals("Abdul Basit Abdus Samad", activity.recitervalue);
        // Timings are reloaded for the new reciter, so ayat row 1 now starts at "6000".
        assertEquals("6000", activity.data.get(1).getStart_time());
        // The audio file name joins the reciter's name with the padded surah number.
        assertTrue(activity.audioFile.toString().endsWith("Abdul Basit Abdus Samad001.mp3"));
    }
}
