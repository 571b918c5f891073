/*
 * Home screen with a toolbar titled with the app name, three swipeable tabs (Surah, Juz,
 * Bookmarks) linked to a TabLayout, and an options menu. The menu opens the sajdah, stop signs,
 * reciters and daily notification screens. The tab count and tab titles both come from titles, so
 * a new tab needs a title there and a matching case in getItem.
 */
package com.garvalix.tmenglishtranslation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {
    /**
     * The index order must match getItem: 0 is Surah, 1 is Juz, 2 is Bookmarks.
     */
    String[] titles = {"Surah", "Juz", "Bookmarks"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar only after setSupportActionBar has run just above.
        getSupportActionBar().setTitle(R.string.app_name);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With this behavior only the visible tab is resumed; the other tabs stay started.
        // FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs
        // once per position rather than on every swipe back.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new SurahTab();
                } else if (position == 1) {
                    return new JuzTab();
                }
                // Every position other than 0 and 1 ends up here, so position 2 gives Bookmarks.
                return new BookmarksTab();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Builds one tab per page from getCount and getPageTitle, so it has to run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sajdah:
                startActivity(new Intent(this, SajdahActivity.class));
                return true;
            case R.id.stop_signs:
                startActivity(new Intent(this, StopSignsActivity.class));
                return true;
            case R.id.reciters:
                startActivity(new Intent(this, RecitersActivity.class));
                return true;
            case R.id.daily_notification:
                startActivity(new Intent(this, DailyNotification.class));
                return true;
            default:
                // Ids not handled above, such as the home button, go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
