/*
 * Maps a dubbing score to a grade letter, a star count, an icon or a background drawable, and
 * shows it in a view. It handles two scales: a 0–100 score cut into nine bands from E to A+, and a
 * 0–8 score matched by its whole-number string. For any score up to 100, a level taken from
 * getLevelByScore gives the same stars in getStarByLevel as getStarByScore does. It also gives the
 * same icon in showImgByLevel as showImgByHundredScore does, so callers can work from either the
 * number or the stored letter.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sybelio.middle.student.dubbing.R;

public class ScoreImgHelper {
    /**
     * 设置分数对应的图标
     *
     * @param imgIcon
     * @param score
     */
    public static void showImgByHundredScore(final double score, final ImageView imgIcon) {
        // A null view is ignored; otherwise the view is made visible before its image is chosen.
        if (imgIcon == null) {
            return;
        }
        imgIcon.setVisibility(View.VISIBLE);
        // The cast truncates toward zero. So 84.9 becomes 84 and lands in the bb band (80–84), and
        // any score below 10, negatives included, takes the e icon.
        int intScore = (int) score;
        if (intScore < 10) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_e);
        } else if (intScore < 30) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_d);
        } else if (intScore < 60) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_dd);
        } else if (intScore < 70) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_c);
        } else if (intScore < 75) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_cc);
        } else if (intScore < 80) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_b);
        } else if (intScore < 85) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_bb);
        } else if (intScore < 95) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_a);
        } else if (intScore <= 100) {
            imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_aa);
        }
    }

    /**
     * @return A+，A，B+，B，C+，C，D+，D，E
     */
    public static String getLevelByScore(final double score) {
        // Uses the same nine bands as showImgByHundredScore. For example, 72.6 truncates to 72,
        // fails < 70 and passes < 75, giving "C+".
        int intScore = (int) score;
        if (intScore < 10) {
            return "E";
        } else if (intScore < 30) {
            return "D";
        } else if (intScore < 60) {
            return "D+";
        } else if (intScore < 70) {
            return "C";
        } else if (intScore < 75) {
            return "C+";
        } else if (intScore < 80) {
            return "B";
        } else if (intScore < 85) {
            return "B+";
        } else if (intScore < 95) {
            return "A";
        } else if (intScore <= 100) {
            return "A+";
        }
        // Reached only when the truncated score is above 100; such scores get the lowest level,
        // while showImgByHundredScore leaves the image unchanged for them.
        return "E";
    }

    /**
     * Half-star scale from 0 to 3 on the same cut points as getLevelByScore, but with seven steps
     * instead of nine. D+ (30–59) and C (60–69) share 1 star, and B (75–79) and B+ (80–84) share
     * 2. Above 100 the result is 0.
     */
    public static float getStarByScore(final double score) {
        int intScore = (int) score;
        if (intScore < 10) {
            return 0f;
        } else if (intScore < 30) {
            return 0.5f;
        } else if (intScore < 70) {
            return 1f;
        } else if (intScore < 75) {
            return 1.5f;
        } else if (intScore < 85) {
            return 2f;
        } else if (intScore < 95) {
            return 2.5f;
        } else if (intScore <= 100) {
            return 3f;
        }
        return 0f;
    }

    /**
     * Returns the stars getStarByScore gives for any score in that level. Null, empty or unknown
     * strings return 0, and so does lowercase input, since the switch compares case-sensitively.
     */
    public static float getStarByLevel(final String levelStr) {
        if (TextUtils.isEmpty(levelStr)) {
            return 0f;
        }
        switch (levelStr) {
            case "A+":
                return 3f;
            case "A":
                return 2.5f;
            case "B+":
            case "B":
                return 2f;
            case "C+":
                return 1.5f;
            case "C":
            case "D+":
                return 1f;
            case "D":
                return 0.5f;
            case "E":
                return 0f;
        }
        return 0f;
    }

    /**
     * Chooses the same drawable as showImgByHundredScore, band for band. A null or empty level, or
     * a null view, returns before visibility is touched. An unknown string makes the view visible
     * but keeps its current image.
     */
    public static void showImgByLevel(String levelStr, final ImageView imgIcon) {
        if (TextUtils.isEmpty(levelStr) || imgIcon == null) {
            return;
        }
        imgIcon.setVisibility(View.VISIBLE);
        switch (levelStr) {
            case "A+":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_aa);
                break;
            case "A":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_a);
                break;
            case "B+":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_bb);
                break;
            case "B":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_b);
                break;
            case "C+":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_cc);
                break;
            case "C":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_c);
                break;
            case "D+":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_dd);
                break;
            case "D":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_d);
                break;
            case "E":
                imgIcon.setImageResource(R.drawable.icon_dubbing_fraction_e);
                break;
        }
    }

    /**
     * @param score 评分
     * @param view
     * @param eng   是否是英语界面
     */
    public static void showImgByEightScore(double score, final ImageView view, final boolean eng) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Math.floor then the int cast turns 5.9 into "5" and -0.5 into "-1". Because the match is
        // on the string, only whole values 0 to 8 pick a drawable; anything else leaves the now
        // visible view's image as it was.
        String scoreStr = String.valueOf((int) Math.floor(score));
        // The English scale sits one step above the other: 5 already reaches aa and 4 shows a
        // here, while the other branch shows a at 5 and bb at 4.
        if (eng) {
            switch (scoreStr) {
                case "8":
                    view.setImageResource(R.drawable.icon_dubbing_level_aa);
                    break;
                case "7":
                case "6":
                case "5":
                    view.setImageResource(R.drawable.icon_dubbing_level_aa);
                    break;
                case "4":
                    view.setImageResource(R.drawable.icon_dubbing_level_a);
                    break;
                case "3":
                    view.setImageResource(R.drawable.icon_dubbing_level_bb);
                    break;
                case "2":
                    view.setImageResource(R.drawable.icon_dubbing_level_c);
                    break;
                case "1":
                    view.setImageResource(R.drawable.icon_dubbing_level_dd);
                    break;
                case "0":
                    view.setImageResource(R.drawable.icon_dubbing_level_e);
                    break;
            }
        } else {
            // Non-English mapping: 4 gives bb, 3 c, 2 dd, 1 d and 0 e. The English branch never
            // uses d; it gives c at 2 and dd at 1.
            switch (scoreStr) {
                case "8":
                    view.setImageResource(R.drawable.icon_dubbing_level_aa);
                    break;
                case "7":
                case "6":
                    view.setImageResource(R.drawable.icon_dubbing_level_aa);
                    break;
                case "5":
                    view.setImageResource(R.drawable.icon_dubbing_level_a);
                    break;
                case "4":
                    view.setImageResource(R.drawable.icon_dubbing_level_bb);
                    break;
                case "3":
                    view.setImageResource(R.drawable.icon_dubbing_level_c);
                    break;
                case "2":
                    view.setImageResource(R.drawable.icon_dubbing_level_dd);
                    break;
                case "1":
                    view.setImageResource(R.drawable.icon_dubbing_level_d);
                    break;
                case "0":
                    view.setImageResource(R.drawable.icon_dubbing_level_e);
                    break;
            }
        }
    }

    /**
     * 设置背景颜色
     *
     * @param score
     * @param view
     * @param eng   是否是英语界面
     */
    public static void showViewBgByEightScore(double score, final View view, final boolean eng) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Floors and matches the string exactly as showImgByEightScore does, so values outside 0–8
        // leave the background unchanged.
        String scoreStr = String.valueOf((int) Math.floor(score));
        // English view: 4 through 8 share the a background, 3 gives b, 2 c, 1 d and 0 e.
        if (eng) {
            switch (scoreStr) {
                case "8":
                case "7":
                case "6":
                case "5":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_a);
                    break;
                case "4":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_a);
                    break;
                case "3":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_b);
                    break;
                case "2":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_c);
                    break;
                case "1":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_d);
                    break;
                case "0":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_e);
                    break;
            }
        } else {
            // Other view: thresholds are one higher. 5 through 8 give a, 4 gives b, 3 gives c, 2
            // and 1 both give d, and 0 gives e.
            switch (scoreStr) {
                case "8":
                case "7":
                case "6":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_a);
                    break;
                case "5":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_a);
                    break;
                case "4":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_b);
                    break;
                case "3":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_c);
                    break;
                case "2":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_d);
                    break;
                case "1":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_d);
                    break;
                case "0":
                    view.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_e);
                    break;
            }
        }
    }
}
