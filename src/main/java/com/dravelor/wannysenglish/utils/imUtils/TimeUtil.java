/*
 * Turns a Unix timestamp in seconds into a short label relative to the device's current time,
 * using the default time zone and locale. Both methods compare the stamp against cutoffs made by
 * mutating one Calendar in place, moving from today's midnight to yesterday's midnight and then to
 * 1 January of this year, so each step depends on the previous setting. The year, month, day and
 * yesterday words come from the application's string resources. getTimeStr returns either a clock
 * time or a date, while getChatTimeStr also adds the clock time to older dates.
 */
package com.dravelor.wannysenglish.utils.imUtils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * The private constructor prevents instances; all members are static.
     */
    private TimeUtil() {
    }

    /**
     * For a past stamp: today gives "HH:mm", yesterday gives the yesterday string, earlier this
     * year gives month and day, and older stamps give the full year-month-day; stamps after
     * today's cutoff also get the full date.
     */
    public static String getTimeStr(long timeStamp) {
        String timeStr = "";
        // A stamp of 0 means no time is known and yields an empty string rather than a date in
        // 1970.
        if (timeStamp == 0) {
            timeStr = "";
        } else {
            Calendar inputTime = Calendar.getInstance();
            // Multiplying by 1000 converts the seconds stamp into the milliseconds Calendar
            // expects.
            inputTime.setTimeInMillis(timeStamp * 1000);
            Date currenTimeZone = inputTime.getTime();
            Calendar calendar = Calendar.getInstance();

            // Only hour and minute are set, so seconds and milliseconds keep their current values
            // and the cutoff is 23:59 plus the current second.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);

            if (calendar.before(inputTime)) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy" + WannyApplication.getInstance().getResources().getString(R.string.time_year)
                        + "MM" + WannyApplication.getInstance().getResources().getString(R.string.time_month)
                        + "dd" + WannyApplication.getInstance().getResources().getString(R.string.time_day));
                timeStr = sdf1.format(currenTimeZone);
            } else {
                // Clearing every field below the day turns the calendar into today's midnight,
                // which is the lower bound for "today".
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // Exactly midnight counts as today.
                if (!calendar.after(inputTime)) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                    timeStr = sdf1.format(currenTimeZone);
                } else {
                    // Moving back one day gives yesterday's midnight; a stamp exactly at that
                    // instant is not after it, so it falls through to the date formats.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    if (calendar.before(inputTime)) {
                        timeStr = WannyApplication.getInstance().getResources().getString(R.string.time_yesterday);
                    } else {
                        // Step back to today so the cutoff is 1 January of the current year.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, 0);
                        // For example, a stamp from last month passes this check and shows month
                        // and day without the year, while one from last year fails it.
                        if (calendar.before(inputTime)) {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("M"
                                    + WannyApplication.getInstance().getResources().getString(R.string.time_month)
                                    + "d" + WannyApplication.getInstance().getResources().getString(R.string.time_day));
                            timeStr = sdf1.format(currenTimeZone);

                        } else {
                            // Stamps from before this year include the year, so older labels stay
                            // unambiguous.
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy"
                                    + WannyApplication.getInstance().getResources().getString(R.string.time_year) + "MM"
                                    + WannyApplication.getInstance().getResources().getString(R.string.time_month) + "dd"
                                    + WannyApplication.getInstance().getResources().getString(R.string.time_day));
                            timeStr = sdf1.format(currenTimeZone);
                        }
                    }
                }
            }
        }
        return timeStr;
    }

    /**
     * Chat variant: today gives "HH:mm", yesterday gives the yesterday string plus the time,
     * earlier this year gives month, day and time, and older stamps give the full date and time.
     */
    public static String getChatTimeStr(long timeStamp) {
        String timeStr = "";
        if (timeStamp == 0) {
            timeStr = "";
        } else {
            Calendar inputTime = Calendar.getInstance();
            inputTime.setTimeInMillis(timeStamp * 1000);
            Date currenTimeZone = inputTime.getTime();
            Calendar calendar = Calendar.getInstance();

            // Only stamps strictly before now enter the relative ladder; a stamp equal to now or
            // in the future goes to the date-only branch below.
            if (calendar.after(inputTime)) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                if (!calendar.after(inputTime)) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                    timeStr = sdf1.format(currenTimeZone);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    if (calendar.before(inputTime)) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                        // A space separates the yesterday word from the clock time, for example
                        // the yesterday string followed by " 21:05".
                        timeStr = WannyApplication.getInstance().getResources().getString(R.string.time_yesterday) + " " + sdf1.format(currenTimeZone);
                    } else {
                        // As in getTimeStr, step back to today so the cutoff is 1 January of the current year.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, 0);
                        if (calendar.before(inputTime)) {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("M"
                                    + WannyApplication.getInstance().getResources().getString(R.string.time_month)
                                    + "d" + WannyApplication.getInstance().getResources().getString(R.string.time_day)
                                    + " HH:mm");

                            timeStr = sdf1.format(currenTimeZone);

                        } else {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy"
                                    + WannyApplication.getInstance().getResources().getString(R.string.time_year)
                                    + "MM"
                                    + WannyApplication.getInstance().getResources().getString(R.string.time_month)
                                    + "dd"
                                    + WannyApplication.getInstance().getResources().getString(R.string.time_day)
                                    + " HH:mm");
                            timeStr = sdf1.format(currenTimeZone);
                        }
                    }
                }
            } else {
                // A stamp at or after the current moment shows only the full date, without a clock
                // time.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy"
                        + WannyApplication.getInstance().getResources().getString(R.string.time_year)
                        + "MM" + WannyApplication.getInstance().getResources().getString(R.string.time_month)
                        + "dd" + WannyApplication.getInstance().getResources().getString(R.string.time_day));
                timeStr = sdf1.format(currenTimeZone);
            }
        }
        return timeStr;
    }
}
