/*
 * Training area that Gson reads from either "fenceid"/"fencename" or "id"/"name" keys.
 */
package com.xw.coach.ui.personal.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 练车场地
 */
public class TrainAreas {

    @SerializedName(value = "fenceid", alternate = "id")
    public long id;
    @SerializedName(value = "fencename", alternate = "name")
    public String name;


    public TrainAreas() {
    }

    public TrainAreas(long id) {
        this.id = id;
    }

    public TrainAreas(String name, long id) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // Lists and spinners that call toString show the name; it is null when the id-only
        // constructor was used.
        return name;
    }
}
