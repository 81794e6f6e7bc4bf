package com.calnozo.moladlib;

import java.util.Vector;

/**
 * Places rule rows on dates relative to the date given, and each subclass keeps entries in its own
 * day order.
 */
abstract class EventCollector2 {
    protected CalendarState date;
    protected Vector entries;

    EventCollector2(final CalendarState date) {
        this.date = date;
        this.entries = new Vector();
    }

    abstract boolean addEvent(final byte[] p0, final byte p1, final boolean p2, final boolean p3);

    Vector getEntries() {
        return this.entries;
    }

    /**
     * Returns null when setDateRule rejects the date. Kind 1 moves dow 6 one day forward, and kind
     * 3 moves dow 5 and 6 back one and two days. Other kinds keep the date.
     */
    protected CalendarState computeDate(final int day, final int month, final int year, final int n, final boolean b) {
        final CalendarState calendarState = new CalendarState();
        if (!calendarState.setDateRule(new CalendarDate(day, month, year), b)) return null;
        int n2 = 0;
        final int dayNumber = calendarState.dayNumber;
        int dow = HebrewCalendar.getWeekday(dayNumber);
        // Shift the date depending on its weekday and the rule's kind
        switch (n) {
            case 1: {
                if (dow == 6) n2 = 1;
                break;
            }
            case 3: {
                if (dow >= 5) n2 = -(dow - 5 + 1);
                break;
            }
            case 4: {
                // After the increment, an original dow of 4 or 5 moves back one or two days.
                ++dow;
                if (dow >= 5 && dow <= 6) n2 = -(dow - 5 + 1);
                break;
            }
        }
        if (n2 != 0) calendarState.moveDays(n2);
        return calendarState;
    }
}
