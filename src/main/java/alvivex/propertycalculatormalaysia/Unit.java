/*
 * Hosts unit conversion in two tabs, area and length, using a ViewPager whose UnitPagerAdapter
 * holds the fragments and their tab titles. TabLayout.setupWithViewPager takes the tab labels from
 * getPageTitle, so the order of the addFragment calls is the order of the tabs. The options menu
 * works like the other calculator screens: up closes the activity, and the detail item shows an
 * info dialog.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.calculator.ui.AreaFragment;
import app.calculator.ui.LengthConverterFragment;

import java.util.ArrayList;
import java.util.List;

public class Unit extends MyCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.pager);
        final UnitPagerAdapter pagerAdapter = new UnitPagerAdapter(getSupportFragmentManager());
        // Fragments are added before setAdapter, so the pager sees both pages from the start, and
        // the first one added becomes the first tab.
        pagerAdapter.addFragment(new AreaFragment(),getString(R.string.area));
        pagerAdapter.addFragment(new LengthConverterFragment(), getString(R.string.length));

        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Creates one tab per page, labelled with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Shows the unit explanation in a cancellable dialog whose OK button just cancels it.
            case R.id.action_detail:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Unit.this);
                alertDialog.setTitle(getString(R.string.unit));

                alertDialog.setIcon(R.drawable.unit);
                alertDialog.setMessage(getString(R.string.unit_info));
                alertDialog.setCancelable(true);

                alertDialog.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = alertDialog.create();
                alert.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps two parallel lists that addFragment always grows together, so index i in one matches
     * index i in the other; getCount, getItem and getPageTitle all rely on that.
     */
    class UnitPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public UnitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title){
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // An index outside 0 to getCount() − 1 throws IndexOutOfBoundsException from the list.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
