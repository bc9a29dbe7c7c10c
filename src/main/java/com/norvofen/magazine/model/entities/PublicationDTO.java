/*
 * Describes one publication: its id, name, publisher, tracking id and ad placements, plus one
 * latest issue and a list of earlier issues, both as IssuesEntry objects. It implements neither
 * Parcelable nor Serializable, so it cannot itself go into a Parcel or through Java serialization.
 * The IssuesEntry objects it holds can still be parceled one by one. Magazines and Newspapers each
 * hold a list of these.
 */
package com.norvofen.magazine.model.entities;

import java.util.List;

public class PublicationDTO {
    /**
     * Kept at publication level, separate from the adPlacements list each IssuesEntry carries.
     */
    private List<AdPlacement> adPlacements;
    private String id;
    /**
     * A single entry, held apart from previousIssues.
     */
    private IssuesEntry latestIssue;
    private String name;
    /**
     * Every getter returns its stored reference and every setter stores the argument as given, so
     * lists are shared with callers, not copied.
     */
    private List<IssuesEntry> previousIssues;
    private String publisherId;
    private String publisherName;
    private String trackingId;

    public List<AdPlacement> getAdPlacements() {
        return adPlacements;
    }

    public String getId() {
        return id;
    }

    public IssuesEntry getLatestIssue() {
        return latestIssue;
    }

    public String getName() {
        return name;
    }

    public List<IssuesEntry> getPreviousIssues() {
        return previousIssues;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setAdPlacements(List<AdPlacement> adPlacements) {
        this.adPlacements = adPlacements;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatestIssue(IssuesEntry latestIssue) {
        this.latestIssue = latestIssue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviousIssues(List<IssuesEntry> previousIssues) {
        this.previousIssues = previousIssues;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

}
