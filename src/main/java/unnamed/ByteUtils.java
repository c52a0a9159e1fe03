package unnamed;

/**
 * 字节读写工具，整数一律高位在前。
 */
public final class ByteUtils {
	public static long readLong(byte b[], int offset) {
		long value = 0;
		for (int i = 0; i < 8; i++)
			value = (value << 8) | (b[offset + i] & 0xff);
		return value;
	}

	public static void writeLong(long value, byte b[], int offset) {
		for (int i = 7; i >= 0; i--) {
			// The lowest byte goes to offset+7.
			b[offset + i] = (byte) value;
			value >>>= 8;
		}
	}

	public static int readShort(byte b[], int offset) {
		// Result is 0–65535, never negative.
		return ((b[offset] & 0xff) << 8) | (b[offset + 1] & 0xff);
	}

	public static void writeShort(int value, byte b[], int offset) {
		b[offset] = (byte) (value >> 8);
		b[offset + 1] = (byte) value;
	}

	public static int toInt(byte b[], int offset) {
		return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16) | ((b[offset + 2] & 0xff) << 8)
				| (b[offset + 3] & 0xff);
	}

	public static int copy(byte src[], int srcOffset, byte dst[], int dstOffset, int length) {
		System.arraycopy(src, srcOffset, dst, dstOffset, length);
		// Returns length so callers can advance their offset.
		return length;
	}

	/** 以 7 位为一组、高位组在前编码长度，除最后一组外都置 0x80 */
	public static byte[] encodeVarint(int value) {
		int groups = 1;
		// Capped at 5 groups, enough for 32 bits (5×7=35); negative values always take 5 bytes.
		// Example: 300 gives 0x82 0x2c.
		while ((value >>> (7 * groups)) != 0 && groups < 5)
			groups++;
		byte b[] = new byte[groups];
		for (int i = 0; i < groups; i++) {
			b[i] = (byte) ((value >>> (7 * (groups - 1 - i))) & 0x7f);
			if (i < groups - 1)
				b[i] |= 0x80;
		}
		return b;
	}
}
