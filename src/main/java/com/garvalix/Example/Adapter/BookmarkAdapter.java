/*
 * Shows each saved bookmark as a row with its surah name and "Ayat n". A tap on a row opens
 * SurahAyatActivity at that surah and ayat. The adapter keeps a reference to the caller's list
 * rather than a copy, so changes to that list appear once the owner notifies the adapter. The
 * static ayatexist flag is raised just before that screen starts.
 */
package com.garvalix.Example.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Item.Bookmarkitem;
import com.garvalix.tmenglishtranslation.R;
import com.garvalix.tmenglishtranslation.SurahAyatActivity;

import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.ViewHolder> {

    /**
     * Static, so one value is shared by every adapter instance in the process. Every row tap sets
     * it to true, and this class never clears it; App.reset sets it back to false between tests.
     */
    public static boolean ayatexist;
    private ArrayList<Bookmarkitem> dataList;
    private Context context;


    public BookmarkAdapter(Context context, ArrayList<Bookmarkitem> list) {

        this.dataList = list;
        this.context = context;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView surah_name, ayat_no;
        RelativeLayout rlayout;


        public ViewHolder(View itemView) {
            super(itemView);

            surah_name = itemView.findViewById(R.id.surah_name);
            ayat_no = itemView.findViewById(R.id.ayat_no);

            rlayout = itemView.findViewById(R.id.rlayout);


        }
    }


    @Override
    public BookmarkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bookmark, parent, false);

        return new BookmarkAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BookmarkAdapter.ViewHolder holder, final int position) {


        // RecyclerView passes a position between 0 and getItemCount() - 1, so this get call stays
        // inside the list.
        final Bookmarkitem item = dataList.get(position);


        holder.surah_name.setText(item.getSurah_name());
        holder.ayat_no.setText("Ayat " + item.getSurah_ayat());


        holder.rlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the surah screen highlights the row of the ayat, one less than its number
                ayatexist = true;
                Intent surah_ayat = new Intent(context, SurahAyatActivity.class);
                surah_ayat.putExtra("surah", item.getSurah_number());
                // getSurah_ayat must hold a decimal integer string, or parseInt throws
                // NumberFormatException inside the click. For example, "7" is sent as the string
                // "6".
                surah_ayat.putExtra("ayatno", String.valueOf(Integer.parseInt(item.getSurah_ayat()) - 1));
                context.startActivity(surah_ayat);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
