package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.norvofen.magazine.bus.EventBus;
import com.keyvalue.core.store.Pair;
import com.keyvalue.core.store.event.CacheResultEvent;
import com.keyvalue.core.store.event.DownloadErrorEvent;
import com.keyvalue.core.store.event.DownloadStartedEvent;
import com.keyvalue.core.store.event.DownloadSuccessEvent;
import com.keyvalue.core.store.event.KeyUpdatedEvent;
import com.network.sync.util.NetworkUtils;
import com.norvofen.magazine.model.entities.Issues;
import com.norvofen.magazine.model.entities.Magazines;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cache.store.CacheRegistry;
import app.cache.store.GzipTextCache;
import app.cache.store.ReadTask;

/** The key-value layer against the stand-in server: sync, disk cache, read back, errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyValueSyncTest {
    /**
     * The server has the first two keys but not no_such_key, so each run mixes found and missing
     * keys.
     */
    private static final String[] KEYS = {"all_magazines", "magazine_timeline", "no_such_key"};
    private final List<Object> events = new ArrayList<>();
    /**
     * An anonymous Otto subscriber for the five event types, all funnelled into one ordered list.
     */
    private final Object recorder = new Object() {
        @Subscribe public void on(DownloadStartedEvent e) { record(e); }
        @Subscribe public void on(KeyUpdatedEvent e) { record(e); }
        @Subscribe public void on(DownloadSuccessEvent e) { record(e); }
        @Subscribe public void on(DownloadErrorEvent e) { record(e); }
        @Subscribe public void on(CacheResultEvent e) { record(e); }
    };
    private Application app;

    private void record(Object event) {
        assertTrue("delivered on the main thread", Looper.myLooper() == Looper.getMainLooper());
        events.add(event);
    }

    /**
     * Returns the recorded events of one type in the order they arrived.
     */
    private <T> List<T> events(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object e : events) if (type.isInstance(e)) found.add(type.cast(e));
        return found;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.bus.register(recorder);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.bus.unregister(recorder);
        AppHost.reset();
    }

    @Test
    public void syncWritesTheCacheAndReadTaskReadsItBack() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        // The last argument is false here and true in the failure test, where it comes back as the
        // error's userInitiated.
        NetworkUtils.syncKeys(app, KEYS, false);
        // The key is marked pending as soon as the sync is asked for, before any network work has
        // settled.
        assertTrue(CacheRegistry.INSTANCE.isPending("all_magazines"));
        AppHost.settle();

        assertEquals(1, events(DownloadStartedEvent.class).size());
        // Two updates, one for each key the server has; the missing key brings none.
        assertEquals(2, events(KeyUpdatedEvent.class).size());
        assertEquals(1, events(DownloadSuccessEvent.class).size());
        assertFalse(CacheRegistry.INSTANCE.isPending("all_magazines"));
        assertFalse(CacheRegistry.INSTANCE.isPending("no_such_key"));
        // The cache holds exactly the served file's text, read back through GzipTextCache.
        assertEquals(new String(Files.readAllBytes(new File("stubs/data/kv/all_magazines.json").toPath()), "UTF-8"),
                new GzipTextCache(app).readText("all_magazines"));

        // The classes line up with the keys by index, and the result pairs come back in the same
        // order, so the third pair is the missing key.
        new ReadTask(app, new Class[]{Magazines.class, Issues.class, Magazines.class}, "request").execute(KEYS);
        AppHost.settle();
        CacheResultEvent result = events(CacheResultEvent.class).get(0);
        assertEquals("request", result.requestId);
        List<Pair> pairs = result.results;
        assertEquals("all_magazines", pairs.get(0).key);
        assertEquals("Hill Traveller", ((Magazines) pairs.get(0).value).getItems().get(0).getName());
        assertEquals(8, ((Issues) pairs.get(1).value).getItems().size());
        // A key with nothing cached gives a null value, not an error.
        assertNull(pairs.get(2).value);

        events.clear();
        NetworkUtils.syncKeys(app, KEYS, false);
        AppHost.settle();
        // After the events are cleared, a second sync of unchanged files brings no updates but
        // still succeeds.
        assertEquals("the stored timestamps were sent: nothing is new", 0, events(KeyUpdatedEvent.class).size());
        assertEquals(1, events(DownloadSuccessEvent.class).size());
    }

    @Test
    public void anUnreachableServerGivesStatus100() throws Exception {
        AppHost.startServer(new File("stubs/data"));
        AppHost.stopServer();
        // The server was stopped before this sync, so the request fails to connect.
        NetworkUtils.syncKeys(app, KEYS, true);
        AppHost.settle();

        DownloadErrorEvent error = events(DownloadErrorEvent.class).get(0);
        // An unreachable server is reported with status 100, not an HTTP code.
        assertEquals(100, error.statusCode);
        assertTrue(error.userInitiated);
        // The pending mark is cleared on failure as well as on success.
        assertFalse(CacheRegistry.INSTANCE.isPending("all_magazines"));
    }
}
