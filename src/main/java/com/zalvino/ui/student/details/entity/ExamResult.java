/*
 * Result of one assessment: its time span, score, mileage, phase and list of deducted items. The
 * qualified flag is kept as the wire code 1 or 2 and is only read or written through a boolean
 * pair.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 考试结果（如：考核一次）
 */
public class ExamResult implements Serializable {

    // 时间
    /** 考核开始时间 */
    @SerializedName("begintime")
    public long beginTime;
    /** 考核结束时间 */
    @SerializedName("endtime")
    public long endTime;

    public int score;// 成绩

    // 1 合格，2 不合格
    @SerializedName("isqualified")
    private short isQualified;
    /**
     * true stores 1 and false stores 2.
     */
    public void setIsQualified(boolean bIsQualified) {
        isQualified = bIsQualified ? (short) 1 : (short) 2;
    }
    /**
     * Only 1 counts as qualified, so 2 and the unset default 0 both give false.
     */
    public boolean isQualified() {
        return isQualified == 1;
    }

    @SerializedName("scoresets")
    public List<DeductionItem> deductionItems;// 扣分项列表

    // 考试阶段
    public Phase phase;

    public float mileage; // 里程


    public class DeductionItem implements Serializable {
        public String name;// 扣分项名称
        public int points;// 该扣分项中扣掉的分
    }
}
