/*
 * Stand-in for the Facebook SDK's GraphUser: the signed-in account's properties, as the sign-in
 * screen returned them (Session.EXTRA_ID, EXTRA_NAME and any other extras, e.g. "link").
 */
package com.facebook.model;

import android.os.Bundle;

/**
 * A class built from a Bundle here; the SDK's GraphUser is an interface.
 */
public class GraphUser {
	private final Bundle props;

	public GraphUser(Bundle props) {
		this.props = new Bundle(props);
	}

	public Object getProperty(String name) {
		return props.get(name);
	}

	public String getId() {
		return props.getString("id");
	}

	public String getName() {
		return props.getString("name");
	}

	public String getLink() {
		return props.getString("link");
	}

	public String getUsername() {
		return props.getString("username");
	}
}
