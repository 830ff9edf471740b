/*
 * License class enum whose JSON form is its letter name. It also accepts the numeric code when
 * reading, and desc and code expose both forms for display and lookups.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 培训车型
 */
public enum LicenseType {

    /**
     * Gson writes value ("A1") and on reading accepts either "A1" or the alternate "1". Every
     * constant below pairs its letter with its code the same way, and that code matches the
     * constructor's code argument.
     */
    @SerializedName(alternate = "1", value = "A1")
    A1("A1", 1),
    @SerializedName(alternate = "2", value = "A2")
    A2("A2", 2),
    @SerializedName(alternate = "3", value = "A3")
    A3("A3", 3),
    @SerializedName(alternate = "4", value = "B1")
    B1("B1", 4),
    @SerializedName(alternate = "5", value = "B2")
    B2("B2", 5),
    @SerializedName(alternate = "6", value = "C1")
    C1("C1", 6),
    @SerializedName(alternate = "7", value = "C2")
    C2("C2", 7),
    @SerializedName(alternate = "8", value = "C3")
    C3("C3", 8),
    @SerializedName(alternate = "9", value = "C4" )
    C4("C4", 9),
    @SerializedName(alternate = "10", value = "C5")
    C5("C5", 10),
    @SerializedName(alternate = "11", value = "D")
    D("D", 11),
    @SerializedName(alternate = "12", value = "E")
    E("E", 12),
    @SerializedName(alternate = "13", value = "F")
    F("F", 13),
    @SerializedName(alternate = "14", value = "M")
    M("M", 14),
    @SerializedName(alternate = "15", value = "N")
    N("N", 15),
    @SerializedName(alternate = "16", value = "P")
    P("P", 16);


    public String desc;
    public int code;
    LicenseType(String desc, int code){
        this.desc = desc;
        this.code = code;
    }

    /**
     * Overloads the built-in valueOf(String) to map a numeric code back to a constant. For
     * example, 5 gives B2, and any code outside 1 to 16 (such as 0) gives null, so the result
     * needs a null check.
     */
    public static LicenseType valueOf(int code){
        switch (code) {
            case 1: return A1;
            case 2: return A2;
            case 3: return A3;
            case 4: return B1;
            case 5: return B2;
            case 6: return C1;
            case 7: return C2;
            case 8: return C3;
            case 9: return C4;
            case 10: return C5;
            case 11: return D;
            case 12: return E;
            case 13: return F;
            case 14: return M;
            case 15: return N;
            case 16: return P;
            default: return null;
        }
    }
}
