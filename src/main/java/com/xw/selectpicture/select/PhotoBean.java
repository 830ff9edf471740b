/*
 * Serializable photo record pairing an id with a path or URL, so lists of it can travel as Intent
 * extras.
 */
package com.xw.selectpicture.select;

import java.io.Serializable;

public class PhotoBean implements Serializable{
    public String url;
    public long id;

    public PhotoBean() {
    }

    public PhotoBean(long id, String url) {
        this.id = id;
        this.url = url;
    }
}
