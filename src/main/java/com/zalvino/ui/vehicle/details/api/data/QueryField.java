/*
 * Describes a query option by its value, display text and whether a right icon shows.
 */
package com.zalvino.ui.vehicle.details.api.data;

public interface QueryField {
    Object value();

    String text();

    boolean showRightIcon();
}
