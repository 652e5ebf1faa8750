/*
 * BwUpdateLite copies all three fields on any answer, so version and downloadUrl are overwritten
 * even when the code says there is no update.
 */
package com.bw.bradaza.lite.model;

/**
 * Answer to an UpdateReq: the newest version and, when it is newer, where to get it.
 */
public class UpdateResp extends CommnResp {
	private int updateFlag;
	private String version;
	private String downloadUrl;

	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
