package shared.content.core;

import android.content.Context;
import android.text.Html;

import com.norvofen.magazine.R;

public class HTMLSymbolReplacer {

    /**
     * Puts the description into the template's %s, with HTML symbols such as &amp;amp; written as
     * the characters they stand for.
     */
    public static String formatDescriptionTemplate(String description, String template) {
        return Html.fromHtml(String.format(template, description)).toString();
    }

    /**
     * The template of an article's title card.
     */
    public static String getArticleTitleProperty(Context context) {
        return context.getString(R.string.article_title_template);
    }
}
