/*
 * Robolectric tests, on a tall 360x960dp screen, of an issue's screen opened from the timeline. A
 * print issue must show its cover, summary and page grid, and must launch the reader with the
 * expected extras. A digital edition must start on its articles, flip to pages and back, survive
 * recreation in page mode, and send the expected analytics hits. A last page stored in Hawk must
 * offer "Continue" only for middle pages. Every test starts the server through openIssue, and
 * tearDown resets AppHost.
 */
package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.glomadrian.materialanimatedswitch.MaterialAnimatedSwitch;
import com.norvofen.magazine.activity.MainActivity;
import com.norvofen.magazine.activity.PublicationDetailActivity;
import com.norvofen.magazine.activity.PublicationPagesActivity;
import com.norvofen.magazine.model.entities.Article;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

/** An issue's pages and articles, opened from the timeline as a user opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h960dp")
public class PagesScreenTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /**
     * Starts the server on stubs/data, launches MainActivity, taps the given title and returns the
     * activity it opens.
     */
    private static Activity openIssue(String title) throws Exception {
        AppHost.startServer(new File("stubs/data"));
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.tap(title);
        return AppHost.top();
    }


    /**
     * Counts the hits recorded by the "APP" tracker whose event action parameter "&ea" equals the
     * given action.
     */
    private static long hits(String action) {
        return AnalyticsTrackers.getInstance().get("APP").hits.stream().filter(hit -> action.equals(hit.get("&ea"))).count();
    }

    @Test
    public void anIssueShowsItsCoverAndPagesAndOpensThePrintReaderAtAPage() throws Exception {
        Activity pages = openIssue("16 December 2026");
        assertTrue(pages instanceof PublicationPagesActivity);
        assertEquals("16 December 2026", ((Toolbar) pages.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.INVISIBLE, pages.findViewById(R.id.switchMode).getVisibility());
        assertTrue(AppHost.shown("Council passes the winter budget; rail line reopens."));
        // Six items: one padding row plus pages 2 to 6, that is 1 + 5.
        assertEquals("a padding row and pages 2 to 6", 6, ((RecyclerView) pages.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View cover = pages.findViewById(R.id.ivCoverPage);
        // 840 / 600 = 1.4, so the height must be 1.4 times the width, with 1 pixel of slack for
        // rounding.
        assertEquals("a 600x840 page", (int) (cover.getWidth() * 1.4f), cover.getHeight(), 1);

        AppHost.tap("ivCover");
        Intent reader = AppHost.top().getIntent();
        assertTrue(AppHost.top() instanceof PublicationDetailActivity);
        // The first grid cover opens the reader at index 1, with the issue id, the image prefix
        // and all 6 items. It sends no ArticlePos because this is print mode.
        assertEquals(1, reader.getIntExtra("Position", -1));
        assertEquals("daily-ledger-2026-12-16", reader.getStringExtra("IssueId"));
        assertEquals("pages/sample/page", reader.getStringExtra("ImagePrefix"));
        assertEquals(6, reader.getIntExtra("TotalSize", 0));
        assertFalse(reader.hasExtra("ArticlePos"));
        AppHost.back();
        // The cover card itself opens the reader at index 0.
        AppHost.tap("coverCardView");
        assertEquals(0, AppHost.top().getIntent().getIntExtra("Position", -1));
    }

    @Test
    public void aDigitalEditionStartsOnItsArticlesAndTheSwitchFlipsToPagesAndBack() throws Exception {
        Activity pages = openIssue("December 2026");
        MaterialAnimatedSwitch switchMode = pages.findViewById(R.id.switchMode);
        assertEquals(View.VISIBLE, switchMode.getVisibility());
        assertTrue(switchMode.isChecked());
        assertTrue(AppHost.shown("A harbour town off season"));
        // A refresh must leave the list at 4 items and not append the articles again.
        AppHost.tap("Refresh");
        assertEquals("the articles are not repeated", 4, ((RecyclerView) pages.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        AppHost.tap("switchMode");
        assertFalse(switchMode.isChecked());
        assertFalse(AppHost.shown("A harbour town off season"));
        // Exactly one switch_to_image_mode event, so the switch informs the fragment once per
        // flip.
        assertEquals("the fragment is told once", 1, hits("switch_to_image_mode"));
        // After recreation, the switch stays unchecked and the articles stay hidden.
        AppHost.recreate();
        assertFalse(((MaterialAnimatedSwitch) AppHost.top().findViewById(R.id.switchMode)).isChecked());
        assertFalse(AppHost.shown("A harbour town off season"));

        AppHost.tap("switchMode");
        assertTrue(AppHost.shown("Huts above the tree line"));
        // "&t" is the hit type and "&cd" the screen name. The article list's screen view is
        // counted twice, once on opening and once on switching back.
        assertEquals("on opening and on switching back", 2, AnalyticsTrackers.getInstance().get("APP").hits.stream()
                .filter(hit -> "screenview".equals(hit.get("&t")) && "article_list_hill traveller".equals(hit.get("&cd"))).count());
        AppHost.tap("Huts above the tree line");
        Intent reader = AppHost.top().getIntent();
        assertTrue(AppHost.top() instanceof PublicationDetailActivity);
        // "Huts above the tree line" is passed as index 1, together with all 3 articles parcelled
        // into the intent.
        assertEquals(1, reader.getIntExtra("ArticlePos", -1));
        ArrayList<Article> articles = reader.getParcelableArrayListExtra("Articles");
        assertEquals(3, articles.size());
    }

    @Test
    public void aStoredLastPageOffersToContinueReadingItExceptTheFirstAndLastPages() throws Exception {
        // Opens the Magazine tab and then goes back to the Timeline.
        openIssue("Magazine");
        AppHost.tap("Timeline");
        String key = "daily-ledger-2026-12-16LastPosition";
        Hawk.put(key, 3);
        AppHost.tap("16 December 2026");
        // The stored index 3 is shown to the user as page 4 (index + 1).
        assertTrue(AppHost.shown("Continue reading page 4"));
        AppHost.tap("Continue");
        assertEquals(3, AppHost.top().getIntent().getIntExtra("Position", -1));
        // Two backs: one out of the reader and one out of the issue screen, back to the timeline.
        AppHost.back();
        AppHost.back();

        // Indices 1 and 5 give no prompt. With six items, 5 is the last index, and 1 is the first
        // page after the padding row.
        for (int page : new int[]{1, 5}) {
            Hawk.put(key, page);
            AppHost.tap("16 December 2026");
            assertFalse(AppHost.shown("Continue"));
            AppHost.back();
        }
    }
}
