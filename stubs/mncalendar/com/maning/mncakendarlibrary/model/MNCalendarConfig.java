/*
 * Stand-in of the MNCalendar library (not served): a plain month grid, with only the members the
 * app calls.
 */
package com.maning.mncakendarlibrary.model;

/**
 * Colours ("#RRGGBB") and switches of the grid. The stand-in shows no lunar dates, so showLunar
 * is kept but has no effect.
 */
public class MNCalendarConfig {
    String colorWeek = "#000000";
    String colorWeekBg = "#FFFFFF";
    String colorTodayBg = "#00FFFF";
    String colorTodayText = "#000000";
    String colorTitle = "#000000";
    String colorSelected = "#FFEFDB";
    String strokeColorSelected = "#FF9700";
    boolean showLunar;
    boolean showTitle = true;
    boolean showWeek = true;
    String titleDateFormat = "yyyy-MM";

    public String getColorWeek() {
        return colorWeek;
    }

    public String getColorWeekBg() {
        return colorWeekBg;
    }

    public String getColorTodayBg() {
        return colorTodayBg;
    }

    public String getColorTodayText() {
        return colorTodayText;
    }

    public String getColorTitle() {
        return colorTitle;
    }

    public String getColorSelected() {
        return colorSelected;
    }

    public String getStrokeColorSelected() {
        return strokeColorSelected;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowWeek() {
        return showWeek;
    }

    public String getTitleDateFormat() {
        return titleDateFormat;
    }

    public static class Builder {
        private final MNCalendarConfig config = new MNCalendarConfig();

        public Builder setMnCalendar_colorWeek(String color) {
            config.colorWeek = color;
            return this;
        }

        public Builder setMnCalendar_colorWeekBg(String color) {
            config.colorWeekBg = color;
            return this;
        }

        public Builder setMnCalendar_colorTodayBg(String color) {
            config.colorTodayBg = color;
            return this;
        }

        public Builder setMnCalendar_colorTodayText(String color) {
            config.colorTodayText = color;
            return this;
        }

        public Builder setMnCalendar_colorTitle(String color) {
            config.colorTitle = color;
            return this;
        }

        public Builder setMnCalendar_colorSelected(String color) {
            config.colorSelected = color;
            return this;
        }

        public Builder setMnCalendar_strokeColorSelected(String color) {
            config.strokeColorSelected = color;
            return this;
        }

        public Builder setMnCalendar_showLunar(boolean show) {
            config.showLunar = show;
            return this;
        }

        public Builder setMnCalendar_showTitle(boolean show) {
            config.showTitle = show;
            return this;
        }

        public Builder setMnCalendar_showWeek(boolean show) {
            config.showWeek = show;
            return this;
        }

        public Builder setMnCalendar_TitleDateFormat(String format) {
            config.titleDateFormat = format;
            return this;
        }

        public MNCalendarConfig build() {
            return config;
        }
    }
}
