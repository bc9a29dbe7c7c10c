package gcore.util;

import android.content.Context;
import android.os.WorkSource;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Attributes wake locks to an app through WorkSource: the permission it needs, and the hidden
 * WorkSource methods that add a uid (null where the platform lacks them).
 */
public final class WorkSourceUtil {
    public static final Method addUidAndNameMethod = method(Integer.TYPE, String.class);
    public static final Method addUidMethod = method(Integer.TYPE);

    private WorkSourceUtil() {
    }

    public static boolean hasWorkSourcePermission(Context context) {
        return com.google.android.gms.common.util.WorkSourceUtil.hasWorkSourcePermission(context);
    }

    /** The package names in workSource; empty for null. */
    public static List<String> getNames(WorkSource workSource) {
        return com.google.android.gms.common.util.WorkSourceUtil.getNames(workSource);
    }

    private static Method method(Class<?>... parameterTypes) {
        try {
            return WorkSource.class.getMethod("add", parameterTypes);
        } catch (Exception e) {
            return null;
        }
    }
}
