/*
 * Parses a server reply made of an 8-byte header (a code int and a body length int) and a body
 * holding an attribute count, one 8-byte entry per attribute, the attribute values and optional
 * trailing text. The body can be read straight from a channel in the constructor, or from bytes
 * already read by calling parseHeader and then parseBody; both paths apply the same size checks
 * and decoding. Attribute values are recovered by XOR-ing each byte with 0x40, and the trailing
 * text by XOR-ing with 1 up to the first 0x00 or 0x01 byte. Attribute type 28 carries a
 * colon-separated value from which the play and result URLs are built.
 */
package com.altemex.edu.oraleval.sdk.sep15.privprotocol;

import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;

public class Response {
    private static final String LOG_TAG = "Server Response";
    public int code;
    /**
     * Set only by parseHeader and read by parseBody; the channel constructor keeps its length in a
     * local instead.
     */
    public int length;
    public String extraText;
    List<Attribute> attributes;
    /**
     * Becomes true only at the end of a successful parseBody; the channel constructor leaves it
     * false.
     */
    public boolean parsed = false;

    public Response() {
    }

    /**
     * Blocks on the channel until the 8-byte header and then the whole body are read, raising
     * EOFException if the channel closes first. A zero length leaves attributes null and extraText
     * unset, and a length of 10 MiB or more is refused before any allocation.
     */
    public Response(ReadableByteChannel channel) throws IOException {
        ByteBuffer header = ByteBuffer.wrap(new byte[8]);
        while (header.hasRemaining()) {
            if (channel.read(header) < 0) {
                throw new EOFException("connection closed while reading response header");
            }
        }
        byte[] bytes = header.array();

        code = Utils.readInt(bytes, 0);
        int length = Utils.readInt(bytes, 4);

        if (length == 0) {
            LogBuffer.instance.info(LOG_TAG, "response length 0. return");
        } else if (length >= 10 * 1024 * 1024) {
            throw new RuntimeException("can not alloc too much bytes:" + length);
        } else {
            int readCount = 0;
            ByteBuffer data = ByteBuffer.wrap(new byte[length]);
            LogBuffer.instance.info(LOG_TAG, "to read " + length + " bytes for result");
            // channel.read may return fewer bytes than requested, so reading repeats until length
            // bytes have arrived.
            for (; readCount < length; ) {
                int nbRead = channel.read(data);
                if (nbRead < 0) {
                    throw new EOFException("connection closed while reading response body");
                }
                readCount += nbRead;
            }
            ((Buffer) data).rewind();
            // lengthLeft tracks body bytes not yet consumed; after the entries and values it is
            // the size of the trailing text. Example: length 30 with one 10-byte value leaves 30 -
            // 4 - 8 - 10 = 8 bytes.
            int attrCount = Utils.getInt(data);
            int lengthLeft = length - 4;

            // Each entry takes 8 bytes, so a count greater than the remaining bytes divided by 8
            // cannot fit.
            if (attrCount < 0 || attrCount > data.remaining() / 8) {
                throw new RuntimeException("invalid attribute count:" + attrCount);
            }

            attributes = new ArrayList<Attribute>(attrCount);
            for (int i = 0; i < attrCount; i++) {
                byte type = data.get();

                // Skips the three padding bytes that follow the type byte.
                data.get();
                data.get();
                data.get();

                int valueLength = Utils.getInt(data);
                // Rejects negative lengths and lengths larger than the bytes still unread at this
                // point.
                if (valueLength < 0 || valueLength > data.remaining()) {
                    throw new RuntimeException("invalid attribute length:" + valueLength);
                }
                // Only the length is known here; the values follow the whole entry table, so the
                // next loop fills them in the same order.
                Attribute attr = new Attribute(valueLength);
                attr.type = type;
                attributes.add(attr);
                lengthLeft -= 8;
            }

            for (Attribute attr : attributes) {
                byte[] strs = new byte[attr.getLength()];
                data.get(strs, 0, attr.getLength());
                lengthLeft -= attr.getLength();
                for (int i = 0; i < attr.getLength(); i++) {
                    strs[i] ^= 0x40;
                }
                // Converted with the platform default charset.
                attr.value = new String(strs);
            }

            //must be done after reading attrs
            if (lengthLeft > 0) {
                // Each byte is XOR-ed with 1 until the first 0x00 or 0x01, which ends the text,
                // and firstEscapePos counts the converted bytes. Example: five bytes whose fourth
                // is 0x00 yield a three-character string.
                final byte[] strs = new byte[lengthLeft];
                data.get(strs, 0, lengthLeft);
                int firstEscapePos = 0;
                for (int i = 0; i < lengthLeft; i++) {
                    if (strs[i] != 0x00 && strs[i] != 0x01) {
                        strs[i] ^= 1;
                        firstEscapePos++;
                    } else {
                        break;
                    }
                }
                this.extraText = new String(strs, 0, firstEscapePos);
            }
        }
    }

    /**
     * Keeps the order in which the attributes appeared in the body.
     */
    public Attribute[] getAttributeArray() {
        return attributes.toArray(new Attribute[0]);
    }

    /**
     * Splits the value on ':' and puts the third, second and first parts into the path in that
     * order, so "a:b:c" yields a path ending /c/b/a. Fewer than three parts, or a null argument,
     * throw inside the try, and the result is then null.
     */
    public static String buildPlayUrl(final String sessionid) {
        String ret = null;
        try {
            final String splits[] = sessionid.split(":");
            ret = "http://eval-audio.example:9088/WebAudio-1.0-SNAPSHOT/audio/play/" + splits[2] + "/" + splits[1] + "/" + splits[0];
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Uses the same split and reordering as buildPlayUrl, under the result path.
     */
    public static String buildResultUrl(final String sessionid) {
        String ret = null;
        try {
            final String splits[] = sessionid.split(":");
            ret = "http://eval-audio.example:9088/WebAudio-1.0-SNAPSHOT/result/" + splits[2] + "/" + splits[1] + "/" + splits[0];
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Looks only at the first attribute of type 28; if its value is null the result is null even
     * when a later type-28 attribute exists. Null attributes, as after a zero-length body, also
     * give null.
     */
    public String getPlayUrl() {
        if (null != this.attributes) {
            for (final Attribute item : this.attributes) {
                if (28 == item.type) {
                    if (null != item.value) {
                        return buildPlayUrl(item.value);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    public String getResultUrl() {
        if (null != this.attributes) {
            for (final Attribute item : this.attributes) {
                if (28 == item.type) {
                    if (null != item.value) {
                        return buildResultUrl(item.value);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the rejected header as one number so that toString shows the unexpected bytes.
     */
    public static class NetworkHajackException extends IOException {
        private long unexpectedLength;

        @Override
        public String toString() {
            return super.toString() + "-unexpected length" + unexpectedLength;
        }

        public NetworkHajackException(long length) {
            this.unexpectedLength = length;
        }
    }

    /**
     * Must run before parseBody. A zero length or one of 10 MiB or more is rejected, and the
     * exception value adds up the header bytes with byte 0 as least significant, so an 8-byte
     * header is read as a little-endian long.
     */
    public void parseHeader(byte[] bytes) throws NetworkHajackException {
        code = Utils.readInt(bytes, 0);
        length = Utils.readInt(bytes, 4);

        if (length == 0 || length >= 10 * 1024 * 1024) {
            long len = 0;
            for (int i = 0; i < bytes.length; i++) {
                len += (bytes[i] & 0xFFL) << (i * 8);

            }
            throw new NetworkHajackException(len);
        }
    }

    /**
     * Takes the body length from the length field set by parseHeader, not from body.length;
     * decoding is the same as in the channel constructor.
     */
    public void parseBody(byte[] body) {
        int length = this.length;
        ByteBuffer data = ByteBuffer.wrap(body);
        LogBuffer.instance.info(LOG_TAG, "to read " + length + " bytes for result");
        int attrCount = Utils.getInt(data);
        int lengthLeft = length - 4;

        if (attrCount < 0 || attrCount > data.remaining() / 8) {
            throw new RuntimeException("invalid attribute count:" + attrCount);
        }

        attributes = new ArrayList<Attribute>(attrCount);
        for (int i = 0; i < attrCount; i++) {
            byte type = data.get();

            data.get();
            data.get();
            data.get();

            int valueLength = Utils.getInt(data);
            if (valueLength < 0 || valueLength > data.remaining()) {
                throw new RuntimeException("invalid attribute length:" + valueLength);
            }
            Attribute attr = new Attribute(valueLength);
            attr.type = type;
            attributes.add(attr);
            lengthLeft -= 8;
        }

        for (Attribute attr : attributes) {
            byte[] strs = new byte[attr.getLength()];
            data.get(strs, 0, attr.getLength());
            lengthLeft -= attr.getLength();
            for (int i = 0; i < attr.getLength(); i++) {
                strs[i] ^= 0x40;
            }
            attr.value = new String(strs);
        }

        //must be done after reading attrs
        if (lengthLeft > 0) {
            final byte[] strs = new byte[lengthLeft];
            data.get(strs, 0, lengthLeft);
            int firstEscapePos = 0;
            for (int i = 0; i < lengthLeft; i++) {
                if (strs[i] != 0x00 && strs[i] != 0x01) {
                    strs[i] ^= 1;
                    firstEscapePos++;
                } else {
                    break;
                }
            }
            this.extraText = new String(strs, 0, firstEscapePos);
        }
        // Reached only when no check above has thrown.
        this.parsed = true;
    }
}
