package com.brivitro.zxxk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {

    private static final Pattern HREF = Pattern.compile("(?i)href\\s*=\\s*[\"']?([^\"'\\s>]+)");

    /**
     * The text of an HTML fragment: scripts and styles dropped, line breaks and paragraph ends
     * turned into newlines, other tags removed and the common entities decoded.
     */
    public static String getTextFromHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)<br\\s*/?>|</p>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&")
                .trim();
    }

    /**
     * The first href value in the HTML, or "" if there is none.
     */
    public static String getHref(String html) {
        Matcher m = HREF.matcher(html == null ? "" : html);
        return m.find() ? m.group(1) : "";
    }
}
