/*
 * Builds a dialog of five NumberPicker wheels whose ranges come from the parsed bounds. The year
 * wheel spans the bound years, the other wheels cover full calendar ranges, and updateDays makes
 * the day wheel's maximum follow the selected year and month. show positions the wheels and opens
 * the dialog. Confirm builds a Calendar from the wheel values, clamps it and formats it for the
 * handler. showSpecificTime decides whether hour and minute take part.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog of year, month, day, hour and minute wheels between a start and an end time (both
 * "yyyy-MM-dd HH:mm"). Confirm hands the picked time to the ResultHandler in the same pattern, or
 * as "yyyy-MM-dd" when the hour and minute are hidden; a pick outside the bounds is moved onto
 * the nearer bound.
 */
public class CustomDatePicker {

    /**
     * Receives the formatted pick on confirm; cancel does not call it.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    /**
     * Bounds parsed from the constructor's strings. Picks are clamped to these exact instants, not
     * only to their years.
     */
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker year_pv, month_pv, day_pv, hour_pv, minute_pv;
    /**
     * When false, hour and minute count as 0 and the output leaves out the time.
     */
    private boolean showTime = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        // parse throws IllegalArgumentException for text that does not match PATTERN, so a bad
        // bound fails here in the constructor.
        startTime.setTimeInMillis(parse(startDate));
        endTime.setTimeInMillis(parse(endDate));

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.custom_date_picker);
        year_pv = dialog.findViewById(R.id.year_pv);
        month_pv = dialog.findViewById(R.id.month_pv);
        day_pv = dialog.findViewById(R.id.day_pv);
        hour_pv = dialog.findViewById(R.id.hour_pv);
        minute_pv = dialog.findViewById(R.id.minute_pv);
        // Only the years are limited on the wheels. Month, day, hour and minute can still go
        // outside the bounds and are pulled back on confirm.
        year_pv.setMinValue(startTime.get(Calendar.YEAR));
        year_pv.setMaxValue(endTime.get(Calendar.YEAR));
        month_pv.setMinValue(1);
        month_pv.setMaxValue(12);
        day_pv.setMinValue(1);
        hour_pv.setMinValue(0);
        hour_pv.setMaxValue(23);
        minute_pv.setMinValue(0);
        minute_pv.setMaxValue(59);
        // Sets the day wheel's maximum for the initial year and month, before any listener is
        // attached.
        updateDays();

        // Shared by the year and month wheels, because February's length depends on the year.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year_pv.setOnValueChangedListener(monthChange);
        month_pv.setOnValueChangedListener(monthChange);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                // The day starts at 1 so the month's real length can be read before the chosen day
                // is applied.
                picked.set(year_pv.getValue(), month_pv.getValue() - 1, 1,
                        showTime ? hour_pv.getValue() : 0, showTime ? minute_pv.getValue() : 0);
                // Caps the day at the month's length; for example, year 2023 and month 2 with day
                // 30 gives the 28th.
                picked.set(Calendar.DAY_OF_MONTH, Math.min(day_pv.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // For example, with start 2020-05-10 08:00 and the time hidden, a pick of
                // 2020-05-10 counts as 00:00. It falls before the start and becomes the start, and
                // the output is still 2020-05-10.
                if (picked.before(startTime)) {
                    picked.setTimeInMillis(startTime.getTimeInMillis());
                } else if (picked.after(endTime)) {
                    picked.setTimeInMillis(endTime.getTimeInMillis());
                }
                String pattern = showTime ? PATTERN : "yyyy-MM-dd";
                // Uses the same locale as parse, so output and input share one format.
                handler.handle(new SimpleDateFormat(pattern, Locale.CHINA).format(picked.getTime()));
                dialog.dismiss();
            }
        });
    }

    /**
     * Parses a PATTERN string into epoch milliseconds in the default time zone. A ParseException
     * becomes an unchecked exception whose message is the text that failed.
     */
    private static long parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /**
     * Sets the day wheel's upper limit to the length of the selected month; NumberPicker lowers a
     * current value that now exceeds the limit.
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(year_pv.getValue(), month_pv.getValue() - 1, 1);
        day_pv.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Shows the hour and minute wheels (true) or only the date. */
    public void showSpecificTime(boolean show) {
        showTime = show;
        hour_pv.setVisibility(show ? View.VISIBLE : View.GONE);
        minute_pv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Lets the wheels run round from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        year_pv.setWrapSelectorWheel(isLoop);
        month_pv.setWrapSelectorWheel(isLoop);
        day_pv.setWrapSelectorWheel(isLoop);
        hour_pv.setWrapSelectorWheel(isLoop);
        minute_pv.setWrapSelectorWheel(isLoop);
    }

    /** Opens the wheels at TIME ("yyyy-MM-dd HH:mm"), kept within the bounds. */
    public void show(String time) {
        Calendar at = Calendar.getInstance();
        // Clamps the requested time between start and end before filling the wheels.
        at.setTimeInMillis(Math.max(startTime.getTimeInMillis(), Math.min(endTime.getTimeInMillis(), parse(time))));
        year_pv.setValue(at.get(Calendar.YEAR));
        month_pv.setValue(at.get(Calendar.MONTH) + 1);
        // Must run after year and month are set and before the day; otherwise a day such as 31
        // could be capped by the previous month's limit.
        updateDays();
        day_pv.setValue(at.get(Calendar.DAY_OF_MONTH));
        hour_pv.setValue(at.get(Calendar.HOUR_OF_DAY));
        minute_pv.setValue(at.get(Calendar.MINUTE));
        dialog.show();
    }
}
