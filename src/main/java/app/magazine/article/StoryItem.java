/*
 * Holds the data for one row of an article as public mutable fields. The type field picks the
 * holder and layout in StoryAdapter, and its enum ordinal is used as the RecyclerView view type,
 * so reordering the constants renumbers those view types.
 */
package app.magazine.article;

public class StoryItem {

    public String imageUrl;
    public String videoUrl;
    public String caption;
    public String title;

    public String authorName;
    public String authorPicUrl;
    public String kicker;
    public String publishedDate;
    public String description;
    public String link;

    public StoryType type;

    public enum StoryType {
        HEADER,
        ARTICLE_TITLE,
        ARTICLE_TITLE_PARAGRAPH,
        PARAGRAPH,
        IMAGE,
        AUDIO,
        VIDEO,
        YOUTUBE,
        WEB_PAGE,
        APP,
        SOCIAL,
        SPACING,
        FB_NATIVE_AD,
        GOOGLE_NATIVE_AD,
        GOOGLE_BANNER_AD,
        ARTICLE_KICKER;
    }
}
