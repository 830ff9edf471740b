/*
 * A booked training, passed between screens as a Serializable extra under KEY.
 */
package com.xw.coach.ui.student.entity;

import java.io.Serializable;

/**
 * 一次预约培训：开始时间、时长（分钟）和教练的练车场地
 */
public class TrainInfo2 implements Serializable {
    /**
     * The value is the simple class name, TrainInfo2.
     */
    public static final String KEY = TrainInfo2.class.getSimpleName(); //传参时的key值

    private String timeStart;
    /** 培训时长，单位分钟 */
    private int count;
    /**
     * Coach and TrainArea also implement Serializable, since serializing the outer object fails if
     * any non-transient field's type is not serializable.
     */
    private Coach coach;

    public String getTimeStart() {
        return timeStart;
    }

    public int getCount() {
        return count;
    }

    /**
     * Reaching the area name goes through getCoach().getTrainArea().getName(), and any step may
     * return null.
     */
    public Coach getCoach() {
        return coach;
    }

    /**
     * 培训教练
     */
    public static class Coach implements Serializable {
        private TrainArea trainArea;

        public TrainArea getTrainArea() {
            return trainArea;
        }
    }

    /**
     * 练车场地
     */
    public static class TrainArea implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
