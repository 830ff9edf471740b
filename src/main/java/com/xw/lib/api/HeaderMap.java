/*
 * HashMap of header names to values whose addHeader returns the map itself for chaining.
 */
package com.xw.lib.api;

import java.util.HashMap;

public class HeaderMap extends HashMap<String, String> {
    public HeaderMap(){

    }
    public  HeaderMap addHeader(String key,String value){
        put(key,value);
        return this;
    }
}
