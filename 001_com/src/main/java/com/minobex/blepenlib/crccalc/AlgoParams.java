package com.minobex.blepenlib.crccalc;

/**
 * Parameters of one CRC algorithm in the usual model: width in bits, polynomial, initial value,
 * whether input and output are bit-reflected, the final XOR and the check value (the CRC of
 * "123456789").
 */
public class AlgoParams {
    public String Name;
    public int HashSize;
    public long Poly;
    public long Init;
    public boolean RefIn;
    public boolean RefOut;
    public long XorOut;
    public long Check;

    public AlgoParams(String name, int hashSize, long poly, long init, boolean refIn, boolean refOut,
                      long xorOut, long check) {
        Name = name;
        HashSize = hashSize;
        Poly = poly;
        Init = init;
        RefIn = refIn;
        RefOut = refOut;
        XorOut = xorOut;
        Check = check;
    }
}
