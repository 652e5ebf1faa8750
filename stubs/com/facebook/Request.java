/*
 * Stand-in for the Facebook SDK's Request: the "me" request answers the account signed in to the
 * session, delivered on the main looper.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/**
	 * Sends no Graph request and returns nothing, unlike the SDK; the user comes from the
	 * session's stored account.
	 */
	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		final GraphUser user = session != null && session.isOpened() ? new GraphUser(session.account) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(user, new Response());
			}
		});
	}
}
