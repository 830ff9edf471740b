package com.xw.ext.ali.oss;

import static org.junit.Assert.assertEquals;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import org.junit.Test;

import java.util.TimeZone;

public class OSSClientHelperTest {
    /** The server's expiry in milliseconds reaches the federation token as the same instant, on a device in Beijing time. */
    @Test
    public void expiryIsTheSameInstantOutsideGmt() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long expiration = 1700000000000L;
            OSSFederationToken token = new OSSFederationToken("id", "secret", "token", OSSClientHelper.formatGNT(expiration));
            assertEquals(expiration / 1000, token.getExpiration());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
