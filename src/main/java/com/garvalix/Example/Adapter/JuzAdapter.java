/*
 * Binds juz rows (number, name, English name) and narrows them by a search text. It works with two
 * lists: dataSet is the caller's list, which is shown and changed in place by filter, and
 * arraylist is a private snapshot taken in the constructor that filter rebuilds from. Row taps go
 * to an optional ItemClickListener along with the adapter position.
 */
package com.garvalix.Example.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Item.JuzItem;
import com.garvalix.Example.Utils.ItemClickListener;
import com.garvalix.tmenglishtranslation.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Juz list adapter
 */
public class JuzAdapter extends RecyclerView.Adapter<JuzAdapter.ViewHolder> {


    /**
     * The same list object the caller passed in. filter clears and refills it, so the caller's
     * list changes too.
     */
    private ArrayList<JuzItem> dataSet;
    private Context context;
    private ItemClickListener clickListener;
    /**
     * A full copy made only once, in the constructor. Items added to the caller's list afterwards
     * are not in it, and the next filter call drops them.
     */
    private ArrayList<JuzItem> arraylist;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView juz_no, juz_name, juz_name_english;

        public ViewHolder(View v) {

            super(v);

            juz_no = v.findViewById(R.id.juz_no);
            juz_name = v.findViewById(R.id.juz_name);
            juz_name_english = v.findViewById(R.id.juz_name_english);

            v.setOnClickListener(this);

        }

        public void onClick(View view) {
            // getAdapterPosition can return NO_POSITION (-1) while the row is being removed or
            // right after a data change. The listener receives that value unchanged, and nothing
            // happens when no listener is set.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }

    }

    public JuzAdapter(Context context, ArrayList<JuzItem> list) {
        this.context = context;
        this.dataSet = list;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(dataSet);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    @Override
    public JuzAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_juz, parent, false);

        return new JuzAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(JuzAdapter.ViewHolder holder, int position) {

        final JuzItem item = dataSet.get(position);
        holder.juz_no.setText(item.getJuz_no());
        holder.juz_name.setText(item.getJuz_name());
        holder.juz_name_english.setText(item.getJuz_name_english());
    }


    // Setting the click listener
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    // Method to filter through the array list
    public void filter(String charText) {
        // The query and the names are both lowercased with the default locale, so the match
        // ignores case: "AL" matches any English name containing "al".
        charText = charText.toLowerCase(Locale.getDefault());
        dataSet.clear();
        // An empty query restores the full snapshot.
        if (charText.length() == 0) {
            dataSet.addAll(arraylist);
        } else {
            for (JuzItem wp : arraylist) {
                // This is a substring match on the English name only, and matches keep the
                // snapshot's order. A null English name would throw NullPointerException here.
                if (wp.getJuz_name_english().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataSet.add(wp);
                }
            }
        }
        // The whole list is redrawn because rows can shift or disappear in any pattern.
        notifyDataSetChanged();
    }
}
