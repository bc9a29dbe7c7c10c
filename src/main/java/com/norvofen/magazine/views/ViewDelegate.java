package com.norvofen.magazine.views;

public interface ViewDelegate {
    /**
     * True while the content can still scroll up, which keeps the pull-to-refresh gesture off.
     */
    boolean isReadyForPull();
}
