package util;

import java.util.ArrayList;

public abstract class StringSplitter {

    /**
     * The pieces between separators, empty pieces kept: "a||b" split by "|" gives "a", "", "b".
     */
    public static ArrayList<String> split(String text, String separator) {
        ArrayList<String> pieces = new ArrayList<>();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) >= 0) {
            pieces.add(text.substring(start, end));
            start = end + separator.length();
        }
        pieces.add(text.substring(start));
        return pieces;
    }
}
