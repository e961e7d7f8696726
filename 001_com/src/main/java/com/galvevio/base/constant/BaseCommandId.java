/*
 * Integer command IDs for ICommandReceiver.receiveCommand, all negative: general IDs at the top
 * level and, in each nested class, a block for one dialog or screen that starts at a multiple of
 * 100 from -1000, so no block overlaps the top-level range of -1 to -11.
 */
package com.galvevio.base.constant;

public class BaseCommandId{
    /**
     * 使用 params 和 result 参数, 可在页面之间传递对象.
     * */
    public static final int ID_1 = -1;
    /**
     * Sent by BaseState.sendString, which puts the string in a Cargo under the key
     * BaseMessageId.ID_1.
     */
    public static final int ID_2 = -2;
    public static final int ID_3 = -3;
    public static final int ID_4 = -4;
    /**
     * Sent by BaseState.backTo together with the target class and the go-back-all flag.
     */
    public static final int ID_5 = -5;
    /**
     * Sent by every BaseState.forwardTo overload.
     */
    public static final int ID_6 = -6;
    /**
     * Sent by BaseState.navigateTo, and by BaseDialogFactory to a dialog just before it is shown.
     */
    public static final int ID_7 = -7;
    /**
     * Sent by BaseDialogFactory to the current dialog when it is dismissed.
     */
    public static final int ID_8 = -8;
    public static final int ID_9 = -9;
    public static final int ID_10 = -10;
    public static final int ID_11 = -11;

    public static final class SingleContentTipDialog{
        public static final int ID = -1000;
    }

    public static final class ContentWithTitleTipDialog {
        public static final int ID = -1100;
    }

    public static final class SingleContentConfirmDialog {
        public static final int ID = -1200;
    }

    public static final class ContentWithTitleConfirmDialog {
        public static final int ID = -1300;
    }

    public static final class BaseProgressDialog{
        public static final int ID_1 = -1400;
        public static final int ID_2 = -1401;
    }

    public static final class NetCheckScreen{
        public static final int ID_1 = -1500;
        public static final int ID_2 = -1501;
        public static final int ID_3 = -1502;
    }

    public static final class CommandConfigTest {
        public static final int ID_1 = -1600;
        public static final int ID_2 = -1601;
        public static final int ID_3 = -1602;
    }

    public static class CommandNetLogList {
        public static final int ID_1 = -1700;
        public static final int ID_2 = -1701;
        public static final int ID_3 = -1702;
    }

    public static class CommandNetLogDetail {
        public static final int ID_1 = -1800;
        public static final int ID_2 = -1801;
        public static final int ID_3 = -1802;
    }

    public static class CommandImageViewer {
        public static final int ID_1 = -1900;
        public static final int ID_2 = -1901;
        public static final int ID_3 = -1902;
    }

    public static class RN {
        public static final int ID = -2000;
    }
}
