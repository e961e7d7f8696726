/*
 * Builds the byte frame sent to the server: an eight-byte preamble whose fifth byte is the packet
 * type, a 4-byte length, a 4-byte attribute count, one 8-byte entry per attribute, the attribute
 * values, the payload and a two-byte trailer. toBytes assembles a whole frame from an instance's
 * type, attributes and payload. The static writeHeader, writeBytes, writeTrailer and fixLength
 * instead build an attribute-less frame directly in a caller's ByteBuffer, and must run in that
 * order so the length is patched last. Attribute sets are copied on the way in and cloned on the
 * way out.
 */
package com.altemex.edu.oraleval.sdk.sep15.privprotocol;

import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用于表示一个对服务器的发送包
 */
public class Request {
    /**
     * Used only by fixLength, where subtracting 18 and adding 6 drops the 12 bytes that come
     * before the length-counted region.
     */
    public static final int HEADER_LENGTH = 18;
    public static final int TYPE_REQUEST = 0x01;
    public static final int TYPE_SEND_RESULT = 0x11;
    public static final int TYPE_SEND_STATUS = 0x10;

    public static final int TYPE_ATTRIBUTE_MASK = 0xE0;
    public static final int ATTRIBUTE_HEADER_LENGTH = 18;
    public static final int TYPE_END = 0x13;

    public int type;
    Set<Attribute> attributes;

    byte[] payload;

    /**
     * Creates a request with an empty payload.
     */
    public Request(int type, Set<Attribute> attributes) {
        this(type, attributes, new byte[0], 0, 0);
    }

    /**
     * Copies length bytes starting at offset into a new array, so later changes to the caller's
     * array do not reach this request; the attribute set is copied but shares its Attribute
     * objects.
     */
    public Request(int type, Set<Attribute> attributes, byte[] payload, int offset, int length) {
        this.type = type;
        this.payload = new byte[length];
        System.arraycopy(payload, offset, this.payload, 0, length);
        this.attributes = new HashSet<Attribute>(attributes);
    }


    /**
     * Returns a new set holding clone() of each attribute, so changes to the returned set itself
     * do not affect this request.
     */
    public Set<Attribute> getAttributes() {
        Set<Attribute> ret = new HashSet<Attribute>(attributes.size());
        for (Attribute attr : attributes) {
            ret.add((Attribute) attr.clone());
        }
        return ret;
    }

    /**
     * Replaces the current attributes with clones of the given ones; the given set itself is not
     * kept.
     */
    public void setAttributes(Set<Attribute> attributes) {
        this.attributes.clear();
        for (Attribute attr : attributes) {
            this.attributes.add((Attribute) attr.clone());
        }
    }

    /**
     * 写报文头，长度字段先填0
     */
    public static void writeHeader(ByteBuffer buf) {
        // Writes 16 bytes: the preamble with the type byte fixed at 0x11 (TYPE_SEND_RESULT), then
        // two zero ints.
        buf.put((byte) 0x4D);
        buf.put((byte) 0x40);
        buf.put((byte) 0x02);
        buf.put((byte) 0x01);
        buf.put((byte) 0x11);
        buf.put((byte) 0x01);
        buf.put((byte) 0);
        buf.put((byte) 0);

        // The first int is the length placeholder at position 8 that fixLength overwrites; the
        // second sits where toBytes writes the attribute count, so the frame declares zero
        // attributes.
        buf.putInt(0);
        buf.putInt(0);
    }

    public static void writeBytes(ByteBuffer buf, byte[] bytes) {
        buf.put(bytes);
    }

    /**
     * Call before fixLength so the two trailer bytes are included in the length.
     */
    public static void writeTrailer(ByteBuffer buf) {
        buf.put((byte) 0x21);
        buf.put((byte) 0x40);
    }

    /**
     * Overwrites the length at position 8 with the number of bytes from position 12 to the current
     * position, then restores the position. Example: 16 header bytes, 100 data bytes and the
     * trailer end at 118, and 118 - 18 + 6 = 106 = 4 + 100 + 2.
     */
    public static void fixLength(ByteBuffer buf) {

        int endPosition = buf.position();
        ((Buffer) buf).position(8);

        Utils.putInt(endPosition - HEADER_LENGTH + 6, buf);
        ((Buffer) buf).position(endPosition);
    }

    public byte[] toBytes() {
        byte[] ret = null;
        try {
            ByteArrayOutputStream arrs = new ByteArrayOutputStream(1500);

            arrs.write((byte) 0x4D);
            arrs.write(((byte) 0x40));
            arrs.write((byte) 0x02);
            arrs.write((byte) 0x01);

            arrs.write((byte) type);
            arrs.write((byte) 0x01);
            arrs.write((byte) 0);
            arrs.write((byte) 0);


            // Starts with the 4-byte attribute count plus the payload; the loop adds 8 per
            // attribute entry and the size of each encoded value.
            int totalLength = 4 + payload.length;


            List<byte[]> attrsInDataFormat = new ArrayList<byte[]>(attributes.size());
            byte[] attrTypes = new byte[attributes.size()];

            int i = 0;
            // Encodes each value once and records its type in the same pass, so the entry table
            // and the value block written below stay in the same order even though a HashSet's
            // iteration order is unspecified.
            for (Attribute attr : attributes) {
                totalLength += 8;
                byte[] value = attr.encodeValue();
                attrsInDataFormat.add(value);
                attrTypes[i] = (byte) attr.type;
                totalLength += value.length;
                i++;
            }

            // The length field counts every byte after it, including the two-byte trailer.
            // Example: one attribute with a 5-byte value and a 10-byte payload give totalLength 4
            // + 10 + 8 + 5 = 27, which is written as 29.
            Utils.writeInt(2 + totalLength, arrs);

            Utils.writeInt(attributes.size(), arrs);

            for (i = 0; i < attrsInDataFormat.size(); i++) {
                byte[] bs = attrsInDataFormat.get(i);
                // 属性类型后跟三个0字节，再写属性长度
                arrs.write(attrTypes[i]);
                arrs.write((byte) 0);
                arrs.write((byte) 0);
                arrs.write((byte) 0);
                Utils.writeInt(bs.length, arrs);
            }

            for (byte[] bs : attrsInDataFormat) {
                arrs.write(bs, 0, bs.length);
            }

            arrs.write(payload, 0, payload.length);

            arrs.write((byte) 0x21);
            arrs.write((byte) 0x40);


            arrs.flush();
            ret = arrs.toByteArray();
        } catch (IOException e) {
        }
        // Null if any write threw IOException.
        return ret;
    }
}
