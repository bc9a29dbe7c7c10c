/*
 * Hosts three tab fragments in a ViewPager bound to the hosting MainActivity's tab layout. It
 * remembers the selected page across state saves and restores it when the view is set up again.
 */
package com.norvofen.magazine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.MainActivity;
import com.norvofen.magazine.adapter.HomeTabAdapter;
import com.norvofen.magazine.databinding.FragmentHomeBinding;
import com.norvofen.magazine.fragment.base.BaseFragment;

public class HomeFragment extends BaseFragment {
    public ViewPager viewPager;
    public FragmentHomeBinding binding;
    private HomeTabAdapter adapter;
    /**
     * Updated by the page listener, saved in onSaveInstanceState, restored in onCreate and applied
     * in setupViewPager.
     */
    private int viewpagerPosition = 0;

    public static Fragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity().setTitle(R.string.app_name);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // add fragments
        adapter = new HomeTabAdapter(getChildFragmentManager());
        adapter.addFragment(new TimelineKVFragment(), "Timeline");
        adapter.addFragment(new MagazineKVFragment(), "Magazine");
        adapter.addFragment(new NewspaperKVFragment(), "Newspaper");

        // load saved values
        if (savedInstanceState != null) {
            // Falls back to the first tab when no position was saved.
            viewpagerPosition = savedInstanceState.getInt("ViewpagerPosition", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        viewPager = binding.viewpager;
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ViewpagerPosition", viewpagerPosition);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page setup runs only when the inflated layout provides a pager.
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
    }

    public void setupViewPager(ViewPager mViewPager) {
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewpagerPosition = position;
                // Each page selection is tracked under "APP", using that tab's title as the screen
                // name.
                AnalyticsTrackers.sendScreenView("APP", String.valueOf(adapter.getPageTitle(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Restores the remembered tab, which is 0 on first creation.
        mViewPager.setCurrentItem(viewpagerPosition);
        // With three pages, a limit of 2 keeps every tab alive whichever one is selected.
        mViewPager.setOffscreenPageLimit(2);
        ((MainActivity) getActivity()).mTabLayout.setupWithViewPager(mViewPager);
    }

}
