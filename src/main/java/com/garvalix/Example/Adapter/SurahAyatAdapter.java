/*
 * Shows the verses of a surah in a RecyclerView, each row with Arabic text, transliteration,
 * translation, verse number and juz name. onBindViewHolder fills the row and wires a long press to
 * reveal a tools bar, a bookmark toggle backed by BookmarkDatabaseHelper and a plain-text share.
 * It then applies display settings read from the QuranInEnglish preferences: Arabic typeface,
 * translation and transliteration visibility, and text size. Highlighting depends on the public
 * higlightitem field and the static SurahAyatActivity.end flag, so callers change those and then
 * rebind. Row taps reach the listener set through setClickListener with their position.
 */
package com.garvalix.Example.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Database.BookmarkDatabaseHelper;
import com.garvalix.Example.Database.DataManager;
import com.garvalix.Example.Item.AyatItem;
import com.garvalix.Example.Utils.ItemClickListener;
import com.garvalix.tmenglishtranslation.R;
import com.garvalix.tmenglishtranslation.SurahAyatActivity;

import java.util.ArrayList;

/**
 * AyatView Adapter
 */
public class SurahAyatAdapter extends RecyclerView.Adapter<SurahAyatAdapter.ViewHolder> {


    private ArrayList<AyatItem> dataList;
    private Context mContext;
    /**
     * Position of the highlighted row; starting at 1000, it matches no row with a lower position
     * until a caller assigns it.
     */
    public int higlightitem = 1000;


    public boolean isClickable = true;


    private int l = 0;
    public boolean isplay = true;
    private SharedPreferences preferences;
    private String tranliterationvalue;
    private String translationvalue;
    private String Font;
    private int fontvalue;
    /**
     * Position of the last long-pressed row, written by the long-click handler.
     */
    private int longclicked;
    private GestureDetector gestureDetector;
    private ItemClickListener clickListener;

    BookmarkDatabaseHelper databaseHelper;
    private String id;
    private int bookmarkid;

    private MediaPlayer mp;


    private DataManager db;


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ayat_name, ayat_name_english, ayat_name_translation;
        TextView ayat_no, juz_name;
        LinearLayout layout, toolslayout, first;
        ImageView share, bookmark;


        public ViewHolder(View itemView) {
            super(itemView);


            ayat_name = itemView.findViewById(R.id.ayat_name);
            ayat_name_english = itemView.findViewById(R.id.ayat_name_english);
            ayat_name_translation = itemView.findViewById(R.id.ayat_name_translation);

            layout = itemView.findViewById(R.id.layout);
            toolslayout = itemView.findViewById(R.id.toolslayout);

            ayat_no = itemView.findViewById(R.id.ayat_no);


            share = itemView.findViewById(R.id.share);
            bookmark = itemView.findViewById(R.id.bookmark);

            juz_name = itemView.findViewById(R.id.juz_name);

            first = itemView.findViewById(R.id.first);

            itemView.setOnClickListener(this);


        }

        public void onClick(View view) {
            // The position is read when the tap happens and can be RecyclerView.NO_POSITION for a
            // row that is being removed.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }


    public SurahAyatAdapter(Context context, ArrayList<AyatItem> list) {
        mContext = context;
        dataList = list;
        preferences = context.getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE);


        db = new DataManager(mContext);


    }

    @Override
    public SurahAyatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_surah_ayat, parent, false);
        return new SurahAyatAdapter.ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final SurahAyatAdapter.ViewHolder holder, final int position) {


        final AyatItem item = dataList.get(position);

        holder.ayat_name.setText(item.getArabic_ayat());
        holder.ayat_name_english.setText(item.getQuran_transliteration());
        holder.ayat_name_translation.setText(item.getTranslation_ayat());
        holder.ayat_no.setText(item.getSurah_ayat());
        holder.juz_name.setText(item.getJuz_name());


        // Hidden on every bind so a recycled holder never shows a tools bar that was opened on
        // another row.
        holder.toolslayout.setVisibility(View.GONE);

        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // This is the position captured when the row was bound, not one read again at
                // press time.
                longclicked = position;
                holder.toolslayout.setVisibility(View.VISIBLE);

                return true;
            }
        });

        databaseHelper = new BookmarkDatabaseHelper(mContext);


        // The icon shows whether this item's id is already stored as a favourite.
        if (databaseHelper.getFavouriteById(item.getId())) {

            holder.bookmark.setImageResource(R.drawable.ic_bookmark);


        } else {

            holder.bookmark.setImageResource(R.drawable.ic_bookmark_border);

        }

        holder.bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = item.getId();

                ContentValues values = new ContentValues();


                // The database is checked again at click time instead of relying on the icon, so a
                // second tap removes the bookmark the first tap added.
                if (databaseHelper.getFavouriteById(item.getId())) {

                    databaseHelper.removeFavouriteById(item.getId());
                    holder.bookmark.setImageResource(R.drawable.ic_bookmark_border);
                    Toast.makeText(mContext, "Bookmark Removed", Toast.LENGTH_SHORT).show();

                } else {


                    // The saved entry keeps the item id plus verse number, surah number and surah
                    // name, passed to addFavourite under the name favourite.
                    values.put("id", item.getId());
                    values.put("ayat_no", item.getSurah_ayat());
                    values.put("surah_no", item.getSurah_number());
                    values.put("surah_name", item.getSurah_name());


                    databaseHelper.addFavourite("favourite", values, null);
                    holder.bookmark.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(mContext, "Bookmarked!", Toast.LENGTH_SHORT).show();

                }


            }
        });


        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared text joins the Arabic verse, its translation, the surah name and
                // verse number, and a store link built from this app's package name.
                String body = item.getArabic_ayat() + "\n" + item.getTranslation_ayat() + "\n\n(Quran: Surah Name: "
                        + item.getSurah_name() + " Verse: " + item.getSurah_ayat() + ")\n\nDownload The Application: https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                sharingIntent.setType("text/plain");

                // FLAG_ACTIVITY_NEW_TASK lets the chooser start from mContext even when it is not
                // an Activity.
                Intent chooser = Intent.createChooser(sharingIntent, "Send Using").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(chooser);
            }
        });


        // The first layout shows only when the item's juz ayat value is the string 0, and is
        // hidden otherwise so recycled rows do not keep it.
        if (item.getJuz_ayat().equals("0")) {
            holder.first.setVisibility(View.VISIBLE);
        } else {
            holder.first.setVisibility(View.GONE);
        }

        // Settings are read on each bind, so notifying the adapter after a change is enough to
        // restyle visible rows; the defaults are translation ON, transliteration ON, size 20 and
        // the arabic font style.
        translationvalue = preferences.getString("translation", "ON");
        tranliterationvalue = preferences.getString("transliteration", "ON");
        fontvalue = preferences.getInt("font", 20);

        Font = preferences.getString("fontstyle", "arabic");

        // Each font style maps to an asset file: arabic and arabic_nice share one file, and
        // arabic_tholoth and khatesulas share another. Any other value leaves the typeface the
        // reused view already had.
        if (Font.equals("arabic_daminah")) {

            Typeface typeface = Typeface.createFromAsset(holder.ayat_name_english.getContext().getAssets(),
                    "fonts/naskh.ttf");
            holder.ayat_name.setTypeface(typeface);
        } else if (Font.equals("arabic_tholoth")) {

            Typeface typeface = Typeface.createFromAsset(holder.ayat_name_english.getContext().getAssets(),
                    "fonts/khatesulas.ttf");
            holder.ayat_name.setTypeface(typeface);
        } else if (Font.equals("arabic")) {

            Typeface typeface = Typeface.createFromAsset(holder.ayat_name_english.getContext().getAssets(),
                    "fonts/PDMS_Saleem_QuranFont-signed.ttf");
            holder.ayat_name.setTypeface(typeface);
        } else if (Font.equals("diwanltr")) {

            Typeface typeface = Typeface.createFromAsset(holder.ayat_name_english.getContext().getAssets(),
                    "fonts/aseer.ttf");
            holder.ayat_name.setTypeface(typeface);
        } else if (Font.equals("arabic_nice")) {

            Typeface typeface = Typeface.createFromAsset(holder.ayat_name_english.getContext().getAssets(),
                    "fonts/PDMS_Saleem_QuranFont-signed.ttf");
            holder.ayat_name.setTypeface(typeface);
        } else if (Font.equals("khatesulas")) {

            Typeface typeface = Typeface.createFromAsset(holder.ayat_name_english.getContext().getAssets(),
                    "fonts/khatesulas.ttf");
            holder.ayat_name.setTypeface(typeface);

        }


        // The end flag wins over highlighting: the row bound while it is set is painted white and
        // the flag is cleared, so only that one bind is affected.
        if (SurahAyatActivity.end) {
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
            SurahAyatActivity.end = false;
        } else if (position == higlightitem) {

            // Only the row at higlightitem turns grey; the else branch resets every other row to
            // white, which matters because holders are reused.
            holder.layout.setBackgroundColor(Color.parseColor("#e5e5e5"));

        } else {
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));

        }


        // Only the exact value OFF hides the view; any other stored string shows it.
        if (translationvalue.equals("OFF")) {
            holder.ayat_name_translation.setVisibility(View.GONE);
        } else {
            holder.ayat_name_translation.setVisibility(View.VISIBLE);
        }

        if (tranliterationvalue.equals("OFF")) {
            holder.ayat_name_english.setVisibility(View.GONE);
        } else {
            holder.ayat_name_english.setVisibility(View.VISIBLE);
        }

        // Sizes are in sp, so with the default 20 the Arabic text gets 36 and the other two texts
        // get 20. A value of 14 or less only shows a toast and leaves the sizes from the holder's
        // previous bind.
        if (fontvalue > 14) {

            holder.ayat_name.setTextSize(fontvalue + 16);

            holder.ayat_name_english.setTextSize(fontvalue);
            holder.ayat_name_translation.setTextSize(fontvalue);
        } else {
            Toast.makeText(mContext, "Invalid Font Value", Toast.LENGTH_SHORT).show();
        }


    }


    // Setting the click listener
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


}
