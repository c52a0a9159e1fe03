package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 明文数据包的基类。连接上的一帧为：命令字(1 字节) + 包体长度(4 字节，高位在前) + 包体。
 * 包体的编码和解码由各个数据包自己完成。
 */
public abstract class ClearFrame {
	/**
	 * Written as the frame's first byte, so only its low 8 bits are sent.
	 */
	public int command;

	/** 标志字节低 6 位的字符集编号，高 2 位(0xc0)另作他用 */
	private static final String[] CHARSETS = { "UTF-8", "GBK", "GB2312", "ISO-8859-1", "US-ASCII", "UTF-16" };

	public abstract void decode(byte data[]);

	public abstract byte[] encode();

	/**
	 * The array index is the wire value, so entries must not be reordered; an unknown index falls
	 * back to UTF-8.
	 */
	public static String charsetFromFlags(byte flags) {
		int index = flags & 0x3f;
		return index < CHARSETS.length ? CHARSETS[index] : CHARSETS[0];
	}

	public static int charsetToFlags(String charset) {
		for (int i = 0; i < CHARSETS.length; i++) {
			if (CHARSETS[i].equalsIgnoreCase(charset))
				return i;
		}
		// Unknown charset names map to 0 (UTF-8).
		return 0;
	}

	/** 把本包作为一帧写出 */
	public final void writeTo(OutputStream out) throws IOException {
		byte body[] = encode();
		// A null body is sent as length 0.
		if (body == null)
			body = new byte[0];
		// The wrapper is not closed, so the caller's stream stays open.
		DataOutputStream dos = new DataOutputStream(out);
		dos.writeByte(command);
		dos.writeInt(body.length);
		dos.write(body);
		dos.flush();
	}

	/** 从字节流读出下一帧并解码；流结束时返回 null，不认识的命令字跳过 */
	public static ClearFrame readFrom(InputStream in) throws IOException {
		DataInputStream dis = new DataInputStream(in);
		while (true) {
			int cmd = dis.read();
			if (cmd < 0)
				return null;
			// A clean end of stream before the command byte returns null; a truncated length or
			// body throws EOFException.
			byte body[] = new byte[dis.readInt()];
			dis.readFully(body);
			ClearFrame frame = create(cmd);
			if (frame != null) {
				frame.decode(body);
				return frame;
			}
			// The body has already been consumed, so the loop stays aligned on the next frame.
			Logger.debug("GexinSdk", "unknown command " + cmd);
		}
	}

	/**
	 * Each case must match the command the subclass writes.
	 */
	private static ClearFrame create(int cmd) {
		switch (cmd) {
		case 1:
			return new ConnectMessage();
		case 7:
			return new TopicPacket();
		case 9:
			return new CounterPacket();
		case 19:
			return new TimestampPacket();
		case 20:
			return new KeyValuePacket();
		case 24:
			return new MessagePacket();
		case 28:
			return new AppInfoPacket();
		case 29:
			return new ErrorPacket();
		}
		return null;
	}
}
