/*
 * Wraps a platform PowerManager wake lock and reports its acquire and release events to
 * WakeLockTracker. When the app holds the permission, the lock is attributed to the app's own uid
 * through a WorkSource. The constructor builds the tracked name, creates the platform lock and
 * sets up the work source. acquire and release update counters under the object monitor to decide
 * when a tracker event is logged, then call the platform lock outside that monitor. Calls should
 * pair one release with each acquire so the counts return to zero.
 */
package gcore.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;

import shared.text.StringFormatter;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.stats.StatsEvent;
import com.google.android.gms.common.stats.StatsUtils;
import com.google.android.gms.common.stats.WakeLockTracker;
import com.google.android.gms.common.util.PlatformVersion;

import java.lang.reflect.Method;

public class WakeLockWrapper {
    public final String wakeLockName;
    public final Context appContext;
    public final PowerManager.WakeLock wakeLock;
    public final int levelAndFlags;
    public int acquireCount;
    public boolean refCounted;
    public int heldCount;
    public WorkSource workSource;

    public WakeLockWrapper(Context context, int levelAndFlags, String wakeLockName) {
        // Reference counting is on by default, which selects the acquireCount branch in acquire
        // and release.
        this.refCounted = true;
        Preconditions.checkNotEmpty(wakeLockName, "Wake lock name can NOT be empty");
        this.levelAndFlags = levelAndFlags;
        this.appContext = context.getApplicationContext();
        // Unless the build flag is enabled, the tracked name gets the "*gcore*:" prefix, so "sync"
        // becomes "*gcore*:sync".
        if (!BuildFlags.isEnabled(null)) {
            this.wakeLockName = StringFormatter.concat("*gcore*:", wakeLockName);
        } else {
            this.wakeLockName = wakeLockName;
        }
        // The platform lock is created with the caller's unprefixed name, so only tracker events
        // carry the prefix.
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(levelAndFlags, wakeLockName);
        if (WorkSourceUtil.hasWorkSourcePermission(this.appContext)) {
            String packageName = context.getPackageName();
            WorkSource workSource = null;
            // Any failure to look up the package leaves workSource null, which skips setWorkSource
            // below.
            if (context.getPackageManager() != null) {
                String prefix;
                try {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                    if (applicationInfo != null) {
                        int uid = applicationInfo.uid;
                        workSource = new WorkSource();
                        // Attribute the wake lock to the app's uid through whichever hidden WorkSource method exists
                        Method addUidAndName = WorkSourceUtil.addUidAndNameMethod;
                        if (addUidAndName != null) {
                            try {
                                // A null package name is passed as an empty string, so the
                                // reflective call always receives a String.
                                addUidAndName.invoke(workSource, uid, packageName == null ? "" : packageName);
                            } catch (Exception e) {
                                Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
                            }
                        } else {
                            Method addUid = WorkSourceUtil.addUidMethod;
                            if (addUid != null) {
                                try {
                                    addUid.invoke(workSource, uid);
                                } catch (Exception e) {
                                    Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
                                }
                            }
                        }
                    } else {
                        prefix = "Could not get applicationInfo from package: ";
                        // The builder is sized to the prefix plus the package name, and
                        // String.valueOf turns a null name into "null".
                        StringBuilder builder = new StringBuilder(String.valueOf(prefix).length() + String.valueOf(packageName).length());
                        builder.append(prefix);
                        builder.append(packageName);
                        Log.e("WorkSourceUtil", builder.toString());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    prefix = "Could not find package: ";
                    StringBuilder builder = new StringBuilder(String.valueOf(prefix).length() + String.valueOf(packageName).length());
                    builder.append(prefix);
                    builder.append(packageName);
                    Log.e("WorkSourceUtil", builder.toString());
                }
            }
            this.workSource = workSource;
            // The work source is applied to the platform lock only when the permission still holds
            // and a work source was built.
            if (WorkSourceUtil.hasWorkSourcePermission(this.appContext) && workSource != null) {
                if (this.workSource != null) {
                    this.workSource.add(workSource);
                } else {
                    this.workSource = workSource;
                }
                this.wakeLock.setWorkSource(this.workSource);
            }
        }
    }

    public final boolean hasTag(String tag) {
        // An empty or null tag gives false. acquire and release both pass null, so tagged is
        // always false there.
        return !TextUtils.isEmpty(tag) && !tag.equals(null);
    }

    public void acquire(long timeout) {
        // This is only a logged warning, and the acquire still proceeds on older platforms.
        if (!PlatformVersion.isAtLeastIceCreamSandwich() && this.refCounted) {
            Log.wtf("WakeLock", StringFormatter.newBuilder("Do not acquire with timeout on reference counted WakeLocks before ICS. wakelock: ").append(this.wakeLockName).toString());
        }
        boolean tagged = hasTag(null);
        synchronized (this) {
            // Counted mode logs an event only on the first acquire: acquireCount going 0 to 1 logs
            // and raises heldCount to 1, while 1 to 2 does not. Uncounted mode logs whenever
            // heldCount is 0.
            if ((this.refCounted && (this.acquireCount++ == 0 || tagged)) || (!this.refCounted && this.heldCount == 0)) {
                WakeLockTracker.getInstance().registerEvent(this.appContext, StatsUtils.getEventKey(this.wakeLock, null), StatsEvent.Types.EVENT_TYPE_ACQUIRE_WAKE_LOCK, this.wakeLockName, null, null, this.levelAndFlags, WorkSourceUtil.getNames(this.workSource), timeout);
                this.heldCount++;
            }
        }
        // The platform lock is acquired on every call, outside the monitor, whatever the counters
        // decided.
        this.wakeLock.acquire(timeout);
    }

    public void release() {
        boolean tagged = hasTag(null);
        synchronized (this) {
            // The pre-decrement mirrors acquire. With acquireCount 2, the first release gives 1
            // and logs nothing, and the second gives 0, logs the release and drops heldCount back
            // to 0.
            if ((this.refCounted && (--this.acquireCount == 0 || tagged)) || (!this.refCounted && this.heldCount == 1)) {
                WakeLockTracker.getInstance().registerEvent(this.appContext, StatsUtils.getEventKey(this.wakeLock, null), StatsEvent.Types.EVENT_TYPE_RELEASE_WAKE_LOCK, this.wakeLockName, null, null, this.levelAndFlags, WorkSourceUtil.getNames(this.workSource), 0L);
                this.heldCount--;
            }
        }
        // The platform release also runs on every call, so each acquire needs exactly one release.
        this.wakeLock.release();
    }
}
