/* Stand-in for the TOP library's tql callback. */
package com.taobao.top.android.api;

public interface TopTqlListener {

	void onComplete(String result);

	void onException(Exception e);
}
