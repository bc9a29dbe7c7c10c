/*
 * Empty class that carries only the keep annotation and has no members or behaviour.
 */
package app.ads.overlay;

import gcore.util.KeepAnnotation;

@KeepAnnotation
public class KeepMarker {
}
