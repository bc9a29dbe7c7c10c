package gcore.util;

/**
 * Marks a class whose name and members must survive code shrinking.
 */
public @interface KeepAnnotation {
}
