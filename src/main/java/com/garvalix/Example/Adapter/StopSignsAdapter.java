/*
 * Shows a list of StopSignsItem entries in a RecyclerView, one row_stopsigns row per item with its
 * id, symbol and title. The adapter reads the caller's list directly, so the rows show that list's
 * contents whenever RecyclerView rebinds.
 */
package com.garvalix.Example.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Item.StopSignsItem;
import com.garvalix.tmenglishtranslation.R;

import java.util.ArrayList;

public class StopSignsAdapter extends RecyclerView.Adapter<StopSignsAdapter.ViewHolder> {


    /**
     * The caller's list, stored by reference; getItemCount and onBindViewHolder both read it, so
     * changes to it must be followed by a notify call.
     */
    private ArrayList<StopSignsItem> dataList;
    private Context context;


    public StopSignsAdapter(Context context, ArrayList<StopSignsItem> list) {

        this.dataList = list;
        this.context = context;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView id, title, symbol;
        RelativeLayout rlayout;


        public ViewHolder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.id);
            symbol = itemView.findViewById(R.id.symbol);
            title = itemView.findViewById(R.id.title);

            rlayout = itemView.findViewById(R.id.rlayout);


        }
    }


    @Override
    public StopSignsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_stopsigns, parent, false);

        return new StopSignsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( StopSignsAdapter.ViewHolder holder, final int position) {


        // Every text is set again on each bind because RecyclerView reuses holders for other
        // positions.
        final StopSignsItem item = dataList.get(position);


        holder.id.setText(item.getId());

        holder.title.setText(item.getTitle());
        holder.symbol.setText(item.getSymbol());


        holder.rlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }




}
