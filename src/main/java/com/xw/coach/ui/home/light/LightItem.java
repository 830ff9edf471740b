/*
 * Serializable value holding one light item's interval and content text.
 */
package com.xw.coach.ui.home.light;

import java.io.Serializable;

public class LightItem implements Serializable {
    public int intervalSec; //本项目的间隔时间
    public String content;   //内容
}
