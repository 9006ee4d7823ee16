/*
 * Holds three date patterns and, when constructed, prints a marker to standard output and records
 * lastTime.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat fullFormat = new SimpleDateFormat("HH:mm, EEE, MMM d, yyyy");

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    @SuppressLint("SimpleDateFormat")
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /* construction time, truncated to the minute */
    private Date lastTime;

    public TimeFormatter() {
        System.out.print(" func TimesBean");

        try {
            // Formatting with a pattern that has no seconds and parsing back drops them, e.g.
            // 14:05:37 becomes 14:05:00; if parsing throws, lastTime stays null.
            lastTime = fullFormat.parse(fullFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
