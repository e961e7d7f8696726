package com.altemex.edu.oraleval.sdk.sep15.privprotocol;

import java.nio.charset.Charset;

/**
 * One type/value attribute of the private protocol. A request attribute is made from its type and
 * text value; a response attribute is made from the value length read from the table, and its
 * value is filled in afterwards.
 */
public class Attribute implements Cloneable {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public int type;
    public String value;
    private int length;

    public Attribute(int type, String value) {
        this.type = type;
        this.value = value;
        this.length = value == null ? 0 : encodeValue().length;
    }

    public Attribute(int length) {
        this.length = length;
    }

    /** Length in bytes of the value. */
    public int getLength() {
        return length;
    }

    /** The value as UTF-8 bytes; empty for a null value. */
    public byte[] encodeValue() {
        return value == null ? new byte[0] : value.getBytes(UTF8);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
