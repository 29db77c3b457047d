/*
 * Stand-in of the MNCalendar library (not served): a plain month grid, with only the members the
 * app calls.
 */
package com.maning.mncakendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maning.mncakendarlibrary.listeners.OnCalendarChangeListener;
import com.maning.mncakendarlibrary.listeners.OnCalendarItemClickListener;
import com.maning.mncakendarlibrary.model.MNCalendarConfig;
import com.maning.mncakendarlibrary.model.MNCalendarEventModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One month at a time: a title row with arrows to the previous and next month, the week days
 * (Sunday first) and the days, with today, the selected day and the event days in their colours.
 * Each day cell is tagged with its date as yyyy-MM-dd. A tap selects the day and reports it.
 */
public class MNCalendar extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Calendar month = Calendar.getInstance();
    private Calendar selected;
    private MNCalendarConfig config = new MNCalendarConfig.Builder().build();
    private List<MNCalendarEventModel> events = new ArrayList<>();
    private OnCalendarItemClickListener onCalendarItemClickListener;
    private OnCalendarChangeListener onCalendarChangeListener;

    private final TextView title;
    private final LinearLayout weekRow;
    private final TextView[] cells = new TextView[42];

    public MNCalendar(Context context) {
        this(context, null);
    }

    public MNCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toFirstDay(month);

        LinearLayout titleRow = new LinearLayout(context);
        TextView prev = cell("<");
        prev.setTag("prev");
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(-1);
            }
        });
        title = cell("");
        TextView next = cell(">");
        next.setTag("next");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(1);
            }
        });
        titleRow.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        titleRow.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleRow);

        weekRow = new LinearLayout(context);
        for (String day : WEEK) {
            weekRow.addView(cell(day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow);

        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final TextView cell = cell("");
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Date date = dateOf(cell);
                        selected = Calendar.getInstance();
                        selected.setTime(date);
                        render();
                        if (onCalendarItemClickListener != null) {
                            onCalendarItemClickListener.onClick(date);
                        }
                    }
                });
                cell.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onCalendarItemClickListener != null) {
                            onCalendarItemClickListener.onLongClick(dateOf(cell));
                        }
                        return true;
                    }
                });
                cells[r * 7 + c] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        render();
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener listener) {
        this.onCalendarItemClickListener = listener;
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        this.onCalendarChangeListener = listener;
    }

    /** Selects the day and shows its month. */
    public void setSelectedCalendar(Calendar calendar) {
        selected = (Calendar) calendar.clone();
        month.setTime(calendar.getTime());
        toFirstDay(month);
        render();
    }

    public void setConfig(MNCalendarConfig config) {
        this.config = config;
        render();
    }

    /** The first day of the month shown. */
    public Date getCurrentDate() {
        return month.getTime();
    }

    public void setEventDatas(ArrayList<MNCalendarEventModel> events) {
        this.events = new ArrayList<>(events);
        render();
    }

    private void turn(int months) {
        month.add(Calendar.MONTH, months);
        render();
        if (onCalendarChangeListener != null) {
            onCalendarChangeListener.onPageChange(month.getTime());
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    private Date dateOf(View cell) {
        try {
            return dayFormat.parse((String) cell.getTag());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void toFirstDay(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private void render() {
        title.setText(new SimpleDateFormat(config.getTitleDateFormat(), Locale.getDefault()).format(month.getTime()));
        title.setTextColor(Color.parseColor(config.getColorTitle()));
        title.setVisibility(config.isShowTitle() ? VISIBLE : INVISIBLE);
        weekRow.setVisibility(config.isShowWeek() ? VISIBLE : GONE);
        weekRow.setBackgroundColor(Color.parseColor(config.getColorWeekBg()));
        for (int i = 0; i < weekRow.getChildCount(); i++) {
            ((TextView) weekRow.getChildAt(i)).setTextColor(Color.parseColor(config.getColorWeek()));
        }

        String today = dayFormat.format(new Date());
        String selectedDay = selected == null ? null : dayFormat.format(selected.getTime());
        Calendar day = (Calendar) month.clone();
        int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - lead + 1;
            if (d < 1 || d > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                cell.setEnabled(false);
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, d);
            String key = dayFormat.format(day.getTime());
            cell.setText(String.valueOf(d));
            cell.setTag(key);
            cell.setEnabled(true);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.TRANSPARENT);
            cell.setTextColor(Color.BLACK);
            if (key.equals(selectedDay)) {
                bg.setColor(Color.parseColor(config.getColorSelected()));
                bg.setStroke(2, Color.parseColor(config.getStrokeColorSelected()));
            }
            if (key.equals(today)) {
                bg.setColor(Color.parseColor(config.getColorTodayBg()));
                cell.setTextColor(Color.parseColor(config.getColorTodayText()));
            }
            for (MNCalendarEventModel event : events) {
                if (event.getEventDate() != null && key.equals(dayFormat.format(event.getEventDate()))) {
                    bg.setColor(Color.parseColor(event.getEventBgColor()));
                    cell.setTextColor(Color.parseColor(event.getEventTextColor()));
                }
            }
            cell.setBackground(bg);
        }
    }
}
