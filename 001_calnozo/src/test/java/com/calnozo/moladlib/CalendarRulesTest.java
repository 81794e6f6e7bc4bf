/*
 * Tests the calendar library directly: conversion between common and Hebrew dates, the switch from
 * the Julian to the Gregorian calendar, leap years of both calendars, and the weekly Torah
 * portions for Israel and the Diaspora. HebrewCalendar2 keeps settings such as tableVariant and
 * epoch in static fields, so each test starts from initialize.
 */
package com.calnozo.moladlib;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class CalendarRulesTest {

	@Before
	public void init() {
		HebrewCalendar2.initialize();
	}

	/**
	 * Takes the month counted from 1 and passes it counted from 0, failing the test if setDate
	 * rejects the date.
	 */
	static CalendarState common(int year, int month, int day) {
		CalendarState s = new CalendarState();
		assertTrue(s.setDate(new CalendarDate(day, month - 1, year)));
		return s;
	}

	/**
	 * Hebrew months are passed as they are, counted from Nisan as 0, so Tishri is 6.
	 */
	static CalendarState hebrew(int year, int month, int day) {
		CalendarState s = new CalendarState();
		assertTrue(s.setDateRule(new CalendarDate(day, month, year), false));
		return s;
	}

	static String text(CalendarState s) {
		CalendarDate g = s.gregorianDate, h = s.hebrewDate;
		return g.year + "-" + (g.month + 1) + "-" + g.day + " = " + h.day + "/" + h.month + "/" + h.year
			+ " " + CalendarUtil.getWeekdayName(HebrewCalendar.getWeekday(s.dayNumber));
	}

	@Test
	public void convertsBothWaysAtKnownDates() {
		assertEquals("2024-10-3 = 1/6/5785 Thursday", text(common(2024, 10, 3)));
		assertEquals("2024-10-3 = 1/6/5785 Thursday", text(hebrew(5785, 6, 1)));
		assertEquals("2024-3-24 = 14/12/5784 Sunday", text(hebrew(5784, 12, 14)));
		// the first day of the Hebrew era, in the Julian calendar
		assertEquals("-3760-10-7 = 1/6/1 Monday", text(hebrew(1, 6, 1)));
		assertFalse(new CalendarState().setDateRule(new CalendarDate(30, 9, 5785), false)); // Tevet has 29 days
	}

	@Test
	public void commonDatesSwitchFromJulianAfterTheEndJulianDate() {
		CalendarState s = common(1582, 10, 4);
		assertFalse(s.gregorian);
		assertTrue(s.moveDays(1));
		assertEquals("1582-10-15 = 19/6/5343 Friday", text(s));
		assertTrue(s.gregorian);
		// the days dropped by the switch do not exist
		assertEquals(s.dayNumber, common(1582, 10, 10).dayNumber);
		// with the end of the Julian calendar moved, the switch moves along
		HebrewCalendar2.epoch.setDate(new CalendarDate(2, 8, 1752));
		s = common(1752, 9, 2);
		assertTrue(s.moveDays(1));
		assertEquals("1752-9-14 = 6/6/5513 Thursday", text(s));
	}

	@Test
	public void leapYearsOfBothCalendars() {
		assertTrue(CalendarUtil.isLeapYear(1900, false));
		// The second argument picks the Gregorian rule, under which 1900 is a common year.
		assertFalse(CalendarUtil.isLeapYear(1900, true));
		assertTrue(CalendarUtil.isLeapYear(2000, true));
		assertFalse(CalendarUtil.isLeapYear(2023, false));
		assertEquals(29, common(1500, 2, 29).gregorianDate.day); // Julian
		assertEquals(28, common(1700, 2, 29).gregorianDate.day); // clamped in a Gregorian common year
		// 13 months and 383 days in 5784, 12 months and 355 days in 5785
		CalendarState y5784 = hebrew(5784, 6, 1), y5785 = hebrew(5785, 6, 1);
		assertEquals(13, y5784.monthLengths.length);
		// The difference between the offsets of two successive Tishri 1 dates is the length of the
		// first year.
		assertEquals(383, y5785.offset - y5784.offset);
		assertEquals(12, y5785.monthLengths.length);
		assertEquals(355, hebrew(5786, 6, 1).offset - y5785.offset);
		assertTrue(HebrewCalendar.isHebrewLeapYear(5787));
		assertFalse(HebrewCalendar.isHebrewLeapYear(5786));
	}

	/** common date, Israel, Diaspora */
	static final String[][] PORTIONS = {
		{"2024-10-05", "Ha'Azinu", "Ha'Azinu"},
		{"2024-10-26", "Bereshit", "Bereshit"},
		{"2025-03-22", "Vayakhel", "Vayakhel"},
		{"2025-03-29", "Pekudei", "Pekudei"},
		{"2025-09-20", "Nitzavim", "Nitzavim"},
		{"2025-09-27", "Vayeilech", "Vayeilech"},
		{"2025-10-04", "Ha'Azinu", "Ha'Azinu"},
		{"2025-10-11", "none", "none"},
		{"2025-10-18", "Bereshit", "Bereshit"},
		{"2026-06-27", "Balak", "Chukat + Balak"},
		{"2026-09-05", "Nitzavim + Vayeilech", "Nitzavim + Vayeilech"},
		{"2026-09-19", "Ha'Azinu", "Ha'Azinu"},
		{"2027-04-10", "Tazria", "Tazria"},
		{"2018-04-07", "Shmini", "none"},
		{"2018-05-05", "Behar", "Emor"},
		{"2018-05-12", "Bechukotai", "Behar + Bechukotai"},
		{"2022-04-23", "Achrei Mot", "none"},
		{"2022-07-23", "Matot", "Pinchas"},
		{"2022-07-30", "Masei", "Matot + Masei"},
		{"2022-08-06", "Devarim", "Devarim"},
		{"2035-07-28", "Matot", "Matot"},
	};

	/**
	 * Reads yyyy-mm-dd at fixed positions; a null result means no portion, and two names are a
	 * joined reading.
	 */
	static String portions(String date) {
		String[] r = HolidayLookup.getSedrot(common(Integer.parseInt(date.substring(0, 4)),
			Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8))));
		if (r == null) return "none";
		return r.length == 1 ? r[0] : r[0] + " + " + r[1];
	}

	@Test
	public void weeklyPortionsInIsraelAndTheDiaspora() {
		for (int i = 0; i < PORTIONS.length; i++) {
			for (int location = 0; location < 2; location++) {
				// tableVariant 0 is Israel and 1 is the Diaspora, the same order as the table's
				// columns.
				HebrewCalendar2.tableVariant = location;
				assertEquals(PORTIONS[i][0] + " location " + location, PORTIONS[i][1 + location], portions(PORTIONS[i][0]));
			}
		}
		assertEquals("none", portions("2025-03-21")); // a Friday
	}

	@Test
	public void everyCycleReadsAllPortionsInOrder() {
		String[] names = HebrewNames.parashaNames;
		for (int location = 0; location < 2; location++) {
			HebrewCalendar2.tableVariant = location;
			CalendarState s = hebrew(5600, 6, 1);
			// From Tishri 1 of 5600, moves forward by 6 minus its weekday to weekday 6, then steps
			// a week at a time until the year 6000.
			s.moveDays(6 - HebrewCalendar.getWeekday(s.dayNumber));
			// -1 skips the check on the first reading, which has no reading before it.
			int next = -1;
			while (s.hebrewDate.year < 6000) {
				String[] r = HolidayLookup.getSedrot(s);
				if (r != null) {
					if (next >= 0) assertEquals(text(s), names[next], r[0]);
					// The next reading must start with the portion after the last one just read,
					// wrapping from the last name to the first.
					next = (indexOf(names, r[r.length - 1]) + 1) % names.length;
				}
				s.moveDays(7);
			}
		}
	}

	static int indexOf(String[] names, String name) {
		// A name not in the array runs past its end and fails with ArrayIndexOutOfBoundsException.
		for (int i = 0; ; i++) if (names[i].equals(name)) return i;
	}
}
