/*
 * Dictionary entry deserialized from the dicid, dicvalue and remark keys.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 字典对象
 */
public class DictionaryBean implements Serializable {

    @SerializedName("dicid")
    public String id;

    @SerializedName("dicvalue")
    public String value;

    @SerializedName("remark")
    public String remark;

    public DictionaryBean() {
    }

    public DictionaryBean(String id, String value, String remark) {
        this.id = id;
        this.value = value;
        this.remark = remark;
    }

    /**
     * Equality looks only at id, so entries with the same dicid but different value or remark are
     * equal, and two null ids are equal; hashCode agrees by hashing id alone, giving 0 for null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DictionaryBean that = (DictionaryBean) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
