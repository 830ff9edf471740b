package com.zalvino.ui.vehicle.details.ui.query;

/**
 * 列表查询字段
 */
public interface VehicleQueryField {
    /** 字段名称 */
    String title();

    /** 字段值 */
    Object value();

    /** 值的文本 */
    String text();
}
