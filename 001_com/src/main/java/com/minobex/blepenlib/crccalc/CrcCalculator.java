/*
 * Computes a CRC of width 1 to 64 bits from an AlgoParams set. The constructor derives the width
 * mask and fills a 256-entry table, one entry per byte value, and Calc then feeds the data through
 * that table one byte at a time before applying the final XOR. Whether the table and the loop work
 * in reflected order (least significant bit first) or in normal order is chosen by the parameters.
 */
package com.minobex.blepenlib.crccalc;

/**
 * Table-driven CRC of up to 64 bits for the given parameters.
 */
public class CrcCalculator {

    public AlgoParams Parameters;
    public byte HashSize;

    /**
     * Keeps results to HashSize bits; a width of 64 keeps all bits because 1L << 64 would wrap to
     * 1.
     */
    private long mask = 0xFFFFFFFFFFFFFFFFL;
    private final long[] table = new long[256];

    public CrcCalculator(AlgoParams params) {
        Parameters = params;
        HashSize = (byte) params.HashSize;
        if (HashSize < 64) {
            mask = (1L << HashSize) - 1;
        }
        createTable();
    }

    /**
     * CRC of length bytes of data from offset on.
     */
    public long Calc(byte[] data, int offset, int length) {
        // In the reflected loop the register holds a bit-reversed value, so Init is reversed to
        // match; for Crc8.g Init is 0 and nothing changes.
        long init = Parameters.RefOut ? reverseBits(Parameters.Init, HashSize) : Parameters.Init;
        long hash = computeCrc(init, data, offset, length);
        return (hash ^ Parameters.XorOut) & mask;
    }

    private long computeCrc(long init, byte[] data, int offset, int length) {
        long crc = init;
        if (Parameters.RefOut) {
            for (int i = offset; i < offset + length; i++) {
                // The & 0xFF drops the sign extension of data[i] and any register bits above the
                // low byte.
                crc = (table[(int) ((crc ^ data[i]) & 0xFF)] ^ (crc >>> 8));
                crc &= mask;
            }
        } else {
            // The shift brings the top byte of the register down to index the table; for an 8-bit
            // CRC it is 0 and the whole register is used.
            int toRight = (HashSize - 8);
            toRight = toRight < 0 ? 0 : toRight;
            for (int i = offset; i < offset + length; i++) {
                crc = (table[(int) (((crc >> toRight) ^ data[i]) & 0xFF)] ^ (crc << 8));
                crc &= mask;
            }
        }
        return crc;
    }

    private void createTable() {
        for (int i = 0; i < table.length; i++) {
            table[i] = createTableEntry(i);
        }
    }

    private long createTableEntry(int index) {
        long r = index;
        if (Parameters.RefIn) {
            r = reverseBits(r, HashSize);
        } else if (HashSize > 8) {
            r <<= (HashSize - 8);
        }
        // Example for width 8, poly 0x07, no reflection: index 1 is shifted left seven times to
        // 0x80, and the eighth step sees the top bit and gives (0x100 ^ 0x07) & 0xFF = 0x07.
        long lastBit = (1L << (HashSize - 1));
        for (int i = 0; i < 8; i++) {
            if ((r & lastBit) != 0) {
                r = ((r << 1) ^ Parameters.Poly);
            } else {
                r <<= 1;
            }
        }
        if (Parameters.RefOut) {
            r = reverseBits(r, HashSize);
        }
        return r & mask;
    }

    /**
     * Reverses the low valueLength bits, for example reverseBits(0b0001, 4) gives 0b1000.
     */
    private static long reverseBits(long ul, int valueLength) {
        long newValue = 0;
        for (int i = valueLength - 1; i >= 0; i--) {
            newValue |= (ul & 1) << i;
            ul >>= 1;
        }
        return newValue;
    }
}
