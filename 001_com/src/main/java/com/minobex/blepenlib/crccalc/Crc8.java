package com.minobex.blepenlib.crccalc;

/**
 * CRC-8 parameter sets. g is the one every pen command ends with (CRC-8/ITU: polynomial 0x07,
 * no reflection, final XOR 0x55); for example 02 00 00 gives 0x83.
 */
public class Crc8 {
    public static final AlgoParams g = new AlgoParams("CRC-8/ITU", 8, 0x07, 0x00, false, false, 0x55, 0xA1);
}
