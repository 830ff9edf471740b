/*
 * Gson bean for an intention record; only createtime and traintype are renamed, other keys match
 * field names.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

public class Intention {

    @SerializedName("createtime")
    public long createTime;

    public long id;

    @SerializedName("traintype")
    public LicenseType licenseType;

    public String mobile;

    public String name;

    public int price;

    public String remark;

}
