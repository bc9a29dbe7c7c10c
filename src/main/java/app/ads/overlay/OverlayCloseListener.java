/*
 * Declares one no-argument callback, onClose, for implementers to receive an overlay close.
 */
package app.ads.overlay;

public interface OverlayCloseListener {
    void onClose();
}
