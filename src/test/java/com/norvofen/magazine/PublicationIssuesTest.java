/*
 * Tests of a publication's screen, which shows the latest issue in a header and the earlier issues
 * below. Through the magazine list, the first test checks the header fields and that both an
 * earlier issue and "Read" open PublicationPagesActivity for the right issue. The second test
 * opens PublicationIssueActivity with only an id and a placeholder name, then checks that it loads
 * the publication and that recreation leaves one fragment. The third test edits a copy of the data
 * to drop a cover and a latest issue, and opens both publications by deep link.
 */
package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

/** A publication's screen: the latest issue in the header, the earlier issues below. */
@RunWith(RobolectricTestRunner.class)
public class PublicationIssuesTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks the exact class with equals, so a subclass would fail. It returns the id of the
     * IssueEntry parcelled into the intent.
     */
    private static String openedIssue() {
        assertEquals(PublicationPagesActivity.class, AppHost.top().getClass());
        return AppHost.top().getIntent().<IssuesEntry>getParcelableExtra("IssueEntry").getId();
    }

    @Test
    public void showsTheLatestIssueAndEarlierIssuesAndOpensEach() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.tap("Magazine");
        AppHost.tap("Hill Traveller");

        Activity screen = AppHost.top();
        assertEquals("Hill Traveller", screen.getTitle().toString());
        assertEquals("December 2026", text(screen, R.id.tvIssue));
        assertEquals("Winter treks, mountain huts and a harbour town off season.", text(screen, R.id.tvSummary));
        // The page count and the publication date are shown formatted, as "6 pages" and "Dec 16,
        // 2026".
        assertEquals("6 pages", text(screen, R.id.tvPages));
        assertEquals("Dec 16, 2026", text(screen, R.id.tvPublished));
        assertNotNull(((ImageView) screen.findViewById(R.id.ivCover)).getDrawable());
        assertTrue(AppHost.shown("November 2026"));

        AppHost.tap("October 2026");
        assertEquals("hill-traveller-oct-2026", openedIssue());
        AppHost.back();
        // "Read" in the header opens the latest issue, December.
        AppHost.tap("Read");
        assertEquals("hill-traveller-dec-2026", openedIssue());
    }

    @Test
    public void withOnlyIdAndNameItLoadsThePublicationAndAddsItsFragmentOnce() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        Intent link = new Intent(RuntimeEnvironment.getApplication(), PublicationIssueActivity.class)
                .putExtra("Id", "daily-ledger").putExtra("Name", "Reader (Loading...)");
        // The controller is built directly so the test can recreate it. The placeholder name must
        // give way to the loaded title.
        ActivityController<PublicationIssueActivity> controller = Robolectric.buildActivity(PublicationIssueActivity.class, link).setup();
        AppHost.settle();
        assertEquals("The Daily Ledger", controller.get().getTitle().toString());
        assertEquals("16 December 2026", text(controller.get(), R.id.tvIssue));

        controller.recreate();
        AppHost.settle();
        // After recreation there is exactly one fragment: the restored one, and no second copy
        // added on top.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        controller.pause().stop().destroy();
    }

    /**
     * Reads kv/<key>.json from the data directory as UTF-8, applies the change to the parsed
     * object and overwrites the file. getAsJsonObject throws if the top level is not an object.
     * The caller must pass a copy of the data, since the file is rewritten in place.
     */
    private static void edit(File data, String key, Consumer<JsonObject> change) throws Exception {
        Path file = new File(data, "kv/" + key + ".json").toPath();
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(json);
        Files.write(file, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aLatestIssueWithoutACoverAndAPublicationWithoutIssuesStillOpen() throws Exception {
        File data = AppHost.copyOfData();
        // Drops the cover from the Daily Ledger's latest issue, and the whole latestIssue from
        // Hill Traveller.
        edit(data, "publication_daily-ledger", json -> json.getAsJsonObject("latestIssue").remove("coverImage"));
        edit(data, "publication_hill-traveller", json -> json.remove("latestIssue"));
        AppHost.startServer(data);
        // openLink returns the opened activity. A latest issue without a cover must still fill the
        // header.
        assertEquals("16 December 2026", text(AppHost.openLink("readerapp://app/magazine/publications/daily-ledger"), R.id.tvIssue));
        assertEquals("Hill Traveller", AppHost.openLink("readerapp://app/magazine/publications/hill-traveller").getTitle().toString());
    }
}
