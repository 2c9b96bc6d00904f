/*
 * Sends form-encoded POST requests to paths under a fixed base URL and wraps the reply status and
 * body in an HttpRequestUtilBean, never throwing to the caller.
 */
package com.cxqm.xiaoerke.common.web;

import com.cxqm.xiaoerke.common.bean.HttpRequestUtilBean;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.StringJoiner;

public class ApiInvoker {

	private String baseUrl;

	public ApiInvoker(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public HttpRequestUtilBean post(String url, Map<String, String> paramMap) {
		try {
			StringJoiner body = new StringJoiner("&");
			for (String key : paramMap.keySet()) {
				// Only values are URL-encoded and keys go in as given. A null value makes encode
				// throw, which ends in the -1 result.
				body.add(key + "=" + URLEncoder.encode(paramMap.get(key), "UTF-8"));
			}
			// No separator is added between baseUrl and url, so the path supplies its own leading
			// slash, as in /taskLog/addTask.
			HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			int code = conn.getResponseCode();
			// The body is read only on status 200, and any other status gives null content. The \A
			// delimiter makes next() return the whole stream as one token.
			return new HttpRequestUtilBean(code, code == 200 ? new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next() : null);
		} catch (Exception e) {
			// Any failure, such as a refused connection, is reported as code -1 with null content.
			return new HttpRequestUtilBean(-1, null);
		}
	}

}
