/*
 * Empty interface used as the host type in InterstitialCloseButtonView, which casts it to
 * OverlayActivity on click.
 */
package app.ads.overlay;

public interface OverlayHost {
}
