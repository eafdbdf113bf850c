/*
 * Builds a two-page pager with a tab strip. A FragmentPagerAdapter serves the two fragments from a
 * fixed array, and the TabLayout takes its tab count and labels from that adapter. Up in the
 * action bar closes the screen.
 */
package alvivex.propertycalculatormalaysia;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Screen with two swipeable tabs, Articles and Glossary, backed by useful_info and
 * GlossaryActivity.
 */
public class Resources extends MyCommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);

        //Implement the actionbar with a back arrow button on top of the current actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.pager);
        // Articles comes first, so the screen opens on it.
        final Fragment[] tabs = {new useful_info(), new GlossaryActivity()};
        // Titles match tabs by index, so adding a page means adding to both arrays at the same
        // position.
        final String[] titles = {getString(R.string.articles), getString(R.string.glossary)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Fragment getItem(int position) {
                // The same instances are returned for each position, so the pager hosts the two
                // fragments made above.
                return tabs[position];
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Called after setAdapter so the tabs are built from the adapter's count and getPageTitle;
        // swiping and tapping then stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
