/*
 * Encodes and decodes command 24, a titled message. The layout starts with a two-byte sequence, a
 * flags byte holding the top-two-bit flags and the charset, an eight-byte timestamp at offset 3,
 * and a one-byte title length at 11. The title starts at 12, followed by a varint content length,
 * the content, and an eight-byte expireTime.
 */
package unnamed;

public final class MessagePacket extends ClearFrame
{
    public int sequence;
    public int flags;
    public String charset;
    public long timestamp;
    public String title;
    public long expireTime;
    public String content;

    public MessagePacket()
    {
        charset = "UTF-8";
        command = 24;
    }

    @Override
    public final void decode(byte data[])
    {
        sequence = ByteUtils.readShort(data, 0);
        flags = data[2] & 0xc0;
        charset = charsetFromFlags(data[2]);
        timestamp = ByteUtils.readLong(data, 3);
        int titleLength = data[11] & 0xff;
        try
        {
            title = new String(data, 12, titleLength, charset);
        }
        catch (Exception ex) { }
        int offset = 12 + titleLength;
        int contentLength = 0;
        // content length is a base-128 varint, most significant group first
        while (offset < data.length)
        {
            // Offset moves past every length byte, including the last, so it ends on the first
            // content byte; e.g. 0x82 0x10 gives (2 << 7) | 16 = 272.
            contentLength |= data[offset] & 0x7f;
            boolean more = (data[offset] & 0x80) != 0;
            offset++;
            if (!more)
                break;
            contentLength <<= 7;
        }
        // A length that overruns the remaining data stops decoding and leaves content and
        // expireTime at their previous values.
        if (contentLength < 0 || contentLength > data.length - offset)
            return;
        try
        {
            content = new String(data, offset, contentLength, charset);
        }
        catch (Exception ex) { }
        int expireOffset = offset + contentLength;
        expireTime = ByteUtils.readLong(data, expireOffset);
    }

    @Override
    public final byte[] encode()
    {
        byte buffer[] = null;
        int i = 0;
        // Exceptions are swallowed; a failure before the buffer is allocated returns null.
        try
        {
            byte titleBytes[] = title.getBytes(charset);
            byte contentBytes[];
            if (content != null)
                contentBytes = content.getBytes(charset);
            else
                contentBytes = "".getBytes(charset);
            byte lengthBytes[] = ByteUtils.encodeVarint(contentBytes.length);
            // The 20 covers the 12 fixed bytes before the title plus the 8-byte expireTime at the
            // end.
            int headerSize = 20 + lengthBytes.length + titleBytes.length;
            int contentSize = contentBytes != null ? contentBytes.length : i;
            buffer = new byte[headerSize + contentSize];
            ByteUtils.writeShort(sequence, buffer, 0);
            buffer[2] = (byte)(flags | charsetToFlags(charset));
            ByteUtils.writeLong(timestamp, buffer, 3);
            buffer[11] = (byte)titleBytes.length;
            int titleCopied = ByteUtils.copy(titleBytes, 0, buffer, 12, titleBytes.length);
            int titleEnd = 12 + titleCopied;
            int contentStart = titleEnd + ByteUtils.copy(lengthBytes, 0, buffer, titleEnd, lengthBytes.length);
            int contentCopied = ByteUtils.copy(contentBytes, 0, buffer, contentStart, contentBytes.length);
            int contentEnd = contentCopied + contentStart;
            // expireTime follows the content directly, which is where decode reads it.
            ByteUtils.writeLong(expireTime, buffer, contentEnd);
        }
        catch (Exception ex) { }
        return buffer;
    }
}
