/*
 * Keeps one process-wide flag, whether the current dubbing is a song, in a singleton created on
 * first use, and converts an eight-level score to a hundred-point score.
 */
package com.sybelio.middle.student.dubbing.manager;

/**
 * 配音评分: 当前配音是否为歌曲(歌曲与英语配音的等级显示不同)，八级分换算百分制
 */
public class CommonScoreManager {

    private static final double EIGHT_SCORE_MAX = 8;

    private boolean currentIsSong = false;

    private CommonScoreManager() {
    }

    private static class Holder {
        private static final CommonScoreManager INSTANCE = new CommonScoreManager();
    }

    public static CommonScoreManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isCurrentIsSong() {
        return currentIsSong;
    }

    public void setCurrentIsSong(boolean currentIsSong) {
        this.currentIsSong = currentIsSong;
    }

    /**
     * 八级分(0~8)换算为百分制，超出范围的取边界
     */
    public double getHundredScoreByEightScore(double eightScore) {
        // The input is clamped to 0..8 before scaling: 6 gives 6*100/8 = 75, 9 is cut to 8 and
        // gives 100, and -1 is raised to 0 and gives 0.
        double score = Math.max(0, Math.min(EIGHT_SCORE_MAX, eightScore));
        return score * 100 / EIGHT_SCORE_MAX;
    }
}
