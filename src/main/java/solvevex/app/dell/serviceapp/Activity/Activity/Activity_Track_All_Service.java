/*
 * Shows two swipeable tabs in a ViewPager linked to a TabLayout. The fragments come from
 * getTabs(), which Activity_Specific_System overrides to reuse this layout with other fragments.
 * Tab titles depend only on position.
 */
package solvevex.app.dell.serviceapp.Activity.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import solvevex.app.dell.serviceapp.Activity.Fragment.Fragment_Completed;
import solvevex.app.dell.serviceapp.Activity.Fragment.Fragment_In_Progress;
import solvevex.app.dell.serviceapp.R;

/**
 * All of the vendor's tickets, as an "In Progress" and a "Completed" tab.
 */
public class Activity_Track_All_Service extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_all_service);
        getSupportActionBar().hide();

        // Built once per onCreate. It is final so the anonymous adapter can capture it, and
        // getItem returns the same instance for each position.
        final Fragment[] tabs = getTabs();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // With this behaviour, only the visible tab's fragment is resumed; the other tab's
        // fragment goes no further than started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 is titled "In Progress" and every other position "Completed", so
                // getTabs must list the in-progress fragment first.
                return position == 0 ? "In Progress" : "Completed";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    /**
     * An override hook. For the titles to fit, index 0 must be the in-progress tab and index 1 the
     * completed tab.
     */
    Fragment[] getTabs() {
        return new Fragment[]{new Fragment_In_Progress(), new Fragment_Completed()};
    }
}
