package com.calnozo.moladlib;

/**
 * Places each event on its latest occurrence before the current date, kept in descending order.
 */
class BackwardCollector extends EventCollector2 {
    BackwardCollector(final CalendarState calendarState) {
        super(calendarState);
    }

    @Override
    boolean addEvent(final byte[] array, final byte b, final boolean b2, final boolean b3) {
        int n = array[2];
        // The entry lands one month earlier, and only in years with 13 months (checked below).
        if (b3) --n;
        final CalendarDate hebrewDate = this.date.hebrewDate;
        int n2 = hebrewDate.year;
        final int n3 = array[1];
        final int month = hebrewDate.month;
        // A clamped rule (Adar II in a 12-month year) is compared as Adar.
        int dowOffs = (b2 ? Math.min(n, this.date.monthLengths.length - 1) : n) - month;
        if (dowOffs == 0) dowOffs = n3 - hebrewDate.day;
        // Mirrors ForwardCollector with the year change at month 6. From month 2, an event in
        // month 8 stays in this year, but one in month 3 moves back a year. An event on today's
        // date also moves back a year.
        if (dowOffs < 0) {
            if (n < 6 && month >= 6) --n2;
        }
        else if (n >= 6 && month < 6) {}
        else --n2;
        // Applies only when the year the event falls in has 13 months.
        if (b3 && !HebrewCalendar.isHebrewLeapYear(n2)) return false;
        final int n4 = array[0];
        int n5 = 0;
        if (array.length > 4) n5 = array[4];
        final CalendarState computeDate = this.computeDate(n3, n, n2, n5, b2);
        if (computeDate == null) return false;
        this.insertSortedDesc(n4, computeDate, b3);
        return true;
    }

    // Insert keeping entries in descending day order
    private void insertSortedDesc(final int n, final CalendarState calendarState, final boolean eve) {
        int size = this.entries.size();
        final int dayNumber = calendarState.dayNumber;
        // Stops at the last entry that is not earlier, so entries on equal days keep their
        // insertion order.
        while (--size >= 0 && ((HebrewCalendar2)this.entries.elementAt(size)).date.dayNumber < dayNumber) {}
        final HebrewCalendar2 entry = new HebrewCalendar2();
        entry.holidayIndex = n;
        entry.isEve = eve;
        entry.date = calendarState;
        this.entries.insertElementAt(entry, size + 1);
    }
}
