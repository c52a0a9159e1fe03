/* Stand-in for the TOP library's sign-in callback. */
package com.taobao.top.android.auth;

public interface AuthorizeListener {

	void onComplete(AccessToken accessToken);

	void onError(AuthError error);

	void onAuthException(AuthException e);
}
