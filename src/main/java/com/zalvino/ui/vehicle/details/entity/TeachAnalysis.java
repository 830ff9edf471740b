/*
 * Serializable per-vehicle record of driving and training time and mileage for a period. Training
 * values are floats and driving values are ints.
 */
package com.zalvino.ui.vehicle.details.entity;

import java.io.Serializable;

public class TeachAnalysis implements Serializable {
    // 车队,分校名称
    public String branchSchool;
    // 车牌号
    public String car;
    // 日期
    public String statPeriod;
    // 行车时间
    public int driveTime;
    // 培训时间
    public float teachTime;
    // 行车里程
    public int driveMileage;
    // 培训里程
    public float teachMileage;
}
