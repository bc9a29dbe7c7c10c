package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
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
        Activity home = AppHost.openLink("readerapp://app?tab=2&k=a&k=b");
        assertTrue(home instanceof MainActivity);
        assertEquals("2", home.getIntent().getStringExtra("tab"));
        assertEquals(Arrays.asList("a", "b"), home.getIntent().getStringArrayListExtra("k"));

        AppHost.newProcess();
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
        IssuesEntry issue = pages.getIntent().getParcelableExtra("IssueEntry");
        assertEquals("15 December 2026", issue.getTitle());
        assertEquals("daily-ledger", pages.getIntent().getStringExtra("Id"));
        assertTrue(AppHost.shown("Snow closes the pass; schools open late."));
        AppHost.back();
        assertTrue(AppHost.top() instanceof MainActivity);
    }

    @Test
    public void anUnknownIssueKeepsTheWaitingScreenAndADownServerOpensTheHomeScreen() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        Activity waiting = AppHost.openLink("readerapp://app/magazine/issues/no-such-issue");
        assertTrue(waiting instanceof ParseDeepLinkActivity);
        assertEquals("Magazine Reader", ((Toolbar) waiting.findViewById(R.id.toolbar)).getTitle().toString());

        AppHost.newProcess();
        assertTrue(AppHost.openLink("readerapp://app/magazine/issues/daily-ledger-2026-12-15") instanceof MainActivity);
    }
}
