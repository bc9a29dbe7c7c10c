package com.norvofen.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.cache.store.CacheRegistry;
import app.cache.store.GzipTextCache;
import standin.StandInServer;

/**
 * The host's part, for the tests and the launcher: the stand-in server with the app's host
 * settings pointed at it, the services the app starts run as Android runs them, and waiting until
 * the app has settled.
 */
public class AppHost {
    private static StandInServer server;
    private static final List<ServiceController<? extends Service>> running = new ArrayList<>();

    /** Starts the stand-in server on the data folder and points the app's hosts at it. */
    public static String startServer(File dataDir) throws IOException {
        server = new StandInServer(dataDir);
        String url = server.start(0);
        Constants.API_HOST = url + "/kv/get";
        return url;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper, and each service the app started on its own worker, until nothing has happened for a while. */
    public static void settle() throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            boolean busy = startServices();
            for (Iterator<ServiceController<? extends Service>> it = running.iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> service = it.next();
                if (shadowOf(service.get()).isStoppedBySelf()) {
                    service.destroy();
                    it.remove();
                }
                busy = true;
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                busy = true;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the app did not settle");
    }

    private static boolean startServices() throws ClassNotFoundException {
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            running.add(Robolectric.buildService(type, intent).create().startCommand(0, running.size() + 1));
            started = true;
        }
        return started;
    }

    /** Clears what a process keeps in static fields, so the next test starts as a new process would. */
    public static void reset() {
        stopServer();
        running.clear();
        GzipTextCache.diskCache = null;
        CacheRegistry.INSTANCE = new CacheRegistry();
    }
}
