/*
 * Only a constant holder: the private constructor means no instance is ever made, and callers read
 * the eight entries of ACTIONS directly.
 */
package com.example.android.trivialdrivesample.util;

/**
 * The Google+ app activity (moment) types the game asks leave to write, handed to
 * PlusClient.Builder.setActions at sign-in.
 */
public final class MomentUtil {
	public static final String[] ACTIONS = {
			"http://schemas.google.com/AddActivity",
			"http://schemas.google.com/BuyActivity",
			"http://schemas.google.com/CheckInActivity",
			"http://schemas.google.com/CommentActivity",
			"http://schemas.google.com/CreateActivity",
			"http://schemas.google.com/ListenActivity",
			"http://schemas.google.com/ReserveActivity",
			"http://schemas.google.com/ReviewActivity" };

	private MomentUtil() {
	}
}
