package com.brivitro.zxxk.maputils;

/**
 * Turns HTML text into plain text.
 */
public class HtmlRegexpUtil {

    /** Removes every tag, so "<b>left</b> turn" becomes "left turn". */
    public String filterHtml(String html) {
        return html.replaceAll("<[^>]*>", "");
    }
}
