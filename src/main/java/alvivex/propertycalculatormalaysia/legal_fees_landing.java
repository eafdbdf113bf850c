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
 * Screen with two swipeable tabs, Purchaser and Vendor, each holding its own legal fees calculator
 * fragment.
 */
public class legal_fees_landing extends MyCommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_fees_landing);

        //Implement the actionbar with a back arrow button on top of the current actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.pager);
        LegalFeesPagerAdapter legalfeesAdapter = new LegalFeesPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets the tab order: Purchaser is the first tab.
        legalfeesAdapter.addFragment(new purchaser_legal_fees_cost(), getString(R.string.purchaser));
        legalfeesAdapter.addFragment(new vendor_legal_fees_cost(), getString(R.string.vendor));
        // Both fragments are added before the adapter is attached, so the pager sees the full
        // count from the start.
        viewPager.setAdapter(legalfeesAdapter);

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
                AlertDialog.Builder showDetails = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.legal_fees))
                        .setIcon(R.drawable.legal_fees)
                        .setMessage(getString(R.string.legal_fees_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            // Cancel only closes the info dialog; the screen stays as it was.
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
     * to them, so the same position always holds a fragment and its title.
     */
    class LegalFeesPagerAdapter extends FragmentPagerAdapter {
        //These hold the fragments and their tab titles
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        //Constructor to the class | A class for viewing fragments in a swipe motion
        public LegalFeesPagerAdapter(FragmentManager fm) {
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
            // when the fragment manager does not already hold a fragment for that position.
            return fragments.get(position);
        }
    }
}
