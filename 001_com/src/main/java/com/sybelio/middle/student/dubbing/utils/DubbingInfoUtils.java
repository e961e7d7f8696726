/*
 * Flattens key words and key grammar points into one list of DubbingKnowledge rows for a
 * two-column grid. Each non-empty section adds a title row (itemType 1) that spans both columns,
 * followed by its entries. Words become itemType 2 and take one or two columns depending on their
 * measured text width; grammar points become itemType 3 and always span two. When both inputs are
 * null or empty, the result is an empty list.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.content.Context;
import android.graphics.Paint;

import com.sybelio.middle.student.dubbing.bean.DubbingKnowledge;
import com.sybelio.middle.student.dubbing.bean.KeyGrammar;
import com.sybelio.middle.student.dubbing.bean.KeyWord;
import com.sybelio.middle.student.dubbing.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 课文配音信息处理类
 */

public class DubbingInfoUtils {



    /**
     * 描述：将知识点转化为dubbing所需要的bean

     */
    public static List<DubbingKnowledge> covertKnowledge(Context context, List<KeyWord> keyWords, List<KeyGrammar> keyGrammars) {
        List<DubbingKnowledge> knowledges = new ArrayList<>();
        if (keyWords != null && !keyWords.isEmpty()) {
            DubbingKnowledge wordTitle = new DubbingKnowledge();
            wordTitle.itemType = 1;
            wordTitle.spanSize = 2;
            wordTitle.title = "词汇";
            knowledges.add(wordTitle);
            // This is half the usable width: on a 1080px screen at density 3, dp2px(74) is 222, so
            // (1080 - 222) / 2 = 429px.
            int width = (ScreenUtil.getScreenW(context) - ScreenUtil.dp2px(context , 10 + 64)) / 2;
            Paint paint = new Paint();
            // Text is measured at a 12dp size. A word whose English text, Chinese text and
            // trailing space together measure wider than the half width takes the full row.
            paint.setTextSize(ScreenUtil.dp2px(context,12));
            for (KeyWord keyWord : keyWords) {
                DubbingKnowledge knowledge = new DubbingKnowledge();
                String word = keyWord.englishWord.concat(keyWord.chineseWord).concat(" ");
                if (paint.measureText(word) > width) {
                    knowledge.spanSize = 2;
                } else {
                    knowledge.spanSize = 1;
                }
                knowledge.itemType = 2;
                knowledge.word = keyWord.englishWord;
                knowledge.des = keyWord.chineseWord;
                knowledge.audioUrl = keyWord.audioUrl;
                knowledges.add(knowledge);
            }
        }

        if (keyGrammars != null && !keyGrammars.isEmpty()) {
            DubbingKnowledge grammarTitle = new DubbingKnowledge();
            grammarTitle.itemType = 1;
            grammarTitle.spanSize = 2;
            grammarTitle.title = "语法";
            knowledges.add(grammarTitle);
            for (KeyGrammar keyGrammar : keyGrammars) {
                DubbingKnowledge grammar = new DubbingKnowledge();
                grammar.itemType = 3;
                grammar.spanSize = 2;
                // Grammar rows reuse word for the grammar name and des for the example sentence.
                grammar.word = keyGrammar.grammarName;
                grammar.des = keyGrammar.exampleSentence;
                knowledges.add(grammar);
            }
        }
        return knowledges;
    }
}
