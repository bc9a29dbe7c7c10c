package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norvofen.magazine.activity.FullImageViewActivity;
import com.norvofen.magazine.activity.MainActivity;
import com.norvofen.magazine.activity.PublicationDetailActivity;
import com.norvofen.magazine.adapter.PublicationFullPageListAdapter;
import com.norvofen.magazine.utils.ImageURLGenerator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The article reader in digital mode, reached as a user reaches it: home, an issue, an article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ArticleReaderTest {
    /**
     * JUnit runs this after each test even when the test fails, so the AppHost state one test set
     * up does not carry into the next.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void showsTheArticleFromTheServerRefreshesItAndSwitchesToItsFirstPage() throws Exception {
        // Works on the directory from AppHost.copyOfData rather than on stubs/data, because this
        // test rewrites the edition file and other tests read the unedited one.
        File data = AppHost.copyOfData();
        AppHost.startServer(data);
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.tap("December 2026");
        AppHost.tap("A harbour town off season");
        PublicationDetailActivity reader = (PublicationDetailActivity) AppHost.top();
        // The pager's first child is taken as the article that was opened, and every later check,
        // including the ones after refresh, reads this same view.
        View article = reader.viewPager.getChildAt(0);
        assertEquals("A harbour town off season", ((CollapsingToolbarLayout) article.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        // A BitmapDrawable shows the banner image was fetched and set; a missing or placeholder
        // image would leave no drawable or a different type.
        assertTrue(((ImageView) AppHost.find(article, "ivBanner")).getDrawable() instanceof BitmapDrawable);
        assertNotNull(AppHost.find(article, "Travel"));
        assertNotNull(AppHost.find(article, "By Mira Sen"));
        assertNotNull(AppHost.find(article, "Dec 16, 2026"));
        assertTrue(shownText(article).startsWith("By December the last ferry"));
        assertTrue(((ImageView) AppHost.find(article, "image")).getDrawable() instanceof BitmapDrawable);

        Path edition = new File(data, "kv/digital_edition_hill-traveller-dec-2026.json").toPath();
        long time = edition.toFile().lastModified();
        // Two edits in one write: the new opening words show that refresh reloaded the text, and
        // blanking the kicker checks that the author line still appears without one.
        Files.write(edition, new String(Files.readAllBytes(edition), StandardCharsets.UTF_8)
                .replace("By December the last ferry", "By November the last ferry")
                .replace("\"kicker\": \"Travel\"", "\"kicker\": \"\"").getBytes(StandardCharsets.UTF_8));
        // Moves the file's time one second past its old value, so the refreshed key counts as
        // newer than what the app already holds. KeyValueSyncTest shows that a key whose stored
        // timestamp is unchanged brings no update.
        edition.toFile().setLastModified(time + 1000);
        AppHost.tap("refresh");
        assertTrue(shownText(article).startsWith("By November the last ferry"));
        assertNotNull("the author without a kicker", AppHost.find(article, "By Mira Sen"));

        // Page mode replaces the pager's adapter, and the pager opens on the pages that hold the
        // article, not on the cover.
        AppHost.tap("switchMode");
        assertTrue(reader.viewPager.getAdapter() instanceof PublicationFullPageListAdapter);
        assertEquals(2, reader.viewPager.getCurrentItem()); // the first of its pages 2 and 3
        // In page mode the action bar shows the issue's title instead of the article's.
        assertEquals("December 2026", reader.tvActionBarTitle.getText().toString());
    }

    @Test
    public void theBannerAndImagesOpenFullImageAVideoItsAppOrPageAndTheAuthorsPictureItsLink() throws Exception {
        // Uses stubs/data directly because nothing is edited here. The returned host is needed to
        // build the image addresses the app is expected to pass on.
        String host = AppHost.startServer(new File("stubs/data"));
        Application app = RuntimeEnvironment.getApplication();
        AppHost.launch(new Intent(app, MainActivity.class));
        AppHost.tap("December 2026");
        AppHost.tap("A harbour town off season");
        // The same picture serves as the banner and as the inline image, which is why their
        // expected full-image URLs can be compared.
        String image = host + "/unsafe/articles/harbour.jpg";

        AppHost.tap("ivBanner");
        FullImageViewActivity full = (FullImageViewActivity) AppHost.top();
        // The banner passes a URL built by ImageURLGenerator from that address with the arguments
        // 400 and 0, while the inline image below passes the bare address.
        assertEquals(ImageURLGenerator.getImageURL(image, 400, 0), full.getIntent().getStringExtra("url"));
        assertTrue(full.photoView.getDrawable() instanceof BitmapDrawable);
        // The progress bar is gone once the image has loaded, so a loader left spinning fails
        // here.
        assertEquals(View.GONE, full.progressBar.getVisibility());
        AppHost.back();

        AppHost.tap("image");
        full = (FullImageViewActivity) AppHost.top();
        assertEquals(image, full.getIntent().getStringExtra("url"));
        assertTrue(full.photoView.getDrawable() instanceof BitmapDrawable);
        AppHost.back();

        AppHost.tap("authorPic");
        // leftApp holds intents that leave the app, in order. The author picture is the first, and
        // it opens the author's link.
        assertEquals(Uri.parse("https://example.org/authors/mira-sen"), AppHost.leftApp.get(0).getData());
        AppHost.back();

        // Opens a second article whose image is a video rather than a picture.
        AppHost.tap("Huts above the tree line");
        AppHost.tap("image");
        // The video tap sends a vnd.youtube intent, the second outside intent, and the reader
        // stays on top rather than opening the full-image screen.
        assertEquals(Uri.parse("vnd.youtube:ridgeWalk26"), AppHost.leftApp.get(1).getData());
        assertTrue(AppHost.top() instanceof PublicationDetailActivity);

        // A phone without the video app but with a browser.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=ridgeWalk26"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities(true), Robolectric fails startActivity for an intent that nothing
        // resolves. The vnd.youtube intent now fails, while the web URL resolves to the browser
        // registered above.
        shadowOf(app).checkActivities(true);
        AppHost.tap("image");
        // After the video app fails, the same tap falls back to the web address of the same video.
        assertEquals(web.getData(), AppHost.leftApp.get(2).getData());
        // Exactly three outside intents: author link, video app and browser fallback.
        assertEquals(3, AppHost.leftApp.size());
    }

    /** The text of the article's first paragraph card. */
    private static String shownText(View article) {
        // Walks the list's children in order and returns the text of the first TextView. It
        // returns "" when none is laid out, so a startsWith check fails instead of throwing.
        ViewGroup list = article.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                return ((TextView) list.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }
}
