/*
 * Shows the ayat of one juz in a scrolling list, read from the local SQLite database through a
 * join of ayat, surah and translation tables, with next and previous buttons, a go-to-ayat dialog
 * and a settings drawer on the right. onCreate opens the database, fills the list through
 * fetchData and SurahAyat, sets the title, and wires the drawer controls that save font style,
 * font size and the translation switches in the "QuranInEnglish" preferences. The juz to show is
 * kept in the static newvalue, and the static isnew flag decides whether SurahAyat filters by the
 * juz string from the launching intent or by newvalue. Next and previous change newvalue, clear
 * isnew and post UpdateJuz, which reloads the list and sets isnew back to true.
 */
package com.garvalix.tmenglishtranslation;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.garvalix.Example.Adapter.SurahAyatAdapter;
import com.garvalix.Example.Database.DataBaseHelper;
import com.garvalix.Example.Item.AyatItem;
import com.garvalix.Example.Utils.ItemClickListener;

import java.util.ArrayList;

public class JuzAyatActivity extends AppCompatActivity implements ItemClickListener {

    RecyclerView recyclerView,reciterRecycler;
    Button next, previous,go;
    SurahAyatAdapter adapter;
    TextView titleactionbar;
    String juz,advertise,translationvalue,transliterationvalue,Font,ayatnum;
    DataBaseHelper myDbHelper;
    SwitchCompat translation,transliteration;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int fontvalue,juz_no;
    SeekBar fontseek;
    LinearLayout plus,negative,topbar,arabic_daminah_btn,arabic_tholoth_btn,diwanltr_btn,arabic_btn,lyt_drawer_upgrade;
    DrawerLayout drawerLayout;
    TextView fontsize;
    RadioButton arabic,arabic_daminah,diwanltr,arabic_tholoth,arabic_nice;
    Dialog myDialog;
    SQLiteDatabase db;
    /**
     * Both flags are static, so they outlive a single activity instance. While isnew is true the
     * next query uses the intent's juz string, and every path that leaves or reloads this screen
     * sets it back to true. When changed is true as the drawer closes, the row highlight is reset
     * and the flag is cleared.
     */
    public static boolean isnew = true, changed;

    /**
     * One-based juz number of the list on screen, static and so shared by all instances; next and
     * previous keep it within 1 to 30.
     */
    public  static int newvalue;
    ArrayList<AyatItem> data;
    NavigationView settings_nav;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juz_ayat_activity);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only a fresh entry reads the extra; when isnew is false, newvalue keeps its earlier
        // value. The extra must hold a whole number, or Integer.parseInt throws.
        if(isnew){
            juz = getIntent().getStringExtra("juz_no");
            newvalue = Integer.parseInt(juz);

        }
        myDbHelper = new DataBaseHelper(this);

        // The database is created before it is opened; a SQLException from opening is only
        // printed, and getReadableDatabase below still runs.
        myDbHelper.createDataBase();
        try {

            myDbHelper.openDataBase();

        }catch(SQLException sqle){

            sqle.printStackTrace();

        }
        db = myDbHelper.getReadableDatabase();

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // After the drawer closes, a changed setting moves the highlight to a position
                // past the last row, and the list is always redrawn so rows pick up settings saved
                // while the drawer was open.
                if(changed){
                    changed=false;
                    adapter.higlightitem = data.size()+1;
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });



        next = findViewById(R.id.next);
        go = findViewById(R.id.go);
        previous = findViewById(R.id.previous);
        topbar=findViewById(R.id.topbar);
        plus=findViewById(R.id.plus);
        negative=findViewById(R.id.negative);
        arabic_daminah_btn = findViewById(R.id.arabic_daminah_btn);
        arabic_tholoth_btn = findViewById(R.id.arabic_tholoth_btn);
        diwanltr_btn = findViewById(R.id.diwanltr_btn);
        arabic_btn = findViewById(R.id.arabic_btn);

        lyt_drawer_upgrade = findViewById(R.id.lyt_drawer_upgrade);
        // The upgrade entry, the top bar and the reciter list are not used on this screen and are
        // hidden.
        lyt_drawer_upgrade.setVisibility(View.GONE);
        topbar.setVisibility(View.GONE);

        myDialog=new Dialog(this);
        data = new ArrayList<>();
        recyclerView = findViewById(R.id.surah_ayats_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // fetchData has to run before the title lines below, because they read from data.
        fetchData();
        reciterRecycler = findViewById(R.id.reciter_recycler);
        reciterRecycler.setVisibility(View.GONE);



        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.customactionbar);
        View view = getSupportActionBar().getCustomView();
        titleactionbar = findViewById(R.id.titleactionbar);
        // The title is found in two steps: with newvalue 3 the item at index 2 gives a juz number,
        // and that number is then used as an index into data to read the juz name, so data needs
        // more rows than both indexes.
        juz_no = data.get(newvalue - 1).getJuz_number();
        titleactionbar.setText(data.get(juz_no).getJuz_name());


        ImageButton imgBtn = view.findViewById(R.id.action_bar_back);
        imgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isnew = true;
                // Calls the superclass directly and skips this class's onBackPressed override, so
                // isnew is reset here as well.
                JuzAyatActivity.super.onBackPressed();
            }
        });

        ImageButton imgBtnnav = view.findViewById(R.id.drawer);
        imgBtnnav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The drawer slides in from the right edge, and this button toggles it open or
                // closed.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        translation = findViewById(R.id.translation);
        transliteration = findViewById(R.id.transliteration);
        fontseek = findViewById(R.id.fontseek);
        fontsize = findViewById(R.id.fontsize);
        preferences = getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE);
        Font = preferences.getString("fontstyle", "arabic");

        // The button for the saved style is dimmed to half alpha; a saved value that matches none
        // of the four leaves every button at full alpha.
        if (Font.equals("arabic_daminah")) {

            arabic_daminah_btn.setAlpha(0.5f);
        } else if (Font.equals("arabic_tholoth")) {

            arabic_tholoth_btn.setAlpha(0.5f);
        } else if (Font.equals("arabic")) {

            arabic_btn.setAlpha(0.5f);
        } else if (Font.equals("diwanltr")) {

            diwanltr_btn.setAlpha(0.5f);

        }

        // Each of the four style buttons saves its own key, dims itself and restores the other
        // three to full alpha. The list is not redrawn here; that happens when the drawer closes.
        arabic_daminah_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editor = preferences.edit();
                editor.putString("fontstyle", "arabic_daminah");
                editor.apply();
                arabic_daminah_btn.setAlpha(.5f);
                arabic_tholoth_btn.setAlpha(1f);
                diwanltr_btn.setAlpha(1f);
                arabic_btn.setAlpha(1f);
            }
        });

        arabic_tholoth_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editor = preferences.edit();
                editor.putString("fontstyle", "arabic_tholoth");
                editor.apply();
                arabic_daminah_btn.setAlpha(1f);
                arabic_tholoth_btn.setAlpha(.5f);
                diwanltr_btn.setAlpha(1f);
                arabic_btn.setAlpha(1f);
            }
        });

        diwanltr_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editor = preferences.edit();
                editor.putString("fontstyle", "diwanltr");
                editor.apply();
                arabic_daminah_btn.setAlpha(1f);
                arabic_tholoth_btn.setAlpha(1f);
                diwanltr_btn.setAlpha(.5f);
                arabic_btn.setAlpha(1f);
            }
        });

        arabic_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editor = preferences.edit();
                editor.putString("fontstyle", "arabic");
                editor.apply();
                arabic_daminah_btn.setAlpha(1f);
                arabic_tholoth_btn.setAlpha(1f);
                diwanltr_btn.setAlpha(1f);
                arabic_btn.setAlpha(.5f);
            }
        });

        translationvalue = preferences.getString("translation", "ON");
        transliterationvalue = preferences.getString("transliteration", "ON");
        // Font size is stored as a text size and the seek bar works 15 below it, so the default 20
        // shows as progress 5.
        fontvalue = preferences.getInt("font", 20);
        fontsize.setTextSize(fontvalue);
        fontseek.setProgress(fontvalue-15);

        if (translationvalue.equals("OFF")) {
            translation.setChecked(false);
        } else {
            translation.setChecked(true);
        }

        if (transliterationvalue.equals("OFF")) {
            transliteration.setChecked(false);
        } else {
            transliteration.setChecked(true);
        }
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus works only while the size is under 50, so 50 is the largest it can store;
                // for example, 49 becomes 50 and the next tap does nothing. It starts from the
                // stored value, not the field.
                if (fontvalue < 50) {
                    fontvalue = preferences.getInt("font", 20);
                    fontvalue++;
                    fontsize.setTextSize(fontvalue);
                    editor = preferences.edit();
                    editor.putInt("font", fontvalue);
                    editor.apply();
                    editor.commit();
                    // Moving the seek bar fires onProgressChanged, which saves the same size again
                    // and keeps fontvalue in step.
                    fontseek.setProgress(fontvalue-15);


                }
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Minus works only while the size is over 15, so the smallest it can store is 15,
                // which is seek progress 0.
                if (fontvalue > 15) {
                    fontvalue = preferences.getInt("font", 20);
                    fontvalue--;
                    fontsize.setTextSize(fontvalue);
                    editor = preferences.edit();
                    editor.putInt("font", fontvalue);
                    editor.apply();
                    editor.commit();
                    fontseek.setProgress(fontvalue-15);


                }
            }
        });

        fontseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for the setProgress calls from plus and minus, adding
                // the offset of 15 back before showing and saving the size.
                fontsize.setTextSize(progress+15);
                editor = preferences.edit();
                editor.putInt("font",progress+15);
                fontvalue = progress+15;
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
        translation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // The new state comes from the stored string, not from the switch, and the switch
                // is then set to match; a stored value other than ON or OFF leaves both unchanged.
                translationvalue = preferences.getString("translation", "ON");
                if(translationvalue.equals("OFF"))
                {
                    translation.setChecked(true);
                    editor=preferences.edit();
                    editor.putString("translation","ON");
                    editor.apply();
                    editor.commit();
                } else if(translationvalue.equals("ON"))
                {
                    translation.setChecked(false);
                    editor=preferences.edit();
                    editor.putString("translation","OFF");
                    editor.apply();
                    editor.commit();

                }
            }
        });
        transliteration.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Same toggle rule as the translation switch, using the transliteration key.
                transliterationvalue = preferences.getString("transliteration", "ON");
                if(transliterationvalue.equals("OFF"))
                {
                    transliteration.setChecked(true);
                    editor=preferences.edit();
                    editor.putString("transliteration","ON");
                    editor.apply();
                    editor.commit();
                } else if(transliterationvalue.equals("ON"))
                {
                    transliteration.setChecked(false);
                    editor=preferences.edit();
                    editor.putString("transliteration","OFF");
                    editor.apply();
                    editor.commit();
                }
            }
        });



        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves forward only up to juz 30; for example, 29 becomes 30, and a tap on 30
                // shows the toast instead.
                if (newvalue < 30) {
                    isnew = false;
                    newvalue = newvalue + 1;
                    adapter.notifyDataSetChanged();
                    // isnew is cleared before posting so SurahAyat filters by the new newvalue.
                    // UpdateJuz runs on the main looper after this click handler returns.
                    Handler handler = new Handler();
                    handler.post(UpdateJuz);
                } else {
                    Toast.makeText(JuzAyatActivity.this, "No More Juz", Toast.LENGTH_SHORT).show();
                }

            }
        });
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Moves back only down to juz 1, with the same reload steps as the next button.
                if (newvalue > 1) {

                    isnew = false;
                    newvalue = newvalue - 1;
                    adapter.notifyDataSetChanged();
                    Handler handler = new Handler();
                    handler.post(UpdateJuz);
                } else {
                    Toast.makeText(JuzAyatActivity.this, "No More Juz", Toast.LENGTH_SHORT).show();
                }

            }
        });

        go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ShowPopup(view);
            }
        });


    }



    // Reloads the ayat list for the current juz and refreshes the title.
    Runnable UpdateJuz = new Runnable() {

        @Override
        public void run() {

            // SurahAyat runs while isnew is still false, so it queries by newvalue. A new adapter
            // replaces the old one, and the click listener must be attached again.
            data = SurahAyat();
            adapter = new SurahAyatAdapter(JuzAyatActivity.this, data);
            recyclerView.setAdapter(adapter);
            adapter.setClickListener(JuzAyatActivity.this);
            // Setting isnew back to true means a later recreation of the activity reads the intent
            // extra again.
            isnew = true;
            juz_no = data.get(newvalue - 1).getJuz_number();
            titleactionbar.setText(data.get(juz_no).getJuz_name());

        }
    };

    public void ShowPopup(View view)
    {
        // The same Dialog is reused, so each call replaces its layout and listeners before showing
        // it.
        myDialog.setContentView(R.layout.dialogboxgo);
        TextView go = myDialog.findViewById(R.id.dgo);
        TextView cancel = myDialog.findViewById(R.id.dcancel);
        EditText editayat = myDialog.findViewById(R.id.editayat);

        go.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ayatnum = editayat.getText().toString();

                // Empty input closes the dialog with a toast, while a number outside 1 to
                // data.size shows a toast and leaves the dialog open; for example, in a list of 10
                // ayat, 11 is rejected and 10 highlights row index 9.
                if(ayatnum.isEmpty())
                {
                    myDialog.dismiss();
                    Toast.makeText(JuzAyatActivity.this, "No Value", Toast.LENGTH_SHORT).show();


                } else  if (Integer.parseInt(ayatnum) > data.size() || Integer.parseInt(ayatnum) < 1)
                {
                    Toast.makeText(JuzAyatActivity.this, "Invalid Value", Toast.LENGTH_SHORT).show();

                }
                else
                {
                    // Converts the one-based ayat number the user typed into the zero-based row
                    // index used for highlighting and scrolling.
                    adapter.higlightitem = Integer.parseInt(ayatnum) - 1;
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(Integer.parseInt(ayatnum) - 1);
                    myDialog.dismiss();

                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();

            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    public void fetchData() {
        // Replaces both data and adapter, so any highlight held by the old adapter is lost.
        data = SurahAyat();
        adapter = new SurahAyatAdapter(JuzAyatActivity.this, data);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    public ArrayList<AyatItem> SurahAyat() {

        Cursor cursor;
        // While isnew is true the filter is the juz string from the intent; otherwise it is
        // newvalue, the number set by next or previous.
        if(isnew) {
            cursor = db.rawQuery("SELECT * FROM quran_ayat INNER JOIN quran_surah ON quran_ayat.surah_number = quran_surah.surah_no Inner join quran_ayat_translation on quran_ayat_translation.ayat_id= quran_ayat.id WHERE juz_number =" + juz + " AND quran_surah.surah_no = quran_ayat.surah_number", null);
        }
        else {
            cursor = db.rawQuery("SELECT * FROM quran_ayat INNER JOIN quran_surah ON quran_ayat.surah_number = quran_surah.surah_no Inner join quran_ayat_translation on quran_ayat_translation.ayat_id= quran_ayat.id WHERE juz_number =" + newvalue + " AND quran_surah.surah_no = quran_ayat.surah_number", null);
        }

        ArrayList<AyatItem> dataList = new ArrayList<>();
        // An empty result gives an empty list rather than null.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    AyatItem ayatItem = new AyatItem();
                    // getColumnIndexOrThrow throws IllegalArgumentException if the joined result
                    // has no column with that name.
                    ayatItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    ayatItem.setSurah_ayat(cursor.getString(cursor.getColumnIndexOrThrow("surah_ayat")));
                    ayatItem.setArabic_ayat(cursor.getString(cursor.getColumnIndexOrThrow("arabic_ayat")));
                    ayatItem.setQuran_transliteration(cursor.getString(cursor.getColumnIndexOrThrow("quran_transliteration")));
                    ayatItem.setTranslation_ayat(cursor.getString(cursor.getColumnIndexOrThrow("translation_ayat")));
                    ayatItem.setSurah_number(cursor.getString(cursor.getColumnIndexOrThrow("surah_number")));
                    ayatItem.setSurah_name(cursor.getString(cursor.getColumnIndexOrThrow("surah_name")));
                    ayatItem.setSurah_type(cursor.getString(cursor.getColumnIndexOrThrow("surah_type")));
                    ayatItem.setJuz_ayat(cursor.getString(cursor.getColumnIndexOrThrow("juz_ayat")));
                    ayatItem.setJuz_name(cursor.getString(cursor.getColumnIndexOrThrow("juz_name")));

                    dataList.add(ayatItem);

                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed on every path, including an empty result, before the list is
        // returned.
        cursor.close();
        return dataList;
    }

    @Override
    public void onClick(View view, int position) {
        // Tapping a row highlights it, replacing any row chosen earlier through the dialog.
        adapter.higlightitem=position;
        adapter.notifyDataSetChanged();
    }



    @Override
    public void onBackPressed() {

        // Resets isnew so the next launch of this screen reads its juz number from the intent.
        isnew = true;
        super.onBackPressed();
    }


}
