/*
 * Holds one lazily created ScanExercise that counts scan events (captures, detection successes,
 * failures and incompatible results) and records when scanning was entered and when detection
 * began. Each counter is raised by its increase method and set back to zero by its matching reset
 * method. Every caller that goes through getScanExercise on the same AnswerSheet shares these
 * counts.
 */
package com.galvevio.student.service.statistics;

public class AnswerSheet {

    private static final String answerSheetTag = "answersheet";
    private ScanExercise scanExercise;

    /**
     * Creates the ScanExercise on the first call and returns that same instance on every later
     * call, so counts build up across callers.
     */
    public ScanExercise getScanExercise(){
        if (scanExercise == null){
            scanExercise = new ScanExercise();
        }
        return scanExercise;
    }

    public static class ScanExercise {

        public static final String scanExerciseName = "scan_exercise";

        private int captureTotal;
        private int detectSuccessTotal;
        private int detectFailTotal;
        /**
         * Milliseconds since the epoch from System.currentTimeMillis, set by beginDetect; it stays
         * zero until that method first runs.
         */
        private long beginDetectTime;
        private long enterScanTime;
        private int detectUncompatibleTotal;


        public ScanExercise() {

        }

        /**
         * 记录进入扫描的时间
         */
        public void enterScan() {
            enterScanTime = System.currentTimeMillis();
        }

        /**
         * 重置拍照数量
         */
        public void captureCount() {
            captureTotal = 0;
        }

        public void detectCostTime() {

        }

        /**
         * 重置切图成功数量
         */
        public void detectSuccessCount() {
            detectSuccessTotal = 0;
        }

        /**
         * 重置切图失败数量
         */
        public void detectFailCount() {
            detectFailTotal = 0;
        }

        /**
         * 重置切图不兼容数量
         */
        public void detectUncompatible() {

            detectUncompatibleTotal = 0;
        }

        public void beginDetect() {
            beginDetectTime = System.currentTimeMillis();
        }

        public void detectTotalTime() {

        }

        public void remoteErrorCode(String errCode) {

        }

        public void increaseDetectUncompatibleCount() {
            detectUncompatibleTotal++;
        }

        public void increaseDetectSuccessCount() {
            detectSuccessTotal++;
        }

        public void increaseDetectFailCount() {
            detectFailTotal++;
        }


        public void increaseCaptureCount() {
            captureTotal++;
        }


    }
}
