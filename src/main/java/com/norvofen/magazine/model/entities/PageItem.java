/*
 * Describes one page to show in a list: image URL, page number and aspect ratio. All three are
 * final and set only in the constructor.
 */
package com.norvofen.magazine.model.entities;

public class PageItem implements RecycleViewItem {
    private final String imageURL;
    private final int pageNumber;
    /**
     * Stored as given. Nothing here checks its range or guards against zero.
     */
    private final float aspectRatio;

    public PageItem(String imageURL, int pageNumber, float aspectRatio) {
        this.imageURL = imageURL;
        this.pageNumber = pageNumber;
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
