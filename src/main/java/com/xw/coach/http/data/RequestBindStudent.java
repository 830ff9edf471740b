/*
 * Request body pairing a coach ID with a student ID, which Gson writes under lowercase JSON keys.
 */
package com.xw.coach.http.data;

import com.google.gson.annotations.SerializedName;

public class RequestBindStudent {

    @SerializedName("coachid")
    public long coachID;
    @SerializedName("studentid")
    public long studentID;
}
