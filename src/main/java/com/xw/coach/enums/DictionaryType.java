/*
 * Holds a single dictionary type whose numeric code 3 matches the JSON name Gson writes for it.
 */
package com.xw.coach.enums;

import com.google.gson.annotations.SerializedName;

public enum DictionaryType {


    @SerializedName(value = "3")
    SERVICE(3);

    public int code;


    DictionaryType(int code) {
        this.code = code;
    }


}
