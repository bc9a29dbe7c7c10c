package gcore.util;

/**
 * Build flags of the Play-services client parts.
 */
public final class BuildFlags {
    private BuildFlags() {
    }

    /** Whether flag is on; a flag that is not set (null) is off. */
    public static boolean isEnabled(Object flag) {
        return Boolean.TRUE.equals(flag);
    }
}
