/*
 * Maps a grade string from A+ down to E onto one of nine level drawables and shows it, hiding the
 * ImageView for any other value.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.view.View;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.middle.R;

public class ScoreImgHelper {
    /**
     * A null view returns without changes. A null score throws NullPointerException at hashCode,
     * after the view has already been made visible.
     */
    public static void showImgByEightScore(String score, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        int code = -1;
        // Two-step string switch: the hash picks a case and equals confirms it, so a colliding
        // string leaves code at -1. Two-char hashes are s[0]*31+s[1]; "A+" gives 65*31+43 = 2058,
        // and single letters hash to their char code, 65 for A.
        switch (score.hashCode()) {
            case 2058:
                if (score.equals("A+")) {
                    code = 0;
                }
                break;
            case 65:
                if (score.equals("A")) {
                    code = 1;
                }
                break;
            case 2089:
                if (score.equals("B+")) {
                    code = 2;
                }
                break;
            case 66:
                if (score.equals("B")) {
                    code = 3;
                }
                break;
            case 2120:
                if (score.equals("C+")) {
                    code = 4;
                }
                break;
            case 67:
                if (score.equals("C")) {
                    code = 5;
                }
                break;
            case 2151:
                if (score.equals("D+")) {
                    code = 6;
                }
                break;
            case 68:
                if (score.equals("D")) {
                    code = 7;
                }
                break;
            case 69:
                if (score.equals("E")) {
                    code = 8;
                }
                break;
            default:
                break;
        }
        // Plus grades use the doubled-letter drawable, so A+ shows level_aa and A shows level_a.
        // Code -1 comes from any unlisted string, including lowercase or empty, because the match
        // is case sensitive, and hides the view.
        switch (code) {
            case 0: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_aa);
                return;
            }
            case 1: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_a);
                return;
            }
            case 2: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_bb);
                return;
            }
            case 3: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_b);
                return;
            }
            case 4: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_cc);
                return;
            }
            case 5: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_c);
                return;
            }
            case 6: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_dd);
                return;
            }
            case 7: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_d);
                return;
            }
            case 8: {
                imageView.setImageResource(R.drawable.icon_dubbing_corners_level_e);
                return;
            }
            default:
                imageView.setVisibility(View.GONE);
                return;
        }

    }

}
