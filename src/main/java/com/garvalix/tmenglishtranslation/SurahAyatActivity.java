/*
 * Shows one surah's ayat from a local SQLite database and plays its downloaded recitation. As
 * playback reaches each ayat's stored start time, a highlight moves down the list. onCreate takes
 * the surah number from the intent or from the static nextvalue, loads the ayat, audio-file and
 * reciter rows, and builds the local audio path from the reciter name plus a file name. The play
 * button either offers a DownloadManager download, tracked by a polling thread and a completion
 * receiver, or runs task, which starts the MediaPlayer and a millisecond Timer. The fields count,
 * startFrom, ayatIndex, isPlaying, ispaused and isClickable hold playback state shared by every
 * handler.
 */
package com.garvalix.tmenglishtranslation;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.navigation.NavigationView;
import com.garvalix.Example.Adapter.BookmarkAdapter;
import com.garvalix.Example.Adapter.RecitersAdapter;
import com.garvalix.Example.Adapter.SurahAyatAdapter;
import com.garvalix.Example.Database.DataBaseHelper;
import com.garvalix.Example.Database.DataManager;
import com.garvalix.Example.Item.AyatItem;
import com.garvalix.Example.Item.RecitersItem;
import com.garvalix.Example.Item.SurahAudioItem;
import com.garvalix.Example.Utils.ItemClickListener;
import com.garvalix.Example.Utils.JsonUtils;
import com.garvalix.Example.Utils.PurchaseHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Receives ayat taps from SurahAyatAdapter through ItemClickListener.onClick. The static fields
 * nextvalue, isnext, changed, end and downloading belong to the class, not to one screen, so their
 * values carry over from one activity instance to the next.
 */
public class SurahAyatActivity extends AppCompatActivity implements ItemClickListener {
    /**
     * Product id passed to launchBillingFLow. It is also compared with each returned purchase's
     * SKU to decide when to store advertise as "no".
     */
    static final String ITEM_SKU = "english_quran_premium";
    /**
     * Reciter name taken from recitersdata at ReciterIndex. It is the first part of the local
     * audio file name and is shown in the download progress dialog.
     */
    String recitervalue;
    /**
     * Local path of the current surah's audio. Whether it exists decides if play downloads or
     * plays. It is built from recitervalue followed by surahfilename, the same name downloadSurah
     * gives as the download destination.
     */
    File audioFile;
    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int PERMISSION_ALL = 1;
    /**
     * hasPermissions returns true only when every entry here is granted, so play keeps asking for
     * the whole list until all of them are.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
    };
    /**
     * Progress dialog filled by setupProgress. It is separate from myDialog, so the download
     * progress can stay on screen while myDialog is reused for other popups.
     */
    Dialog DownloadDialog;
    Button go, play, next, previous,stop,volume_button;
    LinearLayout plus, negative, arabic_daminah_btn, arabic_tholoth_btn, diwanltr_btn, arabic_btn,setting,fontsetting,fontstyles;
    /**
     * Recreated on each run of task. The previous timer is cancelled first, but only when
     * isrunning is already true.
     */
    Timer timer;
    TextView fontsize,txt_drawer_upgrade,titleactionbar;
    SeekBar fontseek;
    DrawerLayout drawerLayout;
    LinearLayout lyt_drawer_upgrade;
    ImageButton drawerButton;
    /**
     * Shared by permitdownload, ShowPopup and VolumePopup. Each of them replaces its content view
     * before showing it.
     */
    Dialog myDialog;
    SharedPreferences preferences;
    public String prefsName = "QuranInEnglish";
    SharedPreferences.Editor editor;
    /**
     * count is the elapsed playback time in milliseconds as counted by timer ticks, and startFrom
     * is the start time of the ayat at ayatIndex that the timer waits for. Reciter is the
     * reciter_id used in queries, and ReciterIndex indexes recitersdata. downloadsurah is the
     * 1-based surah number whose audio names are looked up.
     */
    int count = -1, startFrom = 0, ayatIndex = 0,ReciterIndex,Reciter,fontvalue,downloadsurah;
    /**
     * Current surah number. next keeps it at most 114 and previous keeps it at least 1. Because it
     * is static, it keeps its value between activity instances.
     */
    public static int nextvalue;
    /**
     * isnext true means the surah number comes from the intent extra, and SurahAyat uses its first
     * query form. next and previous set it to false, and both back paths set it to true again
     * before the activity closes.
     */
    public static boolean isnext = true,changed,end;
    String advertise,surahfilename,nowplaying, nowayat, translationvalue, transliterationvalue, surah, Font, ayatnum;
    /**
     * Playback flags. isrunning becomes true once task has run. isClickable is false while a fresh
     * play is in progress. ispaused, together with pausetime and pauseitem, marks a pause that can
     * be resumed. isnew is set by a surah switch so completion presses play again. nowpaused is
     * cleared by a user pause so that regaining audio focus does not resume.
     */
    boolean isrunning = false, isClickable = true,isPlaying = false,ispaused = false,isnew = false,nowpaused = true;
    SurahAyatAdapter adapter;
    /**
     * Loop condition of the progress thread in setupProgress. It is cleared by the cancel button,
     * by downloadcancel, or once the download reaches a final status.
     */
    public static boolean downloading;
    RecyclerView recyclerView;
    RecitersAdapter reciterAdapter;
    RecyclerView reciterRecycler;
    /**
     * Registered in onStart and unregistered in onStop, so there is at most one receiver while the
     * activity is visible.
     */
    private BroadcastReceiver receiver;
    DataBaseHelper myDbHelper;
    DataManager dataManager;
    PurchaseHelper purchaseHelper;
    private PowerManager.WakeLock wakeLock;
    SQLiteDatabase db;
    ArrayList<AyatItem> data;
    ArrayList<SurahAudioItem> surahAudioData;
    ArrayList<RecitersItem> reciterItems;
    ArrayList<RecitersItem> recitersdata;
    /**
     * Copies of count and ayatIndex taken at pause. Resume uses them to seek the audio and rebuild
     * the highlight position.
     */
    int pausetime,pauseitem;
    MediaPlayer mediaPlayer;
    /**
     * Id of the most recent DownloadManager request. The completion receiver, the progress thread
     * and both cancel paths query or remove by this id.
     */
    private long enqueue;
    private DownloadManager dm;
    SwitchCompat translation,transliteration;
    NavigationView settings_nav;
    /**
     * Reloads everything for the current nextvalue and the saved reciter. It rereads the reciter
     * preferences, queries all three tables again, rebuilds both adapters, recomputes the file
     * names and audioFile, and retitles the action bar. Callers stop playback and reset the flags
     * before posting it.
     */
    Runnable updatesurah = new Runnable() {
        @Override
        public void run() {
            // Read again so that a reciter saved to preferences since onCreate is used by the
            // queries below.
            ReciterIndex= preferences.getInt("reciterindex",0);
            Reciter= preferences.getInt("reciter",1);
            data = SurahAyat();
            surahAudioData= SurahAudio();
            recitersdata= Recitersnew();

            adapter = new SurahAyatAdapter(SurahAyatActivity.this, data);
            recyclerView.setAdapter(adapter);
            adapter.setClickListener(SurahAyatActivity.this);
            reciterItems = dataManager.Reciters();
            reciterAdapter = new RecitersAdapter(SurahAyatActivity.this, reciterItems);
            reciterRecycler.setAdapter(reciterAdapter);
            // nextvalue is 1-based and surahAudioData is 0-based, so surah 2 reads index 1. Index
            // nextvalue-1 is taken as the row for surah nextvalue.
            downloadsurah = nextvalue;
            nowplaying= surahAudioData.get(downloadsurah-1).getSurah_file_name();
            surahfilename = surahAudioData.get(downloadsurah-1).getSurah_audiofile_name();
            recitervalue= recitersdata.get(ReciterIndex).getReciter_name();
            // On Q and later, the file sits directly in the public Music folder, and its name
            // starts with ".nomedia" followed by the reciter and file names. Earlier versions use
            // a ".Quran" folder instead. Both paths must match the destinations in downloadSurah,
            // or a finished download will not be found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioFile = new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_MUSIC) + "/.nomedia" + (recitervalue) + (surahfilename));
            }
            else {
                audioFile = new File(Environment.getExternalStoragePublicDirectory
                        (Environment.getDataDirectory().getAbsolutePath()+"/.Quran") + "/" + (recitervalue) + (surahfilename));
            }
            // While isnew is true, onCompletion presses play again. Pressing play clears it.
            isnew = true;
            titleactionbar.setText(surahAudioData.get(nextvalue-1).getSurah_name_english());
        }
    };
    /**
     * Prepares and starts mediaPlayer from audioFile synchronously on the calling thread, then
     * replaces the highlight timer. Callers set count, ayatIndex and isPlaying beforehand. They
     * may set startFrom after run returns, because the timer's work is posted to the UI thread,
     * which the caller still holds.
     */
    final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Blocks the fresh-start branch of play until completion, stop, a surah change or a
            // failed prepare sets it back to true.
            isClickable = false;
            try {
                // A failure here is only logged. The player then stays idle, so prepare below
                // throws IllegalStateException and takes the early return.
                mediaPlayer.setDataSource(audioFile.toString());
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
            try {
                // prepare blocks until the file is ready. On failure the play icon is restored and
                // no timer is started, so count and the highlight stay where they are.
                mediaPlayer.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                isPlaying = false;
                isClickable = true;
                play.setBackgroundResource(R.drawable.ic_play);
                return;
            }
            mediaPlayer.start();
            // Once a timer exists it is cancelled, so two timers never both advance count.
            if (isrunning) {
                timer.purge();
                timer.cancel();
            }
            // With a 1 ms period and one increment per tick, count roughly follows elapsed
            // milliseconds. The start_time values are compared in the same unit. With start times
            // 0, 4200 and 9100, the highlight reaches index 1 after about 4200 ticks.
            timer = new Timer();
            // Ticks every millisecond and moves the highlight once the next ayat's start time is reached
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isPlaying) {
                                // Counting happens only while isPlaying is true, so after a pause
                                // count stays frozen at the value copied into pausetime.
                                count++;
                            }
                            // count rises one step at a time from a value below startFrom, so
                            // equality is met exactly once for each start time.
                            if (startFrom == count) {
                                // While ispaused is true the index still advances, but the list is
                                // neither scrolled nor redrawn.
                                if (!ispaused){
                                    recyclerView.scrollToPosition(ayatIndex);
                                    adapter.higlightitem = ayatIndex;
                                    adapter.notifyDataSetChanged();
                                }
                                // After the last ayat, startFrom keeps its last value. count has
                                // already passed it, so the highlight does not move again.
                                ayatIndex++;
                                if (ayatIndex < data.size()){
                                    // start_time is stored as text, and parseInt throws
                                    // NumberFormatException on text that is not a number.
                                    startFrom = Integer.parseInt(data.get(ayatIndex).getStart_time());
                                }
                            }
                        }
                    });
                }
            }, 1, 1);
            isrunning = true;
            // When the audio ends, the playback state returns to the start and play becomes usable
            // again. If a new surah was loaded (isnew), play is pressed to start it.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    ayatIndex = 0;
                    isClickable = true;
                    end = true;
                    // higlightitem is not changed here, so the last highlighted ayat stays marked
                    // after completion.
                    adapter.notifyDataSetChanged();
                    play.setBackgroundResource(R.drawable.ic_play);
                    ispaused = false;
                    isPlaying = false;
                    if (isnew){play.callOnClick();}
                }
            });
        }
    };

    /**
     * Setup order matters. Preferences must set Reciter, and the surah number must be read, before
     * fetchData runs its queries. fetchData must run before adapter, the three lists or the title
     * are used. audioFile is built last, once recitervalue and surahfilename exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first because its listener writes advertise and the stored purchase flag.
        purchaseHelper = new PurchaseHelper(this, getPurchaseHelperListener());
        // Created here but registered with the content resolver only in onStart.
        mSettingsContentObserver = new SettingsContentObserver(this, new Handler());

        setContentView(R.layout.surah_ayat_activity);
        setSupportActionBar(findViewById(R.id.toolbar));

        myDialog = new Dialog(this);
        DownloadDialog = new Dialog(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Opening the drawer starts the settings tutorial. Closing it reloads the surah when the
        // static changed flag is set.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                ShowcaseConfig config = new ShowcaseConfig();
                config.setDelay(500); // half second between each showcase view

                // The library uses the sequence id "3" to show these items only once.
                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(SurahAyatActivity.this, "3");

                sequence.setConfig(config);

                sequence.addSequenceItem(reciterRecycler,
                        "Click on the Desired Reciter you Want to Listen", "GOT IT!!!");

                sequence.addSequenceItem(
                        translation, "Read with Translation/Transliteration by switching it", "GOT IT!!!");

                sequence.addSequenceItem(
                        fontsetting, "It allows you to increase or decrease text size", "GOT IT!!!");

                sequence.addSequenceItem(
                        fontstyles, "Changing font styles help you to read quran in different text styles", "GOT IT!!!");

                sequence.start();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // When changed is set, closing the drawer stops the player, clears the highlight
                // and play state, and posts updatesurah so the surah is reloaded with the saved
                // reciter preferences.
                if (changed) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    changed = false;
                    ayatIndex = 0;
                    isClickable = true;
                    // data.size()+1 is past the last row. It is used here to mean that no ayat is
                    // highlighted.
                    adapter.higlightitem = data.size()+1;
                    adapter.notifyDataSetChanged();
                    play.setBackgroundResource(R.drawable.ic_play);
                    ispaused = false;
                    isPlaying = false;
                    // Posting lets this drawer callback finish before the lists and adapters are
                    // replaced.
                    new Handler().post(updatesurah);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        myDbHelper = new DataBaseHelper(this);
        // Open errors are only logged. getReadableDatabase is still called afterwards and supplies
        // db for every query.
        myDbHelper.createDataBase();
        try {
            myDbHelper.openDataBase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        db = myDbHelper.getReadableDatabase();
        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on while held. onResume acquires it with a 60-minute
        // timeout, and onPause releases it.
        wakeLock = mgr.newWakeLock(PowerManager.FULL_WAKE_LOCK, "mywakelock");
        play = findViewById(R.id.play);
        go = findViewById(R.id.go);
        stop = findViewById(R.id.stop);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        volume_button = findViewById(R.id.volume_button);
        plus = findViewById(R.id.plus);
        negative = findViewById(R.id.negative);
        arabic_daminah_btn = findViewById(R.id.arabic_daminah_btn);
        arabic_tholoth_btn = findViewById(R.id.arabic_tholoth_btn);
        diwanltr_btn = findViewById(R.id.diwanltr_btn);
        arabic_btn = findViewById(R.id.arabic_btn);
        setting = findViewById(R.id.setting);
        fontsetting = findViewById(R.id.fontsetting);
        fontstyles = findViewById(R.id.fontstyles);
        mediaPlayer = new MediaPlayer();
        translation = findViewById(R.id.translation);
        transliteration = findViewById(R.id.transliteration);
        fontseek = findViewById(R.id.fontseek);
        fontsize = findViewById(R.id.fontsize);
        lyt_drawer_upgrade = findViewById(R.id.lyt_drawer_upgrade);
        txt_drawer_upgrade = findViewById(R.id.txt_drawer_upgrade);
        // On a fresh launch the surah number comes from the "surah" extra, and parseInt throws if
        // that extra is missing or not a number. When isnext is false, nextvalue keeps the value
        // left by next or previous, and surah stays null, which SurahAyat's second query form does
        // not use.
        if (isnext) {
            surah = getIntent().getStringExtra("surah");
            nextvalue = Integer.parseInt(surah);
        }

        // Stops any playback, clears the highlight and play state, moves to the next surah and
        // posts updatesurah. It sets isnext to false so queries use nextvalue. From 113 it goes to
        // 114; at 114 it only shows a toast.
        next.setOnClickListener(v -> {
            if (nextvalue < 114) {
                if (isrunning) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    new Handler().removeCallbacks(task);
                }
                ayatIndex = 0;
                isClickable = true;
                adapter.higlightitem = data.size()+1;
                adapter.notifyDataSetChanged();
                play.setBackgroundResource(R.drawable.ic_play);
                ispaused = false;
                isPlaying = false;
                isnext = false;
                nextvalue++;
                new Handler().post(updatesurah);
            } else {
                Toast.makeText(SurahAyatActivity.this, "No More Surah", Toast.LENGTH_SHORT).show();
            }
        });
        // Mirror of next, going down. From 2 it goes to 1; at 1 it only shows a toast.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextvalue > 1) {
                    if (isrunning) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        new Handler().removeCallbacks(task);
                    }
                    ayatIndex = 0;
                    isClickable = true;
                    adapter.higlightitem = data.size()+1;
                    adapter.notifyDataSetChanged();
                    play.setBackgroundResource(R.drawable.ic_play);
                    ispaused = false;
                    isPlaying = false;
                    isnext = false;
                    nextvalue--;
                    new Handler().post(updatesurah);
                } else {
                    Toast.makeText(SurahAyatActivity.this, "No More Surah", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Read before fetchData because the ayat and audio queries filter on Reciter.
        preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        Reciter = preferences.getInt("reciter",1);
        ReciterIndex= preferences.getInt("reciterindex",0);
        translationvalue = preferences.getString("translation","ON");
        transliterationvalue = preferences.getString("transliteration","ON");
        fontvalue = preferences.getInt("font",20);
        fontsize.setTextSize(fontvalue);
        // The seek bar stores the font size minus 15, so the default size 20 is progress 5 and
        // size 15 is progress 0.
        fontseek.setProgress(fontvalue-15);

        // Any stored value other than "OFF", including the default "ON", checks the switch.
        if (translationvalue.equals("OFF")){
            translation.setChecked(false);
        }
        else {
            translation.setChecked(true);
        }
        if  (transliterationvalue.equals("OFF")){
            transliteration.setChecked(false);
        }
        else {
            transliteration.setChecked(true);
        }
        preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        Font = preferences.getString("fontstyle","arabic");
        // With no stored flag, advertise defaults to "yes". The purchase listener stores "no" once
        // ITEM_SKU is found.
        if (preferences.getString("advertise",null) != null) {
            advertise = preferences.getString("advertise", null);
            Log.d("advertise", advertise + "");
        }
        else {
            advertise= "yes";
        }
        // A stored value other than "yes" or "no" leaves the upgrade row's visibility as the
        // layout set it.
        if (advertise.equals("yes")) {
            lyt_drawer_upgrade.setVisibility(View.VISIBLE);
        }
        else if (advertise.equals("no")) {
            lyt_drawer_upgrade.setVisibility(View.GONE);
        }
        // advertise is read when the row is tapped. A purchase reported during this session sets
        // it to "no", and later taps then do nothing.
        txt_drawer_upgrade.setOnClickListener(view -> {
            if (advertise.equals("yes")) {
                purchaseHelper.launchBillingFLow("inapp", ITEM_SKU);
            }
            else if (advertise.equals("no")) {

            }
        });
        // The saved font style's button is drawn at half opacity to mark it as chosen.
        if (Font.equals("arabic_daminah")) {
            arabic_daminah_btn.setAlpha(.5f);
        } else if (Font.equals("arabic_tholoth")) {
            arabic_tholoth_btn.setAlpha(.5f);
        } else if (Font.equals("arabic")) {
            arabic_btn.setAlpha(.5f);
        } else if (Font.equals("diwanltr")) {
            diwanltr_btn.setAlpha(.5f);
        }

        // Each of the four style buttons saves its own "fontstyle" value, sets itself to half
        // opacity and the other three to full. Exactly one button looks selected after any tap.
        arabic_daminah_btn.setOnClickListener(v -> {
            editor = preferences.edit();
            editor.putString("fontstyle", "arabic_daminah");
            editor.apply();
            arabic_daminah_btn.setAlpha(.5f);
            arabic_tholoth_btn.setAlpha(1);
            diwanltr_btn.setAlpha(1);
            arabic_btn.setAlpha(1);
        });
        arabic_tholoth_btn.setOnClickListener(v -> {
            editor = preferences.edit();
            editor.putString("fontstyle", "arabic_tholoth");
            editor.apply();
            arabic_daminah_btn.setAlpha(1);
            arabic_tholoth_btn.setAlpha(.5f);
            diwanltr_btn.setAlpha(1);
            arabic_btn.setAlpha(1);
        });
        diwanltr_btn.setOnClickListener(v -> {
            editor = preferences.edit();
            editor.putString("fontstyle", "diwanltr");
            editor.apply();
            arabic_daminah_btn.setAlpha(1);
            arabic_tholoth_btn.setAlpha(1);
            diwanltr_btn.setAlpha(.5f);
            arabic_btn.setAlpha(1);
        });
        arabic_btn.setOnClickListener(v -> {
            editor = preferences.edit();
            editor.putString("fontstyle", "arabic");
            editor.apply();
            arabic_daminah_btn.setAlpha(1);
            arabic_tholoth_btn.setAlpha(1);
            diwanltr_btn.setAlpha(1);
            arabic_btn.setAlpha(.5f);
        });

        // Placeholders. fetchData replaces data, surahAudioData and recitersdata straight away.
        data = new ArrayList<>();
        surahAudioData = new ArrayList<>();
        recitersdata = new ArrayList<>();
        recyclerView = findViewById(R.id.surah_ayats_recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        reciterItems = new ArrayList<>();
        dataManager = new DataManager(SurahAyatActivity.this);
        reciterRecycler = findViewById(R.id.reciter_recycler);
        reciterRecycler.setHasFixedSize(true);
        reciterRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Needs recyclerView, reciterRecycler, dataManager, Reciter and the surah number already
        // set. It must run before adapter or any of the lists are read below.
        fetchData();
        // When opened from a bookmark, the "ayatno" extra is used directly as a 0-based list
        // position for highlighting and scrolling. The static flag is then cleared so later
        // launches do not reuse it.
        if (BookmarkAdapter.ayatexist == true) {
            nowayat = getIntent().getStringExtra("ayatno");
            adapter.higlightitem = Integer.parseInt(nowayat);
            recyclerView.scrollToPosition(Integer.parseInt(nowayat));
            BookmarkAdapter.ayatexist = false;
        }

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.customactionbar);
        View view = getSupportActionBar().getCustomView();
        // ReciterIndex must be a valid index into recitersdata, or get throws
        // IndexOutOfBoundsException.
        recitervalue= recitersdata.get(ReciterIndex).getReciter_name();
        titleactionbar= findViewById(R.id.titleactionbar);
        titleactionbar.setText(surahAudioData.get(nextvalue-1).getSurah_name_english());

        ImageButton imageButton = view.findViewById(R.id.action_bar_back);
        // Stops audio if the player has ever been started, and resets isnext so the next launch
        // reads the surah from its intent.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isrunning) {
                    mediaPlayer.stop();
                }
                isnext= true;
                SurahAyatActivity.super.onBackPressed();
            }
        });
        drawerButton = view.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The settings drawer is attached to the right edge, so both the check and the
                // toggle use Gravity.RIGHT.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        // One-time tip pointing at the drawer button. The existing singleUse id keeps it from
        // showing again.
        new MaterialShowcaseView.Builder(this)
                .setTarget(drawerButton)
                .setTargetTouchable(true)
                .setDismissText("GOT IT!!!")
                .setMaskColour(getResources().getColor(R.color.colorPrimary))
                .setContentText("Check out these Settings!")
                .setDelay(500)
                .singleUse("2") // provide a unique ID used to ensure it is only shown once
                .show();

        // The bound check uses the fontvalue field, but the increment starts from the stored
        // "font" value. The following setProgress also fires onProgressChanged, which writes the
        // same size again. Example: 20 becomes 21, and the seek progress becomes 6.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontvalue<50)
                {
                    fontvalue = preferences.getInt("font",20);
                    fontvalue++;
                    fontsize.setTextSize(fontvalue);
                    editor = preferences.edit();
                    editor.putInt("font",fontvalue);
                    editor.apply();
                    editor.commit();
                    fontseek.setProgress(fontvalue-15);


                }
            }
        });
        // Lower bound 15 corresponds to seek progress 0. Example: 16 becomes 15, and progress
        // becomes 0.
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontvalue>15)
                {
                    fontvalue = preferences.getInt("font",20);
                    fontvalue--;
                    fontsize.setTextSize(fontvalue);
                    editor = preferences.edit();
                    editor.putInt("font",fontvalue);
                    editor.apply();
                    editor.commit();
                    fontseek.setProgress(fontvalue-15);
                }
            }
        });

        // onProgressChanged fires for both user drags and programmatic setProgress, so every font
        // change passes through here. The size is progress + 15, so progress 10 gives 25.
        fontseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontsize.setTextSize(progress+15);
                int font = progress+15;
                fontvalue = font;
                editor = preferences.edit();
                editor.putInt("font",font);
                editor.apply();
                editor.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The new state is decided by the stored string, not the switch's own state, and the
        // switch is then set to match. That keeps the preference and the switch in step. A stored
        // value other than "ON" or "OFF" leaves both unchanged.
        translation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translationvalue = preferences.getString("translation","ON");
                if  (translationvalue.equals("OFF")){
                    translation.setChecked(true);
                    editor = preferences.edit();
                    editor.putString("translation","ON");
                    editor.apply();
                    editor.commit();
                }
                else if  (translationvalue.equals("ON")){
                    translation.setChecked(false);
                    editor = preferences.edit();
                    editor.putString("translation","OFF");
                    editor.apply();
                    editor.commit();
                }
            }
        });
        // Same toggle logic as translation, applied to the "transliteration" preference.
        transliteration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transliterationvalue = preferences.getString("transliteration","ON");
                if  (transliterationvalue.equals("OFF")){
                    transliteration.setChecked(true);
                    editor = preferences.edit();
                    editor.putString("transliteration","ON");
                    editor.apply();
                    editor.commit();
                }
                else if  (transliterationvalue.equals("ON")){
                    transliteration.setChecked(false);
                    editor = preferences.edit();
                    editor.putString("transliteration","OFF");
                    editor.apply();
                    editor.commit();
                }
            }
        });

        // Both sources give the same 1-based number on a fresh launch, because nextvalue was just
        // parsed from the same extra.
        if (isnext){
            downloadsurah = Integer.parseInt(surah);
        }
        else {
            downloadsurah = nextvalue;
        }
        // nowplaying holds surah_file_name, which downloadSurah parses as the download URL.
        // surahfilename holds surah_audiofile_name, the last part of the local file name.
        nowplaying= surahAudioData.get(downloadsurah-1).getSurah_file_name();
        surahfilename = surahAudioData.get(downloadsurah-1).getSurah_audiofile_name();

        // If the file is missing, play checks permissions and then offers the download. If it is
        // present, play checks permissions, warns about low volume, then starts, resumes or pauses
        // depending on isPlaying and ispaused.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // audioFile is assigned near the end of onCreate, before any click can arrive.
                if (!audioFile.exists()) {
                    if (!hasPermissions(SurahAyatActivity.this, PERMISSIONS)) {
                        ActivityCompat.requestPermissions(SurahAyatActivity.this, PERMISSIONS, PERMISSION_ALL);
                    }
                    else {
                        // Skips the dialog when the activity is already closing.
                        if (!isFinishing()){
                            permitdownload(v);
                        }
                    }
                }
                else {
                    if (!hasPermissions(SurahAyatActivity.this, PERMISSIONS)) {
                        ActivityCompat.requestPermissions(SurahAyatActivity.this, PERMISSIONS, PERMISSION_ALL);
                    }
                    else {
                        // The stream volume is an integer step, so only 0 triggers the warning.
                        // Playback still goes ahead.
                        if (((AudioManager) getSystemService(AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) <= 0.1) {
                            Toast.makeText(SurahAyatActivity.this, "The Volume is too low to listen", Toast.LENGTH_SHORT).show();
                        }

                        if (isPlaying == false) {
                            play.setBackgroundResource(R.drawable.ic_pause);
                            isnew = false;
                            // A fresh start needs isClickable. task clears it, so another fresh
                            // start waits until completion, stop, a surah change or a failed
                            // prepare.
                            if (!ispaused) {
                                if (isClickable) {
                                    if (isrunning) {
                                        mediaPlayer.stop();
                                        mediaPlayer.reset();
                                    }
                                    // count starts at -1 so the first tick makes it 0. That
                                    // matches a first ayat with start time "0" and highlights
                                    // index 0.
                                    count = -1;
                                    ayatIndex = 0;
                                    isPlaying = true;
                                    // task runs synchronously here. startFrom is set right after,
                                    // before any timer tick can run on the UI thread.
                                    task.run();
                                    startFrom = Integer.parseInt(data.get(ayatIndex).getStart_time());
                                } else {
                                    return;
                                }
                            } else {
                                // The player was stopped, not paused, so task prepares it again
                                // and seekTo jumps to pausetime. Example: paused with count 5000
                                // and ayatIndex 3 (one past highlighted ayat 2). Resume sets
                                // ayatIndex 2, startFrom 5000 and count 4999. The first tick gives
                                // 5000, highlights ayat 2, then moves startFrom to ayat 3's start
                                // time.
                                isPlaying = true;
                                ispaused = false;
                                count = pausetime - 1;
                                task.run();
                                startFrom = pausetime;
                                ayatIndex = pauseitem - 1;
                                mediaPlayer.seekTo(pausetime);
                            }

                        } else {
                            // The pause uses stop, so resuming needs a full prepare. The resume
                            // point is the timer's count, not the player's position. Clearing
                            // nowpaused keeps an audio focus gain from resuming after a user
                            // pause.
                            play.setBackgroundResource(R.drawable.ic_play);
                            mediaPlayer.stop();
                            ispaused = true;
                            pausetime = count;
                            pauseitem = ayatIndex;
                            isPlaying = false;
                            new Handler().removeCallbacks(task);
                            nowpaused = false;
                        }
                    }
                }
            }
        });
        // Acts only while the player is actually playing. It clears the highlight and all pause
        // state, so the next play starts from the beginning.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    ayatIndex = 0;
                    isClickable = true;
                    adapter.higlightitem = data.size()+1;
                    adapter.notifyDataSetChanged();
                    play.setBackgroundResource(R.drawable.ic_play);
                    ispaused = false;
                    isPlaying = false;
                }
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowPopup(v);
            }
        });
        volume_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VolumePopup(v);
            }
        });
        // Same path formula as in updatesurah. It must run after recitervalue and surahfilename
        // are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioFile = new File(Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_MUSIC) + "/.nomedia" + (recitervalue) + (surahfilename));
        }
        else {
            audioFile = new File(Environment.getExternalStoragePublicDirectory
                    (Environment.getDataDirectory().getAbsolutePath()+"/.Quran") + "/" + (recitervalue) + (surahfilename));
        }

        // Focus loss stores a resume point the same way a user pause does, but leaves nowpaused
        // unchanged. On regaining focus, play is pressed again only when such a pause is pending
        // and the session has been started. A full loss acts only if audio is playing.
        AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    play.setBackgroundResource(R.drawable.ic_play);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    ispaused = true;
                    pausetime = count;
                    pauseitem = ayatIndex;
                    isPlaying = false;
                    new Handler().removeCallbacks(task);
                }
                else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if (mediaPlayer.isPlaying()) {
                        play.setBackgroundResource(R.drawable.ic_play);
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        ispaused = true;
                        pausetime = count;
                        pauseitem = ayatIndex;
                        isPlaying = false;
                        new Handler().removeCallbacks(task);
                    }
                }
                else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    // Ducking lowers the player to 15% volume. Regaining focus restores full
                    // volume.
                    mediaPlayer.setVolume(0.15f, 0.15f);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (!isClickable) {
                        if (!isPlaying && isrunning && nowpaused && ispaused) {
                            play.callOnClick();
                        }
                    }
                    mediaPlayer.setVolume(1, 1);
                }
            }
        };
        // Lasting focus on the music stream is requested once, with the listener above handling
        // every later change.
        am.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

    }



    /**
     * When the billing service connects, it asks for in-app purchases. Any updated or past
     * purchase matching ITEM_SKU sets advertise to "no" and stores it, so later launches hide the
     * upgrade row. The row's visibility on the current screen is not changed here.
     */
    public PurchaseHelper.PurchaseHelperListener getPurchaseHelperListener() {
        return new PurchaseHelper.PurchaseHelperListener() {
            @Override
            public void onServiceConnected(int resultCode) {
                purchaseHelper.getPurchasedItems(BillingClient.SkuType.INAPP);
            }

            @Override
            public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getSku().equals(ITEM_SKU)){
                            advertise="no";
                            SharedPreferences preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // Concatenating with an empty string stores advertise as plain text,
                            // which onCreate compares against "yes" and "no".
                            editor.putString("advertise", "" + advertise);
                            editor.apply();
                            editor.commit();
                        }
                    }
                }
            }

            @Override
            public void onPurchasehistoryResponse(List<Purchase> purchases) {
                if (purchases != null){
                    for (Purchase purchase: purchases){
                        if (purchase.getSku().equals(ITEM_SKU)){
                            advertise="no";
                            SharedPreferences preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("advertise",""+advertise);
                            editor.apply();
                            editor.commit();
                        }
                    }
                }
            }

            @Override
            public void onSkuQueryResponse(List<SkuDetails> skuDetails) {

            }

        };
    }

    /**
     * Same steps as the pause branch of the play button. onPause calls it so leaving the screen
     * stops audio but keeps the resume point for the next play.
     */
    public void Pause(){
        play.setBackgroundResource(R.drawable.ic_play);
        mediaPlayer.stop();
        ispaused = true;
        pausetime = count;
        pauseitem = ayatIndex;
        isPlaying = false;
        new Handler().removeCallbacks(task);
        nowpaused = false;
    }
    /**
     * Any completion broadcast leads to a query for the id in enqueue, not the id carried by the
     * intent. On success it closes the progress dialog and presses play, which now finds the file.
     * On failure it shows a storage message. The NullPointerException catch covers dm being null
     * when no download was started in this activity.
     */
    private void registerBroadCastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(enqueue);
                    try {
                        Cursor cursor = dm.query(query);
                        // An empty cursor, for example after the download was removed, skips both
                        // the success and failure branches.
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor
                                    .getColumnIndex(DownloadManager.COLUMN_STATUS);
                            Log.d("index", columnIndex + "");
                            int status = cursor.getInt(columnIndex);
                            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                                DownloadDialog.dismiss();
                                play.callOnClick();
                                Toast.makeText(context, "File Downloaded Successfully", Toast.LENGTH_SHORT).show();
                            } else if (DownloadManager.STATUS_FAILED == status) {
                                DownloadDialog.dismiss();
                                Toast.makeText(context, "Insufficient Storage Space! Free Up Some Space", Toast.LENGTH_LONG).show();
                            }
                        }
                        cursor.close();
                    }catch(NullPointerException e){
                        e.printStackTrace();
                    }
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The receiver and observer are registered on every start and unregistered on every stop, so
     * each registration is paired with one removal.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerBroadCastReceiver();
        getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true,
                mSettingsContentObserver);
    }
    @Override
    protected void onStop() {
        super.onStop();
        getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    /**
     * Cancelling the timer stops ticks from posting work to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Icon thresholds: volume 0 shows mute, 1 to 10 shows low, above 10 shows normal. The same
     * rules are used in SettingsContentObserver. The wake lock is taken with a 60-minute timeout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume_level= audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(volume_level == 0)
            volume_button.setBackground(getResources().getDrawable(R.drawable.ic_volume_mute));
        else if(volume_level >0 && volume_level<=10)
            volume_button.setBackground(getResources().getDrawable(R.drawable.ic_volume_low));
        else  if (volume_level>=10)
            volume_button.setBackground(getResources().getDrawable(R.drawable.ic_volume));
        wakeLock.acquire(60*60*1000L /*60 minutes*/);

    }

    /**
     * Playing audio is paused, keeping its resume point. The isHeld check avoids releasing a lock
     * whose timeout has already expired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaying){
            Pause();

        }
        if (wakeLock.isHeld()){
            wakeLock.release();
        }

    }

    /**
     * Reports the free space on external storage in MB and adapts the dialog to it. Above 300 MB
     * the button reads "Yes". Below 100 MB the button is hidden. Between these, for example 250
     * MB, it reads "Continue Anyway" with a warning. The dialog appears only if the network is
     * available.
     */
    public void permitdownload(View v) {
        myDialog.setContentView(R.layout.downloaddialogue);
        final Button permit = myDialog.findViewById(R.id.yes);
        Button cancel = myDialog.findViewById(R.id.cancel);
        TextView availablememory = myDialog.findViewById(R.id.availablememory);
        TextView status = myDialog.findViewById(R.id.status);

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }
        // Integer division rounds down. 104857599 bytes gives 99 MB, which lands in the "below
        // 100" case.
        long megAvailable = bytesAvailable / (1024 * 1024);
        Log.e("", "Available MB : " + megAvailable);
        availablememory.setText("Your Available Memory Size is " + megAvailable + " MB");
        if (megAvailable > 300) {
            permit.setText("Yes");
            status.setVisibility(View.GONE);
        } else if (megAvailable < 100) {
            permit.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            status.setText("Free Up Some Space to Download");
        } else {
            permit.setText("Continue Anyway");
            status.setVisibility(View.VISIBLE);
            status.setText("Insufficient Storage may cause slow your mobile");
        }
        permit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSurah();
                myDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        if (JsonUtils.isNetworkAvailable(this)) {
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.show();

        } else {
            Toast.makeText(this, "Not Connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Jump-to-ayat dialog accepting 1 to data.size(). When not playing, it only highlights and
     * scrolls to number minus 1. When playing, it restarts the player at that ayat's start time.
     * parseInt throws on text that is not a number.
     */
    public void ShowPopup(View v) {
        myDialog.setContentView(R.layout.dialogboxgo);
        final RelativeLayout btn_yes = myDialog.findViewById(R.id.btn_yes);
        final RelativeLayout btn_cancel = myDialog.findViewById(R.id.btn_cancel);
        final EditText editayat = myDialog.findViewById(R.id.editayat);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ayatnum = editayat.getText().toString();
                // Empty input closes the dialog with a message. Out-of-range input keeps it open.
                if (ayatnum.isEmpty()) {
                    myDialog.dismiss();
                    Toast.makeText(SurahAyatActivity.this, "No Value", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(ayatnum)> data.size() || Integer.parseInt(ayatnum) < 1){
                    Toast.makeText(SurahAyatActivity.this, "Invalid Value", Toast.LENGTH_SHORT).show();
                } else {
                    if (isPlaying == false) {
                        adapter.higlightitem = Integer.parseInt(ayatnum) - 1;
                        recyclerView.scrollToPosition(Integer.parseInt(ayatnum) - 1);
                        adapter.notifyDataSetChanged();
                        myDialog.dismiss();
                    } else {

                        Handler handler = new Handler();
                        if (isrunning) {
                            handler.removeCallbacks(task);
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                        ayatIndex = Integer.parseInt(ayatnum) - 1;
                        // Example: ayat 3 with start time "9100" gives ayatIndex 2 and count 9099,
                        // seeks to 9100 and sets startFrom to 9100. The first tick makes count
                        // 9100 and highlights ayat 2.
                        count = Integer.parseInt(data.get(ayatIndex).getStart_time()) - 1;
                        task.run();
                        mediaPlayer.seekTo(Integer.parseInt(data.get(ayatIndex).getStart_time()));
                        startFrom = Integer.parseInt(data.get(ayatIndex).getStart_time());

                        recyclerView.scrollToPosition(Integer.parseInt(ayatnum) - 1);
                        myDialog.dismiss();

                    }
                }
            }
        });
        btn_cancel.setOnClickListener(view -> myDialog.dismiss());
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();


    }

    /**
     * The seek bar runs from 0 to the music stream's maximum and sets the stream volume directly,
     * with flag 0 so no system volume UI is shown. Tapping the background closes the dialog.
     */
    public void VolumePopup(View v) {
        myDialog.setContentView(R.layout.dialog_volume);
        final SeekBar seekBar = myDialog.findViewById(R.id.volume_seek);
        final RelativeLayout relativeLayout = myDialog.findViewById(R.id.background_layout);

        try {
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();


    }

    /**
     * Fills the three lists and builds both adapters. Its queries use Reciter, isnext and either
     * surah or nextvalue, which must be set first.
     */
    public void fetchData() {

        data = SurahAyat();
        surahAudioData = SurahAudio();
        recitersdata = Recitersnew();
        adapter = new SurahAyatAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
        reciterItems = dataManager.Reciters();
        reciterAdapter = new RecitersAdapter(this, reciterItems);
        reciterRecycler.setAdapter(reciterAdapter);
    }

    /**
     * Returns the current surah's ayat, each with this reciter's start time and its translation,
     * ordered by ayat id. isnext chooses between the intent surah string and nextvalue, and values
     * are joined into the SQL text. Inner joins drop ayat that have no timing or translation row.
     * With no rows the list is empty.
     */
    public ArrayList<AyatItem> SurahAyat() {
        Cursor c;
        if (isnext) {
            c = db.rawQuery("SELECT quran_ayat.*,"+
                    "quran_ayat_reciter.start_time, "+
                    "quran_ayat_translation.translation_ayat as  translation "+
                    "FROM quran_ayat "+
                    "Inner join quran_ayat_reciter on quran_ayat_reciter.reciter_id= "+Reciter +" AND quran_ayat.id = quran_ayat_reciter.ayat_id "+
                    "Inner join quran_ayat_translation on quran_ayat_translation.ayat_id= quran_ayat.id "+
                    "Where  surah_number ="+surah+" order by quran_ayat.id",null);
        } else {
            c = db.rawQuery("SELECT quran_ayat.*,"+
                    "quran_ayat_reciter.start_time , "+
                    "quran_ayat_translation.translation_ayat as  translation "+
                    "FROM quran_ayat "+
                    "Inner join quran_ayat_reciter on quran_ayat.id = quran_ayat_reciter.ayat_id "+
                    "Inner join quran_ayat_translation on quran_ayat_translation.ayat_id= quran_ayat.id "+
                    "Where quran_ayat_reciter.reciter_id="+Reciter +" AND surah_number ="+nextvalue+" order by quran_ayat.id", null);
        }
        // This local list hides the field of the same name. Callers assign the returned list to
        // the field.
        ArrayList<AyatItem> data = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    AyatItem ayat = new AyatItem();
                    ayat.setId(c.getString(c.getColumnIndexOrThrow("id")));
                    ayat.setSurah_ayat(c.getString(c.getColumnIndexOrThrow("surah_ayat")));
                    ayat.setArabic_ayat(c.getString(c.getColumnIndexOrThrow("arabic_ayat")));
                    ayat.setQuran_transliteration(c.getString(c.getColumnIndexOrThrow("quran_transliteration")));
                    ayat.setTranslation_ayat(c.getString(c.getColumnIndexOrThrow("translation")));
                    ayat.setStart_time(c.getString(c.getColumnIndexOrThrow("start_time")));
                    ayat.setSurah_number(c.getString(c.getColumnIndexOrThrow("surah_number")));
                    ayat.setJuz_ayat(c.getString(c.getColumnIndexOrThrow("juz_ayat")));
                    ayat.setJuz_name(c.getString(c.getColumnIndexOrThrow("juz_name")));
                    ayat.setSurah_name(c.getString(c.getColumnIndexOrThrow("surah_name")));

                    data.add(ayat);
                } while (c.moveToNext());
            }
        }
        c.close();
        return data;
    }

    /**
     * Returns one row per surah for the current reciter, without ORDER BY. Callers index it by
     * surah number minus 1. moveToNext from the starting position -1 lands on the first row, the
     * same as moveToFirst.
     */
    public ArrayList<SurahAudioItem> SurahAudio() {
        Cursor c;
        c = db.rawQuery("SELECT quran_surah.*,"+
                "quran_surah_reciter.surah_file_name "+
                "FROM quran_surah "+
                "Inner join quran_surah_reciter on quran_surah.surah_id = quran_surah_reciter.surah_id "+
                "Where quran_surah_reciter.reciter_id= "+Reciter,null);
        ArrayList<SurahAudioItem> data = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToNext()) {
                do {
                    SurahAudioItem surahAudioItem = new SurahAudioItem();
                    surahAudioItem.setSurah_no(c.getString(c.getColumnIndexOrThrow("surah_no")));
                    surahAudioItem.setSurah_name(c.getString(c.getColumnIndexOrThrow("surah_name")));
                    surahAudioItem.setSurah_name_english(c.getString(c.getColumnIndexOrThrow("surah_name_english")));
                    surahAudioItem.setSurah_audiofile_name(c.getString(c.getColumnIndexOrThrow("surah_audiofile_name")));
                    surahAudioItem.setSurah_file_name(c.getString(c.getColumnIndexOrThrow("surah_file_name")));
                    data.add(surahAudioItem);
                } while (c.moveToNext());
            }
        }
        c.close();
        return data;
    }

    /**
     * Returns every reciter in table order. ReciterIndex from preferences indexes this list.
     */
    public ArrayList<RecitersItem> Recitersnew() {
        Cursor c = db.rawQuery("SELECT * FROM quran_reciter", null);
        ArrayList<RecitersItem> data = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    RecitersItem reciters = new RecitersItem();
                    reciters.setReciter_id(c.getString(c.getColumnIndexOrThrow("reciter_id")));
                    reciters.setReciter_name(c.getString(c.getColumnIndexOrThrow("reciter_name")));
                    data.add(reciters);
                } while (c.moveToNext());
            }
        }
        c.close();
        return data;
    }

    /**
     * higlightitem is the tapped 0-based position. When not playing, the tap only moves the
     * highlight. When playing, it restarts the audio at that ayat's start time, the same way
     * ShowPopup does.
     */
    @Override
    public void onClick(View view, final int higlightitem) {

        if (isPlaying == false){
            adapter.higlightitem = higlightitem;
            adapter.notifyDataSetChanged();
        }else {

            Handler handler = new Handler();
            if (isrunning) {
                handler.removeCallbacks(task);
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            ayatIndex = higlightitem;
            // Start minus 1 makes the first timer tick equal startFrom, so the tapped ayat is
            // highlighted straight away.
            count = Integer.parseInt(data.get(ayatIndex).getStart_time()) - 1;
            task.run();
            mediaPlayer.seekTo(Integer.parseInt(data.get(ayatIndex).getStart_time()));
            startFrom = Integer.parseInt(data.get(ayatIndex).getStart_time());

        }
    }

    /**
     * Closes an open drawer first. Otherwise it stops audio if playing and resets isnext so the
     * next launch reads its intent.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else {
            if (isPlaying){
                mediaPlayer.stop();
                mediaPlayer.reset();

            }
            isnext = true;
            super.onBackPressed();
        }
    }

    /**
     * Creates the target folder and queues a download of the nowplaying URL. The destination
     * matches audioFile for the running API level, and the transfer may use Wi-Fi or mobile data
     * but not roaming. The request id is kept in enqueue before progress tracking starts.
     */
    public void downloadSurah() {
        Toast.makeText(this, "Your File is Started Downloading...", Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_MUSIC);
            file.mkdirs();
        }
        else {
            File file = Environment.getExternalStoragePublicDirectory
                    (Environment.getDataDirectory().getAbsolutePath()+"/.Quran");
            file.mkdirs();
        }
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(nowplaying);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("audio/MP3");
        request.setShowRunningNotification(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, "/.nomedia" + (recitervalue) + (surahfilename));
        }
        else {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setDestinationInExternalPublicDir(Environment.getDataDirectory().getAbsolutePath()+"/.Quran"
                            , "/" + (recitervalue) + (surahfilename));
        }

        // Stored before setupProgress so the polling thread and the receiver query this request.
        enqueue = dm.enqueue(request);
        if (!isFinishing()) {
            setupProgress();
        }
    }

    public void DownloadDialog(View v){

    }
    /**
     * Shows a progress dialog that cannot be dismissed and keeps the screen on, with a cancel
     * button that removes the request. A background thread polls the DownloadManager without pause
     * until the status is final or downloading is cleared, posting the text updates to the UI
     * thread.
     */
    public void setupProgress(){
        DownloadDialog.setContentView(R.layout.surah_downloading_dialog);
        TextView txt_surah_name = DownloadDialog.findViewById(R.id.txt_surah_name);
        TextView txt_reciter_name = DownloadDialog.findViewById(R.id.txt_reciter_name);
        TextView txt_download_percentage = DownloadDialog.findViewById(R.id.txt_download_percentage);
        TextView txt_download_megabytes= DownloadDialog.findViewById(R.id.txt_download_megabytes);

        ProgressBar progress_download = DownloadDialog.findViewById(R.id.progress_download);
        Button btn_download_cancel = DownloadDialog.findViewById(R.id.btn_download_cancel);

        progress_download.setMax(100);
        txt_surah_name.setText(surahAudioData.get(nextvalue -1).getSurah_name_english());
        btn_download_cancel.setOnClickListener(v -> {
            downloading = false;
            dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            dm.remove(enqueue);
            DownloadDialog.dismiss();
            Toast.makeText(SurahAyatActivity.this, "Download Cancelled", Toast.LENGTH_SHORT).show();
        });
        DownloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DownloadDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                ,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DownloadDialog.setCancelable(false);
        DownloadDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the thread, just before the loop reads it.
                downloading = true;
                while (downloading) {
                    try {
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(enqueue);
                        Cursor cursor = dm.query(q);
                        cursor.moveToFirst();
                        final int bytes_downloaded = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // The loop stops after this pass, so the final progress values are still
                        // posted once.
                        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        }
                        // Multiplying by 100L uses long arithmetic. 30,000,000 bytes times 100
                        // would exceed the int range. Example: 2,500,000 of 10,000,000 gives 25,
                        // shown as "25.0%".
                        final double dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txt_reciter_name.setText(recitervalue);
                                txt_download_percentage.setText(String.valueOf(dl_progress) + "%");
                                // Megabytes here use 1,000,000 bytes, while permitdownload uses
                                // 1,048,576. So 2,500,000 bytes shows as 2.5 MB.
                                txt_download_megabytes.setText((double)bytes_downloaded/1000000f+"/"
                                        +((double)bytes_total/1000000f)+" MB");
                                progress_download.setProgress((int) dl_progress);

                            }
                        });
                        Log.d("Downloaded!", statusMessage(cursor, bytes_downloaded, 0));
                        cursor.close();
                    }
                    catch (CursorIndexOutOfBoundsException e){
                    downloadcancel();
                }
                }
            }

        }).start();
    }
    /**
     * Stops polling and removes the request in both cases. The dialog is dismissed only while the
     * activity is not finishing.
     */
    public void downloadcancel(){
        if (isFinishing()) {
            downloading = false;
            dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            dm.remove(enqueue);
        }
        else {
            downloading = false;
            dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            dm.remove(enqueue);
            DownloadDialog.dismiss();
        }
    }
    /**
     * Builds the log text for a download status. A successful status also dismisses the progress
     * dialog. byte_total is the value given by the caller, which is 0 here.
     */
    private String statusMessage(Cursor c,int byte_downloadaded,int byte_total) {
        String msg;
        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_PAUSED:
                msg = "Download paused!";
                break;
            case DownloadManager.STATUS_PENDING:
                msg = "Download pending!";
                break;
            case DownloadManager.STATUS_RUNNING:
                msg = "Download in progress! "+byte_downloadaded +" "+byte_total;
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                msg = "Download complete! "+byte_downloadaded +" "+byte_total;
                DownloadDialog.dismiss();
                break;
            default:
                msg = "???";
                break;
        }
        return msg;
    }

    /**
     * Only the first grant result is checked, so the "allowed" message reflects only the first
     * permission in the list.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Allowed!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permissions Denied", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Returns false at the first permission that is not granted. With a null context or a null
     * array it returns true without checking.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Created in onCreate, registered in onStart, and unregistered in onStop and onDestroy.
     */
    SettingsContentObserver mSettingsContentObserver;
    /**
     * Watches Settings.System, including entries below it, and updates the volume icon from the
     * music stream volume after any change.
     */
    public class SettingsContentObserver extends ContentObserver{
        int previousVolume;
        Context context;

        public SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            context=c;

            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Runs on the Handler passed in from onCreate, which belongs to the main thread, so it
            // can update volume_button.
            super.onChange(selfChange);

            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int volume_level= audio.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Same thresholds as onResume: 0 shows mute, 1 to 10 shows low, above 10 shows normal.
            if(volume_level == 0)
                volume_button.setBackground(getResources().getDrawable(R.drawable.ic_volume_mute));
            else if(volume_level >0 && volume_level<=10)
                volume_button.setBackground(getResources().getDrawable(R.drawable.ic_volume_low));
            else  if (volume_level>=10)
                volume_button.setBackground(getResources().getDrawable(R.drawable.ic_volume));

        }
    }
}
