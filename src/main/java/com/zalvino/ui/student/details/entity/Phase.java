/*
 * Four training phases decoded from the codes "1" to "4". Each has a phase label, a subject label
 * and a sort value, and maps to the pair of Subject values that belong to it.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 阶段标识
 */
public enum  Phase {
    @SerializedName("1")
    COURSE1("阶段一", "科目一", 1),
    @SerializedName("2")
    COURSE2("阶段二", "科目二", 2),
    @SerializedName("3")
    COURSE3("阶段三", "科目三", 3),
    @SerializedName("4")
    COURSE4("阶段四", "科目四", 4);

    private String text;
    private String kmText;
    private int sort;
    /**
     * sort always equals the serialized code, e.g. COURSE3 has sort 3.
     */
    Phase(String text, String kmText, int sort) {
        this.text = text;
        this.kmText = kmText;
        this.sort = sort;
    }
    public String getText() {
        return text;
    }

    public int getSort(){
        return sort;
    }

    /** 获取该阶段对应的科目列表 */
    public List<Subject> getSubjects() {
        // A new list is built on each call, so callers may change it freely. Every phase yields
        // exactly two subjects, e.g. COURSE2 gives [OPERATOR2, SIMULATE2].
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
