/*
 * Tests of push-topic subscriptions. PlayServicesIid's topics map holds each token's subscribed
 * topics, and served() reads the entry for the token stored in default shared preferences. The
 * first test checks that launching the app stores a token, subscribes every listed publication,
 * and announces the same token once in a new process. The second posts the token event before the
 * list fragments are started and expects their load to subscribe. The third toggles a
 * publication's checkbox, including one failed request, and checks that the choice is kept in Hawk
 * across a new process.
 */
package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.norvofen.magazine.bus.EventBus;
import com.norvofen.magazine.activity.MainActivity;
import com.norvofen.magazine.bus.event.GcmEvent;
import com.norvofen.magazine.fragment.MagazineKVFragment;
import com.norvofen.magazine.fragment.NewspaperKVFragment;
import com.orhanobut.hawk.Hawk;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.PlayServicesIid;

/** Push topics: the token, the lists' default subscriptions and the publication's checkbox. */
@RunWith(RobolectricTestRunner.class)
public class TopicSubscriptionTest {
    /**
     * The publications shown by the magazine and newspaper lists, each of which should be
     * subscribed by default.
     */
    private static final String[] LISTED = {"hill-traveller", "kitchen-notes", "science-weekly", "daily-ledger", "evening-post"};

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /**
     * An empty string when no token has been stored.
     */
    private static String token() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(Constants.GCM_INSTANCE_TOKEN, "");
    }

    private static Set<String> served() {
        return PlayServicesIid.topics.get(token());
    }

    private static CheckBox openHillTraveller() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.tap("Magazine");
        AppHost.tap("Hill Traveller");
        return AppHost.top().findViewById(R.id.checkboxSubscription);
    }

    /**
     * After a tap, the box must be back in view and the spinner gone, with the box's state and the
     * latest toast as given.
     */
    private static void tapAndExpect(CheckBox box, boolean checked, String toast) throws Exception {
        AppHost.tap("checkboxSubscription");
        assertEquals(checked, box.isChecked());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, AppHost.top().findViewById(R.id.subscription_spinner).getVisibility());
    }

    @Test
    public void theTokenIsStoredAndAnnouncedAndTheListsSubscribeTheirPublications() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        String token = token();
        assertFalse(token.isEmpty());
        for (String id : LISTED) {
            assertTrue(id, served().contains(id));
            assertTrue(id, MagazineApplication.getInstance().isTopicsSubscribed(id));
        }

        // An Otto subscriber registered only around the new process, so only that process's
        // announcements are counted.
        List<GcmEvent> announced = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe public void on(GcmEvent event) { announced.add(event); }
        };
        EventBus.bus.register(listener);
        AppHost.newProcess();
        AppHost.settle();
        EventBus.bus.unregister(listener);
        assertEquals(1, announced.size());
        // The new process keeps the same token.
        assertEquals(token, token());
    }

    @Test
    public void aTokenThatComesBeforeTheListsHaveViewsLeavesTheSubscribingToTheirLoad() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        // The activity is only created. The fragments are added and the event posted before start
        // and resume, and the lists must still subscribe once they load.
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create()) {
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(new MagazineKVFragment(), "magazines").add(new NewspaperKVFragment(), "newspapers").commitNow();
            EventBus.bus.post(new GcmEvent());
            controller.start().resume();
            AppHost.settle();
            for (String id : LISTED) {
                assertTrue(id, served().contains(id));
            }
        }
    }

    @Test
    public void theCheckboxSubscribesAndUnsubscribesAndItsStateOutlivesTheProcess() throws Exception {
        CheckBox box = openHillTraveller();
        // A listed publication starts subscribed by default.
        assertTrue(box.isChecked());
        tapAndExpect(box, false, "Unsubscribed");
        assertFalse(served().contains("hill-traveller"));

        // A new process: the choice is kept and the default subscription leaves the topic out
        AppHost.newProcess();
        box = openHillTraveller();
        assertFalse(box.isChecked());
        assertFalse(served().contains("hill-traveller"));
        assertTrue(served().contains("kitchen-notes"));

        // The next request fails: the box stays unchecked, the toast reports the failure, and the
        // topic is not added.
        PlayServicesIid.failNextRequest();
        tapAndExpect(box, false, "Could not subscribe");
        assertFalse(served().contains("hill-traveller"));

        tapAndExpect(box, true, "Subscribed");
        assertTrue(served().contains("hill-traveller"));
        // Hawk holds two sets per token. After subscribing, the id must be in the "_subscribed"
        // set and absent from the "_unSubscribed" set.
        assertTrue(Hawk.<Set<String>>get(token() + "_subscribed").contains("hill-traveller"));
        assertFalse(Hawk.<Set<String>>get(token() + "_unSubscribed").contains("hill-traveller"));
    }
}
