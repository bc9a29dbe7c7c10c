/*
 * Holds two PageItem objects as one list entry. Both are final and fixed at construction, and the
 * constructor does not check either one for null.
 */
package com.norvofen.magazine.model.entities;

public class TwoPageItem implements RecycleViewItem {

    private final PageItem pageOne;
    private final PageItem pageTwo;

    public TwoPageItem(PageItem pageOne, PageItem pageTwo) {
        this.pageOne = pageOne;
        this.pageTwo = pageTwo;
    }

    public PageItem getPageOne() {
        return pageOne;
    }

    public PageItem getPageTwo() {
        return pageTwo;
    }
}
