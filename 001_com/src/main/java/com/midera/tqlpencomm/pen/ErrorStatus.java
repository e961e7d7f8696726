/*
 * Integer codes kept as named fields: STATUS_ fields are static constants whose names repeat their
 * values, and CODE_ fields are a second set of values. The class holds nothing else, so callers
 * compare numbers they receive against these fields.
 */
package com.midera.tqlpencomm.pen;

/**
 * It declares no constructor or methods, so the implicit public constructor is how code reaches
 * the non-static CODE_ fields.
 */
public class ErrorStatus {

	//状态码
	public final static int STATUS_0 = 0;
	/**
	 * Static final ints set from literals are compile-time constants that the compiler copies into
	 * each caller, so a changed value reaches other classes only once they are recompiled.
	 */
	public final static int STATUS_1 = 1;
	public final static int STATUS_3 = 3;
	public final static int STATUS_4 = 4;
	public final static int STATUS_6 = 6;
	public final static int STATUS_7 = 7;
	public final static int STATUS_8 = 8;
	public final static int STATUS_9 = 9;
	public final static int STATUS_16 = 16;
	public final static int STATUS_17 = 17;
	public final static int STATUS_18 = 18;
	public final static int STATUS_19 = 19;
	public final static int STATUS_20 = 20;
	public final static int STATUS_21 = 21;
	public final static int STATUS_22 = 22;
	public final static int STATUS_23 = 23;
	public final static int STATUS_24 = 24;
	private final static int STATUS_25 = 25;
	public final static int STATUS_26 = 26;
	/**
	 * The values skip numbers: 26 jumps to 48, and later 57 to 64, 64 to 80, 85 to 96 and 135 to
	 * 255, so a lookup by value must not assume every number in between has a name.
	 */
	public final static int STATUS_48 = 48;
	public final static int STATUS_49 = 49;
	public final static int STATUS_50 = 50;
	public final static int STATUS_51 = 51;
	public final static int STATUS_52 = 52;
	public final static int STATUS_53 = 53;
	public final static int STATUS_54 = 54;
	public final static int STATUS_55 = 55;
	public final static int STATUS_56 = 56;
	public final static int STATUS_57 = 57;
	public final static int STATUS_64 = 64;
	public final static int STATUS_80 = 80;
	public final static int STATUS_81 = 81;
	public final static int STATUS_82 = 82;
	public final static int STATUS_83=83;
	public final static int STATUS_84=84;
	public final static int STATUS_85=85;
	public final static int STATUS_96=96;
	public final static int STATUS_97=97;
	public final static int STATUS_98=98;
	public final static int STATUS_99=99;
	public final static int STATUS_100=100;
	public final static int STATUS_101=101;
	public final static int STATUS_102=102;
	public final static int STATUS_103=103;
	public final static int STATUS_104=104;
	public final static int STATUS_105=105;
	public final static int STATUS_106=106;
	public final static int STATUS_107=107;
	public final static int STATUS_108=108;
	/**
	 * 30001 to 30003 sit between 108 and 111, so declaration order does not follow numeric order.
	 */
	public final static int STATUS_30001=30001;
	public final static int STATUS_109=109;
	public final static int STATUS_30002=30002;
	public final static int STATUS_110=110;
	public final static int STATUS_30003=30003;
	public final static int STATUS_111=111;
	public final static int STATUS_112=112;
	public final static int STATUS_113=113;
	public final static int STATUS_114=114;
	public final static int STATUS_115=115;
	public final static int STATUS_116=116;
	public final static int STATUS_117=117;
	public final static int STATUS_118=118;
	public final static int STATUS_119=119;
	public final static int STATUS_120=120;
	public final static int STATUS_121=121;
	public final static int STATUS_122=122;
	public final static int STATUS_123=123;
	public final static int STATUS_124=124;
	public final static int STATUS_125=125;
	public final static int STATUS_126=126;
	public final static int STATUS_127=127;
	public final static int STATUS_128=128;
	public final static int STATUS_129=129;
	public final static int STATUS_130=130;
	public final static int STATUS_131=131;
	public final static int STATUS_132=132;
	public final static int STATUS_133=133;
	public final static int STATUS_134=134;
	public final static int STATUS_135=135;
	/**
	 * 255 is the largest value of one unsigned byte.
	 */
	public final static int STATUS_255=255;
	//异常返回值
	public final int CODE_10001=10001;
	/**
	 * CODE_ fields lack static, so each ErrorStatus object carries its own copy and reading one
	 * needs an instance, e.g. new ErrorStatus().CODE_20001.
	 */
	public final int CODE_20001=20001;
	public final int CODE_20002=20002;
	public final int CODE_20003=20003;
	public final int CODE_20004=20004;
	public final int CODE_20005=20005;
	public final int CODE_20006=20006;
	public final int CODE_20007=20007;
	public final int CODE_20008=20008;
	public final int CODE_20009=20009;
	public final int CODE_20010=20010;
	public final int CODE_21000=21000;
	/**
	 * 200020 has six digits, unlike the five-digit CODE_ values above, so a range check on these
	 * codes cannot stop at five digits.
	 */
	public final int CODE_200020=200020;
}
