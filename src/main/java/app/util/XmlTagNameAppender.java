/*
 * Appends the parser's current tag name and returns the builder's full text; when getName returns
 * null, "null" is appended.
 */
package app.util;

import org.xmlpull.v1.XmlPullParser;

public final class XmlTagNameAppender {

    public static String appendTagName(XmlPullParser parser, StringBuilder builder) {
        builder.append(parser.getName());
        return builder.toString();
    }
}
