/*
 * End-to-end Robolectric tests of the print-mode page reader, driven through AppHost in the way a
 * user reaches it: home, an issue, its pages, a page. The server serves either stubs/data or a
 * copy of it with a page image deleted. The first test follows one reader through chrome toggling,
 * a film-strip jump, the remembered position on back, and the switch to articles. The second test
 * checks that a failed page and a failed full image both show the broken-page drawable and hide
 * their spinners.
 */
package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvofen.magazine.activity.FullImageViewActivity;
import com.norvofen.magazine.activity.MainActivity;
import com.norvofen.magazine.activity.PublicationDetailActivity;
import com.norvofen.magazine.adapter.ArticleTabAdapter;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The page reader in print mode, reached as a user reaches it: home, an issue, a page. */
@RunWith(RobolectricTestRunner.class)
public class PageReaderTest {
    /**
     * JUnit runs this after every test, even one that fails, so AppHost starts each test afresh.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /**
     * The caller must start the server first. The reader opens at pager index 1, which these tests
     * treat as page 2.
     */
    private static PublicationDetailActivity openPageOfHillTraveller() throws Exception {
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.tap("December 2026");
        AppHost.tap("switchMode"); // from its articles to its pages
        AppHost.tap("ivCover"); // the first page of the grid, page 2
        return (PublicationDetailActivity) AppHost.top();
    }

    @Test
    public void showsThePagesWithAFilmStripAndKeepsThePlaceOnBack() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        PublicationDetailActivity reader = openPageOfHillTraveller();
        // Pager indices are zero-based, so index 1 is page 2, the first page of the grid.
        assertEquals(1, reader.viewPager.getCurrentItem());
        assertEquals("December 2026", reader.tvActionBarTitle.getText().toString());
        assertTrue(page(reader).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, reader.findViewById(R.id.progress_spinner).getVisibility());
        // The strip stays hidden until the page is touched.
        assertEquals(View.INVISIBLE, reader.filmStrip.getVisibility());
        assertEquals(View.INVISIBLE, reader.switchMode.getVisibility()); // no article links page 2

        // A touch rather than a click, since the page takes touches. It shows the strip and the
        // toolbar, and the strip highlights index 1, the current page.
        AppHost.touch("ivSliderImage");
        assertEquals(View.VISIBLE, reader.filmStrip.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.toolbar).getVisibility());
        assertEquals(1, highlighted(reader.filmStrip));

        // Clicking strip item 3 moves the pager to index 3 (page 4). settle lets that change reach
        // the pager and the strip's highlight before the assertions.
        reader.filmStrip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cardView).performClick();
        AppHost.settle();
        assertEquals(3, reader.viewPager.getCurrentItem());
        assertEquals(3, highlighted(reader.filmStrip));
        assertEquals(View.VISIBLE, reader.switchMode.getVisibility()); // page 4 is in the first article

        AppHost.touch("ivSliderImage");
        assertEquals(View.INVISIBLE, reader.filmStrip.getVisibility());
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.toolbar).getVisibility());

        // Leaving the reader stores its index under the issue id plus "LastPosition". Continue
        // then reopens the reader at that stored index.
        AppHost.back();
        assertEquals(3, (int) Hawk.get("hill-traveller-dec-2026LastPosition"));
        AppHost.tap("Continue");
        reader = (PublicationDetailActivity) AppHost.top();
        assertEquals(3, reader.viewPager.getCurrentItem());

        // The switch swaps the pager's adapter for the article adapter, whose pages show the
        // article titles.
        AppHost.tap("switchMode");
        assertTrue(reader.viewPager.getAdapter() instanceof ArticleTabAdapter);
        assertNotNull(AppHost.find(reader.viewPager, "A harbour town off season"));
    }

    @Test
    public void aPageOrImageThatFailsToLoadShowsTheBrokenPage() throws Exception {
        // A copy of the data, so that deleting page-2.jpg leaves stubs/data untouched. startServer
        // returns the base address, which is used below to build a missing image URL.
        File data = AppHost.copyOfData();
        Files.delete(new File(data, "images/pages/sample/page-2.jpg").toPath());
        String host = AppHost.startServer(data);
        PublicationDetailActivity reader = openPageOfHillTraveller();
        assertBroken(page(reader));
        assertEquals(View.GONE, reader.findViewById(R.id.progress_spinner).getVisibility());

        // The full image viewer is launched directly with a URL that the server has no file for.
        FullImageViewActivity image = (FullImageViewActivity) AppHost.launch(new Intent(reader, FullImageViewActivity.class)
                .putExtra("url", host + "/unsafe/articles/missing.jpg"));
        assertBroken(image.photoView);
        assertEquals(View.GONE, image.progressBar.getVisibility());
    }

    private static ImageView page(PublicationDetailActivity reader) {
        return (ImageView) AppHost.find(reader.viewPager, "ivSliderImage");
    }

    private static void assertBroken(ImageView view) {
        // A fresh getDrawable call returns a new Drawable, so the test compares constant states,
        // which drawables loaded from the same resource share.
        assertEquals(view.getContext().getDrawable(R.drawable.ic_broken_page).getConstantState(), view.getDrawable().getConstantState());
    }

    /** The film strip's highlighted page. */
    private static int highlighted(RecyclerView strip) {
        // An item counts as highlighted when its background is not a ColorDrawable or is one with
        // a nonzero colour. The assertion fails if a second one turns up, and the method returns
        // -1 when there is none. Every position must already have a bound view holder.
        int found = -1;
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            View item = strip.findViewHolderForAdapterPosition(i).itemView;
            if (!(item.getBackground() instanceof ColorDrawable) || ((ColorDrawable) item.getBackground()).getColor() != 0) {
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }
}
