/*
 * Gson request body for adding a service; the coach is nested, so it serializes as
 * {"coach":{"id":...}} beside introduce and name.
 */
package com.xw.coach.ui.personal.entity;

import com.google.gson.annotations.SerializedName;

public class RequestAddService {

    @SerializedName("coach")
    public CoachBean coach;     //教练id
    @SerializedName("introduce")
    public String introduce;//简介
    @SerializedName("name")
    public String name;       //服务名称


    public static class CoachBean {
        public long id;
    }
}
