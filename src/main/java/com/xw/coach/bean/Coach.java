/*
 * Serializable coach profile filled by Gson, with a nested Album list and two enums for publish
 * status and office type. Most JSON keys are all lower-case and are mapped to camelCase fields by
 * annotation, while enum fields rely on their enums' own code annotations.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.student.details.entity.Sex;

import java.io.Serializable;
import java.util.List;

public class Coach implements Serializable {
    @SerializedName("age")
    public int age;

    @SerializedName("album")
    public List<Album> album;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("brief")
    public String brief;

    @SerializedName("favorable")
    public int favorable;

    @SerializedName("fenceid")
    public long fenceId;

    @SerializedName("fencename")
    public String fenceName;

    @SerializedName("id")
    public long id;

    @SerializedName("ispublish")
    public CardPublishStatus isPublish;

    @SerializedName("mainschoolid")
    public String mainSchoolId;

    @SerializedName("mainschoolpath")
    public String mainSchoolPath;

    @SerializedName("mainschoolname")
    public String mainSchoolName;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("name")
    public String name;

    @SerializedName("officetype")
    public OfficeType officeType;

    @SerializedName("orgid")
    public long orgId;

    @SerializedName("orgshortname")
    public String orgShortName;

    @SerializedName("photourl")
    public String photoUrl;

    @SerializedName("satisfaction")
    public int satisfaction;

    @SerializedName("servicenames")
    public String serviceNames;

    @SerializedName("services")
    public String services;

    @SerializedName("sex")
    public Sex sex;

    @SerializedName("slogan")
    public String slogan;

    @SerializedName("teachpermitted")
    public LicenseType teachPermitted;

    @SerializedName("teachyears")
    public int teachYears;

    /**
     * path has no annotation, so Gson reads and writes it under the key "path".
     */
    public long path;

    /**
     * One album photo; only imgId is renamed, while index and url use their field names as keys.
     * It is Serializable so the album list can travel inside a serialized Coach.
     */
    public static class Album implements Serializable {

        @SerializedName("imgid")
        public int imgId;

        public int index;
        public String url;

    }

    /**
     * Publish state coded "1" or "2"; under Gson's default enum handling, any other code leaves
     * the field null.
     */
    public enum CardPublishStatus {

        @SerializedName("1") PUBLISHED,// 已上架

        @SerializedName("2") UNPUBLISHED// 未上架

    }

    /**
     * Office type coded "1" for full-time or "2" for part-time; other codes also give null.
     */
    public enum OfficeType {

        @SerializedName("1") FULL_TIME_JOB,// 全职

        @SerializedName("2") PART_TIME_JOB// 兼职

    }
}
