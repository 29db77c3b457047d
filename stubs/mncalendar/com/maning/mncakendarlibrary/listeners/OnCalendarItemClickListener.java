/*
 * Stand-in of the MNCalendar library (not served): a plain month grid, with only the members the
 * app calls.
 */
package com.maning.mncakendarlibrary.listeners;

import java.util.Date;

public interface OnCalendarItemClickListener {
    void onClick(Date date);

    void onLongClick(Date date);
}
