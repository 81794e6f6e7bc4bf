package com.calnozo.moladlib;

/**
 * Places each event on its latest occurrence before the current date, kept in descending order.
 */
class BackwardCollector extends AbstractCollector {
    BackwardCollector(CalendarState date) {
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
        // Mirrors ForwardCollector with the year change at month 6. From month 2, an event in
        // month 8 stays in this year, but one in month 3 moves back a year. An event on today's
        // date also moves back a year.
        if (distance < 0) {
            if (month < 6 && currentMonth >= 6) --year;
        }
        else if (month >= 6 && currentMonth < 6) {}
        else --year;
        // Applies only when the year the event falls in has 13 months.
        if (katan && !HebrewCalendar.isHebrewLeapYear(year)) return false;
        int kind = 0;
        if (rule.length > 4) kind = rule[4];
        CalendarState eventDate = computeDate(day, month, year, kind, clamp);
        if (eventDate == null) return false;
        insertSortedDesc(rule[0], eventDate, katan);
        return true;
    }

    // Insert keeping entries in descending day order
    private void insertSortedDesc(int index, CalendarState eventDate, boolean katan) {
        int i = entries.size();
        int dayNumber = eventDate.dayNumber;
        // Stops at the last entry that is not earlier, so entries on equal days keep their
        // insertion order.
        while (--i >= 0 && ((HebrewCalendar2)entries.elementAt(i)).date.dayNumber < dayNumber) {}
        HebrewCalendar2 entry = new HebrewCalendar2();
        entry.holidayIndex = index;
        entry.katan = katan;
        entry.date = eventDate;
        entries.insertElementAt(entry, i + 1);
    }
}
