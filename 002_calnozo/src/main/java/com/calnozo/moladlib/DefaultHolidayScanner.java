package com.calnozo.moladlib;

class DefaultHolidayScanner extends EventCollector2
{
    DefaultHolidayScanner(CalendarState s)
    {
        super(s);
    }

    /**
     * Entry layout: occ[0] is the name index passed to describe, occ[1] is passed to computeDate,
     * and occ[2] is compared with the current month. Optional occ[3] is a repeat count (default 1)
     * and optional occ[4] a base date (default 0). Returns false when the entry cannot fall in the
     * current month, and true once it has been handled, even when nothing was added.
     */
    boolean addEvent(byte[] occ, byte flag, boolean secondary, boolean leapYear)
    {
        int day = occ[2];
        if (leapYear)
        {
            // only on leap years
            if (date.monthLengths.length < 13) return false;
            day--;
        }
        byte src = occ[0];
        byte srcMonth = occ[1];
        CalendarDate d = date.hebrewDate;
        int dMonth = d.month;
        int year = d.year;
        int repeats = 1;
        if (occ.length > 3) repeats = occ[3];
        int len = date.monthLengths.length;
        if (secondary) day = Math.min(day, len - 1);
        // The difference is wrapped by the month count, so neighbours across the year boundary
        // count as adjacent. With len 13, day 0 and dMonth 12, the result is -12 + 13 = 1, the
        // next month.
        int dMonth2 = day - dMonth;
        if (dMonth2 > 1)
        {
            dMonth2 -= len;
        }
        else if (dMonth2 < -1)
        {
            dMonth2 += len;
        }
        if (dMonth2 > 0)
        {
            // day is later
            if (dMonth2 > 1) return false;
            // day is next month
            if (srcMonth > 1 || (flag & 0x08) == 0) return false;
            if (day == 6) year++;
        }
        else if (dMonth2 < 0)
        {
            // day is earlier
            if (dMonth2 < -1) return false;
            // day is prev month
            if (dMonth >= 6 && day < 6) year--;
        }
        int baseDate = 0;
        if (occ.length > 4) baseDate = occ[4];
        CalendarState date2 = computeDate(srcMonth, day, year, baseDate, secondary);
        if (date2 == null) return false;
        int range = date.dayNumber - date2.dayNumber;
        // Inside the run, range is 0 to repeats-1. A range of -1 is the day before, which gets
        // only an eve entry, and only when flag bit 0x08 is set.
        if (range < 0 || range >= repeats)
        {
            // only the eve of the event remains
            if (range != -1 || (flag & 0x08) == 0) return true;
            String idx1 = "\u05e2\u05e8\u05d1 " + HebrewCalendar2.describe(src, date2, 1);
            int c = 'E';
            if (leapYear)
            {
                c = 'G';
                idx1 += HebrewNames.smallSuffix[1];
            }
            addEntry(flag, idx1, c);
            return true;
        }
        String idx = null;
        int c = 'A';
        if (leapYear)
        {
            idx = HebrewCalendar2.describe(src, date2, 1) + HebrewNames.smallSuffix[0];
            c = 'G';
        }
        else
        {
            idx = HebrewCalendar2.describe(src, date2, 0);
        }
        if (repeats > 1)
        {
            // The day number is 1-based: range 0 shows as day 1.
            idx += ",  יום " + (range + 1);
        }
        addEntry(flag, idx, c);
        return true;
    }

    void addEntry(byte flag, String txt, int c)
    {
        // A clear 0x04 bit moves the sort key one letter on, so 'A' becomes 'B'.
        if ((flag & 0x04) == 0) c++;
        char c1 = (char) c;
        int max = entries.size() - 1;
        // Walks back to the last entry whose key is <= c1. Inserting after it keeps the results
        // sorted by key, with equal keys in arrival order.
        for (; max >= 0; max--)
        {
            String l = (String) entries.elementAt(max);
            if (l.charAt(0) <= c1) break;
        }
        // The key character stays as the first character of the stored string.
        entries.insertElementAt(c1 + txt, max + 1);
    }
}
