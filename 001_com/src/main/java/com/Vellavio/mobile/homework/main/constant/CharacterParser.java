package com.Vellavio.mobile.homework.main.constant;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音，用于学校、地区列表按拼音首字母排序和分组。
 * <p>
 * Uses the platform ICU transliterator (Han to Latin, accents removed). Characters it cannot
 * convert are kept as they are.
 */
public class CharacterParser {

    private static CharacterParser characterParser;

    private Transliterator transliterator;

    private CharacterParser() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (Throwable e) {
            transliterator = null;
        }
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * 把一段文字转成拼音（小写，无声调，字与字之间无空格）
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (transliterator == null) {
            return chs;
        }
        String latin;
        try {
            latin = transliterator.transliterate(chs);
        } catch (Throwable e) {
            return chs;
        }
        return latin.replace(" ", "").toLowerCase();
    }
}
