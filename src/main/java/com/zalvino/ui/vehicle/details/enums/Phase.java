/*
 * Training phase that Gson reads from either a digit or its constant name and writes as the digit.
 * Each phase gives two labels and lists its two Subject entries, so a caller can go from a phase
 * to the subjects trained in it. VehicleInfoActivity shows getKMText() for a VehicleDetail's
 * phase.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训阶段
 COURSE1,                    // 阶段一(科目一)	1
 COURSE2,                    // 阶段二(科目二)	2
 COURSE3,                    // 阶段三(科目三)	3
 COURSE4,                    // 阶段四(科目四)	4
 */
public enum Phase {
    @SerializedName(value = "1", alternate = "COURSE1") COURSE1("阶段一", "科目一", 1),
    @SerializedName(value = "2", alternate = "COURSE2") COURSE2("阶段二", "科目二", 2),
    @SerializedName(value = "3", alternate = "COURSE3") COURSE3("阶段三", "科目三", 3),
    @SerializedName(value = "4", alternate = "COURSE4") COURSE4("阶段四", "科目四", 4);

    /**
     * text is the phase label, kmText the 科目 label returned by getKMText(); sort matches the Gson
     * digit.
     */
    private String text;
    private String kmText;
    private int sort;

    Phase(String text, String kmText, int sort) {
        this.text = text;
        this.kmText = kmText;
        this.sort = sort;
    }

    public String getText() {
        return text;
    }

    /**
     * Equals the digit Gson reads, so it can order phases 1 to 4.
     */
    public int getSort() {
        return sort;
    }

    /**
     * @return 阶段对应的科目列表
     */
    public List<Subject> getSubjects() {
        List<Subject> subjects = new ArrayList<>();
        switch (this) {
            case COURSE1:
                subjects.add(Subject.CLASSES1);
                subjects.add(Subject.REMOTE1);
                break;
            case COURSE2:
                subjects.add(Subject.OPERATOR2);
                subjects.add(Subject.SIMULATE2);
                break;
            case COURSE3:
                subjects.add(Subject.OPERATOR3);
                subjects.add(Subject.SIMULATE3);
                break;
            case COURSE4:
                subjects.add(Subject.CLASSES4);
                subjects.add(Subject.REMOTE4);
                break;
        }
        return subjects;
    }

    public String getKMText() {
        return kmText;
    }
}
