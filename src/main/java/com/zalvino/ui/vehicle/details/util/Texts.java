/*
 * Shortens text to a maximum length and adds a trailing ellipsis.
 */
package com.zalvino.ui.vehicle.details.util;

public class Texts {
    /**
     * 超过max个字符时截断，末尾加省略号
     */
    public static CharSequence ellipsizedAtEnd(String text, int max) {
        if (text == null) {
            return "";
        }
        // With max 3, "abcdef" becomes "abc…", while "abc" stays unchanged.
        return text.length() > max ? text.substring(0, max) + "…" : text;
    }
}
