/*
 * Hosts the main screen. It inflates the layout and toolbar, puts HomeFragment into the content
 * container under a fixed tag, and lets a navigation drawer, when one is set, swap that fragment.
 * On each resume it sorts the active connection into Wi-Fi, fast mobile or slow mobile and passes
 * the result to MagazineUtils.setNetworkType, whose static value getImageThumbnail later reads.
 */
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.norvofen.magazine.MagazineUtils;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.base.BaseActivity;
import com.norvofen.magazine.databinding.MainContentBinding;
import com.norvofen.magazine.fragment.HomeFragment;

public class MainActivity extends BaseActivity {
    /**
     * Tag under which the content fragment is added or replaced, and by which it is found again
     * after the activity is recreated.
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

        // The drawer listener is wired only when a NavigationView is set; otherwise the tabs stay
        // visible.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }

        // On first creation the fragment is added. After recreation the fragment manager restores
        // it itself, so adding it again would stack a second copy; the existing one is looked up
        // by tag instead.
        if (savedInstanceState == null) {
            fragment = HomeFragment.getInstance();

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.content, fragment, TAG_MY_FRAGMENT);
            transaction.commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(TAG_MY_FRAGMENT);
        }

        // With a drawer, the home button shows the menu icon and opens the drawer through
        // onOptionsItemSelected; without one, the home button is turned off.
        if (mActionBar != null) {
            if (mDrawerLayout != null) {
                mActionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            } else {
                mActionBar.setDisplayHomeAsUpEnabled(false);
                mActionBar.setHomeButtonEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isWifiConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only a connected Wi-Fi network counts here. A null info means there is no active
        // network, and it falls through to the mobile check.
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
            // With no connected network, isMobileFast stays false, so the type becomes slow
            // mobile.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                int type = activeNetwork.getType();
                int subType = activeNetwork.getSubtype();
                // The listed 3G-class and LTE subtypes count as fast; any other mobile subtype
                // leaves isMobileFast false.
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

            // For example, with a 210-pixel base width getImageThumbnail gives 200 on Wi-Fi, 150
            // when fast and 100 when slow.
            if (isMobileFast) {
                MagazineUtils.setNetworkType(MagazineUtils.NETWORK_TYPE_MOBILE_FAST);
            } else {
                MagazineUtils.setNetworkType(MagazineUtils.NETWORK_TYPE_MOBILE_SLOW);
            }
        }
    }

    private void openDeepLink(Uri data) {
        String path = data.getPath();

        // The toast shows only when the path equals "mag" exactly.
        if ("mag".equals(path)) {
            Toast.makeText(this, "Test deep linking", Toast.LENGTH_SHORT).show();
        }
    }

    private void setTabVisibility(int currentlySelectedItem) {
        // Tabs are shown only for the home item and are hidden for any other item.
        mTabLayout.setVisibility(currentlySelectedItem == R.id.nav_home ? View.VISIBLE : View.GONE);
    }

    private void setupDrawerContent(NavigationView navigationView) {

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);

                mDrawerLayout.closeDrawers();

                final FragmentManager supportManager = MainActivity.this.getSupportFragmentManager();
                final FragmentTransaction transaction = supportManager.beginTransaction();

                // Fades in and out on replace; the zeros mean no animation when the back stack
                // pops.
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);

                setTabVisibility(menuItem.getItemId());

                final int length = getSupportFragmentManager().getBackStackEntryCount();

                // Pops the whole back stack down to its first entry.
                if (length > 0) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Popping inclusively from the name of the first entry clears every entry, so
                    // the new fragment replaces the content over an empty back stack.
                    final String name = fragmentManager.getBackStackEntryAt(0).getName();
                    fragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

                try {
                    switch (menuItem.getItemId()) {

                        // Only the home item swaps the content. Any other id returns true at the
                        // default case, so the item shows as checked while the transaction is
                        // never committed.
                        case R.id.nav_home:
                            fragment = HomeFragment.getInstance();
                            break;
                        default:
                            return true;
                    }
                    transaction.replace(R.id.content, fragment, TAG_MY_FRAGMENT);
                    transaction.commit();
                    return true;
                } catch (Exception e) {
                    // Returning false tells NavigationView not to show the item as selected.
                    return false;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showNavigationMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * mDrawerLayout must be non-null here; the drawer slides in from the start edge, which follows
     * the layout direction.
     */
    public void showNavigationMenu() {
        mDrawerLayout.openDrawer(Gravity.START);
    }
}
