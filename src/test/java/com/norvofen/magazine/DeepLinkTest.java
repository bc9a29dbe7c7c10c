package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.Toolbar;

import com.norvofen.magazine.activity.MainActivity;
import com.norvofen.magazine.activity.ParseDeepLinkActivity;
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

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import standin.PlayServicesIid;

/** readerapp://app links, delivered as a tap on a link delivers them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void theAppLinkOpensTheHomeScreenWithItsParameters() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        // The query reaches MainActivity as extras: tab stays a string, and the repeated k becomes
        // a list in the order given, here a then b.
        Activity home = AppHost.openLink("readerapp://app?tab=2&k=a&k=b");
        assertTrue(home instanceof MainActivity);
        assertEquals("2", home.getIntent().getStringExtra("tab"));
        assertEquals(Arrays.asList("a", "b"), home.getIntent().getStringArrayListExtra("k"));

        AppHost.newProcess();
        // The notification path puts the link in a "deeplink" extra rather than the intent data,
        // and must land on the same home screen with its tab.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), ParseDeepLinkActivity.class)
                .putExtra("deeplink", "readerapp://app?tab=1");
        Activity fromExtra = AppHost.launch(notification);
        assertTrue(fromExtra instanceof MainActivity);
        assertEquals("1", fromExtra.getIntent().getStringExtra("tab"));
    }

    @Test
    public void aPublicationLinkSubscribesAndOpensThePublicationOverTheHomeScreen() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        AppHost.settle();
        Activity publication = AppHost.openLink("readerapp://app/magazine/publications/hill-traveller");
        assertTrue(publication instanceof PublicationIssueActivity);
        assertEquals("Hill Traveller", ((Toolbar) publication.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(AppHost.shown("November 2026"));
        // The subscription is checked under the token stored in default preferences at
        // Constants.GCM_INSTANCE_TOKEN, looked up in the topics PlayServicesIid recorded for it.
        // The topic is "publication_" followed by the publication id from the link.
        String token = PreferenceManager.getDefaultSharedPreferences(publication).getString(Constants.GCM_INSTANCE_TOKEN, "");
        assertTrue(PlayServicesIid.topics.get(token).contains("publication_hill-traveller"));
        AppHost.back();
        assertTrue(AppHost.top() instanceof MainActivity);
    }

    @Test
    public void anIssueLinkFetchesTheIssueAndOpensItsPagesOverTheHomeScreen() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        Activity pages = AppHost.openLink("readerapp://app/magazine/issues/daily-ledger-2026-12-15");
        assertTrue(pages instanceof PublicationPagesActivity);
        // The issue is fetched before the pages open. It arrives as the IssueEntry parcel, while
        // the Id extra holds the publication's id, the issue id without its date part.
        IssuesEntry issue = pages.getIntent().getParcelableExtra("IssueEntry");
        assertEquals("15 December 2026", issue.getTitle());
        assertEquals("daily-ledger", pages.getIntent().getStringExtra("Id"));
        assertTrue(AppHost.shown("Snow closes the pass; schools open late."));
        AppHost.back();
        assertTrue(AppHost.top() instanceof MainActivity);
    }

    @Test
    public void anUnknownIssueOrADownServerOpensTheHomeScreenAndAnUnknownMagazineLinkEnds() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        // An issue the server does not know still opens the home screen, so the link never ends on
        // nothing.
        assertTrue(AppHost.openLink("readerapp://app/magazine/issues/no-such-issue") instanceof MainActivity);

        AppHost.newProcess();
        // A path under magazine other than publications or issues opens no screen, so openLink
        // returns null.
        assertNull(AppHost.openLink("readerapp://app/magazine/archive/2026"));

        AppHost.newProcess();
        // The same issue link that opens its pages in the test above lands on the home screen
        // here.
        assertTrue(AppHost.openLink("readerapp://app/magazine/issues/daily-ledger-2026-12-15") instanceof MainActivity);
    }

    @Test
    public void aWaitingLinkTakesANewIssueLinkAndOpensItEvenWhilePaused() throws Exception {
        String host = AppHost.startServer(new File("stubs/data"));
        // The socket takes connections into its backlog of one but never accepts or answers, so
        // the first issue request hangs. try-with-resources closes it at the end.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The first issue's server never answers, so the screen waits
            AppHost.pointIssuesAt("http://127.0.0.1:" + silent.getLocalPort() + "/issues/");
            ActivityController<ParseDeepLinkActivity> waiting = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("readerapp://app/magazine/issues/hill-traveller-dec-2026"))).setup();
            // The address is pointed back at the real server before the second link arrives, so
            // only the second fetch can succeed.
            AppHost.pointIssuesAt(host + "/api/v1/services/issues/");
            waiting.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("readerapp://app/magazine/issues/daily-ledger-2026-12-15")));
            // The screen either finishes on its own after taking the new link, or stays behind a
            // dialog. Either way it is paused, which checks that the result is still opened while
            // paused.
            if (waiting.get().isFinishing()) {
                waiting.pause().stop().destroy();
            } else {
                waiting.pause(); // a dialog covers it
            }
            Intent started = null;
            // The fetch completes off the test thread, so the loop idles the main looper every 20
            // ms for up to ten seconds until an activity is started. If none starts, started stays
            // null and the assertion below fails.
            for (long end = System.currentTimeMillis() + 10_000; started == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(PublicationPagesActivity.class.getName(), started.getComponent().getClassName());
            // The started pages belong to the second link's issue, not the first one, which was
            // still waiting.
            assertEquals("15 December 2026", started.<IssuesEntry>getParcelableExtra("IssueEntry").getTitle());
            waiting.stop().destroy();
        }
    }
}
