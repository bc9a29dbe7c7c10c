/*
 * Groups a list of Articles under an issue id with a published flag. Java serialization carries
 * the article list too, since Article is itself Serializable.
 */
package com.norvofen.magazine.model.entities;

import java.io.Serializable;
import java.util.List;

public class DigitalEdition implements Serializable {
    private List<Article> articles;
    private String issueId;
    /**
     * False until setIsPublished is called, because a boolean field defaults to false.
     */
    private boolean isPublished;

    public List<Article> getArticles() {
        return articles;
    }

    public String getIssueId() {
        return issueId;
    }

    public boolean isPublished() {
        return isPublished;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void setIsPublished(boolean published) {
        isPublished = published;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }
}
