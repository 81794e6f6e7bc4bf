package com.calnozo.moladlib;

/**
 * Places each event on its next occurrence after the current date, kept in ascending order.
 */
class ForwardCollector extends AbstractCollector {
    ForwardCollector(CalendarState date) {
        super(date);
    }

    @Override
    boolean addEvent(byte[] rule, byte flags, boolean clamp, boolean katan) {
        int month = rule[2];
        // The entry lands one month earlier, and only in years with 13 months (checked below).
        if (katan) --month;
        CalendarDate current = date.hebrewDate;
        int year = current.year;
        int day = rule[1];
        int currentMonth = current.month;
        // A clamped rule (Adar II in a 12-month year) is compared as Adar.
        int distance = (clamp ? Math.min(month, date.monthLengths.length - 1) : month) - currentMonth;
        if (distance == 0) distance = day - current.day;
        // The year number changes at month 6. From month 8, an event in month 0 stays in this
        // year, but one in month 7 moves to the next. An event on today's date also moves to the
        // next year.
        if (distance > 0) {
            if (currentMonth < 6 && month >= 6) ++year;
        }
        else if (currentMonth >= 6 && month < 6) {}
        else ++year;
        // Applies only when the year the event falls in has 13 months.
        if (katan && !HebrewCalendar.isHebrewLeapYear(year)) return false;
        int kind = 0;
        if (rule.length > 4) kind = rule[4];
        CalendarState eventDate = computeDate(day, month, year, kind, clamp);
        if (eventDate == null) return false;
        insertSorted(rule[0], eventDate, katan);
        return true;
    }

    // Insert keeping entries in ascending day order
    private void insertSorted(int index, CalendarState eventDate, boolean katan) {
        int dayNumber = eventDate.dayNumber;
        int i = entries.size();
        // Stops at the last entry that is not later, so entries on equal days keep their insertion
        // order.
        while (--i >= 0 && ((HebrewCalendar2)entries.elementAt(i)).date.dayNumber > dayNumber) {}
        HebrewCalendar2 entry = new HebrewCalendar2();
        entry.katan = katan;
        entry.holidayIndex = index;
        entry.date = eventDate;
        entries.insertElementAt(entry, i + 1);
    }
}
