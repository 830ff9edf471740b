/*
 * The "all" option for a query field: it keeps the field's title, has a null value and always
 * displays 全部.
 */
package com.zalvino.ui.vehicle.details.ui.query;

public class TotalEmptyQuery implements VehicleQueryField {
    private String title;

    public TotalEmptyQuery(String title) {
        this.title = title;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public Object value() {
        return null;
    }

    @Override
    public String text() {
        return "全部";
    }
}
