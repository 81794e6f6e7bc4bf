/*
 * Holds the holiday rule tables and per-event flags, and turns them into dated entries for a
 * calendar state. initialize must run first, because it fills eventFlags, names, extraEvents,
 * extraFlags and epoch, which the other static methods read. collectEvents and collectHolidays
 * pass a collector and a bit mask to collectWith. It sends each matching table rule, the
 * month-start entry and the extra events to addEvent and returns the collector's entries.
 * describeEvent and shabbatName turn an entry index or a date into display text.
 */
package com.calnozo.moladlib;

import java.util.Vector;

public class HebrewCalendar2 {
    public CalendarState date;
    public int holidayIndex;
    public boolean katan;
    /**
     * 0 selects defaultRules in currentTable; any other value selects altRules.
     */
    public static int tableVariant;
    public static CalendarState epoch;
    /**
     * Bit mask per holiday row: 0x01 is tested by collectEvents, 0x02, 0x04 and 0x08 by
     * collectHolidays, and 0x10 adds a second, leap-year-only entry for rules in month 12.
     */
    public static byte[] eventFlags;
    /**
     * Day offsets from the reference holiday in shabbatName, one per name in the matching name
     * array.
     */
    private static final int[] shabbatOffsetsDefault = { -43, -30, -21, -14, -1 };
    private static final int[] shabbatOffsetsFour = { 0, 7 };
    private static final int[] shabbatOffsetsSix = { 7 };
    /**
     * Starting values for eventFlags, indexed like holidayNames. Only index 23 (value 31) has bit
     * 0x10, so row 23 is the only table row that yields a leap-year entry.
     */
    private static final byte[] baseFlags = { 2, 11, 15, 3, 3, 15, 11, 3, 15, 3, 11, 2, 15, 11, 15, 15, 7, 7, 7, 11, 3, 7, 11, 31, 2 };
    /**
     * Rows are {name index, day, month, optional byte, optional kind}, and kind picks the weekday
     * shift in computeDate. This table differs from defaultRules only in rows 2, 8 and 18; for
     * example, row 18 is day 23 here and day 22 there.
     */
    private static final byte[][] altRules = { { 0, 1, 14 }, { 1, 14, 0, 1, 3 }, { 2, 15, 0, 8 }, { 3, 27, 0 }, { 4, 4, 1, 1, 4 }, { 5, 5, 1, 1, 3 }, { 6, 18, 1 }, { 7, 28, 1 }, { 8, 6, 2, 2 }, { 9, 17, 3, 1, 1 }, { 10, 9, 4, 1, 1 }, { 11, 15, 4 }, { 12, 1, 6, 2 }, { 13, 3, 6, 1, 1 }, { 14, 10, 6 }, { 15, 15, 6, 6 }, { 16, 21, 6 }, { 17, 22, 6 }, { 18, 23, 6 }, { 19, 25, 8, 8 }, { 20, 10, 9, 1, 3 }, { 21, 15, 10 }, { 22, 13, 12, 1, 3 }, { 23, 14, 12 }, { 24, 15, 12, 1, 1 } };
    private static final byte[][] defaultRules = { { 0, 1, 14 }, { 1, 14, 0, 1, 3 }, { 2, 15, 0, 7 }, { 3, 27, 0 }, { 4, 4, 1, 1, 4 }, { 5, 5, 1, 1, 3 }, { 6, 18, 1 }, { 7, 28, 1 }, { 8, 6, 2 }, { 9, 17, 3, 1, 1 }, { 10, 9, 4, 1, 1 }, { 11, 15, 4 }, { 12, 1, 6, 2 }, { 13, 3, 6, 1, 1 }, { 14, 10, 6 }, { 15, 15, 6, 6 }, { 16, 21, 6 }, { 17, 22, 6 }, { 18, 22, 6 }, { 19, 25, 8, 8 }, { 20, 10, 9, 1, 3 }, { 21, 15, 10 }, { 22, 13, 12, 1, 3 }, { 23, 14, 12 }, { 24, 15, 12, 1, 1 } };
    public static Vector names;
    public static byte[] extraFlags;
    public static Vector extraEvents;

    /**
     * Copies only eventCount entries of baseFlags, so holidayNames must not be longer than
     * baseFlags. extraFlags holds 128 entries, as many positions as markExtraEvents can encode in
     * seven bits.
     */
    public static void initialize() {
        int count = eventCount();
        eventFlags = new byte[count];
        for (int i = 0; i < count; ++i) eventFlags[i] = baseFlags[i];
        names = new Vector();
        extraEvents = new Vector();
        extraFlags = new byte[128];
        tableVariant = 0;
        epoch = new CalendarState();
        epoch.fixed = true;
        epoch.minYear = 400;
        epoch.setDate(new CalendarDate(4, 9, 1582));
    }

    /**
     * Uses mask 1. With past set, BackwardCollector keeps entries in descending day order;
     * otherwise ForwardCollector keeps them ascending.
     */
    public static Vector collectEvents(CalendarState state, boolean past) {
        AbstractCollector collector;
        if (past) collector = new BackwardCollector(state);
        else collector = new ForwardCollector(state);
        return collectWith(collector, 1);
    }

    /**
     * Mask 14 accepts any rule whose flags have bit 0x02, 0x04 or 0x08.
     */
    public static Vector collectHolidays(CalendarState state) {
        return collectWith(new EventCollector(state), 14);
    }

    private static Vector collectWith(AbstractCollector collector, int mask) {
        byte[][] table = currentTable();
        // Starts at 1 because row 0 is handled below as the month-start entry.
        for (int i = 1; i < table.length; ++i) {
            byte flags = eventFlags[i];
            byte[] rule = table[i];
            // The regular entry passes clamp true and katan false; the call below passes the
            // reverse, so the collector moves the same rule to month 11.
            if ((flags & mask) != 0) collector.addEvent(rule, flags, true, false);
            // This leap-year entry depends only on bit 0x10, not on the requested mask.
            if (rule[2] == 12 && (flags & 0x10) != 0) collector.addEvent(rule, flags, false, true);
        }
        // Entry 0 is the first day of every month except month index 6
        byte flags = eventFlags[0];
        // With baseFlags[0] = 2, month starts appear in collectHolidays but not in collectEvents.
        if ((flags & mask) != 0) {
            byte[] rule = { 0, 1, 0 };
            // Covers month indexes 0 to 12 except 6, which gives twelve entries. The one array is
            // reused, and each addEvent reads rule[2] at call time. Day 1 of month 6 is already
            // table row 12.
            for (int month = 0; month < 13; ++month) {
                if (month != 6) {
                    rule[2] = (byte)month;
                    collector.addEvent(rule, flags, false, false);
                }
            }
        }
        // For extra events, bit 0x10 is checked only after the mask matches, which differs from
        // table rows.
        for (int i = 0; i < extraEvents.size(); ++i) {
            flags = extraFlags[i];
            if ((flags & mask) != 0) {
                byte[] rule = (byte[])extraEvents.elementAt(i);
                collector.addEvent(rule, flags, true, false);
                if (rule[2] == 12 && (flags & 0x10) != 0) collector.addEvent(rule, flags, false, true);
            }
        }
        return collector.getEntries();
    }

    public static String describeEvent(int index, CalendarState state, int column) {
        String s;
        // Extra events carry 0x80 | position in a byte, so the index arrives negative. For
        // example, position 3 gives byte -125, and -125 & 0x7F = 3. column picks the name column.
        if ((index & 0xFFFFFF80) != 0) s = cachedName(index & 0x7F, column);
        else {
            s = holidayName(index, column);
            // Entry 0 is a month start, so the month name for state is appended.
            if (index == 0) s = s + " " + HebrewCalendar.getCurrentMonthName(state);
        }
        return s;
    }

    /**
     * Stamps each extra rule's name index as 0x80 | position. Collectors pass that index on as
     * holidayIndex, and describeEvent maps it back to its position in names.
     */
    public static void markExtraEvents() {
        for (int i = 0; i < extraEvents.size(); ++i) {
            ((byte[])extraEvents.elementAt(i))[0] = (byte)(0x80 | i);
        }
    }

    public static String shabbatName(CalendarState state) {
        CalendarDate hebrewDate = state.hebrewDate;
        int[] offsets = null;
        String[] shabbatNames = null;
        int row = -1;
        // Month 4 uses Tisha b'Av (row 10) as reference and month 6 uses Rosh HaShanah (row 12).
        // Month 0 and the last month use Pesach (row 2), and any other month returns null.
        if (hebrewDate.month > 0 && hebrewDate.month < state.monthLengths.length - 1) {
            if (hebrewDate.month == 4) {
                offsets = shabbatOffsetsFour;
                shabbatNames = HebrewNames.haftarahNames;
                row = 10;
            }
            else if (hebrewDate.month == 6) {
                offsets = shabbatOffsetsSix;
                shabbatNames = HebrewNames.shabbatNames;
                row = 12;
            }
        }
        else {
            offsets = shabbatOffsetsDefault;
            shabbatNames = HebrewNames.specialReadingNames;
            row = 2;
        }
        if (offsets == null) return null;
        byte[] rule = currentTable()[row];
        CalendarState reference = new CalendarState();
        reference.setDateRule(new CalendarDate(rule[1], rule[2], hebrewDate.year), true);
        // Days between this date and the reference holiday, matched against week-long windows
        int days = state.dayNumber - reference.dayNumber;
        // For example, in month 6 with days = 3, offset 7 matches (3 <= 7 and 3 > 0) and gives
        // "Shabbat Shuva"; days = 8 matches nothing.
        for (int i = 0; i < offsets.length; ++i) {
            int offset = offsets[i];
            // Each window is (offset-7, offset]; for example, offset -1 matches differences of -7
            // to -1.
            if (days <= offset && days > offset - 7) return "Shabbat " + shabbatNames[i];
        }
        return null;
    }

    /**
     * collectWith and shabbatName read this on every call, so a change to tableVariant takes
     * effect on the next call.
     */
    public static byte[][] currentTable() {
        if (tableVariant == 0) return defaultRules;
        return altRules;
    }

    public static int eventCount() {
        return HebrewNames.holidayNames.length;
    }

    public static String holidayName(int index, int column) {
        return HebrewNames.holidayNames[index][column];
    }

    public static String cachedName(int index, int column) {
        // Index is an extra event's position, the low seven bits that markExtraEvents stored.
        return ((String[])names.elementAt(index))[column];
    }
}
