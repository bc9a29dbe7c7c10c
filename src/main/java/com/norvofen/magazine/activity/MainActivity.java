package com.norvofen.magazine.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import b.j.a.g;
import b.j.a.h;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.norvofen.magazine.MagazineUtils;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.base.BaseActivity;
import com.norvofen.magazine.databinding.MainContentBinding;
import com.norvofen.magazine.fragment.HomeFragment;

import java.util.ArrayList;

/**
 * Hosts the home fragment under one fixed tag. It also records the network class on each resume,
 * which MagazineUtils uses to size thumbnails.
 */
public class MainActivity extends BaseActivity {
    /**
     * The same tag is used to add, replace and find the fragment, so a recreated activity finds
     * the fragment it had.
     */
    private final String TAG_MY_FRAGMENT = "MainFragment";
    private MainContentBinding binding;
    private Fragment fragment;
    public TabLayout mTabLayout;
    public DrawerLayout mDrawerLayout;
    public NavigationView navigationView;
    private boolean exitWarningShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mTabLayout = binding.tabs;
        mToolbar = binding.toolbar;
        setupToolBar();

        mTabLayout.setVisibility(View.VISIBLE);

        // Without a navigation view no drawer listener is installed and the tabs stay visible.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }

        // Only a fresh start adds the fragment. After recreation the fragment manager restores it,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            fragment = HomeFragment.getInstance();

            final h fragmentManager = (h) getSupportFragmentManager();
            final b.j.a.a_2 transaction = new b.j.a.a_2(fragmentManager);

            // Operation 1 adds the fragment.
            transaction.g(R.id.content, fragment, TAG_MY_FRAGMENT, 1);
            transaction.c();
        } else {
            // Reconnects the field to the restored fragment by tag; it is null if none was stored.
            fragment = getSupportFragmentManager().a(TAG_MY_FRAGMENT);
        }

        if (mActionBar != null) {
            if (mDrawerLayout != null) {
                mActionBar.n(R.drawable.ic_menu);
            } else {
                mActionBar.m(false);
                mActionBar.o(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isWifiConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network, the Wi-Fi test fails and the check below also fails, so the
        // result is slow mobile.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifiConnected = true;
        }
        if (isWifiConnected) {
            MagazineUtils.setNetworkType(MagazineUtils.NETWORK_TYPE_WIFI);
        } else {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isMobileFast = false;
            if (activeNetwork != null && activeNetwork.isConnected()) {
                int type = activeNetwork.getType();
                int subType = activeNetwork.getSubtype();
                // Only the listed mobile subtypes count as fast. Other mobile subtypes, e.g. GPRS
                // or EDGE, and any other connection type count as slow.
                isMobileFast = type == ConnectivityManager.TYPE_WIFI
                        ||
                        type == ConnectivityManager.TYPE_MOBILE && (
                                subType == TelephonyManager.NETWORK_TYPE_HSPAP
                                        || subType == TelephonyManager.NETWORK_TYPE_LTE
                                        || subType == TelephonyManager.NETWORK_TYPE_EHRPD
                                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_B
                                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                                        || subType == TelephonyManager.NETWORK_TYPE_HSPA
                                        || subType == TelephonyManager.NETWORK_TYPE_HSUPA
                                        || subType == TelephonyManager.NETWORK_TYPE_UMTS
                                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_A);


            }

            if (isMobileFast) {
                MagazineUtils.setNetworkType(MagazineUtils.NETWORK_TYPE_MOBILE_FAST);
            } else {
                MagazineUtils.setNetworkType(MagazineUtils.NETWORK_TYPE_MOBILE_SLOW);
            }
        }
    }

    private void openDeepLink(Uri data) {
        String host = data.getPath();

        if ("mag".equals(host)) {
            Toast.makeText(this, "Test deep linking", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tabs are visible only while the home item is selected.
     */
    private void setTabVisibility(int currentlySelectedItem) {
        mTabLayout.setVisibility(currentlySelectedItem == R.id.nav_home ? View.VISIBLE : View.GONE);
    }

    private void setupDrawerContent(NavigationView navigationView) {

        navigationView.setNavigationItemSelectedListener(new NavigationView.a_2() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);

                mDrawerLayout.c(false);

                final h supportManager = (h) MainActivity.this.getSupportFragmentManager();
                final b.j.a.a_2 transaction = new b.j.a.a_2(supportManager);

                transaction.c_4 = android.R.anim.fade_in;
                transaction.d = android.R.anim.fade_out;
                transaction.e = 0;
                transaction.f = 0;

                setTabVisibility(menuItem.getItemId());

                final ArrayList<b.j.a.a_2> list = ((h) getSupportFragmentManager()).g;
                // A null back-stack list counts as empty, so no pop is attempted.
                final int length = (list != null) ? list.size() : 0;

                // Pops the whole back stack down to its first entry.
                if (length > 0) {
                    g fragmentManager = getSupportFragmentManager();
                    final String name = ((g.a_2) ((h) getSupportFragmentManager()).g.get(0)).b();
                    final h managerImpl = (h) fragmentManager;
                    com.norvofen.magazine.R(managerImpl.new j(name, -1, 1), false);
                }

                try {
                    // Only nav_home swaps the content. Any other item returns true after the pop,
                    // keeping the current fragment while its tabs are hidden.
                    switch (menuItem.getItemId()) {

                        case R.id.nav_home:
                            fragment = HomeFragment.getInstance();
                            break;
                        default:
                            return true;
                    }
                    // Operation 2 replaces the current fragment.
                    transaction.g(R.id.content, fragment, TAG_MY_FRAGMENT, 2);
                    transaction.c();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            showNavigationMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * mDrawerLayout must be non-null. Throws IllegalArgumentException if the drawer has no child
     * at start gravity.
     */
    public void showNavigationMenu() {
        final DrawerLayout drawerLayout = mDrawerLayout;
        View drawerView = drawerLayout.d(Gravity.START);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity "
                    + DrawerLayout.i(Gravity.START));
        }
        drawerLayout.n(drawerView, true);
    }
}
