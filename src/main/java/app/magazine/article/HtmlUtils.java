package app.magazine.article;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utils for HTML string parsing
 */
public class HtmlUtils {
    /**
     * Quoted attribute values may contain '>', so <a title="x>y"> is matched as one tag.
     */
    public static Pattern tagPattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");
    public static Pattern closingTagPattern = Pattern.compile("</[a-zA-Z]+>");
    /** The alias of a void element, which has no closing tag. */
    public static Pattern voidTagAliasPattern = Pattern.compile("(?i)(br|img|hr|input|meta|link|source|embed|wbr|col|area)0");

    /**
     * Group 2 is the value up to the first space or quote, with or without a quote before it.
     */
    public static Pattern imgSrcPattern = Pattern.compile("src\\s*=\\s*([\"'])?([^ \"']*)");
    public static Pattern insertVideoPattern = Pattern.compile("ta-insert-video\\s*=\\s*([\"'])?([^ \"']*)");

    /**
     * Takes the characters after watch?v=, /videos/ or embed/ up to #, & or ?; for
     * .../watch?v=abc&t=5 it yields abc.
     */
    public static Pattern videoIdPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");

    /**
     * Closes tags left open in cut-off HTML: "<p><b>hi" becomes "<p><b>hi</b></p>". Empty input
     * gives "".
     */
    public static String balanceTags(String incomplete) {
        Matcher m = tagPattern.matcher(incomplete);
        String output = "";
        int lastIdx = 0;
        Stack<String> stack = new Stack<>();
        String pending = "";
        while (m.find()) {
            pending += incomplete.substring(lastIdx, m.end());
            lastIdx = m.end();
            String tag = incomplete.substring(m.start(), m.end());
            String aliasString = parseTag(tag);
            // Void and self-closing elements are never closed, so they are not kept as open.
            if (aliasString == null || tag.endsWith("/>") || voidTagAliasPattern.matcher(aliasString).matches()) {
                continue;
            }

            if (aliasString.endsWith("0")) {
                stack.push(aliasString);
            } else if (stack.isEmpty()) {
                // A closing tag with nothing open gets its opening tag put before all text
                // gathered since the last such insert, so "b</i>" becomes "<i>b</i>".
                String extra = "<" + aliasString.substring(0, aliasString.length() - 1) + ">";
                extra += pending;
                output += extra;
                pending = "";
            } else {
                // A closing tag that doesn't match the innermost open tag stays in the text but
                // leaves the stack as it is.
                String open = stack.peek();
                if (open.equals(aliasString.substring(0, aliasString.length() - 1) + "0")) {
                    stack.pop();
                }
            }
        }

        output += pending;

        // Text after the last complete tag is kept as is, before any added closing tags.
        if (lastIdx < incomplete.length()) {
            output += incomplete.substring(lastIdx, incomplete.length());
        }

        // Remaining open tags are closed innermost first.
        while (!stack.isEmpty()) {
            String alias = stack.pop();
            alias = alias.substring(0, alias.length() - 1);
            output += "</" + alias + ">";
        }

        return output;
    }

    /**
     * Returns "" when nothing matches. Only the literal src=" is removed, so a match like
     * src='a.jpg keeps its src=' prefix.
     */
    public static String extractFirst(String htmlString, Pattern pattern) {

        Matcher matcher = pattern.matcher(htmlString);
        if (matcher.find()) {
            return matcher.group().replaceAll("src=\"", "");
        }
        return "";
    }

    /**
     * Returns the alias of the tags
     * ex:
     * '/h1' : 'h11'
     * 'a' : 'a0'
     *
     * @param raw the tag text including its angle brackets
     * @return the tag name followed by "1" for a closing tag or "0" otherwise, or null if it can't be parsed
     */
    public static String parseTag(String raw) {
        String alias;
        try {
            Matcher matcher = closingTagPattern.matcher(raw);
            if (matcher.find()) {
                //closing tag
                alias = raw.trim().substring(2, raw.length() - 1) + "1";
            } else if (raw.indexOf(" ", 0) > -1) {
                //starting tag with subsequent attributes
                alias = raw.trim().substring(1, raw.indexOf(" ", 0)) + "0";
            } else {
                alias = raw.trim().substring(1, raw.length() - 1) + "0";
            }
        } catch (Exception e) {
            // Any failing substring gives null, and balanceTags then passes that tag through
            // without balancing it.
            alias = null;
        }
        return alias;
    }


}
