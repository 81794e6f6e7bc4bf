package com.calnozo.moladlib;

import java.util.Calendar;
import java.util.Date;

/**
 * CalendarState holds a date in both the Hebrew and the Gregorian
 * calendar, together with the data needed to convert between them.
 */

public class CalendarState
 {
 public CalendarDate hebrewDate; // day/month/year for Hebrew
 public CalendarDate gregorianDate; // day/month/year for Gregorian

 public int dayNumber; // day count shared by both calendars
 public int offset; // day number of the first day of the Hebrew year

 public int gregorianDayNumber; // day number of the first day of the Gregorian year

 public boolean gregorian; // Gregorian leap-year rules apply
 public boolean fixed; // never switch to Gregorian rules
 public int moladDay; // day of the molad of the Hebrew year
 public int moladPart; // part of the day of that molad
 public int monthLengths[]; // month lengths in days
 public int minYear; // earliest supported Gregorian year

 public CalendarState()
  {
  hebrewDate = null;
  gregorianDate = null;
  dayNumber = -1;
  offset = -1;
  gregorianDayNumber = -1;
  minYear = -3762;
  gregorian = false;
  fixed = false;
  }

 /**
  * populate this state from a parallel CalendarState object
  */

 public void copyFrom(CalendarState parallel)
  {
  // Only references are copied, so both states share the same date objects and monthLengths array
  // afterwards.
  hebrewDate = parallel.hebrewDate;
  gregorianDate = parallel.gregorianDate;
  dayNumber = parallel.dayNumber;
  offset = parallel.offset;
  gregorianDayNumber = parallel.gregorianDayNumber;
  gregorian = parallel.gregorian;
  fixed = parallel.fixed;
  moladDay = parallel.moladDay;
  moladPart = parallel.moladPart;
  minYear = parallel.minYear;
  monthLengths = parallel.monthLengths;
  }

 /**
  * set date to now, following system clock
  */

 public boolean setToday()
  {
  Calendar now = Calendar.getInstance();
  now.setTime(new Date());
  // Calendar.MONTH counts from 0 for January, matching the month index of monthDays.
  return setDate(new CalendarDate(now.get(Calendar.DAY_OF_MONTH),
      now.get(Calendar.MONTH), now.get(Calendar.YEAR)));
  }

 /**
  * set all values from a Gregorian date
  */

 public boolean setDate(CalendarDate d)
  {
  // The Gregorian side and dayNumber are set first; the Hebrew side is then derived from that
  // dayNumber.
  boolean ok = CalendarUtil.applyDate(this, d) && HebrewCalendar.setFromDayNumber(this, this.dayNumber);
  if (ok && !fixed)
   {
   // the leap-year rule must agree with the side of the epoch the day
   // falls on; otherwise move to the epoch day on the chosen side
   int epochDay = HebrewCalendar2.epoch.dayNumber;
   boolean consistent = (dayNumber > epochDay) == gregorian;
   if (!consistent)
    {
    // A Gregorian-rule date on or before the epoch moves to the day after it. A Julian-rule date
    // after the epoch moves to the epoch day itself.
    if (gregorian)
     epochDay++;
    ok = setDayNumber(epochDay);
    }
   }
  return ok;
  }

 /**
  * set all values from a Hebrew date; with 'gRule' set, an out-of-range
  * month or day is clamped instead of rejected
  */

 public boolean setDateRule(CalendarDate d, boolean gRule)
  {
  // The Hebrew fields and dayNumber come first, then the Gregorian fields are derived from the
  // same day number.
  return HebrewCalendar.setDateRecord(this, d, gRule) && CalendarUtil.applyDayNumber(this, this.dayNumber);
  }

 /**
  * move by given number of Hebrew years
  */

 public boolean moveHebrewYear(int dir)
  {
  // A copy is used because setDateRecord writes clamped values back into the date it is given.
  CalendarDate dummy = new CalendarDate(hebrewDate);
  dummy.year += dir;
  // Clamping turns e.g. day 30 of a month that has 29 days in the target year into day 29 instead
  // of failing.
  return setDateRule(dummy, true);
  }

 /**
  * move by given number of Hebrew months
  */

 public boolean moveHebrewMonth(int dir)
  {
  CalendarDate dummy = new CalendarDate(hebrewDate);
  int month = dummy.month;
  month += dir;

  // the year number changes between month 5 and month 6
  int len = monthLengths.length;
  int yr = dummy.year;
  // Stepping back from month 6 to 5 lowers the year, and stepping forward from 5 to 6 raises it.
  // Other steps wrap at the array ends, e.g. month 0 back to the last month.
  if (dir < 0)
   {
   if (month == 5)
    dummy.year -= 1;
   else if (month < 0)
    month = len - 1;
   }
  else
   {
   if (month == 6)
    dummy.year += 1;
   else if (month >= len)
    month = 0;
   }
  dummy.month = month;
  return setDateRule(dummy, true);
  }

 /**
  * move by given number of Gregorian years
  */

 public boolean moveGregorianYear(int dir)
  {
  CalendarDate dummy = new CalendarDate(gregorianDate);
  dummy.year += dir;
  return setDate(dummy);
  }

 /**
  * set all date fields to any given day number
  */
 public boolean setDayNumber(int number)
  {
  return HebrewCalendar.setFromDayNumber(this, number) && CalendarUtil.applyDayNumber(this, number);
  }

 /**
  * move by positive or negative number of days from current position
  */

 public boolean moveDays(int dir)
  {
  // There is no bounds check here; setFromDayNumber rejects day numbers below 1.
  return setDayNumber(dayNumber + dir);
  }

 /**
  * move by given number of Gregorian months
  */

 public boolean moveGregorianMonth(int dir)
  {
  CalendarDate dummy = new CalendarDate(gregorianDate);
  int month = dummy.month;
  month += dir;
  // Month 0 stepping back becomes month 11 of the previous year, and month 11 stepping forward
  // becomes month 0 of the next.
  if (month < 0)
   {
   dummy.year--;
   month = CalendarUtil.monthCount - 1;
   }
  else if (month >= CalendarUtil.monthCount)
   {
   dummy.year++;
   month = 0;
   }
  dummy.month = month;
  return setDate(dummy);
  }
 }
