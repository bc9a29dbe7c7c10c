package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.norvofen.magazine.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The app as a user starts it: the real application, service and stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void startsOnTheHomeScreenWithItsToolbarAndThreeTabs() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        MainActivity activity = (MainActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Timeline", tabs.getTabAt(0).getText().toString());
        assertEquals("Magazine", tabs.getTabAt(1).getText().toString());
        assertEquals("Newspaper", tabs.getTabAt(2).getText().toString());
    }
}
