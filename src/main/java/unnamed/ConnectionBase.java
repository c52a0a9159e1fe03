package unnamed;

import org.jsoup.Connection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的公共部分(jsoup HttpConnection.Base 的对应物，后者在包外不可见)：方法与请求头。
 */
public abstract class ConnectionBase {
	Connection.Method method;
	/**
	 * Keeps headers in the order they were set.
	 */
	Map<String, String> headers = new LinkedHashMap<String, String>();
}
