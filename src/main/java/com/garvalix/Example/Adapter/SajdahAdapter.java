/*
 * Read-only list of sajdah entries. Each row shows a number, a name, an English name and its
 * location as "Surah s, Ayat a". The rows have no click handling, and the adapter keeps the
 * caller's list rather than a copy.
 */
package com.garvalix.Example.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Item.SajdahItem;
import com.garvalix.tmenglishtranslation.R;

import java.util.ArrayList;

public class SajdahAdapter extends RecyclerView.Adapter<SajdahAdapter.ViewHolder> {


    private ArrayList<SajdahItem> dataList;
    private Context context;


    public SajdahAdapter(Context context, ArrayList<SajdahItem> list) {

        this.dataList = list;
        this.context = context;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sajdah_no, sajdah_name, sajdah_name_english, sajdah_ayat;


        public ViewHolder(View itemView) {
            super(itemView);

            sajdah_no = itemView.findViewById(R.id.sajdah_no);
            sajdah_name = itemView.findViewById(R.id.sajdah_name);
            sajdah_name_english = itemView.findViewById(R.id.sajdah_name_english);
            sajdah_ayat = itemView.findViewById(R.id.sajdah_ayat);


        }
    }


    @Override
    public SajdahAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still gives the row its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sajdah, parent, false);

        return new SajdahAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SajdahAdapter.ViewHolder holder, final int position) {


        final SajdahItem item = dataList.get(position);


        holder.sajdah_no.setText(item.getSajdah_no());
        holder.sajdah_name.setText(item.getSajdah_name());
        holder.sajdah_name_english.setText(item.getSajdah_name_english());
        // Surah number 7 and ayat 206 would read "Surah 7, Ayat 206". A null part shows as the
        // text "null".
        holder.sajdah_ayat.setText("Surah " + item.getSajdah_surah_no() + ", Ayat " + item.getSajdah_ayat());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
