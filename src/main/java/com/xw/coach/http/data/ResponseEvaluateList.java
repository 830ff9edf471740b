/*
 * Paged evaluation response holding a total count and the items found under the JSON key list,
 * which starts empty rather than null.
 */
package com.xw.coach.http.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：<p>班级评价列表</p><br/>
 */
public class ResponseEvaluateList<EvaluateEntity> {

    public int count;

    @SerializedName(value = "list")
    public List<EvaluateEntity> evaluateEntityList = new ArrayList<>();
}
