/*
 * Wraps a list of IssuesEntry records under the single field items.
 */
package com.norvofen.magazine.model.entities;

import java.util.List;

public class Issues {

    private List<IssuesEntry> items;

    public List<IssuesEntry> getItems() {
        return items;
    }

    public void setItems(List<IssuesEntry> items) {
        this.items = items;
    }
}
