package com.drabetro.cloud.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis of the comment input: the faces of Unicode's emoticons block (U+1F600 to U+1F64F) by code point, a
 * page at a time, and the text of each.
 */
public class EmojiUtils {

    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    /** The code points in pages of size (the last page may be shorter). */
    public static List<List<Integer>> getPages(int size) {
        List<List<Integer>> pages = new ArrayList<>();
        for (int code = FIRST; code <= LAST; code++) {
            if ((code - FIRST) % size == 0) {
                pages.add(new ArrayList<>());
            }
            pages.get(pages.size() - 1).add(code);
        }
        return pages;
    }

    public static String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }
}
