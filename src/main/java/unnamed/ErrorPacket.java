/*
 * Decodes command 29: a one-byte message length, the message in the default charset, then a short
 * error code. Any non-zero code sets SdkStatus.state to 2; encode returns null.
 */
package unnamed;

public final class ErrorPacket extends ClearFrame
{
    public String message;
    public int errorCode;

    public ErrorPacket()
    {
        command = 29;
    }

    @Override
    public final void decode(byte data[])
    {
        int length = data[0] & 0xff;
        message = new String(data, 1, length);
        errorCode = ByteUtils.readShort(data, length + 1);
        if (errorCode != 0)
            SdkStatus.state = 2;
    }

    @Override
    public final byte[] encode()
    {
        return null;
    }
}
