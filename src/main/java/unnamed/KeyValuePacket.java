/*
 * Encodes and decodes command 20, a named value tagged with a request id. The layout is a two-byte
 * requestId, then a flags byte holding valueType and the charset bits, then a one-byte name length
 * and the name. A varint value length and the value itself follow.
 */
package unnamed;

public final class KeyValuePacket extends ClearFrame
{
    public int requestId;
    public String name;
    public Object value;
    public int valueType;
    public String charset;

    public KeyValuePacket()
    {
        charset = "UTF-8";
        command = 20;
    }

    @Override
    public final void decode(byte data[])
    {
        requestId = ByteUtils.readShort(data, 0);
        // Masking with 0xc0 keeps the top two bits; 192 (both bits set) marks a raw byte-array
        // value, and anything else marks a string.
        valueType = data[2] & 0xc0;
        charset = charsetFromFlags(data[2]);
        int nameLength = data[3] & 0xff;
        try
        {
            name = new String(data, 4, nameLength, charset);
        }
        catch (Exception ex) { }
        int offset = 4;
        offset += nameLength;
        int length = 0;
        // value length is a base-128 varint, most significant group first
        for (; offset < data.length; offset++)
        {
            // e.g. bytes 0x81 0x05 give (1 << 7) | 5 = 133.
            length |= data[offset] & 0x7f;
            if ((data[offset] & 0x80) == 0)
                break;
            length <<= 7;
        }
        // the value occupies the last bytes of the packet
        if (length > 0 && length <= data.length)
            if (valueType == 192)
            {
                value = new byte[length];
                System.arraycopy(data, data.length - length, (byte[])value, 0, length);
            }
            else
            {
                try
                {
                    value = new String(data, data.length - length, length, charset);
                }
                catch (Exception ex) { }
            }
    }

    @Override
    public final byte[] encode()
    {
        byte buffer[] = null;
        // Exceptions such as an unsupported charset are swallowed; if one occurs before the buffer
        // is allocated, encode returns null.
        try
        {
            byte nameBytes[] = name.getBytes(charset);
            byte valueBytes[];
            // A null or empty-string value is written as length 0 with no value bytes.
            if (value != null && !value.equals(""))
                if (valueType == 192)
                    valueBytes = (byte[])value;
                else
                    valueBytes = ((String)value).getBytes(charset);
            else
                valueBytes = null;
            int length = valueBytes == null ? 0 : valueBytes.length;
            byte lengthBytes[] = ByteUtils.encodeVarint(length);
            buffer = new byte[4 + nameBytes.length + lengthBytes.length + length];
            ByteUtils.writeShort(requestId, buffer, 0);
            buffer[2] = (byte)(valueType | charsetToFlags(charset));
            buffer[3] = (byte)nameBytes.length;
            int copied = ByteUtils.copy(nameBytes, 0, buffer, 4, nameBytes.length);
            int offset = 4 + copied;
            offset += ByteUtils.copy(lengthBytes, 0, buffer, offset, lengthBytes.length);
            if (length > 0)
                ByteUtils.copy(valueBytes, 0, buffer, offset, length);
        }
        catch (Exception ex) { }
        return buffer;
    }
}
