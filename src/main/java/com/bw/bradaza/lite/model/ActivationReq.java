/*
 * Adds Android id, model and OS version to the visitor fields; BwActivationLite fills all of them
 * from SDKHelper before posting.
 */
package com.bw.bradaza.lite.model;

/**
 * Activation: the device ids (imei = UDID, imsi = UUID) and more about the device.
 */
public class ActivationReq extends VisitorReq {
	private String androidId;
	private String model;
	private String osVersion;

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
}
