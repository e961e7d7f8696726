/*
 * Holds the fixed values the pen communication code shares: two families of command bytes,
 * Bluetooth service, characteristic and descriptor identifiers in both text and UUID form,
 * model-name strings, paired calibration scales with integer parameters, and a run of small
 * integer codes. Every member is static and final, so the class holds no mutable state. The UUID
 * objects are parsed from the string constants when the class is first initialised, so each string
 * is the single source for both forms.
 */
package com.midera.tqlpencomm;

import java.util.UUID;

public class Constants {

    /**
     * Each byte is written as a hex int and narrowed with a cast, so values from 0x80 up become
     * negative: 0xb2 is stored as -78. Code comparing one of these with an unsigned int read from
     * a stream must mask that int with 0xff or cast it to byte first. As primitive compile-time
     * constants, these values are copied into every class that reads them, so a changed value
     * reaches that class only after it is recompiled.
     */
    public static final byte cmdByteA0 = (byte) 0xb2;
    public static final byte cmdByteA1 = (byte) 0xf6;
    public static final byte cmdByteB0 = (byte) 0xb3;
    public static final byte cmdByteB1 = (byte) 0xf7;
    public static final byte cmdByteC0 = (byte) 0xb4;
    public static final byte cmdByteC1 = (byte) 0xf8;
    public static final byte cmdByteD0 = (byte) 0xb5;
    public static final byte cmdByteD1 = (byte) 0xf9;
    public static final byte cmdByteE0 = (byte) 0xb6;
    /**
     * Holds the same value as cmdByteD1, just as cmdByteH1 repeats cmdByteA1, so a switch over
     * these bytes can use only one of each pair as a case label.
     */
    public static final byte cmdByteE1 = (byte) 0xf9;
    public static final byte cmdByteF0 = (byte) 0xb7;
    public static final byte cmdByteF1 = (byte) 0x18;
    public static final byte cmdByteG0 = (byte) 0xb8;
    public static final byte cmdByteG1 = (byte) 0x43;
    public static final byte cmdByteH0 = (byte) 0xb9;
    public static final byte cmdByteH1 = (byte) 0xf6;
    public static final byte cmdByteI0 = (byte) 0xba;
    public static final byte cmdByteI1 = (byte) 0x06;
    public static final byte cmdByteJ0 = (byte) 0xbb;
    /**
     * Protected rather than public, unlike its neighbours, so it is reachable only from this
     * package and from subclasses; cmdByteK1 below is the same.
     */
    protected static final byte cmdByteJ1 = (byte) 0xfa;
    public static final byte cmdByteK0 = (byte) 0xbc;
    protected static final byte cmdByteK1 = (byte) 0xfb;
    public static final byte cmdByteL0 = (byte) 0xbd;
    public static final byte cmdByteL1 = (byte) 0xc0;
    public static final byte cmdByteM0 = (byte) 0xbe;
    public static final byte cmdByteM1 = (byte) 0xc1;
    public static final byte cmdByteN0 = (byte) 0xbf;
    public static final byte cmdByteN1 = (byte) 0xc2;
    public static final byte cmdByteO0 = (byte) 0xd0;
    public static final byte cmdByteO1 = (byte) 0xc3;
    public static final byte cmdByteP0 = (byte) 0xd1;
    public static final byte cmdByteP1 = (byte) 0xc4;
    public static final byte cmdByteQ0 = (byte) 0xd2;
    public static final byte cmdByteQ1 = (byte) 0xc5;
    public static final byte cmdByteR0 = (byte) 0xd3;
    public static final byte cmdByteR1 = (byte) 0xc6;
    public static final byte cmdByteS0 = (byte) 0xd4;
    public static final byte cmdByteS1 = (byte) 0xc7;
    public static final byte cmdByteT0 = (byte) 0xd5;
    public static final byte cmdByteT1 = (byte) 0xc8;
    public static final byte cmdByteU0 = (byte) 0xd6;
    public static final byte cmdByteU1 = (byte) 0xc9;
    public static final byte cmdByteV0 = (byte) 0xd7;
    public static final byte cmdByteV1 = (byte) 0xca;
    public static final byte cmdByteW0 = (byte) 0xd8;
    public static final byte cmdByteW1 = (byte) 0xcb;
    public static final byte cmdByteX0 = (byte) 0xd9;
    public static final byte cmdByteX1 = (byte) 0xcc;
    public static final byte cmdByteY0 = (byte) 0xda;
    public static final byte cmdByteY1 = (byte) 0xcd;
    public static final byte cmdByteZ0 = (byte) 0xdb;
    public static final byte cmdByteZ1 = (byte) 0x45;

    /**
     * A second family with up to three bytes per letter, marked by suffix 0, 1 or 2: A to J have
     * bytes 1 and 2, K to O have 0, 1 and 2, and P to Z have 0 and 1.
     */
    public static final byte altCmdByteA1 = (byte) 0xdc;
    public static final byte altCmdByteA2 = (byte) 0x29;
    public static final byte altCmdByteB1 = (byte) 0xdd;
    public static final byte altCmdByteB2 = (byte) 0x47;
    public static final byte altCmdByteC1 = (byte) 0xde;
    public static final byte altCmdByteC2 = (byte) 0x48;
    public static final byte altCmdByteD1 = (byte) 0xdf;
    public static final byte altCmdByteD2 = (byte) 0x49;
    public static final byte altCmdByteE1 = (byte) 0xe0;
    public static final byte altCmdByteE2 = (byte) 0x4a;
    public static final byte altCmdByteF1 = (byte) 0xe1;
    public static final byte altCmdByteF2 = (byte) 0x90;
    public static final byte altCmdByteG1 = (byte) 0xe2;
    public static final byte altCmdByteG2 = (byte) 0x91;
    public static final byte altCmdByteH1 = (byte) 0xe3;
    public static final byte altCmdByteH2 = (byte) 0x92;
    public static final byte altCmdByteI1 = (byte) 0xe4;
    /**
     * Repeats the value of altCmdByteD2, and altCmdByteJ2 below repeats altCmdByteE2, so the bytes
     * in each pair cannot be told apart by value.
     */
    public static final byte altCmdByteI2 = (byte) 0x49;
    public static final byte altCmdByteJ1 = (byte) 0xe5;
    public static final byte altCmdByteJ2 = (byte) 0x4a;
    public static final byte altCmdByteK0 = (byte) 0xa0;
    public static final byte altCmdByteK1 = (byte) 0xe6;
    public static final byte altCmdByteK2 = (byte) 0x93;
    public static final byte altCmdByteL0 = (byte) 0xa1;
    public static final byte altCmdByteL1 = (byte) 0xe7;
    public static final byte altCmdByteL2 = (byte) 0x94;
    public static final byte altCmdByteM0 = (byte) 0xa2;
    public static final byte altCmdByteM1 = (byte) 0xe8;
    public static final byte altCmdByteM2 = (byte) 0x95;
    public static final byte altCmdByteN0 = (byte) 0xa3;
    public static final byte altCmdByteN1 = (byte) 0xe9;
    public static final byte altCmdByteN2 = (byte) 0x96;
    public static final byte altCmdByteO0 = (byte) 0xa4;
    public static final byte altCmdByteO1 = (byte) 0xea;
    /**
     * The only zero byte in either command family.
     */
    public static final byte altCmdByteO2 = (byte) 0x0;
    public static final byte altCmdByteP0 = (byte) 0xa5;
    public static final byte altCmdByteP1 = (byte) 0xeb;
    public static final byte altCmdByteQ0 = (byte) 0xa6;
    public static final byte altCmdByteQ1 = (byte) 0xec;
    public static final byte altCmdByteR0 = (byte) 0xa7;
    public static final byte altCmdByteR1 = (byte) 0xed;
    public static final byte altCmdByteS0 = (byte) 0xa8;
    public static final byte altCmdByteS1 = (byte) 0xee;
    public static final byte altCmdByteT0 = (byte) 0xa9;
    public static final byte altCmdByteT1 = (byte) 0xef;
    public static final byte altCmdByteU0 = (byte) 0xaa;
    public static final byte altCmdByteU1 = (byte) 0xf1;
    public static final byte altCmdByteV0 = (byte) 0xab;
    public static final byte altCmdByteV1 = (byte) 0xf0;
    public static final byte altCmdByteW0 = (byte) 0xac;
    public static final byte altCmdByteW1 = (byte) 0xf2;
    public static final byte altCmdByteX0 = (byte) 0xad;
    public static final byte altCmdByteX1 = (byte) 0xf3;
    public static final byte altCmdByteY0 = (byte) 0xb0;
    public static final byte altCmdByteY1 = (byte) 0xf4;
    public static final byte altCmdByteZ0 = (byte) 0xb1;
    public static final byte altCmdByteZ1 = (byte) 0xf5;


    /**
     * Each identifier string ends in the Bluetooth base UUID suffix -0000-1000-8000-00805f9b34fb,
     * so each is a 16-bit short identifier written in full 128-bit form. The short part sits in
     * the first group, for example fff0, and it matches the suffix in the constant's name.
     */
    public static final String descriptorUuidString = "00002902-0000-1000-8000-00805f9b34fb";

    public static final String serviceUuidStringFff0 = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String serviceUuidStringFff2 = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String characteristicUuidStringFff1 = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String serviceUuidStringF100 = "0000f100-0000-1000-8000-00805f9b34fb";
    public static final String characteristicUuidStringF102 = "0000f102-0000-1000-8000-00805f9b34fb";
    public static final String characteristicUuidStringF101 = "0000f101-0000-1000-8000-00805f9b34fb";
    public static final String serviceUuidStringF200 = "0000f200-0000-1000-8000-00805f9b34fb";
    public static final String characteristicUuidStringF201 = "0000f201-0000-1000-8000-00805f9b34fb";
    public static final String characteristicUuidStringF202 = "0000f202-0000-1000-8000-00805f9b34fb";

    /**
     * Stored as exact text, including case and hyphens, so String.equals against a reported name
     * matches only character for character.
     */
    public static final String modelNameTql101A = "TQL-101A";

    public static final double calibrationScaleA = 3.3641;
    public static final int penParamB = 0x11;
    public static final double calibrationScaleC = 3.3641;
    public static final int penParamD = 0x11;
    public static final double calibrationScaleE = 2.9431;
    public static final int penParamF = 0xB4;
    public static final double calibrationScaleG = 2.9431;
    public static final int penParamH = 0xB4;
    public static final double calibrationScaleI = 2.5;
    public static final int penParamJ = 0xB4;
    public static final double calibrationScaleK = 2.5;
    public static final int penParamL = 0xB4;
    public static final double calibrationScaleM = 2.8;
    public static final int penParamN = 0xB4;
    public static final double calibrationScaleO = 1.524;
    public static final double calibrationScaleP = 1.524;

    /**
     * Consecutive from 0 to 11 for A to L, then codeM jumps to 16. The values 12 to 15 match none
     * of these names, and a range check from codeA to codeL leaves out codeM.
     */
    public static final int codeA = 0;
    public static final int codeB = 1;
    public static final int codeC = 2;
    public static final int codeD = 3;
    public static final int codeE = 4;
    public static final int codeF = 5;
    public static final int codeG = 6;
    public static final int codeH = 7;
    public static final int codeI = 8;
    public static final int codeJ = 9;
    public static final int codeK = 10;
    public static final int codeL = 11;
    public static final int codeM = 16;


    public static final String modelNameTql101 = "TQL-101";
    public static final String modelNameTql111 = "TQL-111";
    public static final String modelNameTql112 = "TQL-112";
    /**
     * A plain int placed among the model names, like penParamQ2 below; both are constant variables
     * and are inlined where they are used.
     */
    public static final int penParamP2 = 3141;
    public static final String modelNameTqlQ01 = "TQL-Q01";
    public static final int penParamQ2 = 28825;


    /**
     * Parsed once during class initialisation. UUID.fromString throws IllegalArgumentException for
     * malformed text, which surfaces as ExceptionInInitializerError on first use of Constants, so
     * edits to the strings above must keep the 8-4-4-4-12 hex layout. Unlike the primitives and
     * strings, these objects are not compile-time constants and are read at run time.
     */
    public static final UUID descriptorUuid = UUID.fromString(Constants.descriptorUuidString);

    public static final UUID serviceUuidFff0 = UUID.fromString(Constants.serviceUuidStringFff0);
    public static final UUID serviceUuidFff2 = UUID.fromString(Constants.serviceUuidStringFff2);
    public static final UUID characteristicUuidFff1 = UUID.fromString(Constants.characteristicUuidStringFff1);

    public static final UUID serviceUuidF100 = UUID.fromString(Constants.serviceUuidStringF100);
    public static final UUID characteristicUuidF102 = UUID.fromString(Constants.characteristicUuidStringF102);
    public static final UUID characteristicUuidF101 = UUID.fromString(Constants.characteristicUuidStringF101);

    public static final UUID serviceUuidF200 = UUID.fromString(Constants.serviceUuidStringF200);
    public static final UUID characteristicUuidF201 = UUID.fromString(Constants.characteristicUuidStringF201);
    public static final UUID characteristicUuidF202 = UUID.fromString(Constants.characteristicUuidStringF202);

    /**
     * More model-name strings. Their place after the UUID fields does not affect initialisation,
     * because string literals are constants fixed at compile time.
     */
    public static final String modelNamePe14M01 = "PE14-M01";
    public static final String modelNameWb101 = "WB-101";
    public static final String modelNamePt14Wf101 = "PT14-WF101";
    public static final String modelName130T41A = "130-T41A";
    public static final String modelName130T31A = "130-T31A";
    public static final String modelName130T41 = "130-T41";
    public static final String modelName130T31 = "130-T31";
    public static final String modelNameYx201 = "YX-201";

}
