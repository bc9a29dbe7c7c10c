package com.norvofen.magazine;

import android.content.Intent;

import com.norvofen.magazine.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a user would, for a person to look at (README): the stand-in server on
 * 127.0.0.1, then MainActivity, or ParseDeepLinkActivity given -Dlink=readerapp://app/...; then the
 * steps of -Dtaps="text or id|touch:text or id|...|BACK" in order (touch: a finger's touch, for views
 * that take touches rather than clicks, like a page); then prints the screen's view tree and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server at " + AppHost.startServer(new File("stubs/data")));
        String link = System.getProperty("link", "");
        if (link.isEmpty()) {
            AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        } else {
            AppHost.openLink(link);
        }
        for (String step : System.getProperty("taps", "").split("\\|")) {
            if (step.isEmpty()) {
                continue;
            } else if (step.equals("BACK")) {
                AppHost.back();
            } else if (step.startsWith("touch:")) {
                AppHost.touch(step.substring("touch:".length()));
            } else {
                AppHost.tap(step);
            }
            System.out.println("> " + step);
        }
        if (AppHost.top() == null) {
            System.out.println("No screen of the app is left: it finished.");
            return;
        }
        System.out.print(AppHost.dump());
        File png = new File("target/screen.png");
        AppHost.savePng(png);
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
