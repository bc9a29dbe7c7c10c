package com.norvofen.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.norvofen.magazine.activity.ParseDeepLinkActivity;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import app.cache.store.CacheRegistry;
import app.cache.store.GzipTextCache;
import core.app.common.AppExecutors;
import iid.InstanceId;
import standin.StandInServer;

/**
 * The host's part, for the tests and the launcher: the stand-in server with the app's host
 * settings pointed at it, the services and activities the app starts run as Android runs them,
 * taps and Back as a user gives them, and waiting until the app has settled.
 */
public class AppHost {
    private static StandInServer server;
    private static final List<ServiceController<? extends Service>> running = new ArrayList<>();
    private static final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private static Bitmap frame;

    /** Starts the stand-in server on the data folder and points the app's hosts at it. */
    public static String startServer(File dataDir) throws Exception {
        server = new StandInServer(dataDir);
        String url = server.start(0);
        Constants.API_HOST = url + "/kv/get";
        ImageURLGenerator.imageHost = url + "/";
        pointIssuesAt(url + "/api/v1/services/issues/");
        return url;
    }

    /** Points ParseDeepLinkActivity's issues endpoint at this base URL. */
    public static void pointIssuesAt(String base) throws Exception {
        Field issues = ParseDeepLinkActivity.class.getDeclaredField("ISSUE_URL_BASE");
        issues.setAccessible(true);
        issues.set(null, base);
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts an activity as the launcher or a link would, and lets the app settle. */
    public static Activity launch(Intent intent) throws Exception {
        start(intent);
        settle();
        return top();
    }

    /** Opens a link as a tap on it would: the VIEW intent goes to the activity whose filter takes it. */
    public static Activity openLink(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (target == null) {
            throw new AssertionError("no activity takes " + link);
        }
        return launch(intent.setComponent(target));
    }

    public static Activity top() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    /** Taps the shown view with this text or id name where a finger would: its nearest clickable view. */
    public static void tap(String textOrId) throws Exception {
        View view = find(top().getWindow().getDecorView(), textOrId);
        if (view == null) {
            throw new AssertionError("nothing shown as " + textOrId);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Recreates the top activity, as a rotation would. */
    public static void recreate() throws Exception {
        activities.peek().recreate();
        settle();
    }

    /** A copy of the stand-in's data folder that a test may change. */
    public static File copyOfData() throws IOException {
        Path from = Paths.get("stubs/data");
        Path to = Files.createTempDirectory("data");
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Files.copy(path, to.resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return to.toFile();
    }

    /** The Back key. */
    public static void back() throws Exception {
        top().onBackPressed();
        settle();
    }

    /** Whether a view with this text or id is shown on the top screen. */
    public static boolean shown(String textOrId) {
        return find(top().getWindow().getDecorView(), textOrId) != null;
    }

    public static View find(View view, String textOrId) {
        if (!visible(view)) {
            return null;
        }
        if (textOrId.equals(idName(view))
                || view instanceof TextView && textOrId.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), textOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown and at least partly on the screen. */
    private static boolean visible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The shown views of the top activity, one a line: class, #id and text. */
    public static String dump() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName()).append('\n');
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("Toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        dump(top().getWindow().getDecorView(), "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (!visible(view)) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            out.append(" #").append(id);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            out.append(" [checked]");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    public static void savePng(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs the main looper, each service the app started on its own worker, and each activity it
     * started or finished, until nothing has happened for a while. The clock moves on a frame at a
     * time and each frame is drawn, so animations and delayed work run as they would on a phone.
     */
    public static void settle() throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        long quietSince = System.currentTimeMillis();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < deadline) {
            boolean busy = startServices() | manageActivities() | !main.isIdle() | workersBusy() | imagesLoading();
            for (Iterator<ServiceController<? extends Service>> it = running.iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> service = it.next();
                if (shadowOf(service.get()).isStoppedBySelf()) {
                    service.destroy();
                    it.remove();
                }
                busy = true;
            }
            main.idleFor(Duration.ofMillis(16));
            drawFrame();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the app did not settle");
    }

    /** Draws the screen as a frame would, at the clock's time, which moves scrolls and animations on. */
    private static void drawFrame() throws Exception {
        if (top() != null && !top().isFinishing()) {
            View root = top().getWindow().getDecorView();
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(root);
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, SystemClock.uptimeMillis());
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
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

    private static boolean manageActivities() throws ClassNotFoundException {
        boolean changed = false;
        for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                boolean wasTop = controller == activities.peek();
                controller.pause().stop().destroy();
                it.remove();
                if (wasTop && !activities.isEmpty()) {
                    activities.peek().restart().resume().topActivityResumed(true);
                }
                changed = true;
            }
        }
        // Robolectric hands the started intents back newest first.
        Deque<Intent> started = new ArrayDeque<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.push(intent);
        }
        for (Intent next : started) {
            if (next.getComponent() == null) {
                leftApp.add(next);
                continue;
            }
            start(next);
            changed = true;
        }
        return changed;
    }

    private static void start(Intent intent) throws ClassNotFoundException {
        if (!activities.isEmpty() && !top().isFinishing()) {
            activities.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Ends what the app left running and clears what a process keeps in static fields, as a new process would start. */
    public static void reset() throws Exception {
        while (!activities.isEmpty()) {
            ActivityController<? extends Activity> controller = activities.pop();
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        stopServer();
        running.clear();
        leftApp.clear();
        GzipTextCache.diskCache = null;
        CacheRegistry.INSTANCE = new CacheRegistry();
        clear(AnalyticsTrackers.class, "sInstance");
        clear(Picasso.class, "singleton");
        InstanceId.tokenStore = null;
        InstanceId.instances.clear();
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The app's background executor has work running or queued. */
    private static boolean workersBusy() {
        ThreadPoolExecutor workers = (ThreadPoolExecutor) AppExecutors.executor;
        return workers.getActiveCount() > 0 || !workers.getQueue().isEmpty();
    }

    /** Ends the app as reset() does, then starts a new MagazineApplication over the same files, as a new process would. */
    public static void newProcess() throws Exception {
        reset();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        MagazineApplication app = new MagazineApplication();
        attach.invoke(app, RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
    }

    /** The intents the app sent to other apps (a video app, a browser), in order; they start nothing here. */
    public static final List<Intent> leftApp = new ArrayList<>();

    /** A finger's tap on the shown view with this text or id: a touch down and up at its centre, given to the window. */
    public static void touch(String textOrId) throws Exception {
        View root = top().getWindow().getDecorView();
        View view = find(root, textOrId);
        if (view == null) {
            throw new AssertionError("nothing shown as " + textOrId);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * True while Picasso has an image in flight: loading, or done and waiting for its batch to be
     * handed to the main thread (a delayed message, so the clock must move on for it).
     */
    private static boolean imagesLoading() throws Exception {
        Object picasso = field(Picasso.class, null, "singleton");
        if (picasso == null) {
            return false;
        }
        Object dispatcher = field(Picasso.class, picasso, "dispatcher");
        return !((Map<?, ?>) field(dispatcher.getClass(), dispatcher, "hunterMap")).isEmpty()
                || !((List<?>) field(dispatcher.getClass(), dispatcher, "batch")).isEmpty();
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
