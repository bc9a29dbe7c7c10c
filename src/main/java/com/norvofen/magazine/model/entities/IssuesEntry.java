/*
 * Describes one publication issue: ids, names, PDF location, page count, cover images, status,
 * tracking id, image dimensions and a list of AdPlacement records. It can be passed through an
 * Android Parcel. The field declarations and accessors are scattered through the class, and id is
 * declared near the end, but the parcel order does not follow the declaration order. The Parcel
 * constructor and writeToParcel list 18 values in one shared sequence: id first, numPages as the
 * only int, the ad placement list second to last and imageDimensions last. Both methods must
 * change together.
 */
package com.norvofen.magazine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IssuesEntry implements Parcelable {

    private String pdfFileLocation;

    /**
     * Returns the stored list without copying it. After unparceling, it holds the list rebuilt by
     * createTypedArrayList.
     */
    public List<AdPlacement> getAdPlacements() {
        return adPlacements;
    }

    public void setAdPlacements(List<AdPlacement> adPlacements) {
        this.adPlacements = adPlacements;
    }


    private String publicationId;
    private String publicationName;
    private String publicationType;
    private String publisherId;
    private String processingStatus;
    private int numPages;
    private String publishedDate;
    private String coverImage;
    private String imagePrefix;
    private String digitalEditionKey;
    private String title;
    private String summary;
    /**
     * Read and written last in the parcel, after the ad placement list. New fields placed after it
     * must also go after it in both methods.
     */
    private String imageDimensions;

    public String getImageDimensions() {
        return imageDimensions;
    }

    public void setImageDimensions(String imageDimensions) {
        this.imageDimensions = imageDimensions;
    }

    private String trackingId;
    private String coverImageThumbnail;
    private List<AdPlacement> adPlacements;

    /**
     * Mirrors writeToParcel value for value. Reading a value in the wrong position would not raise
     * an error; each later field would just get its neighbour's data.
     */
    public IssuesEntry(Parcel in) {
        id = in.readString();
        publicationId = in.readString();
        publicationName = in.readString();
        publicationType = in.readString();
        publisherId = in.readString();
        pdfFileLocation = in.readString();
        publishedDate = in.readString();
        title = in.readString();
        summary = in.readString();
        coverImage = in.readString();
        coverImageThumbnail = in.readString();
        imagePrefix = in.readString();
        // The only int read, placed between imagePrefix and digitalEditionKey just as
        // writeToParcel writes it.
        numPages = in.readInt();
        digitalEditionKey = in.readString();
        processingStatus = in.readString();
        trackingId = in.readString();
        // Rebuilds each AdPlacement through AdPlacement.CREATOR. This matches writeTypedList on
        // the writing side, and a null list written there is read back as null.
        adPlacements = in.createTypedArrayList(AdPlacement.CREATOR);
        imageDimensions = in.readString();
    }

    /**
     * Used by the platform, by createTypedArrayList, or by PublicationDTO consumers that parcel
     * entries, to rebuild IssuesEntry objects through the Parcel constructor.
     */
    public static final Creator<IssuesEntry> CREATOR = new Creator<IssuesEntry>() {
        @Override
        public IssuesEntry createFromParcel(Parcel in) {
            return new IssuesEntry(in);
        }

        @Override
        public IssuesEntry[] newArray(int size) {
            return new IssuesEntry[size];
        }
    };

    public String getCoverImage() {
        return coverImage;
    }

    public String getCoverImageThumbnail() {
        return coverImageThumbnail;
    }

    public String getDigitalEditionKey() {
        return digitalEditionKey;
    }

    public String getId() {
        return id;
    }

    public String getImagePrefix() {
        return imagePrefix;
    }

    /**
     * Returns 0 for objects built with the no-arg constructor until setNumPages is called.
     */
    public int getNumPages() {
        return numPages;
    }

    public String getPdfFileLocation() {
        return pdfFileLocation;
    }

    public String getProcessingStatus() {
        return processingStatus;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public String getPublicationType() {
        return publicationType;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCoverImageThumbnail(String coverImageThumbnail) {
        this.coverImageThumbnail = coverImageThumbnail;
    }

    public void setDigitalEditionKey(String digitalEditionKey) {
        this.digitalEditionKey = digitalEditionKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }

    public void setNumPages(int numPages) {
        this.numPages = numPages;
    }

    public void setPdfFileLocation(String pdfFileLocation) {
        this.pdfFileLocation = pdfFileLocation;
    }

    public void setProcessingStatus(String processingStatus) {
        this.processingStatus = processingStatus;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public void setPublicationType(String publicationType) {
        this.publicationType = publicationType;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Declared here, below the accessors, yet it is the first value in the parcel sequence.
     */
    private String id;

    /**
     * Leaves every string and the list null and numPages at 0.
     */
    public IssuesEntry() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(publicationId);
        dest.writeString(publicationName);
        dest.writeString(publicationType);
        dest.writeString(publisherId);
        dest.writeString(pdfFileLocation);
        dest.writeString(publishedDate);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(coverImage);
        dest.writeString(coverImageThumbnail);
        dest.writeString(imagePrefix);
        dest.writeInt(numPages);
        dest.writeString(digitalEditionKey);
        dest.writeString(processingStatus);
        dest.writeString(trackingId);
        // Writes each AdPlacement through its own writeToParcel, so changes to AdPlacement's
        // parcel order carry through here.
        dest.writeTypedList(adPlacements);
        dest.writeString(imageDimensions);
    }
}
