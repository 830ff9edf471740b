/*
 * Plain mutable holder for a temporary credential set (access key id and secret, security token,
 * expiration, a URL prefix and a bucket name), set and read only through getters and setters, with
 * no checks or defaults beyond Java's zero and null.
 */
package com.xw.ext.ali.oss.entity;

/**
 * 获得临时授权token存放的实体
 */
public class TemporaryTokenData {

	/**
	 * Kept as a raw long; no unit or epoch is applied here, so whoever fills and reads it must
	 * agree on one.
	 */
	private long expiration;
	private String accesskeyid;
	private String accesskeysecret;
	private String securitytoken;
	private String preurl;
	private String bucket;

	public long getExpiration() {
		return expiration;
	}

	public void setExpiration(long expiration) {
		this.expiration = expiration;
	}

	public String getAccesskeyid() {
		return accesskeyid;
	}

	public void setAccesskeyid(String accesskeyid) {
		this.accesskeyid = accesskeyid;
	}

	public String getAccesskeysecret() {
		return accesskeysecret;
	}

	public void setAccesskeysecret(String accesskeysecret) {
		this.accesskeysecret = accesskeysecret;
	}

	public String getSecuritytoken() {
		return securitytoken;
	}

	public void setSecuritytoken(String securitytoken) {
		this.securitytoken = securitytoken;
	}

	public String getPreurl() {
		return preurl;
	}

	public void setPreurl(String preurl) {
		this.preurl = preurl;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

}
