package com.cmstopcloud.librarys.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The text cut, in order, into pieces of at most length characters (none for an empty text). */
    public static List<String> splitStringToList(String text, int length) {
        List<String> pieces = new ArrayList<>();
        for (int i = 0; text != null && i < text.length(); i += length) {
            pieces.add(text.substring(i, Math.min(text.length(), i + length)));
        }
        return pieces;
    }
}
