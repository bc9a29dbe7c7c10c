/*
 * Holds one article's text, authorship, site, images, categories, timestamps and an int array of
 * page links. An Article can be copied through an Android Parcel or through Java serialization.
 * For the Parcel route, writeToParcel writes 23 values in a fixed order and the Parcel constructor
 * reads them back in that same order, one value per field, with no version marker. Adding a field
 * means changing both methods at the same position. getKey builds a string key from the id.
 */
package com.norvofen.magazine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Article implements Parcelable, Serializable {
    private String author;
    private String authorLink;
    private String authorPic;
    private String ImageIcon;
    private String site;
    private String siteURL;
    private String id;
    private String kicker;
    private String subTitle;
    private String summary;
    private String summary_content;
    private String image_icon_cover;
    /**
     * Starts as an empty list for objects made with the no-arg constructor. The Parcel constructor
     * replaces it with whatever createStringArrayList returns, which is null when a null list was
     * written.
     */
    private List<String> categories = new ArrayList<>();
    private String auto_summary;
    /**
     * Together with dtttm on the next line, the only long fields; both travel through the parcel
     * as longs, immediately after subTitle.
     */
    private long modified;
    private long dtttm;
    private String image_full;
    private String _medium_thumnail;
    private String _small_thumnail;
    private String title;
    private String content;
    private String publishedDate;
    /**
     * Travels through the parcel with writeIntArray and createIntArray, so a null array comes back
     * as null rather than as an empty array.
     */
    private int[] pageLink;


    /**
     * Leaves every field null or zero except categories, which starts as an empty list.
     */
    public Article() {

    }

    /**
     * Reads values in the same sequence writeToParcel writes them: strings, two longs, more
     * strings, a string list, strings, an int array, then the two thumbnail strings and
     * publishedDate last. A mismatch would not fail; it would quietly put each later value into
     * the wrong field.
     */
    public Article(Parcel in) {
        id = in.readString();
        title = in.readString();
        subTitle = in.readString();
        dtttm = in.readLong();
        modified = in.readLong();
        image_full = in.readString();
        author = in.readString();
        authorPic = in.readString();
        authorLink = in.readString();
        kicker = in.readString();
        content = in.readString();
        summary_content = in.readString();
        auto_summary = in.readString();
        categories = in.createStringArrayList();
        ImageIcon = in.readString();
        site = in.readString();
        siteURL = in.readString();
        summary = in.readString();
        image_icon_cover = in.readString();
        pageLink = in.createIntArray();
        _medium_thumnail = in.readString();
        _small_thumnail = in.readString();
        publishedDate = in.readString();

    }

    /**
     * Used by the platform, or by a typed-list reader, to rebuild Article objects from a parcel
     * through the Parcel constructor.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };


    public String getAuthor() {
        return author;
    }

    public String getAuthorLink() {
        return authorLink;
    }

    public String getAuthorPic() {
        return authorPic;
    }

    public String getAuto_summary() {
        return auto_summary;
    }

    /**
     * Returns the stored list itself, so callers that add or remove items change this article's
     * categories directly.
     */
    public List<String> getCategories() {
        return categories;
    }


    public String getContent() {
        return content;
    }

    public long getDtttm() {
        return dtttm;
    }

    public String getId() {
        return id;
    }

    public String getImageIcon() {
        return ImageIcon;
    }

    public String getImage_full() {
        return image_full;
    }

    public String getImage_icon_cover() {
        return image_icon_cover;
    }


    /**
     * Prefixes the id with a fixed tag. For id "42" this gives "ARTICLE.42". A null id gives
     * "ARTICLE.null", because string concatenation turns null into the text "null".
     */
    public String getKey() {
        return "ARTICLE." + getId();
    }

    public String getKicker() {
        return kicker;
    }

    public long getModified() {
        return modified;
    }


    public int[] getPageLink() {
        return pageLink;
    }

    public String getPublishedDate() {
        return publishedDate;
    }


    public String getSite() {
        return site;
    }

    public String getSiteURL() {
        return siteURL;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummary_content() {
        return summary_content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads the field _medium_thumnail. The setter set_medium_thumbnail writes the same field.
     */
    public String get_medium_thumbnail() {
        return _medium_thumnail;
    }

    public String get_small_thumbnail() {
        return _small_thumnail;
    }


    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorLink(String authorLink) {
        this.authorLink = authorLink;
    }

    public void setAuthorPic(String authorPic) {
        this.authorPic = authorPic;
    }

    public void setAuto_summary(String auto_summary) {
        this.auto_summary = auto_summary;
    }

    /**
     * Stores the caller's list reference without copying it, and accepts null.
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setDtttm(long dtttm) {
        this.dtttm = dtttm;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses no "this." prefix because the parameter name differs from the field ImageIcon only in
     * letter case.
     */
    public void setImageIcon(String imageIcon) {
        ImageIcon = imageIcon;
    }

    public void setImage_full(String image_full) {
        this.image_full = image_full;
    }


    public void setImage_icon_cover(String image_icon_cover) {
        this.image_icon_cover = image_icon_cover;
    }

    public void setKicker(String kicker) {
        this.kicker = kicker;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }


    public void setPageLink(int[] pageLink) {
        this.pageLink = pageLink;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummary_content(String summary_content) {
        this.summary_content = summary_content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_medium_thumbnail(String mediumThumbnail) {
        this._medium_thumnail = mediumThumbnail;
    }

    public void set_small_thumbnail(String smallThumbnail) {
        this._small_thumnail = smallThumbnail;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeLong(dtttm);
        dest.writeLong(modified);
        dest.writeString(image_full);
        dest.writeString(author);
        dest.writeString(authorPic);
        dest.writeString(authorLink);
        dest.writeString(kicker);
        dest.writeString(content);
        dest.writeString(summary_content);
        dest.writeString(auto_summary);
        dest.writeStringList(categories);
        dest.writeString(ImageIcon);
        dest.writeString(site);
        dest.writeString(siteURL);
        dest.writeString(summary);
        dest.writeString(image_icon_cover);
        dest.writeIntArray(pageLink);
        dest.writeString(_medium_thumnail);
        dest.writeString(_small_thumnail);
        dest.writeString(publishedDate);
    }
}
