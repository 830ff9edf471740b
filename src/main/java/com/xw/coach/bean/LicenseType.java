/*
 * Enum of driving licence classes, parsed by Gson from the letter or from a number 1 to 16 and
 * written back as the letter. getLicenseType expands one class into the list of classes it covers.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public enum LicenseType {
    @SerializedName(alternate = "1", value = "A1")
    A1("A1"),

    @SerializedName(alternate = "2", value = "A2")
    A2("A2"),

    @SerializedName(alternate = "3", value = "A3")
    A3("A3"),

    @SerializedName(alternate = "4", value = "B1")
    B1("B1"),

    @SerializedName(alternate = "5", value = "B2")
    B2("B2"),

    @SerializedName(alternate = "6", value = "C1")
    C1("C1"),

    @SerializedName(alternate = "7", value = "C2")
    C2("C2"),

    @SerializedName(alternate = "8", value = "C3")
    C3("C3"),

    @SerializedName(alternate = "9", value = "C4")
    C4("C4"),

    @SerializedName(alternate = "10", value = "C5")
    C5("C5"),

    @SerializedName(alternate = "11", value = "D")
    D("D"),

    @SerializedName(alternate = "12", value = "E")
    E("E"),

    @SerializedName(alternate = "13", value = "F")
    F("F"),

    @SerializedName(alternate = "14", value = "M")
    M("M"),

    @SerializedName(alternate = "15", value = "N")
    N("N"),

    @SerializedName(alternate = "16", value = "P")
    P("P");

    /**
     * desc equals the constant name and its Gson value for every constant.
     */
    public String desc;

    LicenseType(String desc) {
        this.desc = desc;
    }

    /**
     * 根据给定的驾照类型，返回其对应的驾照类型列表（含自身）。
     */
    public static List<LicenseType> getLicenseType(LicenseType licenseType) {
        // A new mutable list is built on each call; the input class comes first, followed by the
        // lower classes it includes.
        List<LicenseType> dataLsit = new ArrayList<>();
        // A null argument throws NullPointerException here, because switching on a null enum
        // fails.
        switch (licenseType) {
            // Example: A1 yields eight entries, A1, A3, B1, B2, C1, C2, C3 and C4; A2 is not among
            // them.
            case A1:
                dataLsit.add(LicenseType.A1);
                dataLsit.add(LicenseType.A3);
                dataLsit.add(LicenseType.B1);
                dataLsit.add(LicenseType.B2);
                dataLsit.add(LicenseType.C1);
                dataLsit.add(LicenseType.C2);
                dataLsit.add(LicenseType.C3);
                dataLsit.add(LicenseType.C4);
                break;
            // A2 omits A3, so A2 and A3 each cover classes the other does not.
            case A2:
                dataLsit.add(LicenseType.A2);
                dataLsit.add(LicenseType.B1);
                dataLsit.add(LicenseType.B2);
                dataLsit.add(LicenseType.C1);
                dataLsit.add(LicenseType.C2);
                dataLsit.add(LicenseType.C3);
                dataLsit.add(LicenseType.C4);
                break;
            case A3:
                dataLsit.add(LicenseType.A3);
                dataLsit.add(LicenseType.C1);
                dataLsit.add(LicenseType.C2);
                dataLsit.add(LicenseType.C3);
                dataLsit.add(LicenseType.C4);
                break;
            case B1:
                dataLsit.add(LicenseType.B1);
                dataLsit.add(LicenseType.C1);
                dataLsit.add(LicenseType.C2);
                dataLsit.add(LicenseType.C3);
                dataLsit.add(LicenseType.C4);
                break;
            case B2:
                dataLsit.add(LicenseType.B2);
                dataLsit.add(LicenseType.C1);
                dataLsit.add(LicenseType.C2);
                dataLsit.add(LicenseType.C3);
                dataLsit.add(LicenseType.C4);
                break;
            case C1:
                dataLsit.add(LicenseType.C1);
                dataLsit.add(LicenseType.C2);
                dataLsit.add(LicenseType.C3);
                dataLsit.add(LicenseType.C4);
                break;
            // C2 covers only itself, unlike C1, which also includes C2 to C4.
            case C2:
                dataLsit.add(LicenseType.C2);
                break;
            // C3 adds only C4.
            case C3:
                dataLsit.add(LicenseType.C3);
                dataLsit.add(LicenseType.C4);
                break;
            case C4:
                dataLsit.add(LicenseType.C4);
                break;
            // C5, D, E, F, M, N and P land here and get an empty list, so for them the result does
            // not even contain the input class.
            default:
                break;
        }
        return dataLsit;
    }
}
