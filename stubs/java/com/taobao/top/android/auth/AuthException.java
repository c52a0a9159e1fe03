/* Stand-in for the TOP library's sign-in failure. */
package com.taobao.top.android.auth;

public class AuthException extends Exception {

	public AuthException(String message) {
		super(message);
	}
}
