/*
 * Shows a vertical, scrolling list of reciter entries read from the local DataManager, under a
 * toolbar titled "Reciter" with an up arrow that goes back. onCreate sets up the toolbar and the
 * RecyclerView and only then calls fetchData, because fetchData needs both dm and recyclerView to
 * exist.
 */
package com.garvalix.tmenglishtranslation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Adapter.RecitersAdapter;
import com.garvalix.Example.Database.DataManager;
import com.garvalix.Example.Item.RecitersItem;

import java.util.ArrayList;

public class RecitersActivity extends AppCompatActivity {
    ArrayList<RecitersItem> data;
    DataManager dm;
    private RecyclerView recyclerView;
    RecitersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reciters);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Reciter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Placeholder only: fetchData replaces this list with the result of dm.Reciters() before
        // anything is shown.
        data = new ArrayList<>();
        dm = new DataManager(this);
        recyclerView = findViewById(R.id.reciter_recycler);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fetchData();
    }

    /**
     * Each call builds a new adapter around a freshly read list and swaps it in, rather than
     * updating the current adapter.
     */
    public void fetchData() {
        data = dm.Reciters();
        adapter = new RecitersAdapter(this, data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home. It is treated as a back press and
        // consumed by returning true, while any other item goes to the default handling.
        if (id ==   android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
