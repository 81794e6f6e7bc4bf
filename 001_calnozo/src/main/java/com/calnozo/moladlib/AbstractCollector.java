/*
 * Base for the collectors: a subclass's addEvent picks the year for a rule, builds the date with
 * computeDate (null if the date is rejected), and stores the result in entries, which getEntries
 * returns.
 */
package com.calnozo.moladlib;

import java.util.Vector;

abstract class AbstractCollector {
    protected CalendarState date;
    protected Vector entries;

    AbstractCollector(CalendarState date) {
        this.date = date;
        this.entries = new Vector();
    }

    abstract boolean addEvent(byte[] rule, byte flags, boolean clamp, boolean katan);

    Vector getEntries() {
        return this.entries;
    }

    protected CalendarState computeDate(int day, int month, int year, int kind, boolean clamp) {
        CalendarState state = new CalendarState();
        if (!state.setDateRule(new CalendarDate(day, month, year), clamp)) return null;
        int shift = 0;
        int dow = HebrewCalendar.getWeekday(state.dayNumber);
        // Shift the date depending on its weekday and the rule's kind
        switch (kind) {
            case 1: {
                if (dow == 6) shift = 1;
                break;
            }
            case 3: {
                // Kind 3 moves weekday 5 back one day and weekday 6 back two; for example, dow 6
                // gives shift -(6 - 5 + 1) = -2.
                if (dow >= 5) shift = -(dow - 5 + 1);
                break;
            }
            case 4: {
                ++dow;
                // After the increment, original weekdays 4 and 5 move back one and two days, the
                // same as kind 3 one weekday earlier.
                if (dow >= 5 && dow <= 6) shift = -(dow - 5 + 1);
                break;
            }
        }
        if (shift != 0) state.moveDays(shift);
        return state;
    }
}
