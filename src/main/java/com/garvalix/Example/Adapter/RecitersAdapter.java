/*
 * Lists reciters by name. A tap on a row stores that reciter's id and its row index in the
 * "QuranInEnglish" shared preferences and raises SurahAyatActivity.changed; the list itself does
 * not change on a tap. ListenTest shows that the surah screen reloads with the chosen reciter when
 * its drawer closes.
 */
package com.garvalix.Example.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Item.RecitersItem;
import com.garvalix.tmenglishtranslation.R;
import com.garvalix.tmenglishtranslation.SurahAyatActivity;

import java.util.ArrayList;

public class RecitersAdapter extends RecyclerView.Adapter<RecitersAdapter.ViewHolder> {


    private ArrayList<RecitersItem> dataList;
    private Context context;
    private SharedPreferences preferences;


    public RecitersAdapter(Context context, ArrayList<RecitersItem> list) {

        this.dataList = list;
        this.context = context;
        // Opened once per adapter in private mode. Any code that reads "reciter" and
        // "reciterindex" must use the same file name.
        preferences = context.getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView reciter_name;
        RelativeLayout rlayout;


        public ViewHolder(View itemView) {
            super(itemView);

            reciter_name = itemView.findViewById(R.id.reciter_name);

            rlayout = itemView.findViewById(R.id.rlayout);


        }
    }


    @Override
    public RecitersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reciter, parent, false);

        return new RecitersAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecitersAdapter.ViewHolder holder, final int position) {


        final RecitersItem item = dataList.get(position);


        holder.reciter_name.setText(item.getReciter_name());


        holder.rlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = preferences.edit();
                // getReciter_id must be a decimal integer string, or parseInt throws
                // NumberFormatException in the click before anything is stored.
                editor.putInt("reciter", Integer.parseInt(item.getReciter_id()));
                // This stores the row index in this list, not the id; both values are written in
                // the same edit.
                editor.putInt("reciterindex", position);
                // apply updates the in-memory values at once and writes to disk in the background,
                // so reads made right after this already see the new reciter.
                editor.apply();
                // The flag is raised after apply, so any reader of the flag finds the new values
                // already in the preferences.
                SurahAyatActivity.changed = true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
