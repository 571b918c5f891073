/*
 * Lists saved bookmarks in a vertical RecyclerView. onCreateView only inflates the layout, opens
 * the bookmark database helper and configures the list. Filling the list happens in onResume:
 * fetchData reloads the bookmarks and installs a fresh BookmarkAdapter each time the tab returns
 * to view, so bookmarks changed elsewhere show up on return.
 */
package com.garvalix.tmenglishtranslation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.Example.Adapter.BookmarkAdapter;
import com.garvalix.Example.Database.BookmarkDatabaseHelper;
import com.garvalix.Example.Item.Bookmarkitem;

import java.util.ArrayList;

public class BookmarksTab extends Fragment {
    BookmarkAdapter adapter;
    BookmarkDatabaseHelper dm;
    ArrayList<Bookmarkitem> data;


    public BookmarksTab() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.bookmark_tab, container, false);
        data = new ArrayList<>();
        dm = new BookmarkDatabaseHelper(getContext());
        recyclerView = view.findViewById(R.id.bookmark_recycler);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With splitting off, a second finger cannot press another row while one row is already
        // being touched.
        recyclerView.setMotionEventSplittingEnabled(false);
        return view;
    }

    /**
     * Assigned in onCreateView, which runs before onResume, so fetchData can rely on it being set.
     */
    private RecyclerView recyclerView;

    @Override
    public void onResume() {
        super.onResume();
        fetchData();
        // BookmarkAdapter.ayatexist is a static flag on the adapter class. The extra refresh on
        // the adapter just built by fetchData is only requested when that flag is false.
        if (BookmarkAdapter.ayatexist == false) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Replaces both the list and the adapter on each call instead of updating the old adapter. It
     * uses getContext, so call it only while the fragment is attached.
     */
    public void fetchData() {

        data = dm.getFavourite();

        adapter = new BookmarkAdapter(getContext(), data);
        recyclerView.setAdapter(adapter);

    }
}
