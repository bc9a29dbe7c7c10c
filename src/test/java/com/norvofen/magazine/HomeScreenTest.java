package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norvofen.magazine.activity.MainActivity;
import com.norvofen.magazine.activity.PublicationIssueActivity;
import com.norvofen.magazine.activity.PublicationPagesActivity;
import com.norvofen.magazine.model.entities.IssuesEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** The home screen as a user starts it: the real application, service and stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h960dp")
public class HomeScreenTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /**
     * Starts the server over the given data before launching, so the home screen's first sync
     * reaches it.
     */
    private static Activity start(File data) throws Exception {
        AppHost.startServer(data);
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }


    @Test
    public void startsWithToolbarAndThreeTabsAndKeepsTheTabWhenRecreated() throws Exception {
        Activity activity = start(new File("stubs/data"));
        assertEquals("Magazine Reader", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Timeline", tabs.getTabAt(0).getText().toString());
        assertEquals("Magazine", tabs.getTabAt(1).getText().toString());
        assertEquals("Newspaper", tabs.getTabAt(2).getText().toString());

        AppHost.tap("Newspaper");
        AppHost.recreate();
        // Index 2 is the Newspaper tab, and the recreated activity must return to it rather than
        // to the first tab.
        assertEquals(2, ((ViewPager) AppHost.top().findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(AppHost.shown("Evening Post"));
    }

    @Test
    public void timelineGroupsIssuesByDateAndOpensAnIssuesPages() throws Exception {
        File data = AppHost.copyOfData();
        // Uses the file's own date pattern in a fixed zone, so today and yesterday do not depend
        // on the machine's zone.
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Katmandu"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Katmandu"));
        String today = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = format.format(day.getTime());
        File timeline = new File(data, "kv/magazine_timeline.json");
        String json = new String(Files.readAllBytes(timeline.toPath()), "UTF-8")
                .replace("Dec 16, 2026", today).replace("Dec 15, 2026", yesterday);
        Files.write(timeline.toPath(), json.getBytes("UTF-8"));
        start(data);

        assertTrue(AppHost.shown("Today"));
        assertTrue(AppHost.shown("Yesterday"));
        AppHost.tap("16 December 2026");
        assertTrue(AppHost.top() instanceof PublicationPagesActivity);
        IssuesEntry issue = AppHost.top().getIntent().getParcelableExtra("IssueEntry");
        assertEquals("daily-ledger-2026-12-16", issue.getId());
        AppHost.back();
        ((RecyclerView) AppHost.top().findViewById(R.id.recycler_view)).scrollToPosition(9);
        AppHost.settle();
        assertTrue(AppHost.shown("Nov 2026"));
    }

    @Test
    public void magazineAndNewspaperGridsOpenThePublicationsIssues() throws Exception {
        start(new File("stubs/data"));
        // Each row gives the tab, the publication to tap, its expected Id extra, and the id of the
        // issue passed along as IssueEntry.
        for (String[] tab : new String[][]{{"Magazine", "Science Weekly", "science-weekly", "science-weekly-49-2026"},
                {"Newspaper", "Evening Post", "evening-post", "evening-post-2026-12-14"}}) {
            AppHost.tap(tab[0]);
            AppHost.tap(tab[1]);
            Activity issues = AppHost.top();
            assertTrue(issues instanceof PublicationIssueActivity);
            assertEquals(tab[2], issues.getIntent().getStringExtra("Id"));
            assertEquals(tab[1], issues.getIntent().getStringExtra("Name"));
            assertEquals(tab[3], ((IssuesEntry) issues.getIntent().getParcelableExtra("IssueEntry")).getId());
            AppHost.back();
        }
    }

    @Test
    public void aKeyTheServerLacksShowsTheEmptyStateAndRetryLoadsIt() throws Exception {
        File data = AppHost.copyOfData();
        File newspapers = new File(data, "kv/all_newspapers.json");
        byte[] json = Files.readAllBytes(newspapers.toPath());
        // The file's bytes are kept before it is deleted, so Retry can be shown to load the key
        // once the file is back.
        newspapers.delete();
        start(data);
        AppHost.tap("Newspaper");
        assertTrue(AppHost.shown("Nothing to show yet"));
        assertTrue(AppHost.shown("emptyStateImage"));

        Files.write(newspapers.toPath(), json);
        AppHost.tap("Retry");
        assertFalse(AppHost.shown("Nothing to show yet"));
        assertTrue(AppHost.shown("Evening Post"));
    }

    @Test
    public void refreshSyncsAgain() throws Exception {
        File data = AppHost.copyOfData();
        start(data);
        AppHost.tap("Magazine");
        File magazines = new File(data, "kv/all_magazines.json");
        String json = new String(Files.readAllBytes(magazines.toPath()), "UTF-8");
        long time = magazines.lastModified();
        Files.write(magazines.toPath(), json.replace("\"Science Weekly\"", "\"Science Monthly\"").getBytes("UTF-8"));
        // A minute newer than before, so the sync treats the edited key as changed.
        magazines.setLastModified(time + 60_000);
        AppHost.tap("Refresh");
        assertTrue(AppHost.shown("Science Monthly"));
    }

    @Test
    public void aFailedSyncShowsItsErrorWithRetry() throws Exception {
        File data = AppHost.copyOfData();
        start(data);
        String url = Constants.API_HOST;
        AppHost.tap("Magazine");

        // API_HOST is a static field the app reads. Pointing it at an unknown path gives a 404,
        // and it is set back before the next step.
        Constants.API_HOST = url.replace("/kv/get", "/no-such-path");
        AppHost.tap("Refresh");
        assertTrue(AppHost.shown("Request failed 404"));

        Constants.API_HOST = url;
        File magazines = new File(data, "kv/all_magazines.json");
        magazines.delete();
        // A directory where the key's file was makes the server answer 500, as the assertion
        // shows.
        magazines.mkdir();
        AppHost.tap("Refresh");
        assertTrue(AppHost.shown("Server error 500"));

        // With no server at all, the error reads as no connection and offers RETRY.
        AppHost.stopServer();
        AppHost.tap("Refresh");
        assertTrue(AppHost.shown("No connection"));
        assertTrue(AppHost.shown("RETRY"));
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void thumbnailsAreSizedByTheNetworkType() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Each row gives the network type, the subtype and the thumbnail size expected on an
        // xxxhdpi screen.
        int[][] cases = {{ConnectivityManager.TYPE_WIFI, 0, 250},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 200},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, 100}};
        for (int i = 0; i < cases.length; i++) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, cases[i][0], cases[i][1], true, NetworkInfo.State.CONNECTED));
            if (i == 0) {
                controller.setup();
            } else {
                // Later cases pause and resume the same activity rather than building a new one.
                // The value read afterwards must follow the network set just before.
                controller.pause().resume();
            }
            assertEquals(cases[i][2], MagazineUtils.getImageThumbnail(app));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void screenViewsAndEventsReachTheAppAndPublicationTrackers() throws Exception {
        start(new File("stubs/data"));
        AppHost.tap("Magazine");
        AppHost.tap("Science Weekly");

        // Hits are maps of analytics hit parameters: &cd holds the screen name, &ec the category,
        // &ea the action and &el the label.
        List<Map<String, String>> app = AnalyticsTrackers.getInstance().get("APP").hits;
        assertTrue(app.stream().anyMatch(hit -> "timeline".equals(hit.get("&cd"))));
        assertTrue(app.stream().anyMatch(hit -> "magazine".equals(hit.get("&cd"))));
        assertTrue(app.stream().anyMatch(hit -> "open_issue_list".equals(hit.get("&ea")) && "Science Weekly".equals(hit.get("&el"))));
        // The same open_issue_list event also reaches the tracker keyed by the publication's own
        // id.
        List<Map<String, String>> publication = AnalyticsTrackers.getInstance().get("UA-000003-1").hits;
        assertTrue(publication.stream().anyMatch(hit -> "magazine".equals(hit.get("&ec")) && "open_issue_list".equals(hit.get("&ea"))));
    }
}
