/*
 * Holds one HTTP reply as a status code and body text, both set once in the constructor and only
 * read afterwards.
 */
package com.cxqm.xiaoerke.common.bean;

public class HttpRequestUtilBean {

	private int code;
	private String content;

	public HttpRequestUtilBean(int code, String content) {
		this.code = code;
		this.content = content;
	}

	public int getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

}
