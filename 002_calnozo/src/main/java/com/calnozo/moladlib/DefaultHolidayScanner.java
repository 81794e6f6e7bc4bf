package com.calnozo.moladlib;

class DefaultHolidayScanner extends AbstractCollector
{
    DefaultHolidayScanner(CalendarState s)
    {
        super(s);
    }

    /**
     * Entry layout: rule[0] is the name index passed to describe, rule[1] the day and rule[2] the
     * month, compared with the current month. Optional rule[3] is a repeat count (default 1) and
     * optional rule[4] the shift kind passed to computeDate (default 0). Returns false when the
     * entry cannot fall in the current month, and true once it has been handled, even when nothing
     * was added.
     */
    boolean addEvent(byte[] rule, byte flags, boolean clamp, boolean katan)
    {
        int month = rule[2];
        if (katan)
        {
            // only on leap years
            if (date.monthLengths.length < 13) return false;
            month--;
        }
        byte nameId = rule[0];
        byte day = rule[1];
        CalendarDate current = date.hebrewDate;
        int currentMonth = current.month;
        int year = current.year;
        int repeats = 1;
        if (rule.length > 3) repeats = rule[3];
        int len = date.monthLengths.length;
        if (clamp) month = Math.min(month, len - 1);
        // The difference is wrapped by the month count, so neighbours across the year boundary
        // count as adjacent. With len 13, month 0 and currentMonth 12, the result is -12 + 13 = 1,
        // the next month.
        int delta = month - currentMonth;
        if (delta > 1)
        {
            delta -= len;
        }
        else if (delta < -1)
        {
            delta += len;
        }
        if (delta > 0)
        {
            // month is later
            if (delta > 1) return false;
            // month is next month
            if (day > 1 || (flags & 0x08) == 0) return false;
            if (month == 6) year++;
        }
        else if (delta < 0)
        {
            // month is earlier
            if (delta < -1) return false;
            // month is prev month
            if (currentMonth >= 6 && month < 6) year--;
        }
        int kind = 0;
        if (rule.length > 4) kind = rule[4];
        CalendarState eventDate = computeDate(day, month, year, kind, clamp);
        if (eventDate == null) return false;
        int range = date.dayNumber - eventDate.dayNumber;
        // Inside the run, range is 0 to repeats-1. A range of -1 is the day before, which gets
        // only an eve entry, and only when flag bit 0x08 is set.
        if (range < 0 || range >= repeats)
        {
            // only the eve of the event remains
            if (range != -1 || (flags & 0x08) == 0) return true;
            String key = "\u05e2\u05e8\u05d1 " + HebrewCalendar2.describe(nameId, eventDate, 1);
            int order = 'E';
            if (katan)
            {
                order = 'G';
                key += HebrewNames.smallSuffix[1];
            }
            addEntry(flags, key, order);
            return true;
        }
        String key = null;
        int order = 'A';
        if (katan)
        {
            key = HebrewCalendar2.describe(nameId, eventDate, 1) + HebrewNames.smallSuffix[0];
            order = 'G';
        }
        else
        {
            key = HebrewCalendar2.describe(nameId, eventDate, 0);
        }
        if (repeats > 1)
        {
            // The day number is 1-based: range 0 shows as day 1.
            key += ",  יום " + (range + 1);
        }
        addEntry(flags, key, order);
        return true;
    }

    void addEntry(byte flags, String txt, int c)
    {
        // A clear 0x04 bit moves the sort key one letter on, so 'A' becomes 'B'.
        if ((flags & 0x04) == 0) c++;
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
