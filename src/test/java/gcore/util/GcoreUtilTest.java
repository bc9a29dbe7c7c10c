/*
 * Robolectric tests of WakeLockWrapper, MapBackedSet and DeferredRunnables. WakeLockWrapper must
 * keep the platform wake lock it creates held until its last release. It also names the app in a
 * work source when the app holds the device-stats permission. MapBackedSet must behave as a set,
 * and DeferredRunnables must hand its queued work to the main looper on flush.
 */
package gcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GcoreUtilTest {

    @Test
    public void wakeLockWrapperHoldsThePlatformLockUntilTheLastRelease() {
        Application app = RuntimeEnvironment.getApplication();
        WakeLockWrapper wrapper = new WakeLockWrapper(app, PowerManager.PARTIAL_WAKE_LOCK, "sync");
        // Reads the lock the wrapper's constructor just created. Any wake lock made in between
        // would be returned instead.
        PowerManager.WakeLock platform = ShadowPowerManager.getLatestWakeLock();
        assertEquals("sync", shadowOf(platform).getTag());

        wrapper.acquire(60_000);
        wrapper.acquire(60_000);
        assertTrue(platform.isHeld());
        // After two acquires heldCount reads 1, yet the platform lock survives the first release
        // and drops only at the second.
        assertEquals(1, wrapper.heldCount);
        wrapper.release();
        assertTrue(platform.isHeld());
        wrapper.release();
        assertFalse(platform.isHeld());
        assertEquals(0, wrapper.heldCount);
    }

    @Test
    public void wakeLockWrapperBlamesTheAppWhenAllowedTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        self.requestedPermissions = new String[]{"android.permission.UPDATE_DEVICE_STATS"};
        self.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // The modified package info is installed again, so the wrapper sees the permission as
        // granted.
        shadowOf(app.getPackageManager()).installPackage(self);

        WakeLockWrapper wrapper = new WakeLockWrapper(app, PowerManager.PARTIAL_WAKE_LOCK, "sync");
        assertEquals(Arrays.asList(app.getPackageName()), WorkSourceUtil.getNames(wrapper.workSource));
        // The wrapper must hand the same work source to the platform lock.
        assertEquals(wrapper.workSource, shadowOf(ShadowPowerManager.getLatestWakeLock()).getWorkSource());
    }

    @Test
    public void mapBackedSetKeepsEachElementOnce() {
        MapBackedSet<String> set = new MapBackedSet<>();
        assertTrue(set.add("a"));
        assertFalse(set.add("a"));
        // addAll returns true when at least one element is new; here "b" is new and "a" is not.
        assertTrue(set.addAll(Arrays.asList("b", "a")));

        MapBackedSet<String> other = new MapBackedSet<>(2);
        other.add("a");
        // other holds only "a", which set already has, so nothing is added.
        assertFalse(set.addAll(other));
        other.add("c");
        assertTrue(set.addAll(other));

        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), new HashSet<>(set));
        assertEquals(3, set.size());
        assertTrue(set.remove("b"));
        assertFalse(set.remove("b"));
        assertFalse(set.contains("b"));
    }

    @Test
    public void deferredRunnablesFlushRunsTheQueuedTasksOnceOnTheMainThread() {
        List<String> ran = new ArrayList<>();
        DeferredRunnables deferred = new DeferredRunnables();
        deferred.pendingTasks.add(() -> ran.add("task"));
        deferred.pendingPosts.add(() -> ran.add("post"));

        // flush only posts the work, so nothing runs until the main looper is idled. Queued tasks
        // then run before queued posts.
        deferred.flush();
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("task", "post"), ran);

        // The list is unchanged after the second idle, so a task queued after the first flush is
        // not run by a later flush.
        deferred.pendingTasks.add(() -> ran.add("late"));
        deferred.flush();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("task", "post"), ran);
    }
}
