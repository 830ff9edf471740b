/*
 * Paged vehicle query for a coach; the no-argument constructor leaves the coach ID null and both
 * paging numbers zero.
 */
package com.xw.coach.http.data;

public class RequestVehicle {
    /**
     * 教练id
     */
    public String coachid;

    public int pageindex;

    public int pagerows;


    public RequestVehicle(String coachid) {
        this.coachid = coachid;
    }

    public RequestVehicle() {
    }
}
