/*
 * Encodes and decodes command 7. The layout is a flags byte carrying the charset, an eight-byte
 * messageId, a one-byte topic length and the topic. A varint content length and the contents
 * follow.
 */
package unnamed;

public final class TopicPacket extends ClearFrame
{
    public long messageId;
    public String topic;
    public String contents;
    public String charset;

    public TopicPacket()
    {
        charset = "UTF-8";
        command = 7;
    }

    @Override
    public final void decode(byte data[])
    {
        charset = charsetFromFlags(data[0]);
        messageId = ByteUtils.readLong(data, 1);
        int topicLength = data[9] & 0xff;
        // The topic uses the platform default charset, while the contents use the charset taken
        // from the flags byte.
        topic = new String(data, 10, topicLength);
        int start = 10 + topicLength;
        int offset = start;
        int length = 0;
        // content length is a base-128 varint, most significant group first
        while (true)
        {
            if (offset >= data.length)
            {
                // If the data ends while a continuation bit is still set, offset returns to the
                // start of the length field.
                offset = start;
                break;
            }
            length |= data[offset] & 0x7f;
            if ((data[offset] & 0x80) == 0)
            {
                offset++;
                break;
            }
            length <<= 7;
            offset++;
        }
        // Contents stay unset when the length is zero, and a decoding exception is swallowed.
        if (length > 0)
            try
            {
                contents = new String(data, offset, length, charset);
            }
            catch (Exception ex) { }
    }

    @Override
    public final byte[] encode()
    {
        try
        {
            byte topicBytes[] = topic.getBytes(charset);
            byte contentBytes[] = contents.getBytes(charset);
            byte lengthBytes[] = ByteUtils.encodeVarint(contentBytes.length);
            // The size is 1 flags byte, 8 messageId bytes and 1 topic-length byte, plus the topic,
            // content and varint bytes; e.g. a 4-byte topic and 10-byte content with a one-byte
            // varint total 25.
            byte buffer[] = new byte[1 + 8 + topicBytes.length + 1 + (contentBytes.length + lengthBytes.length)];
            buffer[0] = (byte)charsetToFlags(charset);
            ByteUtils.writeLong(messageId, buffer, 1);
            buffer[9] = (byte)topicBytes.length;
            int copied = ByteUtils.copy(topicBytes, 0, buffer, 10, topicBytes.length);
            int offset = 10 + copied;
            offset += ByteUtils.copy(lengthBytes, 0, buffer, offset, lengthBytes.length);
            ByteUtils.copy(contentBytes, 0, buffer, offset, contentBytes.length);
            return buffer;
        }
        catch (Exception ex)
        {
            return null;
        }
    }
}
