package unnamed;

/**
 * 心跳包(命令字 1)，包体为空。服务器以 TimestampPacket 回应。
 */
public final class ConnectMessage extends ClearFrame {
	public ConnectMessage() {
		command = 1;
	}

	@Override
	public final void decode(byte data[]) {
	}

	@Override
	public final byte[] encode() {
		// An empty body makes a 5-byte frame: the command byte plus a zero length.
		return new byte[0];
	}
}
