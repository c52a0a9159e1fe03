/*
 * Contract for the reply parsers that MobileApi hands to HttpClientManager with each request.
 */
package com.belvara.taofen8.api;

public abstract interface ResultCallback {
	public abstract boolean onResult(int result, Object extra);
}
