/*
 * Negative integer message IDs laid out like BaseCommandId, with blocks for each component
 * starting at -1000 in steps of 100. The values overlap those of BaseCommandId (for example
 * -1200), so an ID means something only together with the call that carries it. ID_1 also serves
 * as the Cargo key under which BaseState.sendString stores its string.
 */
package com.galvevio.base.constant;

public class BaseMessageId {
    /**
     * 使用 params 和 result 两个参数，可在组件之间发送消息。
     * */
    public static final int ID_1 = -1;
    public static final int ID_2 = -2;
    public static final int ID_3 = -3;
    public static final int ID_4 = -4;
    public static final int ID_5 = -5;
    public static final int ID_6 = -6;
    public static final int ID_7 = -7;
    public static final int ID_8 = -8;

    public static final class BaseTipDialog {
        public static final int ID = -1000;
    }

    public static final class BaseConfirmDialog {
        public static final int ID_1 = -1100;
        public static final int ID_2 = -1101;
    }

    public static final class SingleContentConfirmDialog {
        public static final int ID_1 = -1200;
        public static final int ID_2 = -1201;
    }

    /**
     * Ten consecutive IDs, from -1300 down to -1309.
     */
    public static final class Debug {
        public static final int ID_1 = -1300;
        public static final int ID_2 = -1301;
        public static final int ID_3 = -1302;
        public static final int ID_4 = -1303;
        public static final int ID_5 = -1304;
        public static final int ID_6 = -1305;
        public static final int ID_7 = -1306;
        public static final int ID_8 = -1307;
        public static final int ID_9 = -1308;
        public static final int ID_10 = -1309;
    }

    public static final class RN {
        public static final int ID = -1400;
    }

}
