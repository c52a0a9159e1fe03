/*
 * Carries one 64-bit timestamp as command 19, written and read as exactly eight bytes at offset
 * zero.
 */
package unnamed;

public final class TimestampPacket extends ClearFrame
{
    public long timestamp;

    public TimestampPacket()
    {
        command = 19;
    }

    @Override
    public final void decode(byte data[])
    {
        timestamp = ByteUtils.readLong(data, 0);
    }

    @Override
    public final byte[] encode()
    {
        byte buffer[] = new byte[8];
        ByteUtils.writeLong(timestamp, buffer, 0);
        return buffer;
    }
}
