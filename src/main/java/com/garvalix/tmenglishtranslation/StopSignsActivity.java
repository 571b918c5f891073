/*
 * Shows a scrollable list of stop-sign entries loaded from the local database, with a toolbar
 * titled "Stop Signs". The toolbar's up arrow acts as back.
 */
package com.garvalix.tmenglishtranslation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Adapter.StopSignsAdapter;
import com.garvalix.Example.Database.DataManager;
import com.garvalix.Example.Item.StopSignsItem;

import java.util.ArrayList;

public class StopSignsActivity extends AppCompatActivity {

    ArrayList<StopSignsItem> data;
    RecyclerView recyclerView;
    StopSignsAdapter adapter;
    DataManager dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_signs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Stop Signs");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        data = new ArrayList<>();
        dm = new DataManager(this);

        recyclerView = findViewById(R.id.stopsigns_recycler);
        // False makes the RecyclerView re-measure itself whenever its adapter contents change,
        // rather than assuming a fixed size.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        fetchdata();
    }

    /**
     * Replaces the empty list created in onCreate with the list from DataManager.StopSigns(). It
     * then attaches a new adapter built on that list.
     */
    private void fetchdata() {
        data = dm.StopSigns();
        adapter = new StopSignsAdapter(this,data);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow is treated as a back press, so it returns to the previous
            // screen.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
