/*
 * Gson enum for identity document types, matching upper-case server strings such as "IDCARD" to
 * underscore-named constants.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 证件类型
 */

public enum CardType {

    @SerializedName("IDCARD")
    ID_CARD,

    @SerializedName("OFFICERCERTIFICATE")
    OFFICER_CERTIFICATE,

    @SerializedName("PASSPORT")
    PASSPORT,


    @SerializedName("OTHER")
    OTHER

}
