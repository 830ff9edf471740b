/*
 * Driving-licence class offered as a query option keyed "perdrivtype". Gson writes each constant
 * as its letter name and also reads the numeric string listed in the comment, so both "B2" and "5"
 * become B2. value() and text() both return name(), so the query carries the letter and never the
 * number.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.ui.query.VehicleQueryField;

/**驾照类型
 *	A1：	1
 *	A2：	2
 *	A3：	3
 *	B1：	4
 *	B2：	5
 *	C1：	6
 *	C2：	7
 *	C3：	8
 *	C4：	9
 *	C5：	10
 *	D：	11
 *	E：	12
 *	F：	13
 *	M：	14
 *	N：	15
 *	P：	16
 */
public enum LicenseType implements VehicleQueryField {
    @SerializedName(value = "A1", alternate = "1") A1("A1", 1),
    @SerializedName(value = "A2", alternate = "2") A2("A2", 2),
    @SerializedName(value = "A3", alternate = "3") A3("A3", 3),
    @SerializedName(value = "B1", alternate = "4") B1("B1", 4),
    @SerializedName(value = "B2", alternate = "5") B2("B2", 5),
    @SerializedName(value = "C1", alternate = "6") C1("C1", 6),
    @SerializedName(value = "C2", alternate = "7") C2("C2", 7),
    @SerializedName(value = "C3", alternate = "8") C3("C3", 8),
    @SerializedName(value = "C4", alternate = "9") C4("C4", 9),
    @SerializedName(value = "C5", alternate = "10") C5("C5", 10),
    @SerializedName(value = "D", alternate = "11") D("D", 11),
    @SerializedName(value = "E", alternate = "12") E("E", 12),
    @SerializedName(value = "F", alternate = "13") F("F", 13),
    @SerializedName(value = "M", alternate = "14") M("M", 14),
    @SerializedName(value = "N", alternate = "15") N("N", 15),
    @SerializedName(value = "P", alternate = "16") P("P", 16);

    /**
     * desc always equals name(); code equals the alternate Gson digit.
     */
    public String desc;
    public int code;

    LicenseType(String desc, int code) {
        this.desc = desc;
        this.code = code;
    }

    @Override
    public String title() {
        return "perdrivtype";
    }

    /**
     * Returns the letter name rather than code, e.g. C1 sends "C1", not 6.
     */
    @Override
    public Object value() {
        return name();
    }

    @Override
    public String text() {
        return name();
    }
}
