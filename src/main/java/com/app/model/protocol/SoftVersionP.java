/*
 * Describes a software version: version string, feature text, force_update flag, download_path and
 * a softs string list. All fields are read-only.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * 软件版本信息
 */
public class SoftVersionP extends BaseProtocol {

	private String version;
	private String feature;
	private boolean force_update;
	private String download_path;
	private List<String> softs;

	public String getVersion() {
		return version;
	}

	public String getFeature() {
		return feature;
	}

	public boolean isForce_update() {
		return force_update;
	}

	public String getDownload_path() {
		return download_path;
	}

	public List<String> getSofts() {
		return softs;
	}
}
