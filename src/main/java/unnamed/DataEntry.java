/*
 * Holds one parsed entry: its name and value strings, plus an offset and length that locate its
 * content inside data.
 */
package unnamed;

public final class DataEntry {
	String name;
	String value;
	public int offset;
	public int length;
	public byte[] data;
}
