package app.profile;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class BadWordFilter {

    private static boolean loaded = false;
    private static String[] badWords;

    public static void load(Context context) {
        if (loaded) return;
        loaded = true;
        try {
            AssetManager assetManager = context.getAssets();
            // грузим файл
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("censor/badwords.txt"));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            // сохраняем массив слов, попутно склеивая в одну строку
            String line;
            String sb = new String();
            while ((line = reader.readLine()) != null) {
                sb += line;
            }
            // разделяем через запятую и пробел
            badWords = sb.split(", ");
            // закрываем
            reader.close();
        } catch (IOException e) {
        }

    }

    public static Boolean containsBadWord(String string) {
        // приводим к нижнему регистру
        String str1 = string.toLowerCase();
        // убираем знаки препинания
        String str2 = str1.replaceAll("\\p{Punct}", "");
        // убираем пробелы
        String str3 = str2.replaceAll(" ", "");
        // жесткая чистка через регулярку
        String str4 = str3.replaceAll("[!\"#$%&'()*+,-./:;<=>?@\\[\\]^ˆ_`{|}~0123456789]", "");
        // ищем запрещенные слова
        Boolean containsBadWords = false;
        for (int i = 0; i < badWords.length; i++) {
            if (str4.contains(badWords[i])) containsBadWords = true;
        }
        // если латиница смешана с кириллицей, то тоже блокируем
        if (str4.matches(".*[a-z].*")) {
            // отсекаем латиницу, цифры и разделители
            String word = str4.replaceAll("[a-zA-Z0-9_ .,]*", "");
            if (word.equals("")) {
                return containsBadWords;
            }
            // слово должно состоять исключительно из букв кириллицы
            if (word.matches("[а-яА-Я]*")) {
                return true;
            }
        }
        return containsBadWords;
    }
}
