/*
 * Pairs an Article with an int position so it can sit in a list of RecycleViewItem entries. Both
 * fields can be replaced after construction.
 */
package com.norvofen.magazine.model.entities;

public class ArticleItem implements RecycleViewItem {
    private Article article;
    private int position;

    /**
     * Takes position first and article second, the opposite of the field order.
     */
    public ArticleItem(int position, Article article) {
        this.article = article;
        this.position = position;
    }

    public Article getArticle() {
        return article;
    }

    public int getPosition() {
        return position;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
