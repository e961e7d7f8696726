/*
 * Eight consecutive positive command IDs, 1114000 to 1114007, kept apart from the negative IDs in
 * BaseCommandId.
 */
package com.galvevio.base.constant;

public class NetErrorCommandId {

    public static final int ID_1 = 1114000;
    public static final int ID_2 = 1114001;
    public static final int ID_3 = 1114002;
    public static final int ID_4 = 1114003;
    public static final int ID_5 = 1114004;
    public static final int ID_6 = 1114005;
    public static final int ID_7 = 1114006;
    public static final int ID_8 = 1114007;
}
