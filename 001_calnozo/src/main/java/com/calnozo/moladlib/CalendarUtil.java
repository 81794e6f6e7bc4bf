package com.calnozo.moladlib;

/**
 * A class collecting common operations (static methods) for manipulating
 * CalendarState objects.
 */
public class CalendarUtil
 {

 static int monthCount = 12;
 /**
  * Index 1 is rewritten to 28 or 29 by yearLength for the last year it was given. February's
  * length is valid only right after yearLength has been called for the year being read.
  */
 public static int[] monthDays =
  { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

 /**
  * set the Gregorian fields and day number of a CalendarState object
  * from a Gregorian date, choosing the leap-year rule by the epoch
  */

 static boolean applyDate(CalendarState state, CalendarDate date)
  {
  // Gregorian rules apply only strictly after the epoch date, and never on a fixed state.
  boolean gregorian =
    !state.fixed && (date.compareTo(HebrewCalendar2.epoch.gregorianDate) > 0);
  return applyDateRule(state, date, gregorian);
  }

 static boolean applyDateRule(CalendarState state, CalendarDate date,
   boolean gregorian)
  {
  int year = date.year;
  if ((year > 4999999) || (year < state.minYear))
   return false; // year must lie between the state's minimum and 4999999
  // Adding 4000 does not change which years are leap under either rule, since 4000 is a multiple
  // of 400.
  year += 4000; // internal year count is offset by 4000
  int day = date.day;
  int month = date.month;
  if ((month < 0) || (day <= 0))
   return false; // month code is unsigned and day must be positive

  // Called only to set monthDays[1] for this year; the returned length is not needed.
  yearLength(year, gregorian);
  // A day past the month's end is clamped and written back into the caller's date, e.g. day 31 in
  // month 3 becomes 30.
  day = Math.min(day, monthDays[month]);
  date.day = day;

  // calculate absolute dayNumber
  int yearStart = daysBeforeYear(year, gregorian); // days before beginning of year
  int absDay = yearStart;
  absDay += day - 1; // full days before this day, plus
  while (--month >= 0) // full months before this month in year
   absDay += monthDays[month];
  int dayNumber = absDay - 87573;
  if (dayNumber < 0 || dayNumber >= 1826234106)
   return false;
  state.gregorianDate = date;
  state.gregorianDayNumber = yearStart - 87573;
  state.dayNumber = dayNumber;
  state.gregorian = gregorian;
  return true;
  }

 /*
  * set the Gregorian fields of the state from a day number.
  * The result is valid only between the state's minimum year
  * and year 4999999.
  */

 static boolean applyDayNumber(CalendarState state, int dayNumber)
  {
  int year, day;
  int endOfYear;
  boolean gregorian = !state.fixed && (dayNumber > HebrewCalendar2.epoch.dayNumber);
  // convert to the internal absolute day count
  int absDayNumber = dayNumber + 87573;

  // estimate the year from 400-year and 100-year chunks (Gregorian rules
  // only), then 4-year chunks; the loops below correct the estimate
  int yearsSoFar = 0;
  int carryOver = absDayNumber;
  if (gregorian)
   {
   carryOver -= 32;
   int leap400chunks = carryOver / 146097;
   yearsSoFar += 400 * leap400chunks;
   carryOver = carryOver % 146097;
   int leap100chunks = carryOver / 36524;
   yearsSoFar += 100 * leap100chunks;
   carryOver = carryOver % 36524;
   }

  // A four-year chunk is 1461 days, a 100-year chunk 36524 and a 400-year chunk 146097. On the
  // last day of a chunk, e.g. carryOver 1460, the 365-day division gives 4 years.
  int leap4chunks = carryOver / 1461;
  yearsSoFar += 4 * leap4chunks;
  yearsSoFar += 365 * (carryOver % 1461 / 365);
  year = yearsSoFar;

  // days before the start of the estimated year
  endOfYear = daysBeforeYear(year, gregorian);
  while (endOfYear > absDayNumber)
   {
   // estimate too high: go back a year at a time
   year--;
   endOfYear -= yearLength(year, gregorian);
   }
  int daysToYearEnd; // tells difference between startOfYear and absDayNumber
  int len;
  // The last yearLength call here is always for the final year. That leaves monthDays[1] correct
  // for the month walk below.
  while ((daysToYearEnd = absDayNumber - endOfYear) >= (len = yearLength(year, gregorian)))
   {
   // estimate too low: go forward a year at a time
   year++;
   endOfYear += len;
   }

  year -= 4000;

  if ((year > 4999999) || (year < state.minYear))
   return false;

  // we know the year so we can assign days to the months
  int month = 0;
  int daysLeft = daysToYearEnd;
  int days;
  while (daysLeft >= (days = monthDays[month]))
   {
   daysLeft -= days;
   month++;
   }
  day = daysLeft; // the leftovers are the day of this month
  state.dayNumber = absDayNumber - 87573;
  state.gregorianDayNumber = endOfYear - 87573;
  state.gregorianDate = new CalendarDate(day + 1, month, year);
  state.gregorian = gregorian;
  return true;
  }

 /**
  * Days before the start of the internal year, e.g. year 5 under Julian rules gives 4*365+1 =
  * 1461.
  */
 private static int daysBeforeYear(int year, boolean gregorian)
  {
  year--;
  int rc = (year * 365) + (year / 4);
  if (gregorian)
   rc += (year / 400) - (year / 100) + 32;
  return rc;
  }

 private static int yearLength(int year, boolean gregorian)
  {
  int rc = 365;
  if (isLeapYear(year, gregorian))
   {
   monthDays[1] = 29;
   rc++;
   }
  else
   {
   monthDays[1] = 28;
   }
  return rc;
  }

 public static boolean isLeapYear(int year, boolean gregorian)
  {
  boolean rc;
  if ((year % 4) == 0)
   rc = true;
  else
   rc = false;
  if (gregorian)
   if (((year % 100) == 0) && ((year % 400) != 0))
    rc = false;
  return rc;
  }

 public static String getWeekdayName(int index)
  {
  return HebrewNames.weekdays[index];
  }

 public static String getGregorianMonthName(int index)
  {
  return HebrewNames.gregorianMonths[index];
  }

 }
