/*
 * Holds the reward tables, maps coin totals and stages to tier indices and titles, formats coin
 * amounts, and applies one of two font pairs to tagged TextViews in a view tree. The coin arrays
 * (coinThresholds, rankNames, rankChances) run in parallel with ten entries each. The level arrays
 * (levelThresholds, levelTitles, levelChances) run in parallel with fourteen, so an index found
 * among the thresholds picks the matching entry.
 */
package app.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public abstract class UiHelper {
    public static Long[] coinThresholds = new Long[]{1000000L, 5000000L, 10000000L, 25000000L,
            50000000L, 100000000L, 500000000L, 1000000000L, 5000000000L, 10000000000L};

    public static String[] rankNames = new String[]{"Миллионер", "Талант", "Уникум",
            "Лауреат", "Магнат", "Титан", "Легенда", "Миллиардер", "Рокфеллер", "Непревзойденный"};

    public static float[] rankChances = new float[]{10, 3.9f, 1.4f, 0.8f, 0.3f, 0.2f, 0.08f, 0.05f, 0.01f, 0};

    public static Integer[] levelThresholds = new Integer[]{0, 1, 5, 10, 20, 50, 100, 250, 500,
            750, 1000, 1500, 2000, 3000};

    public static String[] levelTitles = new String[]{"Новичок", "Ученик", "Студент", "Профи", "Знаток", "Магистр", "Гуру", "Мыслитель",
            "Мудрец", "Оракул", "Гений", "Великий разум", "Высшее сознание", "Повелитель интеллекта"};

    public static float[] levelChances = new float[]{100, 57f, 29f, 20f, 16f, 12f, 4.9f,
            3.4f, 2.3f, 1.2f, 0.3f, 0.1f, 0.02f, 0};

    public static Long[] defaultCoins = new Long[]{0L};

    public static String[] versionNames = new String[]{"Награды 2.0"};

    public static float[] defaultChances = new float[]{0};

    /**
     * Loads all four fonts on every call; modes 1 and 2 choose the pair, and any other mode
     * changes nothing.
     */
    public static void applyFonts(Context context, View root, int mode) {
        Typeface fontBold = ResourcesCompat.getFont(context, R.font.font_bold);
        Typeface fontText = ResourcesCompat.getFont(context, R.font.font_text);
        Typeface curtainsBold = ResourcesCompat.getFont(context, R.font.curtains_bold);
        Typeface ofSansBold = ResourcesCompat.getFont(context, R.font.of_sans_bold);
        if (mode == 1) {
            applyFontsRecursive(root, fontBold, fontText);
        }

        if (mode == 2) {
            applyFontsRecursive(root, curtainsBold, ofSansBold);
        }

    }

    /**
     * Walks the tree depth first and touches only TextViews, buttons included, tagged "fontButton"
     * or "fontText". A TextView without a tag throws inside its own call and is swallowed there,
     * so its siblings are still visited.
     */
    public static void applyFontsRecursive(View root, Typeface fontBold, Typeface fontText) {
        try {
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup)root).getChildCount(); ++i) {
                    applyFontsRecursive(((ViewGroup)root).getChildAt(i), fontBold, fontText);
                }
            } else if (root instanceof TextView) {
                if (root.getTag().equals("fontButton")) {
                    ((TextView)root).setTypeface(fontBold);
                }

                if (root.getTag().equals("fontText")) {
                    ((TextView)root).setTypeface(fontText);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the 1-based position of the highest coin threshold reached, or 0 below 1000000:
     * 7000000 coins gives 2.
     */
    public static int coinTier(long coins) {
        for(int i = coinThresholds.length - 1; i >= 0; --i) {
            if (coins >= coinThresholds[i]) {
                return i + 1;
            }
        }

        return 0;
    }

    /**
     * Returns the 0-based position of the highest level threshold reached: stage 7 gives 2. Since
     * the first threshold is 0, a negative stage also gives 0.
     */
    public static int levelTier(int stage) {
        for(int i = levelThresholds.length - 1; i >= 0; --i) {
            if (stage >= levelThresholds[i]) {
                return i;
            }
        }

        return 0;
    }

    public static String formatCoins(Long coins) {
        // Integer division truncates, so 2700000 becomes "2 млн Ⓜ"; a null argument fails on
        // unboxing.
        return coins >= 1000000000L ? coins / 1000000000L + " млрд Ⓜ" : (coins >= 1000000L ? coins / 1000000L + " млн Ⓜ" : coins + " Ⓜ");
    }

    public static String getLevelTitle(int stage) {
        for(int i = levelThresholds.length - 1; i >= 0; --i) {
            if (stage >= levelThresholds[i])
                return levelTitles[i];
        }
        // Reached only for negative stages, since every stage of 0 or more meets the first
        // threshold.
        return "Участник";
    }

    // Groups digits by thousands with spaces; four-digit numbers stay ungrouped.
    public static String formatNumber(long value) {
        String s = value + "";
        int len = s.length();
        if (len >= 5) {
            s = s.substring(0, s.length() - 3) + " " + s.substring(s.length() - 3, s.length());
        }

        len = s.length();
        if (len >= 8) {
            s = s.substring(0, s.length() - 7) + " " + s.substring(s.length() - 7, s.length());
        }

        len = s.length();
        if (len >= 12) {
            s = s.substring(0, s.length() - 11) + " " + s.substring(s.length() - 11, s.length());
        }

        return s + " Ⓜ";
    }
}
