package com.calnozo.moladlib;

/**
 * Places each event on its next occurrence after the current date, kept in ascending order.
 */
class ForwardCollector extends EventCollector2 {
    ForwardCollector(final CalendarState calendarState) {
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
        // The year number changes at month 6. From month 8, an event in month 0 stays in this
        // year, but one in month 7 moves to the next. An event on today's date also moves to the
        // next year.
        if (dowOffs > 0) {
            if (month < 6 && n >= 6) ++n2;
        }
        else if (month >= 6 && n < 6) {}
        else ++n2;
        // Applies only when the year the event falls in has 13 months.
        if (b3 && !HebrewCalendar.isHebrewLeapYear(n2)) return false;
        final int n4 = array[0];
        int n5 = 0;
        if (array.length > 4) n5 = array[4];
        final CalendarState computeDate = this.computeDate(n3, n, n2, n5, b2);
        if (computeDate == null) return false;
        this.insertSorted(n4, computeDate, b3);
        return true;
    }

    // Insert keeping entries in ascending day order
    private void insertSorted(final int n, final CalendarState calendarState, final boolean eve) {
        final int dayNumber = calendarState.dayNumber;
        int size = this.entries.size();
        // Stops at the last entry that is not later, so entries on equal days keep their insertion
        // order.
        while (--size >= 0 && ((HebrewCalendar2)this.entries.elementAt(size)).date.dayNumber > dayNumber) {}
        final HebrewCalendar2 entry = new HebrewCalendar2();
        entry.isEve = eve;
        entry.holidayIndex = n;
        entry.date = calendarState;
        this.entries.insertElementAt(entry, size + 1);
    }
}
