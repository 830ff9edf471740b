/*
 * Response body carrying one URL string, null when the JSON lacks it.
 */
package com.zalvino.ui.vehicle.details.api.data;

public class ResponseUrl {
    public String url;
}
