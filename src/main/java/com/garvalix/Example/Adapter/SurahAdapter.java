/*
 * Lists surahs in a RecyclerView and filters them live by English name. The constructor keeps a
 * full copy of the given list; filter rebuilds the shown list from that copy and redraws, while
 * getItemCount and onBindViewHolder read only the shown list. Row taps go from each ViewHolder to
 * the listener set through setClickListener, along with the tapped position. The constructor also
 * reads an advertise setting from the QuranInEnglish preferences.
 */
package com.garvalix.Example.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.garvalix.Example.Item.SurahItem;
import com.garvalix.Example.Utils.ItemClickListener;
import com.garvalix.tmenglishtranslation.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Surah list adapter
 */
public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.ViewHolder> {


    /**
     * The caller's own list; filter clears and refills it in place, so the caller sees the
     * filtered contents too.
     */
    private ArrayList<SurahItem> dataSet;
    private Context context;
    private ItemClickListener clickListener;
    InterstitialAd interstitialAd;
    /**
     * Full copy taken in the constructor; filter always searches this, so an earlier filter never
     * shrinks what a later one can match.
     */
    private ArrayList<SurahItem> arraylist;
    private SharedPreferences preferences;
    String advertise;

    /**
     * View Holder class which extends RecyclerView.ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView surah_no, surah_name, surah_english_name, surah_type;
        RelativeLayout rlayout;

        public ViewHolder(View v) {

            super(v);

            surah_no = v.findViewById(R.id.surah_no);
            surah_name = v.findViewById(R.id.surah_name);
            surah_english_name = v.findViewById(R.id.surah_name_english);
            surah_type = v.findViewById(R.id.surah_type);

            rlayout = v.findViewById(R.id.rlayout);

            v.setOnClickListener(this);

        }

        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed,
            // and the listener receives that value unchanged.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }

    }

    /**
     * Constructor for our ListAdapter
     *
     * @param context Context of the application
     * @param list    {@link ArrayList} of {@link SurahItem} items
     */
    public SurahAdapter(Context context, ArrayList<SurahItem> list) {
        this.context = context;
        this.dataSet = list;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(dataSet);

        preferences = context.getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE);

        // A stored advertise value is used as is; with none stored it defaults to yes.
        if (preferences.getString("advertise", null) != null) {
            advertise = preferences.getString("advertise", null);
            Log.d("advertise", advertise + "");
        } else {
            advertise = "yes";
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    @Override
    public SurahAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_surah, parent, false);

        return new SurahAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SurahAdapter.ViewHolder holder, int position) {


        final SurahItem item = dataSet.get(position);
        holder.surah_no.setText(item.getSurah_no());
        holder.surah_name.setText(item.getSurah_name());
        holder.surah_english_name.setText(item.getSurah_name_english());
        holder.surah_type.setText(item.getSurah_type());






    }


    // Setting the click listener
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    // Method to filter through the array list
    public void filter(String charText) {
        // Lowercasing both the query and each name with the default locale makes the match
        // case-insensitive; for example BAQ becomes baq and keeps an item whose English name
        // lowercases to al-baqara.
        charText = charText.toLowerCase(Locale.getDefault());
        dataSet.clear();
        // An empty query restores every item from the copy in its original order.
        if (charText.length() == 0) {
            dataSet.addAll(arraylist);
        } else {
            for (SurahItem wp : arraylist) {
                if (wp.getSurah_name_english().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataSet.add(wp);
                }
            }
        }
        // Redraws the whole list, since any number of rows may have been removed or restored.
        notifyDataSetChanged();
    }
}
