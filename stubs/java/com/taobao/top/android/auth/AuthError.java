/* Stand-in for the TOP library's sign-in error answer. */
package com.taobao.top.android.auth;

public class AuthError {
}
