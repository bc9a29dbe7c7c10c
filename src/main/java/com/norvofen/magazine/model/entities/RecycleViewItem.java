/*
 * Declares no methods and serves as a shared type for list entries: ArticleItem, PageItem and
 * TwoPageItem implement it.
 */
package com.norvofen.magazine.model.entities;

public interface RecycleViewItem {
}
