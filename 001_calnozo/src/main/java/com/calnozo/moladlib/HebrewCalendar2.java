package com.calnozo.moladlib;

import java.util.Vector;

/**
 * Each instance is one result entry, a dated occurrence of an event row; the static members hold
 * the shared rule tables and names.
 */
public class HebrewCalendar2 {
    public CalendarState date;
    public int holidayIndex;
    public boolean isEve;
    public static int tableVariant;
    public static CalendarState epoch;
    public static byte[] eventFlags;
    private static final int[] shabbatOffsetsDefault = { -43, -30, -21, -14, -1 };
    private static final int[] shabbatOffsetsFour = { 0, 7 };
    private static final int[] shabbatOffsetsSix = { 7 };
    /**
     * Per-event flag bits copied into eventFlags: bit 1 selects collectEvents, bits 2, 4 and 8
     * select collectHolidays, and 0x10 adds a one-month-earlier entry in leap years.
     */
    private static final byte[] baseFlags = { 2, 11, 15, 3, 3, 15, 11, 3, 15, 3, 11, 2, 15, 11, 15, 15, 7, 7, 7, 11, 3, 7, 11, 31, 2 };
    /**
     * Rule rows are event index, day, month index, and, when a row has five fields, the shift kind
     * used by computeDate.
     */
    private static final byte[][] altRules = { { 0, 1, 14 }, { 1, 14, 0, 1, 3 }, { 2, 15, 0, 8 }, { 3, 27, 0 }, { 4, 4, 1, 1, 4 }, { 5, 5, 1, 1, 3 }, { 6, 18, 1 }, { 7, 28, 1 }, { 8, 6, 2, 2 }, { 9, 17, 3, 1, 1 }, { 10, 9, 4, 1, 1 }, { 11, 15, 4 }, { 12, 1, 6, 2 }, { 13, 3, 6, 1, 1 }, { 14, 10, 6 }, { 15, 15, 6, 6 }, { 16, 21, 6 }, { 17, 22, 6 }, { 18, 23, 6 }, { 19, 25, 8, 8 }, { 20, 10, 9, 1, 3 }, { 21, 15, 10 }, { 22, 13, 12, 1, 3 }, { 23, 14, 12 }, { 24, 15, 12, 1, 1 } };
    private static final byte[][] defaultRules = { { 0, 1, 14 }, { 1, 14, 0, 1, 3 }, { 2, 15, 0, 7 }, { 3, 27, 0 }, { 4, 4, 1, 1, 4 }, { 5, 5, 1, 1, 3 }, { 6, 18, 1 }, { 7, 28, 1 }, { 8, 6, 2 }, { 9, 17, 3, 1, 1 }, { 10, 9, 4, 1, 1 }, { 11, 15, 4 }, { 12, 1, 6, 2 }, { 13, 3, 6, 1, 1 }, { 14, 10, 6 }, { 15, 15, 6, 6 }, { 16, 21, 6 }, { 17, 22, 6 }, { 18, 22, 6 }, { 19, 25, 8, 8 }, { 20, 10, 9, 1, 3 }, { 21, 15, 10 }, { 22, 13, 12, 1, 3 }, { 23, 14, 12 }, { 24, 15, 12, 1, 1 } };
    public static Vector names;
    public static byte[] extraFlags;
    public static Vector extraEvents;

    public static void initialize() {
        // eventFlags is indexed by every rule row, so holidayNames must have exactly as many rows
        // as baseFlags and the rule tables (25).
        int count = eventCount();
        eventFlags = new byte[count];
        for (int i = 0; i < count; ++i) HebrewCalendar2.eventFlags[i] = HebrewCalendar2.baseFlags[i];
        HebrewCalendar2.names = new Vector();
        HebrewCalendar2.extraEvents = new Vector();
        // 128 slots, because markExtraEvents packs an extra event's position into seven bits.
        HebrewCalendar2.extraFlags = new byte[128];
        HebrewCalendar2.tableVariant = 0;
        (HebrewCalendar2.epoch = new CalendarState()).fixed = true;
        HebrewCalendar2.epoch.minDay = 400;
        HebrewCalendar2.epoch.setDate(new CalendarDate(4, 9, 1582));
    }

    public static Vector collectEvents(CalendarState calendarState, boolean b) {
        EventCollector2 eventCollector2;
        if (b) eventCollector2 = new BackwardCollector(calendarState);
        else eventCollector2 = new ForwardCollector(calendarState);
        return collectWith(eventCollector2, 1);
    }

    public static Vector collectHolidays(CalendarState calendarState) {
        return collectWith(new EventCollector(calendarState), 14);
    }

    private static Vector collectWith(final EventCollector2 eventCollector2, final int n) {
        final byte[][] currentTable = currentTable();
        // Starts at 1 because row 0 is expanded once per month below.
        for (int length = currentTable.length, i = 1; i < length; ++i) {
            final byte eventFlag = eventFlags[i];
            final byte[] array = currentTable[i];
            if ((eventFlag & n) != 0x0) eventCollector2.addEvent(array, eventFlag, true, false);
            // This leap-year entry depends only on bit 0x10, not on the requested mask n.
            if (array[2] == 12 && (eventFlag & 0x10) != 0x0) eventCollector2.addEvent(array, eventFlag, false, true);
        }
        // Entry 0 is the first day of every month except month index 6
        final byte b = eventFlags[0];
        if ((b & n) != 0x0) {
            final byte[] array2 = { 0, 1, 0 };
            for (int j = 0; j < 13; ++j) {
                if (j != 6) {
                    array2[2] = (byte)j;
                    eventCollector2.addEvent(array2, b, false, false);
                }
            }
        }
        // extraFlags is parallel to extraEvents by position.
        for (int size = HebrewCalendar2.extraEvents.size(), k = 0; k < size; ++k) {
            final byte b2 = HebrewCalendar2.extraFlags[k];
            if ((b2 & n) != 0x0) {
                final byte[] array3 = (byte[])HebrewCalendar2.extraEvents.elementAt(k);
                eventCollector2.addEvent(array3, b2, true, false);
                if (array3[2] == 12 && (b2 & 0x10) != 0x0) eventCollector2.addEvent(array3, b2, false, true);
            }
        }
        return eventCollector2.getEntries();
    }

    public static String describeEvent(final int n, final CalendarState calendarState, final int n2) {
        String s;
        // Extra events carry 0x80 | position in a byte, so the index arrives negative. For
        // example, position 3 gives byte -125, and -125 & 0x7F = 3. n2 picks the name column.
        if ((n & 0xFFFFFF80) != 0x0) s = cachedName(n & 0x7F, n2);
        else {
            s = holidayName(n, n2);
            if (n == 0) s = s + " " + HebrewCalendar.getCurrentMonthName(calendarState);
        }
        return s;
    }

    public static void markExtraEvents() {
        // Must run after extraEvents is filled and before collecting; otherwise describeEvent
        // reads a holidayNames row instead of a cached name.
        for (int size = HebrewCalendar2.extraEvents.size(), i = 0; i < size; ++i) {
            ((byte[])HebrewCalendar2.extraEvents.elementAt(i))[0] = (byte)(0x80 | i);
        }
    }

    public static final String shabbatName(final CalendarState calendarState) {
        final CalendarDate hebrewDate = calendarState.hebrewDate;
        int[] array = null;
        String[] array2 = null;
        int n = -1;
        // Month 0 and the last month index use row 2, month 4 uses row 10, and month 6 uses row
        // 12. Every other month returns null.
        if (hebrewDate.month > 0 && hebrewDate.month < calendarState.monthLengths.length - 1) {
            if (hebrewDate.month == 4) {
                array = HebrewCalendar2.shabbatOffsetsFour;
                array2 = HebrewNames.haftarahNames;
                n = 10;
            }
            else if (hebrewDate.month == 6) {
                array = HebrewCalendar2.shabbatOffsetsSix;
                array2 = HebrewNames.shabbatNames;
                n = 12;
            }
        }
        else {
            array = HebrewCalendar2.shabbatOffsetsDefault;
            array2 = HebrewNames.specialReadingNames;
            n = 2;
        }
        if (array == null) return null;
        final int length = array.length;
        final CalendarDate calendarDate = new CalendarDate(currentTable()[n][1], currentTable()[n][2], hebrewDate.year);
        final CalendarState calendarState2 = new CalendarState();
        calendarState2.setDateRule(calendarDate, true);
        // Days between this date and the reference holiday, matched against week-long windows
        final int n2 = calendarState.dayNumber - calendarState2.dayNumber;
        for (int i = 0; i < length; ++i) {
            final int n3 = array[i];
            // Each window is (n3-7, n3]; for example, n3 = -1 matches differences of -7 to -1.
            if (n2 <= n3 && n2 > n3 - 7) return "Shabbat " + array2[i];
        }
        return null;
    }

    public static byte[][] currentTable() {
        // Any non-zero tableVariant selects altRules.
        if (HebrewCalendar2.tableVariant == 0) return HebrewCalendar2.defaultRules;
        return HebrewCalendar2.altRules;
    }

    public static int eventCount() {
        return HebrewNames.holidayNames.length;
    }

    public static String holidayName(final int n, final int n2) {
        return HebrewNames.holidayNames[n][n2];
    }

    public static String cachedName(final int n, final int n2) {
        return ((String[])HebrewCalendar2.names.elementAt(n))[n2];
    }
}
