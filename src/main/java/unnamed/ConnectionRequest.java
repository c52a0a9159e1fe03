package unnamed;

import org.jsoup.parser.Parser;

import java.util.Collection;

/**
 * RequestConfig 提供的请求设置(jsoup Connection.Request 中用到的部分)。
 */
public interface ConnectionRequest {
	int getTimeoutMillis();

	boolean isFollowRedirects();

	boolean isIgnoreHttpErrors();

	boolean isIgnoreContentType();

	/**
	 * Raw Collection with no element type.
	 */
	Collection getData();

	Parser getParser();

	ConnectionRequest resetTimeout();
}
