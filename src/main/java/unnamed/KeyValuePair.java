/*
 * Simple holder that pairs a key string with a value string.
 */
package unnamed;

final class KeyValuePair {
	String key;
	String value;

	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
