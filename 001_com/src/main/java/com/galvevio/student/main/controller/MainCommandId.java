/*
 * Integer command ids held as public static final constants, with no state and no methods. The
 * outer class holds a flat set of literal ids: 4 to 252, plus a few in the 8000 and 9000 ranges.
 * Each nested class holds one group computed as STATE_ID_BASE + STATE_ID_STEP × index + offset.
 * The arithmetic is laid out so that every COMMAND_ name's digits equal its value, for example
 * COMMAND_2401 = 1000 + 1400 + 1.
 */
package com.galvevio.student.main.controller;

/**
 * Every initializer uses only literals and other static final ints, so each constant is a
 * compile-time constant. It can serve as a switch case label, and Java copies its value into each
 * class that reads it, so after a value changes the reading classes must be rebuilt to see it.
 */
public class MainCommandId {
    /**
     * These literal ids all lie below STATE_ID_BASE (1000), so none can equal a nested-class id,
     * the lowest of which is 1000 at index 0. Numbers in this range without a constant, such as
     * 17, 18, 61, 63 and 64, have no name here.
     */
    public final static int COMMAND_4 = 4;
    public final static int COMMAND_5 = 5;
    public final static int COMMAND_6 = 6;
    public final static int COMMAND_7 = 7;
    public final static int COMMAND_8 = 8;
    public final static int COMMAND_9 = 9;
    public final static int COMMAND_10 = 10;
    public final static int COMMAND_11 = 11;
    public final static int COMMAND_12 = 12;
    public final static int COMMAND_13 = 13;
    public final static int COMMAND_14 = 14;
    public final static int COMMAND_15 = 15;
    public final static int COMMAND_16 = 16;
    public final static int COMMAND_19 = 19;
    public final static int COMMAND_20 = 20;
    public final static int COMMAND_21 = 21;
    public final static int COMMAND_22 = 22;
    public final static int COMMAND_23 = 23;
    public final static int COMMAND_24 = 24;
    public final static int COMMAND_25 = 25;
    public final static int COMMAND_26 = 26;
    public final static int COMMAND_27 = 27;
    public final static int COMMAND_28 = 28;
    public final static int COMMAND_29 = 29;
    public final static int COMMAND_30 = 30;
    public final static int COMMAND_31 = 31;
    public final static int COMMAND_32 = 32;
    public final static int COMMAND_33 = 33;
    public final static int COMMAND_34 = 34;
    public final static int COMMAND_35 = 35;
    public final static int COMMAND_36 = 36;
    public final static int COMMAND_37 = 37;
    public final static int COMMAND_38 = 38;
    public final static int COMMAND_39 = 39;
    public final static int COMMAND_40 = 40;
    public final static int COMMAND_41 = 41;
    public final static int COMMAND_42 = 42;
    public final static int COMMAND_43 = 43;
    public final static int COMMAND_44 = 44;
    public final static int COMMAND_45 = 45;
    public final static int COMMAND_46 = 46;
    public final static int COMMAND_47 = 47;
    public final static int COMMAND_48 = 48;
    public final static int COMMAND_49 = 49;
    public final static int COMMAND_50 = 50;
    public final static int COMMAND_51 = 51;
    public final static int COMMAND_52 = 52;
    public final static int COMMAND_53 = 53;
    public final static int COMMAND_54 = 54;
    public final static int COMMAND_55 = 55;
    public final static int COMMAND_56 = 56;
    public final static int COMMAND_57 = 57;
    public final static int COMMAND_58 = 58;
    public final static int COMMAND_59 = 59;
    public final static int COMMAND_60 = 60;
    public final static int COMMAND_62 = 62;
    public final static int COMMAND_65 = 65;
    public final static int COMMAND_66 = 66;
    public final static int COMMAND_67 = 67;
    public final static int COMMAND_68 = 68;
    public final static int COMMAND_69 = 69;
    public final static int COMMAND_70 = 70;
    public final static int COMMAND_71 = 71;
    public final static int COMMAND_72 = 72;
    public final static int COMMAND_73 = 73;
    public final static int COMMAND_74 = 74;
    public final static int COMMAND_75 = 75;
    public final static int COMMAND_76 = 76;
    public final static int COMMAND_77 = 77;
    public final static int COMMAND_78 = 78;
    public final static int COMMAND_79 = 79;
    public final static int COMMAND_80 = 80;
    public final static int COMMAND_81 = 81;
    public final static int COMMAND_82 = 82;
    public final static int COMMAND_83 = 83;
    public final static int COMMAND_84 = 84;
    public final static int COMMAND_85 = 85;
    public final static int COMMAND_86 = 86;
    public final static int COMMAND_87 = 87;
    public final static int COMMAND_88 = 88;
    public final static int COMMAND_90 = 90;
    public final static int COMMAND_91 = 91;
    public final static int COMMAND_92 = 92;
    public final static int COMMAND_93 = 93;
    public final static int COMMAND_94 = 94;
    public final static int COMMAND_96 = 96;
    public final static int COMMAND_97 = 97;
    public final static int COMMAND_98 = 98;
    public final static int COMMAND_99 = 99;
    public final static int COMMAND_100 = 100;
    public final static int COMMAND_101 = 101;
    public final static int COMMAND_102 = 102;
    public final static int COMMAND_103 = 103;
    public final static int COMMAND_104 = 104;
    public final static int COMMAND_105 = 105;
    public final static int COMMAND_106 = 106;
    public final static int COMMAND_107 = 107;
    public final static int COMMAND_108 = 108;
    public final static int COMMAND_109 = 109;
    public final static int COMMAND_110 = 110;
    public final static int COMMAND_112 = 112;
    public final static int COMMAND_113 = 113;
    public final static int COMMAND_114 = 114;
    public final static int COMMAND_115 = 115;
    public final static int COMMAND_116 = 116;
    public final static int COMMAND_117 = 117;
    public final static int COMMAND_118 = 118;
    public final static int COMMAND_119 = 119;
    public final static int COMMAND_120 = 120;
    public final static int COMMAND_121 = 121;
    public final static int COMMAND_122 = 122;
    public final static int COMMAND_123 = 123;
    public final static int COMMAND_124 = 124;
    public final static int COMMAND_125 = 125;
    public final static int COMMAND_126 = 126;
    public final static int COMMAND_127 = 127;
    public final static int COMMAND_128 = 128;
    public final static int COMMAND_129 = 129;
    public final static int COMMAND_130 = 130;
    public final static int COMMAND_132 = 132;
    public final static int COMMAND_134 = 134;
    public final static int COMMAND_135 = 135;
    public final static int COMMAND_136 = 136;
    public final static int COMMAND_137 = 137;
    public final static int COMMAND_138 = 138;
    public final static int COMMAND_139 = 139;
    public final static int COMMAND_140 = 140;
    public final static int COMMAND_142 = 142;
    public final static int COMMAND_143 = 143;
    public final static int COMMAND_144 = 144;
    public final static int COMMAND_147 = 147;
    public final static int COMMAND_148 = 148;
    public final static int COMMAND_149 = 149;
    public final static int COMMAND_150 = 150;
    public final static int COMMAND_151 = 151;
    public final static int COMMAND_152 = 152;
    public final static int COMMAND_153 = 153;
    public final static int COMMAND_154 = 154;
    public final static int COMMAND_155 = 155;
    public final static int COMMAND_156 = 156;
    public final static int COMMAND_157 = 157;
    public final static int COMMAND_158 = 158;
    public final static int COMMAND_159 = 159;
    public final static int COMMAND_160 = 160;
    public final static int COMMAND_162 = 162;
    public final static int COMMAND_163 = 163;
    public final static int COMMAND_164 = 164;
    public final static int COMMAND_165 = 165;
    public final static int COMMAND_166 = 166;
    public final static int COMMAND_168 = 168;
    public final static int COMMAND_169 = 169;
    public final static int COMMAND_170 = 170;
    public final static int COMMAND_171 = 171;
    public final static int COMMAND_172 = 172;
    public final static int COMMAND_173 = 173;
    public final static int COMMAND_174 = 174;
    public final static int COMMAND_175 = 175;
    public final static int COMMAND_176 = 176;
    public final static int COMMAND_177 = 177;
    public final static int COMMAND_178 = 178;
    public final static int COMMAND_179 = 179;
    public final static int COMMAND_180 = 180;
    public final static int COMMAND_181 = 181;
    public final static int COMMAND_182 = 182;
    public final static int COMMAND_183 = 183;
    public final static int COMMAND_184 = 184;
    public final static int COMMAND_185 = 185;
    public final static int COMMAND_186 = 186;
    public final static int COMMAND_187 = 187;
    public final static int COMMAND_188 = 188;
    public final static int COMMAND_189 = 189;
    public final static int COMMAND_190 = 190;
    public final static int COMMAND_191 = 191;
    public final static int COMMAND_192 = 192;
    public final static int COMMAND_193 = 193;
    public final static int COMMAND_194 = 194;
    public final static int COMMAND_196 = 196;
    public final static int COMMAND_197 = 197;
    public final static int COMMAND_198 = 198;
    public final static int COMMAND_199 = 199;
    public final static int COMMAND_200 = 200;
    public final static int COMMAND_201 = 201;
    public final static int COMMAND_202 = 202;
    public final static int COMMAND_203 = 203;
    public final static int COMMAND_204 = 204;
    public final static int COMMAND_205 = 205;
    public final static int COMMAND_206 = 206;
    public final static int COMMAND_207 = 207;
    public final static int COMMAND_211 = 211;
    public final static int COMMAND_212 = 212;
    public final static int COMMAND_213 = 213;
    public final static int COMMAND_215 = 215;
    public final static int COMMAND_216 = 216;
    public final static int COMMAND_217 = 217;
    public final static int COMMAND_218 = 218;
    public final static int COMMAND_219 = 219;
    public final static int COMMAND_220 = 220;
    public final static int COMMAND_221 = 221;
    public final static int COMMAND_222 = 222;
    public final static int COMMAND_223 = 223;
    public final static int COMMAND_224 = 224;
    public final static int COMMAND_225 = 225;
    public final static int COMMAND_226 = 226;
    public final static int COMMAND_227 = 227;
    public final static int COMMAND_228 = 228;
    public final static int COMMAND_229 = 229;
    public final static int COMMAND_230 = 230;
    public final static int COMMAND_231 = 231;
    public final static int COMMAND_232 = 232;
    public final static int COMMAND_233 = 233;
    public final static int COMMAND_234 = 234;
    public final static int COMMAND_235 = 235;
    public final static int COMMAND_236 = 236;
    public final static int COMMAND_238 = 238;
    public final static int COMMAND_239 = 239;
    public final static int COMMAND_240 = 240;
    public final static int COMMAND_241 = 241;
    public final static int COMMAND_242 = 242;
    public final static int COMMAND_243 = 243;
    public final static int COMMAND_244 = 244;
    public final static int COMMAND_245 = 245;
    public final static int COMMAND_247 = 247;
    public final static int COMMAND_248 = 248;
    public final static int COMMAND_249 = 249;
    public final static int COMMAND_250 = 250;
    public final static int COMMAND_251 = 251;
    public final static int COMMAND_252 = 252;
    /**
     * 8000 to 8003 fall where index 70 would start (1000 + 100 × 70); no nested class here uses
     * index 70.
     */
    public final static int COMMAND_8000 = 8000;
    public final static int COMMAND_8001 = 8001;
    public final static int COMMAND_8002 = 8002;
    public final static int COMMAND_8003 = 8003;
    /**
     * 9010 and 9011 lie in the 9000–9099 range spanned by index 80. DoubleBtnTipDialog takes 9001
     * from that range, so any new index-80 id must avoid all three values.
     */
    public final static int COMMAND_9010 = 9010;
    public final static int COMMAND_9011 = 9011;

    // State command ids are allocated as STATE_ID_BASE + STATE_ID_STEP * index
    private static final int STATE_ID_BASE = 1000;
    /**
     * With a step of 100, offsets 0 to 99 stay inside one index's range, and offset 100 would
     * reach the next index's base. The largest offset used in this file is 10, in
     * StateAnswerDetail (1810).
     */
    private static final int STATE_ID_STEP = 100;

    /**
     * Index 14: 1000 + 1400 = 2400. Offsets 1 to 3 give 2401–2403; offset 0 has no constant.
     */
    public static class CommandSimulationTest
    {
        public static final int COMMAND_2401 = STATE_ID_BASE + STATE_ID_STEP * 14 + 1;
        public static final int COMMAND_2402 = STATE_ID_BASE + STATE_ID_STEP * 14 + 2;
        public final static int COMMAND_2403 = STATE_ID_BASE + STATE_ID_STEP * 14 + 3;
    }

    /**
     * Index 13 gives 2300. The other two ids are chained on COMMAND_2300, so changing its index
     * moves all three together.
     */
    public static class StateMockExamPaperInfoCommandIds
    {
        public static final int COMMAND_2300 = STATE_ID_BASE + STATE_ID_STEP * 13;
        public static final int COMMAND_2301 = COMMAND_2300 + 1;
        public final static int COMMAND_2302 = COMMAND_2300 + 2;
    }
    /**
     * Index 15: 1000 + 1500 = 2500, the block's only id.
     */
    public static class JoinExamConfirmDialog
    {
        public static final int COMMAND_2500 = STATE_ID_BASE + STATE_ID_STEP * 15;
    }
    /**
     * Index 16: 1000 + 1600 = 2600.
     */
    public static class CommandStatePaperReport
    {
        public static final int COMMAND_2600 = STATE_ID_BASE + STATE_ID_STEP * 16;
    }

    /**
     * Index 17: 1000 + 1700 = 2700.
     */
    public static class CommandStateRank
    {
        public static final int COMMAND_2700 = STATE_ID_BASE + STATE_ID_STEP * 17;
    }

    /**
     * Index 18 gives 2800, and COMMAND_2801 follows from COMMAND_2800.
     */
    public static class CommandStatePhotoEdit
    {
        public static final int COMMAND_2800 = STATE_ID_BASE + STATE_ID_STEP * 18;
        public static final int COMMAND_2801 = COMMAND_2800 + 1;

    }

    /**
     * Index 19 gives 2900–2902, each chained on the first.
     */
    public static class CommandStatePhotoOperaSelect
    {
        public static final int COMMAND_2900 = STATE_ID_BASE + STATE_ID_STEP * 19;
        public static final int COMMAND_2901 = COMMAND_2900 + 1;
        public static final int COMMAND_2902 = COMMAND_2900 + 2;
    }

    /**
     * Index 20 gives 3000–3003. Index 21 (3100–3199) is used by no class here.
     */
    public static class CommandStateHeroes
    {
        public static final int COMMAND_3000 = STATE_ID_BASE + STATE_ID_STEP * 20;
        public static final int COMMAND_3001 = COMMAND_3000 + 1;
        public static final int COMMAND_3002 = COMMAND_3000 + 2;
        public static final int COMMAND_3003 = COMMAND_3000 + 3;
    }

    /**
     * Index 22 gives 3200–3202.
     */
    public static class CommandCommonWeb
    {
        public static final int COMMAND_3200 = STATE_ID_BASE + STATE_ID_STEP * 22;
        public static final int COMMAND_3201 = COMMAND_3200 + 1;
        public static final int COMMAND_3202 = COMMAND_3200 + 2;
    }

    /**
     * Index 23 gives 3300 and 3301.
     */
    public static class CommandStateBigProfile
    {
        public static final int COMMAND_3300 = STATE_ID_BASE + STATE_ID_STEP * 23;
        public static final int COMMAND_3301 = COMMAND_3300 + 1;
    }

    /**
     * Index 24 gives 3400. COMMAND_3401 repeats the full expression instead of chaining and comes
     * to the same 3401.
     */
    public static class BottomOperaSelectPopupWindow
    {
        public static final int COMMAND_3400 = STATE_ID_BASE + STATE_ID_STEP * 24;
        public static final int COMMAND_3401 = STATE_ID_BASE + STATE_ID_STEP * 24 + 1;
    }

    /**
     * Index 25 gives 3500–3502, each written out in full rather than chained.
     */
    public static class NetCheckScreen
    {
        public static final int COMMAND_3500 = STATE_ID_BASE + STATE_ID_STEP * 25;
        public static final int COMMAND_3501 = STATE_ID_BASE + STATE_ID_STEP * 25 + 1;
        public static final int COMMAND_3502 = STATE_ID_BASE + STATE_ID_STEP * 25 + 2;
    }

    /**
     * Index 26 gives 3600–3602.
     */
    public static class CommandStateSmallTeacherTaskList
    {
        public static final int COMMAND_3600 = STATE_ID_BASE + STATE_ID_STEP * 26;
        public static final int COMMAND_3601 = COMMAND_3600 + 1;
        public static final int COMMAND_3602 = COMMAND_3600 + 2;
    }


    /**
     * Index 27 gives 3700–3702.
     */
    public static class CommandStateSmallTeacherTaskDetail
    {
        public static final int COMMAND_3700 = STATE_ID_BASE + STATE_ID_STEP * 27;
        public static final int COMMAND_3701 = COMMAND_3700 + 1;
        public static final int COMMAND_3702 = COMMAND_3700 + 2;
    }


    /**
     * Index 28 gives 3800–3802.
     */
    public static class CommandStateAnswerList
    {
        public static final int COMMAND_3800 = STATE_ID_BASE + STATE_ID_STEP * 28;
        public static final int COMMAND_3801 = COMMAND_3800 + 1;
        public static final int COMMAND_3802 = COMMAND_3800 + 2;
    }

    /**
     * Index 29 gives 3900–3904, using offsets 0 to 4.
     */
    public static class CommandStateSmallTeacherCorrect
    {
        public static final int COMMAND_3900 = STATE_ID_BASE + STATE_ID_STEP * 29;
        public static final int COMMAND_3901 = COMMAND_3900 + 1;
        public static final int COMMAND_3902 = COMMAND_3900 + 2;
        public static final int COMMAND_3903 = COMMAND_3900 + 3;
        public static final int COMMAND_3904 = COMMAND_3900 + 4;
    }


    /**
     * Index 30 gives 4000–4002.
     */
    public static class CommandStateSmallTeacherMark
    {
        public static final int COMMAND_4000 = STATE_ID_BASE + STATE_ID_STEP * 30;
        public static final int COMMAND_4001 = COMMAND_4000 + 1;
        public static final int COMMAND_4002 = COMMAND_4000 + 2;
    }

    /**
     * Index 31 gives 4100 and 4101. Indices 32 to 34 (4200–4499) are used by no class here.
     */
    public static class CommandStateSplash
    {
        public static final int COMMAND_4100 = STATE_ID_BASE + STATE_ID_STEP * 31;
        public static final int COMMAND_4101 = COMMAND_4100 + 1;
    }

    /**
     * Index 35 gives 4500 and 4501. IntegralReceiveDialog takes offsets 3 and 4 of the same index,
     * so a new id for either class must avoid 4500–4504.
     */
    public static class AppNameChangeTipDialog
    {
        public static final int COMMAND_4500 = STATE_ID_BASE + STATE_ID_STEP * 35;
        public static final int COMMAND_4501 = COMMAND_4500 + 1;
    }

    /**
     * Offset 3 of index 35: 1000 + 3500 + 3 = 4503, and COMMAND_4504 chains on it.
     */
    public static class IntegralReceiveDialog
    {
        public static final int COMMAND_4503 = STATE_ID_BASE + STATE_ID_STEP * 35 + 3;
        public static final int COMMAND_4504 = COMMAND_4503 + 1;
    }



    /**
     * Index 36 gives 4600–4606, offsets 0 to 6 chained on COMMAND_4600.
     */
    public static class StateSszVideoPlayCommandIds
    {
        public static final int COMMAND_4600 = STATE_ID_BASE + STATE_ID_STEP * 36;
        public static final int COMMAND_4601 = COMMAND_4600 + 1;
        public static final int COMMAND_4602 = COMMAND_4600 + 2;
        public static final int COMMAND_4603 = COMMAND_4600 + 3;
        public static final int COMMAND_4604 = COMMAND_4600 + 4;
        public static final int COMMAND_4605 = COMMAND_4600 + 5;
        public static final int COMMAND_4606 = COMMAND_4600 + 6;

    }

    /**
     * Index 37 gives 4700–4702.
     */
    public static class StateSszVideoCacheListCommandIds
    {
        public static final int COMMAND_4700 = STATE_ID_BASE + STATE_ID_STEP * 37;
        public static final int COMMAND_4701 = COMMAND_4700 + 1;
        public static final int COMMAND_4702 = COMMAND_4700 + 2;

    }


    /**
     * Starts at offset 1 of index 38, giving 4801. The next two add 1 and 2 to 4801, giving 4802
     * and 4803; 4800 has no constant.
     */
    public static class CommandStateChapterDetail
    {
        public static final int COMMAND_4801 = STATE_ID_BASE + STATE_ID_STEP * 38 + 1;
        public static final int COMMAND_4802 = COMMAND_4801 + 1;
        public static final int COMMAND_4803 = COMMAND_4801 + 2;

    }


    /**
     * Index 39 gives 4900–4905.
     */
    public static class CommandStateLessonDetail
    {
        public static final int COMMAND_4900 = STATE_ID_BASE + STATE_ID_STEP * 39;
        public static final int COMMAND_4901 = COMMAND_4900 + 1;
        public static final int COMMAND_4902 = COMMAND_4900 + 2;
        public static final int COMMAND_4903 = COMMAND_4900 + 3;
        public static final int COMMAND_4904 = COMMAND_4900 + 4;
        public static final int COMMAND_4905 = COMMAND_4900 + 5;


    }


    /**
     * Index 40 gives 5000–5003.
     */
    public static class CommandStateSectionDetail
    {
        public static final int COMMAND_5000 = STATE_ID_BASE + STATE_ID_STEP * 40;
        public static final int COMMAND_5001 = COMMAND_5000 + 1;
        public static final int COMMAND_5002 = COMMAND_5000 + 2;
        public static final int COMMAND_5003 = COMMAND_5000 + 3;
    }


    /**
     * Index 41 gives 5100 and 5101. The next index used in this file is 60.
     */
    public static class CommandStateRN
    {
        public static final int COMMAND_5100 = STATE_ID_BASE + STATE_ID_STEP * 41;
        public static final int COMMAND_5101 = COMMAND_5100 + 1;
    }


    /**
     * Index 60: 1000 + 6000 = 7000, chained to 7003.
     */
    public static class CommandActivityPopup
    {
        public static final int COMMAND_7000 = STATE_ID_BASE + STATE_ID_STEP * 60;
        public static final int COMMAND_7001 = COMMAND_7000 + 1;
        public static final int COMMAND_7002 = COMMAND_7000 + 2;
        public static final int COMMAND_7003 = COMMAND_7000 + 3;

    }

    /**
     * Index 61 gives 7100 and 7101.
     */
    public static class CommandStateResetPassword
    {
        public static final int COMMAND_7100 = STATE_ID_BASE + STATE_ID_STEP * 61;
        public static final int COMMAND_7101 = COMMAND_7100 + 1;

    }

    /**
     * Index 62 gives 7200 and 7201.
     */
    public static class CommandStateSingleWeb
    {
        public static final int COMMAND_7200 = STATE_ID_BASE + STATE_ID_STEP * 62;
        public static final int COMMAND_7201 = COMMAND_7200 + 1;

    }

    /**
     * This class and those that follow it up to StateQuestionHistoryCommandIds keep their index in
     * a private INDEX and derive a private BASE from it, so changing INDEX alone moves the whole
     * block. Index 0 gives the lowest state ids, 1000–1006.
     */
    public static class StatePhoneScan
    {
        /**
         * INDEX and BASE are private, so code outside MainCommandId sees only the COMMAND_ values.
         */
        private static final int INDEX = 0;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1000 = BASE;
        public static final int COMMAND_1001 = BASE + 1;
        public static final int COMMAND_1002 = BASE + 2;
        public static final int COMMAND_1003 = BASE + 3;
        public static final int COMMAND_1004 = BASE + 4;
        public static final int COMMAND_1005 = BASE + 5;
        public static final int COMMAND_1006 = BASE + 6;
    }

    /**
     * INDEX 1 gives BASE 1100, and the ids 1100–1103.
     */
    public static class StatePhoneScanResultCheck
    {
        private static final int INDEX = 1;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1100 = BASE;
        public static final int COMMAND_1101 = BASE + 1;
        public static final int COMMAND_1102 = BASE + 2;
        public static final int COMMAND_1103 = BASE + 3;
    }

    /**
     * INDEX 2 gives BASE 1200, a single id.
     */
    public static class ContentWithTitleTipDialog
    {
        private static final int INDEX = 2;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1200 = BASE;
    }

    /**
     * INDEX 3 gives BASE 1300, a single id.
     */
    public static class ContentWithTitleConfirmDialog
    {
        private static final int INDEX = 3;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1300 = BASE;
    }

    /**
     * INDEX 4 gives BASE 1400, a single id.
     */
    public static class SingleContentConfirmDialog
    {
        private static final int INDEX = 4;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1400 = BASE;
    }

    /**
     * INDEX 5 gives BASE 1500, and the ids 1500 and 1501.
     */
    public static class BaseProgressDialog
    {
        private static final int INDEX = 5;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1500 = BASE;
        public static final int COMMAND_1501 = BASE + 1;
    }

    /**
     * INDEX 6 gives 1600–1603. Index 7 (1700–1799) is used by no class here.
     */
    public static class StateCamera
    {
        private static final int INDEX = 6;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1600 = BASE;
        public static final int COMMAND_1601 = BASE + 1;
        public static final int COMMAND_1602 = BASE + 2;
        public static final int COMMAND_1603 = BASE + 3;
    }

    /**
     * INDEX 8 gives 1800–1810. Offset 10 is the largest in the file and stays well below the 100
     * that would reach index 9.
     */
    public static class StateAnswerDetail
    {
        private static final int INDEX = 8;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1800 = BASE;
        public static final int COMMAND_1801 = BASE + 1;
        public static final int COMMAND_1802 = BASE + 2;
        public static final int COMMAND_1803 = BASE + 3;
        public static final int COMMAND_1804 = BASE + 4;
        public static final int COMMAND_1805 = BASE + 5;
        public static final int COMMAND_1806 = BASE + 6;
        public static final int COMMAND_1807 = BASE + 7;
        public static final int COMMAND_1808 = BASE + 8;
        public static final int COMMAND_1809 = BASE + 9;
        public static final int COMMAND_1810 = BASE + 10;
    }

    /**
     * INDEX 9 gives 1900–1903.
     */
    public static class StateForcePractice
    {
        private static final int INDEX = 9;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_1900 = BASE;
        public static final int COMMAND_1901 = BASE + 1;
        public static final int COMMAND_1902 = BASE + 2;
        public static final int COMMAND_1903 = BASE + 3;
    }

    /**
     * INDEX 10 gives 2000–2003.
     */
    public static class StateDraftScript
    {
        private static final int INDEX = 10;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_2000 = BASE;
        public static final int COMMAND_2001 = BASE + 1;
        public static final int COMMAND_2002 = BASE + 2;
        public static final int COMMAND_2003 = BASE + 3;
        /**
         * Equals COMMAND_2003 (2003), the highest offset in this block. It is written separately,
         * so adding a COMMAND_2004 would not change it.
         */
        public static final int LAST_COMMAND = BASE + 3;
    }

    /**
     * INDEX 11 gives 2100–2103.
     */
    public static class StateQuestionHistoryCommandIds
    {
        private static final int INDEX = 11;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_2100 = BASE;
        public static final int COMMAND_2101 = BASE + 1;
        public static final int COMMAND_2102 = BASE + 2;
        public static final int COMMAND_2103 = BASE + 3;
    }

    /**
     * Index 12, written inline: 1000 + 1200 = 2200, then 2201–2204 chained on COMMAND_2200.
     */
    public static class StateMockExamCommandIds
    {
        public static final int COMMAND_2200 = STATE_ID_BASE + STATE_ID_STEP * 12;
        public static final int COMMAND_2201 = COMMAND_2200 + 1;
        public static final int COMMAND_2202 = COMMAND_2200 + 2;
        public static final int COMMAND_2203 = COMMAND_2200 + 3;
        public static final int COMMAND_2204 = COMMAND_2200 + 4;
    }

    /**
     * INDEX 12 gives BASE 1000 + 1200 = 2200, so the ids are 2200 and 2201.
     */
    public static class HolidayTipConfirmDialog
    {
        private static final int INDEX = 12;
        private static final int BASE = STATE_ID_BASE + STATE_ID_STEP * INDEX;
        public static final int COMMAND_2200 = BASE;
        public static final int COMMAND_2201 = BASE + 1;
    }

    /**
     * Index 82: 1000 + 8200 = 9200, then 9201.
     */
    public static class LoadingClassState
    {
        public static final int COMMAND_9200 = STATE_ID_BASE + STATE_ID_STEP * 82;
        public static final int COMMAND_9201 = COMMAND_9200 + 1;
    }

    /**
     * Offset 1 of index 80: 1000 + 8000 + 1 = 9001. Offset 0 (9000) has no constant.
     */
    public static class DoubleBtnTipDialog
    {
        public static final int COMMAND_9001 = STATE_ID_BASE + STATE_ID_STEP * 80 + 1;
    }
}
