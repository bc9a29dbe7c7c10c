/*
 * Declares two no-argument callbacks, onOverlayOpen and onOverlayClose, for implementers to
 * receive overlay open and close events.
 */
package app.ads.overlay;

public interface OverlayStateListener {
    void onOverlayOpen();

    void onOverlayClose();
}
