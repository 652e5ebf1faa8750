/*
 * Stand-in for the Play in-app billing client's result of one billing operation: a response
 * code (0 = success, 7 = item already owned, negative = the helper's own errors, -1005 = cancelled)
 * and a message.
 */
package com.miderio.util;

public class IabResult {
	private final int response;
	private final String message;

	/**
	 * Keeps the message as given; the real one appends the response code's description.
	 */
	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
