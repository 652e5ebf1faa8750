/*
 * Stand-in for Play services' Google+ Person: the signed-in account's profile.
 */
package com.google.android.gms.plus.model.people;

/**
 * A class here; Play services' Person is an interface.
 */
public class Person {
	private final String id, displayName;

	public Person(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}
}
