/*
 * Wraps a list of PublicationDTO entries under items, with the same shape as Magazines.
 */
package com.norvofen.magazine.model.entities;

import java.util.List;

public class Newspapers {
    private List<PublicationDTO> items;

    public List<PublicationDTO> getItems() {
        return items;
    }

    public void setItems(List<PublicationDTO> items) {
        this.items = items;
    }
}
