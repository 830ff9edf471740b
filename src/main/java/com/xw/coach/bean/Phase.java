/*
 * Training phase enum read from "1" to "4" or "COURSE1" to "COURSE4" and written as the digit.
 * Each phase has a stage label, a subject label, a sort number equal to its digit, and a pair of
 * Subject values from getSubjects.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public enum Phase {
    @SerializedName(alternate = "COURSE1", value = "1") COURSE1("阶段一", "科目一", 1),

    @SerializedName(alternate = "COURSE2", value = "2") COURSE2("阶段二", "科目二", 2),

    @SerializedName(alternate = "COURSE3", value = "3") COURSE3("阶段三", "科目三", 3),

    @SerializedName(alternate = "COURSE4", value = "4") COURSE4("阶段四", "科目四", 4);

    private String text;

    private String kmText;

    private int sort;

    /**
     * text is the stage label returned by getJDText, and kmText is the subject label returned by
     * getKMText.
     */
    Phase(String text, String kmText, int sort) {
        this.text = text;
        this.kmText = kmText;
        this.sort = sort;
    }

    public String getJDText() {
        return text;
    }

    /**
     * sort equals the phase number, so phases can be ordered by it regardless of declaration
     * order.
     */
    public int getSort() {
        return sort;
    }

    /**
     * A new two-element list is returned on each call: COURSE1 and COURSE4 give classroom then
     * remote, COURSE2 and COURSE3 give real vehicle then simulator, for example COURSE3 gives
     * OPERATOR3 then SIMULATE3.
     */
    public List<Subject> getSubjects() {
        List<Subject> subjects = new ArrayList<>();

        // No default branch is needed because every constant has a case, so the list is never
        // empty.
        switch (this) {
            case COURSE1: {
                subjects.add(Subject.CLASSES1);
                subjects.add(Subject.REMOTE1);
                break;
            }

            case COURSE2: {
                subjects.add(Subject.OPERATOR2);
                subjects.add(Subject.SIMULATE2);
                break;
            }

            case COURSE3: {
                subjects.add(Subject.OPERATOR3);
                subjects.add(Subject.SIMULATE3);
                break;
            }

            case COURSE4: {
                subjects.add(Subject.CLASSES4);
                subjects.add(Subject.REMOTE4);
                break;
            }
        }

        return subjects;
    }


    public String getKMText() {
        return kmText;
    }
}
