/*
 * Holds the two holiday rule tables and the shared static state, and runs a collector over them to
 * build sorted event lists. init must run before any other method, because it creates flags, both
 * vectors and extraFlags. collectWith passes each table row whose flag matches the mask to the
 * collector's addEvent, then adds a leap-year pass for month-12 rows marked 0x10, then the first
 * day of each month, then the extra rules. describe turns a rule's name index into text, either
 * from holidayNames or from the cached entries, and findShabbat names a special Sabbath from a day
 * distance to a reference rule date.
 */
package com.calnozo.moladlib;

import java.util.Vector;

public class HebrewCalendar2
{
    public static CalendarState epoch;
    /**
     * Read only through currentTable. init resets it to 0, so any other value must be set after
     * init.
     */
    public static int tableVariant;

    public CalendarState date;
    public boolean katan;
    public int holidayIndex;

    /**
     * One flag byte per holiday row. The mask chooses which rows are scanned: 1 in collectEvents,
     * 14 (0x02|0x04|0x08) in collectHolidays. Bit 0x10 adds the leap-year scan, 0x08 allows
     * eve and next-month entries, and a clear 0x04 shifts the sort key.
     */
    private static final byte[] baseFlags = {
            0x02, 0x0B, 0x0F, 0x03, 0x03, 0x0F, 0x0B, 0x03,
            0x0F, 0x03, 0x0B, 0x02, 0x0F, 0x0B, 0x0F, 0x0F,
            0x07, 0x07, 0x07, 0x0B, 0x03, 0x07, 0x0B, 0x1F,
            0x02
    };

    private static final byte[][] altRules = {
            {0, 1, 14},
            {1, 14, 0, 1, 3},
            {2, 15, 0, 8},
            {3, 27, 0},
            {4, 4, 1, 1, 4},
            {5, 5, 1, 1, 3},
            {6, 18, 1},
            {7, 28, 1},
            {8, 6, 2, 2},
            {9, 17, 3, 1, 1},
            {10, 9, 4, 1, 1},
            {11, 15, 4},
            {12, 1, 6, 2},
            {13, 3, 6, 1, 1},
            {14, 10, 6},
            {15, 15, 6, 6},
            {16, 21, 6},
            {17, 22, 6},
            {18, 23, 6},
            {19, 25, 8, 8},
            {20, 10, 9, 1, 3},
            {21, 15, 10},
            {22, 13, 12, 1, 3},
            {23, 14, 12},
            {24, 15, 12, 1, 1},
    };

    /**
     * Differs from altRules only in rows 2, 8 and 18. It is used while tableVariant is 0, which
     * init sets.
     */
    private static final byte[][] defaultRules = {
            {0, 1, 14},
            {1, 14, 0, 1, 3},
            {2, 15, 0, 7},
            {3, 27, 0},
            {4, 4, 1, 1, 4},
            {5, 5, 1, 1, 3},
            {6, 18, 1},
            {7, 28, 1},
            {8, 6, 2},
            {9, 17, 3, 1, 1},
            {10, 9, 4, 1, 1},
            {11, 15, 4},
            {12, 1, 6, 2},
            {13, 3, 6, 1, 1},
            {14, 10, 6},
            {15, 15, 6, 6},
            {16, 21, 6},
            {17, 22, 6},
            {18, 22, 6},
            {19, 25, 8, 8},
            {20, 10, 9, 1, 3},
            {21, 15, 10},
            {22, 13, 12, 1, 3},
            {23, 14, 12},
            {24, 15, 12, 1, 1},
    };

    /**
     * One flag per table row, copied from baseFlags in init. collectWith reads flags[i] for each
     * row i, so the table must not have more rows than flags has entries.
     */
    public static byte[] flags;
    /**
     * lookupCached casts each element to String[] and reads the column given by its offset
     * argument.
     */
    public static Vector entries;
    /**
     * Parallel to extraEntries by index. Each extraEntries element is a byte[] rule with the same
     * layout as a table row.
     */
    public static byte[] extraFlags;
    public static Vector extraEntries;

    /**
     * Day offsets from findShabbat's reference date. A day matches offset off when from lies in
     * (off - 7, off]. With from = -18, the first three offsets are passed and -14 matches, which
     * gives specialShabbatNames[3].
     */
    private static final int[] shabbatOffsetsDefault = {-43, -30, -21, -14, -1};
    private static final int[] shabbatOffsetsFour = {0, 7};
    private static final int[] shabbatOffsetsSix = {7};

    /**
     * flags is a separate copy, so later writes to it leave baseFlags unchanged.
     */
    public static void init()
    {
        // This is holidayNames.length, 25, which equals the length of baseFlags, so every copy
        // index is in range.
        int cnt2 = tableSize();
        flags = new byte[cnt2];
        for (int i = 0; i < cnt2; i++)
        {
            flags[i] = baseFlags[i];
        }
        entries = new Vector();
        extraEntries = new Vector();
        // Fixed at 128 slots, which matches the 7-bit index that markExtraEvents and describe use
        // for extra entries.
        extraFlags = new byte[128];
        tableVariant = 0;
        epoch = new CalendarState();
        epoch.fixed = true;
        epoch.minYear = 400;
        epoch.setDate(new CalendarDate(4, 9, 1582));
    }

    /**
     * past chooses a backward collector over a forward one. Both use mask 1.
     */
    public static Vector collectEvents(CalendarState state, boolean past)
    {
        AbstractCollector scanner = null;
        if (past)
        {
            scanner = new BackwardCollector(state);
        }
        else
        {
            scanner = new ForwardCollector(state);
        }
        return collectWith(scanner, 1);
    }

    public static Vector collectHolidays(CalendarState state)
    {
        DefaultHolidayScanner scanner = new DefaultHolidayScanner(state);
        return collectWith(scanner, 14);
    }

    private static Vector collectWith(AbstractCollector scanner, int mask)
    {
        byte[][] table = currentTable();
        int len = table.length;

        // Starts at row 1 because row 0 (first of the month) is expanded month by month below.
        for (int i = 1; i < len; i++)
        {
            byte[] entry = table[i];
            byte flag = flags[i];

            if ((flag & mask) != 0)
            {
                // The normal pass clamps the month to the year's last month. The leap-year pass
                // below runs unclamped with katan set, so addEvent shifts the month back by one
                // and accepts only 13-month years.
                scanner.addEvent(entry, flag, true, false);
            }
            if (entry[2] == 12 && (flag & 0x10) != 0)
            {
                scanner.addEvent(entry, flag, false, true);
            }
        }
        // One array is reused for every month. addEvent reads it during each call and does not
        // keep it.
        byte[] entry = new byte[3];

        byte flag = flags[0];
        if ((flag & mask) != 0)
        {

            entry[0] = 0;
            entry[1] = 1;
            for (int i = 0; i < 13; i++)
            {
                // Month 6 is skipped because row 12 of both tables already places an event on day
                // 1 of month 6.
                if (i == 6) continue;
                entry[2] = (byte) i;
                scanner.addEvent(entry, flag, false, false);
            }
        }
        // The index i also indexes extraFlags, which has 128 slots.
        len = extraEntries.size();
        for (int i = 0; i < len; i++)
        {
            flag = extraFlags[i];
            if ((flag & mask) == 0) continue;
            entry = (byte[]) extraEntries.elementAt(i);
            scanner.addEvent(entry, flag, true, false);
            if (entry[2] == 12 && (flag & 0x10) != 0)
            {
                scanner.addEvent(entry, flag, false, true);
            }
        }
        return scanner.getEntries();
    }

    public static String describe(int e0, CalendarState state, int type)
    {
        // Any bit above 0x7f marks an extra entry, and the low 7 bits index entries. From
        // markExtraEvents, (byte)(0xff80 | 3) is -125. As an int, -125 has high bits set, and
        // -125 & 0x7f is 3.
        if ((e0 & ~0x7f) != 0)
        {
            return lookupCached(e0 & 0x07f, type);
        }
        // type selects the column of holidayNames, 0 or 1.
        String base = lookupName(e0, type);
        // Index 0 (first of the month) gets the current month's name appended.
        if (e0 == 0)
        {
            base += " " + HebrewCalendar.getCurrentMonthName(state);
        }
        return base;
    }

    /**
     * Must run after extraEntries changes, so that each rule's name byte routes describe to the
     * entries element at the same index.
     */
    public static void markExtraEvents()
    {
        int max = extraEntries.size();
        for (int i = 0; i < max; i++)
        {
            byte[] data = (byte[]) extraEntries.elementAt(i);
            data[0] = (byte) (0x0ff80 | i);
        }
    }

    public static String findShabbat(CalendarState state)
    {
        int[] offsets;
        String[] names;
        byte[][] table;
        CalendarDate d = state.hebrewDate;
        offsets = null;
        names = null;
        int month = d.month;
        int index = -1;
        // The first and last month use the pre-Passover offsets measured from row 2 (day 15, month
        // 0). Month 4 uses row 10 (day 9, month 4), and month 6 uses row 12 (day 1, month 6). Any
        // other month gives null.
        if (month <= 0 || month >= state.monthLengths.length - 1)
        {
            offsets = shabbatOffsetsDefault;
            names = HebrewNames.specialShabbatNames;
            index = 2;
        }
        else
        {
            if (month == 4)
            {
                offsets = shabbatOffsetsFour;
                names = HebrewNames.haftarahNames;
                index = 10;
            }
            else if (month == 6)
            {
                offsets = shabbatOffsetsSix;
                names = HebrewNames.shuvaName;
                index = 12;
            }
        }
        if (offsets == null) return null;
        int len = offsets.length;

        table = currentTable();
        byte[] rule = table[index];

        CalendarState reference = new CalendarState();
        // The reference is built in the current Hebrew year from the rule's day and month.
        reference.setDateRule(new CalendarDate(rule[1], rule[2], d.year), true);

        // This is the day distance from the reference date, negative while the reference lies
        // ahead.
        int from = state.dayNumber - reference.dayNumber;
        for (int i = 0; i < len; i++)
        {
            int off = offsets[i];
            // Offsets are scanned in ascending order, so the first window that contains from is
            // the one returned.
            if (from > off) continue;
            if (from > off - 7)
            {
                return "\u05e9\u05d1\u05ea " + names[i];
            }
        }
        return null;
    }

    public static byte[][] currentTable()
    {
        // tableVariant 0 selects defaultRules, and any other value selects altRules.
        return tableVariant == 0 ? defaultRules : altRules;
    }

    public static int tableSize()
    {
        return HebrewNames.holidayNames.length;
    }

    public static String lookupName(int idx, int offset)
    {
        return HebrewNames.holidayNames[idx][offset];
    }

    /**
     * Reads the entries element directly, with no range check on idx.
     */
    public static String lookupCached(int idx, int offset)
    {
        return ((String[]) entries.elementAt(idx))[offset];
    }
}
