/*
 * Serializable per-phase summary built by StudentInfo.getSubjectInfoList and passed as a parameter
 * under KEY. It holds outline time, accumulated training time, the latest exam date and state, the
 * exam count and a completion ratio.
 */
package com.zalvino.ui.student.details.entity;

import java.io.Serializable;

public class PhaseInfo implements Serializable {
    /**
     * Resolves to "PhaseInfo", so renaming the class changes the key; sender and receiver should
     * both read this constant rather than a literal.
     */
    public static final String KEY = PhaseInfo.class.getSimpleName(); //传参时的key值

    /** 大纲时间 */
    private int outlineTime;

    /** 累计培训时间 */
    private float totalTime;

    /** 最近一次约考时间 */
    private String examDate = null;

    /** 最近一次约考结果 */
    private ExamState examState = ExamState.NONE;

    /** 考试次数 */
    private int examNum;

    /**
     * StudentInfo copies its single ratio into this field unchanged, so every phase of one student
     * holds the same value.
     */
    private float ratio;// 完成率

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    private Phase phase;
    /**
     * The no-argument constructor leaves phase null until setPhase is called.
     */
    public PhaseInfo() {}
    public PhaseInfo(Phase phase){
        this.phase = phase;
    }

    public Phase getPhase() {
        return phase;
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    public int getOutlineTime() {
        return outlineTime;
    }

    public void setOutlineTime(int outlineTime) {
        this.outlineTime = outlineTime;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public ExamState getExamState() {
        return examState;
    }

    public void setExamState(ExamState examState) {
        this.examState = examState;
    }

    public int getExamNum() {
        return examNum;
    }

    public void setExamNum(int examNum) {
        this.examNum = examNum;
    }

    /**
     * setExamState can store null, because StudentInfo passes examResult straight through. This
     * method therefore resets the field to NONE before reading its text, so a null state yields
     * "暂未约考".
     */
    public String getTestStrState(){
        if (examState == null) {
            examState = ExamState.NONE;
        }
        return examState.getText();
    }
}
