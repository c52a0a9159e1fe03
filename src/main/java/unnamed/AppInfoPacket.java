/*
 * Builds an outgoing frame with command 28 from five strings (appId, appKey, clientId, pushToken,
 * payload). Each string is written as a one-byte length followed by its bytes in the platform
 * default charset. decode leaves every field untouched.
 */
package unnamed;

public final class AppInfoPacket extends ClearFrame
{
    public String appId;
    public String appKey;
    public String clientId;
    public String pushToken;
    public String payload;

    public AppInfoPacket()
    {
        command = 28;
    }

    @Override
    public final void decode(byte data[])
    {
    }

    @Override
    public final byte[] encode()
    {
        byte appIdBytes[] = appId.getBytes();
        byte appKeyBytes[] = appKey.getBytes();
        byte clientIdBytes[] = clientId.getBytes();
        byte pushTokenBytes[] = pushToken.getBytes();
        byte payloadBytes[] = payload.getBytes();
        // The leading 1 and the 4 cover the five one-byte length prefixes, and the string bytes
        // fill the rest; e.g. lengths 3, 2, 0, 0, 1 give 5 + 6 = 11 bytes.
        byte buffer[] = new byte[1 + (appIdBytes.length + 4 + appKeyBytes.length + clientIdBytes.length + pushTokenBytes.length + payloadBytes.length)];
        buffer[0] = (byte)appIdBytes.length;
        int copied = ByteUtils.copy(appIdBytes, 0, buffer, 1, appIdBytes.length);
        // The count returned by copy moves the offset past each field before the next length byte
        // is written.
        int offset = 1 + copied;
        buffer[offset] = (byte)appKeyBytes.length;
        offset = offset + 1;
        copied = ByteUtils.copy(appKeyBytes, 0, buffer, offset, appKeyBytes.length);
        offset = offset + copied;
        buffer[offset] = (byte)clientIdBytes.length;
        offset = offset + 1;
        copied = ByteUtils.copy(clientIdBytes, 0, buffer, offset, clientIdBytes.length);
        offset = offset + copied;
        buffer[offset] = (byte)pushTokenBytes.length;
        offset = offset + 1;
        copied = ByteUtils.copy(pushTokenBytes, 0, buffer, offset, pushTokenBytes.length);
        offset = offset + copied;
        buffer[offset] = (byte)payloadBytes.length;
        ByteUtils.copy(payloadBytes, 0, buffer, offset + 1, payloadBytes.length);
        return buffer;
    }
}
