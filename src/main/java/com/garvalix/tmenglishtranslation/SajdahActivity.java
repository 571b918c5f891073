/*
 * Shows a vertical list of sajdah entries read from the local DataManager, under a toolbar titled
 * "Sajdah" with an up arrow that goes back. onCreate prepares the toolbar and the RecyclerView
 * first and then calls fetchData, which depends on both dm and recyclerView being set.
 */
package com.garvalix.tmenglishtranslation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Adapter.SajdahAdapter;
import com.garvalix.Example.Database.DataManager;
import com.garvalix.Example.Item.SajdahItem;

import java.util.ArrayList;

public class SajdahActivity extends AppCompatActivity {
    ArrayList<SajdahItem> data;
    DataManager dm;
    private RecyclerView recyclerView;
    SajdahAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sajdah);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sajdah");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Temporary empty list, replaced by the result of dm.Sajdah() inside fetchData.
        data = new ArrayList<>();
        dm = new DataManager(this);
        recyclerView = findViewById(R.id.sajdah_recycler);
        // Unlike the reciter list, this list does not declare a fixed size, so the RecyclerView
        // re-measures itself when its items change.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fetchData();
    }

    /**
     * Every call reads the list again and installs a new adapter instead of refreshing the old
     * one.
     */
    public void fetchData() {
        data = dm.Sajdah();
        adapter = new SajdahAdapter(this, data);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is handled as a back press and reported as consumed. Other menu items fall
        // through to the default handling.
        if (id ==  android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
