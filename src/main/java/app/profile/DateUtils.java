/*
 * Parses date strings shaped "HH:mm dd.MM.yyyy", "dd.MM.yyyy" or "HH:mm" into day counts,
 * weekdays, minute gaps and a countdown label for a daily game. On a parse failure each method
 * falls back to a fixed value: 0, today's weekday, 180 minutes or "НЕИЗВЕСТНО". getCycleIndex
 * builds on daysSinceStart; the other methods stand alone.
 */
package app.profile;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DateUtils {

    // Position 0..2 in a three-day cycle counted from 01.01.2024, read from the date at characters 6..15.
    public static int getCycleIndex(String dateTime) {
        // Example: "12:00 03.01.2024" gives "03.01.2024", 2 days, and 2 - (3 % 3) = 2; the 1st and
        // 2nd of January give 1 and 0.
        int daysBeforeStart = daysSinceStart(dateTime.substring(6, 16));
        return 2 - (daysBeforeStart + 1) % 3;
    }

    /**
     * Day count truncated toward zero, so "15.01.2024" gives 14; an unparseable date gives 0.
     */
    public static int daysSinceStart(String dateTime) {
        int daysBeforeStart = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        // whole days in UTC, so a daylight-saving switch does not cut a day short
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date newStart = dateFormat.parse(dateTime);
            Date start = dateFormat.parse("01.01.2024");
            long diff = newStart.getTime() - start.getTime();
            daysBeforeStart = (int) TimeUnit.MILLISECONDS.toDays(diff);
        } catch (ParseException e) {
        }

        return daysBeforeStart;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) in the default zone. If parsing
     * fails, the calendar keeps the current time, so today's weekday comes back.
     */
    public static int getWeekday(String dateTime) {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd.MM.yyyy");

        try {
            day.setTime(dateFormat.parse(dateTime));
        } catch (ParseException e) {
        }

        return day.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Whole days from date1 to date2, negative when date2 is earlier and 0 if either fails to
     * parse. The caller's formatter is switched to UTC and stays that way after the call.
     */
    public static long daysBetween(SimpleDateFormat simpleDateFormat, String date1, String date2) {
        long timediff;
        // whole days in UTC, so a daylight-saving switch does not cut a day short
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date newDate = simpleDateFormat.parse(date2);
            Date oldDate = simpleDateFormat.parse(date1);
            timediff = newDate.getTime() - oldDate.getTime();
            timediff = TimeUnit.DAYS.convert(timediff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            timediff = 0L;
        }

        return timediff;
    }

    /**
     * Like daysBetween but in minutes, and it leaves the formatter's zone alone, so UTC set by an
     * earlier daysBetween call still applies.
     */
    public static long minutesBetween(SimpleDateFormat simpleDateFormat, String date1, String date2) {
        long timediff;
        try {
            Date newDate = simpleDateFormat.parse(date2);
            Date oldDate = simpleDateFormat.parse(date1);
            timediff = newDate.getTime() - oldDate.getTime();
            timediff = TimeUnit.MINUTES.convert(timediff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            timediff = 0L;
        }

        return timediff;
    }

    /**
     * Minutes from dateTime to startTime: "18:30 01.02.2024" to "19:00 01.02.2024" gives 30. After
     * the start the value is negative.
     */
    public static int minutesUntil(String startTime, String dateTime) {
        int minutesBeforeStart = 180;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd.MM.yyyy");

        try {
            Date newStart = dateFormat.parse(startTime);
            Date currentDate = dateFormat.parse(dateTime);
            long diff = newStart.getTime() - currentDate.getTime();
            minutesBeforeStart = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
        } catch (ParseException e) {
        }

        return minutesBeforeStart;
    }

    // Countdown to the daily game at 19:00; the game stays open for two hours after the start.
    public static String getGameStatus(String timeNow) {
        String timerText = "НЕИЗВЕСТНО";
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String currentStartTime = timeNow.substring(0, 5);
        Log.d("t22", "stringDate = " + currentStartTime);

        try {
            Date currentDate = dateFormat.parse(currentStartTime);
            Date end = dateFormat.parse("19:00");
            long diff = end.getTime() - currentDate.getTime();
            // The extra minute makes the count inclusive. At 18:55 untilStart is 360000 ms and the
            // label reads "ДО ИГРЫ: 6 МИН."; at 17:05 it is 6960000 ms, giving 1 h and 116 % 60 =
            // 56 min.
            long untilStart = diff + 60000L;
            long diffHours = TimeUnit.HOURS.convert(untilStart, TimeUnit.MILLISECONDS);
            long diffMinutes = TimeUnit.MINUTES.convert(untilStart, TimeUnit.MILLISECONDS);
            Log.d("t24", "timeNOW = " + currentDate);
            if (60000L < untilStart) {
                if (diffHours > 0) {
                    if (diffMinutes % 60 >= 10) {
                        timerText = "ДО ИГРЫ: " + diffHours + " Ч. " + diffMinutes % 60 + " МИН.";
                    } else {
                        timerText = "ДО ИГРЫ: " + diffHours + " Ч. 0" + diffMinutes % 60 + " МИН.";
                    }
                } else {
                    timerText = "ДО ИГРЫ: " + diffMinutes + " МИН.";
                }
            } else if (60000L >= untilStart && untilStart > -7200000L) {
                timerText = "НАЧАТЬ!";
            } else {
                // Past the window the countdown targets the next day's start: at 22:00 diff is
                // -10800000, and adding 86460000 gives 75660000 ms, shown as "21 Ч. 1 МИН.".
                diff += 86460000;
                diffHours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
                diffMinutes = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
                if (diffHours > 0) {
                    timerText = "ДО ИГРЫ: " + diffHours + " Ч. " + diffMinutes % 60 + " МИН.";
                } else {
                    timerText = "ДО ИГРЫ: " + diffMinutes + " МИН.";
                }
            }
        } catch (ParseException ignored) { }


        return timerText;
    }

    public static class Empty {}
}
