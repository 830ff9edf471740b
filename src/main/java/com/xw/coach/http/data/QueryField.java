/*
 * Contract for a selectable query option: the value to send, its display text, and whether to show
 * a right-side icon.
 */
package com.xw.coach.http.data;

public interface QueryField {
    Object value();

    String text();

    boolean showRightIcon();
}
