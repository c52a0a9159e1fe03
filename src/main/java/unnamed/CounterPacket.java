/*
 * Carries one 64-bit counter as command 9; encode and decode both use exactly eight bytes at
 * offset zero.
 */
package unnamed;

public final class CounterPacket extends ClearFrame
{
    public long counter;

    public CounterPacket()
    {
        command = 9;
    }

    @Override
    public final void decode(byte data[])
    {
        counter = ByteUtils.readLong(data, 0);
    }

    @Override
    public final byte[] encode()
    {
        byte buffer[] = new byte[8];
        ByteUtils.writeLong(counter, buffer, 0);
        return buffer;
    }
}
