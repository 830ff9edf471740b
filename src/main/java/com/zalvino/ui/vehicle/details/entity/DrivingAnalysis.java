package com.zalvino.ui.vehicle.details.entity;

import java.io.Serializable;

/**
 * Driving summary per vehicle and date; runLong is in metres.
 */
public class DrivingAnalysis implements Serializable {
    public String branchSchool;
    public String car;
    public String runDate;
    /**
     * 累计独立时间
     */
    public int runTime;
    /**
     * 累计独立里程 m
     */
    public int runLong;
    /**
     * 累计停车时间 (发动机状态)
     */
    public int stopTime;
    /**
     * 累计停车点(ACC OFF 并且 车速 为 0)
     */
    public int stopAddr;
    /**
     * 累计拖车里程
     */
    public int stopLong;
}
