/*
 * Stand-in for the Facebook SDK's Response: the answer to a Graph request. The project reads only
 * the user handed beside it, so it carries nothing more.
 */
package com.facebook;

public class Response {
	Response() {
	}
}
