/*
 * RuntimeData.getURL accepts both forms of this url.
 */
package com.app.model.form;

/**
 * 网页参数：服务器路径或完整URL
 */
public class WebForm extends Form {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
