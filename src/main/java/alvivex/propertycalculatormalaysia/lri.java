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

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with two swipeable tabs, Basic and Advanced, backed by RoiFragment and
 * RealEstateCalculatorFragment.
 */
public class lri extends MyCommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lri);

        //Implement the actionbar with a back arrow button on top of the current actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.pager);
        RoiPagerAdapter adapter = new RoiPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets the tab order: Basic comes first.
        adapter.addFragment(new RoiFragment(), getString(R.string.basic));
        adapter.addFragment(new RealEstateCalculatorFragment(), getString(R.string.advanced));
        // Both fragments are added before the adapter is attached, so the pager sees the full
        // count from the start.
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab labels come from the adapter's getPageTitle, so they follow the titles given to
        // addFragment.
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

            case R.id.action_detail:
                // The info dialog uses the d_roi title with the lri_info text.
                AlertDialog.Builder showDetails = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.d_roi))
                        .setIcon(R.drawable.roi)
                        .setMessage(getString(R.string.lri_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDetail = showDetails.create();
                alertDetail.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment is the only method that adds
     * to them, so each position holds a fragment and its title.
     */
    class RoiPagerAdapter extends FragmentPagerAdapter {

        //These hold the fragments and their tab titles
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        //Constructor to the class | A class for viewing fragments in a swipe motion
        public RoiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //This is used to link fragments to tabbed pages
        public void addFragment(Fragment fragment, String title_tab) {
            fragments.add(fragment);
            titles.add(title_tab);
        }

        //This returns the number of fragments in the group
        @Override
        public int getCount() {
            return fragments.size();
        }

        //This returns the title_tab tied to the fragment at the given position
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        //This returns the fragment at the given position
        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance every time. FragmentPagerAdapter calls this only
            // for positions the fragment manager does not already hold.
            return fragments.get(position);
        }
    }
}
