/*
 * Holds one extended-menu item whose description text is read back through a getter.
 */
package com.xw.coach.widget.gallery;

/**
 * 扩展菜单中的一项，格子上显示其描述。
 */
public class ChannelInfoBean {

    private String describtion;

    public String getDescribtion() {
        return describtion;
    }
}
