package com.calnozo.moladlib;

public class HebrewCalendar
 {

 /**
  * These scratch results are shared between calls. setYearLayout reads them right after its
  * computeNewYear(year) call, before the call for year + 1 overwrites them.
  */
 private static int calcYear; // day of the molad found by the last computeNewYear
 private static int calcPart; // part of the day of that molad

 /*
  * set the Hebrew date and day number of the state from a Hebrew date record.
  * With 'start12' set, a month past the end of the year and a day past the
  * end of the month are clamped instead of rejected.
  */

 public static boolean setDateRecord(CalendarState state, CalendarDate date, boolean start12)
  {
  int day;
  int month = date.month;
  if (month < 0)
   return false; // month code is unsigned and must be positive

  day = date.day;
  if (day <= 0)
   return false; // day code is unsigned and must be positive

  if (!setYearLayout(state, date.year))
   return false;

  int[] monthLengths = state.monthLengths;
  int nMonths = monthLengths.length;
  if (start12)
   {
   // With clamping, e.g. month 12 in a 12-month year becomes month 11, and day 30 in a 29-day
   // month becomes 29.
   if (month >= nMonths)
    date.month = month = nMonths - 1;
   day = Math.min(day, monthLengths[month]);
   }
  else if (month >= nMonths || day > monthLengths[month])
   {
   return false;
   }
  // now we have month and day and enough info to pin down the date
  date.day = day;

  day--; // start on 0 for first of Tishri
  int dayNumber = day + state.offset; // add offset of 1st of Tishri
  // The year starts at month 6, so months 6 to the last come before months 0 to 5. For example,
  // month 1 adds lengths 6..n-1 and then lengths[0].
  int i = 6;
  if (month < 6)
   {
   // days from beginning of year [Tishri] to the end of the year's last month
   for (; i < nMonths; i++)
    dayNumber += monthLengths[i];
   i = 0;
   }
  // days of the earlier months of this half of the year
  for (; i < month; i++)
   dayNumber += monthLengths[i];
  // we now know the correct day number of the date as requested by caller
  state.hebrewDate = date;
  state.dayNumber = dayNumber;
  return true;
  }

 /*
  * Alternative method populates the response record from a day number
  * converted to a Hebrew date.
  */

 public static boolean setFromDayNumber(CalendarState state, int dayNumber)
  {
  if (dayNumber < 1)
   return false; // day numbers start at 1

  // 6940 days per 19-year cycle is only an estimate; the scans below settle the exact year.
  int cycle = (dayNumber - 1) / 6940; // find approximate number of 19-yr cycles
  int year = cycle * 19; // answer (if all goes well)
  int last = (cycle * 6940) + 1; // first day of first year in cycle

  // scan the cycle year by year until `last' reaches the requested day
  while (last < dayNumber)
   {
   last += (isHebrewLeapYear(year) ? 384 : 354);
   year++;
   }

  // scan individual years until we find one with the requested date...
  while ((last = computeNewYear(year)) < dayNumber)
   {
   year++;
   }

  // The scan stops on the first year starting on or after dayNumber. If that year starts later,
  // the day belongs to the previous year.
  if (last > dayNumber)
   year--;

  if (!setYearLayout(state, year))
   return false;

  int[] monthLengths = state.monthLengths;
  int nMonths = monthLengths.length;
  // Counted from 0 at the first day of month 6.
  int dayInYear = dayNumber - state.offset;

  /* the leftovers are day/month of this year */
  /* the year begins with month 6 */
  int month = 6;
  int days;
  while (dayInYear >= (days = monthLengths[month]))
   {
   dayInYear -= days;
   if (++month >= nMonths)
    month = 0;
   }
  state.dayNumber = dayNumber;
  state.hebrewDate = new CalendarDate(dayInYear + 1, month, year); // record is created for caller
  return true;
  }

 /*
  * Indicate whether the year is a Hebrew leap year.
  */

 public static boolean isHebrewLeapYear(int year)
  {
  // Seven years in each 19 are leap, e.g. years 3, 6 and 8 give remainders 3, 5 and 0, while year
  // 1 gives 8.
  return (((year * 7) + 1) % 19) < 7;
  }

 /*
  * Week days are numbered such that 0=Sunday...5=Friday, 6=shabbos
  */

 public static int getWeekday(int dayNumber)
  {
  // With this numbering, day number 1 is weekday 1 and day number 7 is weekday 0.
  return (dayNumber + 0) % 7;
  }

 /*
  * calculate the day number of the first day of the given Hebrew year,
  * saving the day and part of its molad in calcYear and calcPart.
  */

 private static int computeNewYear(int year)
  {
  int dayNumber;
  int nCycles = (year - 1) / 19; // find number of 19-year cycles...
  int born = (year - 1) % 19; // years into the current cycle

  int yrMonths = 12 * born; // ordinary months accumulated in this cycle
  int leaps = ((7 * born) + 1) / 19; // leap months accumulated in this cycle
  int cycleMonths = (235 * nCycles) + yrMonths + leaps; // total months in all so far

  // each month is 29 days and 13753 parts, with 25920 parts per day
  int intPart = 29 * cycleMonths;
  // Splitting cycleMonths at 25920 keeps the products within int range. 13753 * cycleMonths parts
  // equals 13753 * (cycleMonths / 25920) days plus 13753 * (cycleMonths % 25920) parts.
  intPart += 13753 * (cycleMonths / 25920);
  int fracPart = ((cycleMonths % 25920) * 13753) + 5604; // including base molad

  // now convert parts to days plus leftover parts...
  intPart += (fracPart / 25920) + 1;
  fracPart = fracPart % 25920; // part of the day of the molad

  dayNumber = intPart;
  calcYear = dayNumber;
  calcPart = fracPart;
  int weekDay = getWeekday(dayNumber);

  // postponement rules: a late molad, or the Tuesday and Monday cases
  if ((fracPart >= 19440)
      || ((weekDay == 2) && (fracPart >= 9924) && (!isHebrewLeapYear(year)))
      || ((weekDay == 1) && (fracPart >= 16789) && (isHebrewLeapYear(year - 1))))
   {
   dayNumber++; // postpone by one day
   weekDay = getWeekday(dayNumber);
   }

  // the year may not begin on week day 0, 3 or 5
  if (weekDay == 0 || weekDay == 3 || weekDay == 5)
   dayNumber++;
  return dayNumber;
  }

 /*
  * calculate the first day and the month lengths of the year,
  * and save data in members of the request record
  */

 private static boolean setYearLayout(CalendarState state, int year)
  {
  int[] lengths;
  CalendarDate date;
  int yearLen;
  int dayNumber;
  int half;
  int len;

  if ((year < 1) || (year > 5000000))
   return false;

  date = state.hebrewDate;
  // the layout is kept when the state is already in this year
  if ((date == null) || (year != date.year))
   {
   dayNumber = computeNewYear(year);
   state.moladDay = calcYear;
   state.moladPart = calcPart;

   // now get the end of this year from beginning + length
   yearLen = computeNewYear(year + 1) - dayNumber;
   // Plain years run 353 to 355 days and leap years 383 to 385, so 356 separates them.
   half = (yearLen > 356) ? 1 : 0; // 13-month leap year if > 356 days

   len = 12 + half; // final size of monthLengths array
   lengths = new int[len];
   state.offset = dayNumber; // assign 1st of year
   state.monthLengths = lengths;
   // fill in the month lengths
   int m = 0;
   // Months alternate 30 and 29 from month 0, giving 354 days for 12 months. The leap months set
   // below bring this to 384.
   while (m < 12)
    {
    lengths[m++] = 30;
    lengths[m++] = 29;
    }
   if (half == 1)
    {
    lengths[11] = 30; // first Adar of a leap year is 30 days
    lengths[12] = 29; // second Adar is 29 days
    half = (yearLen - 384);
    }
   else
    {
    half = (yearLen - 354);
    }
   // adjust month 8 or month 7 by one day if needed
   if (half < 0) // year is short by one day
    lengths[8]--;
   else if (half > 0) // year is long by one day
    lengths[7]++;
   }
  return true;
  }

 // this method returns a value ranging from 0-255 that tells how far the
 // current day lies between the previous and the next molad.

 public static int getMoonPhase(CalendarState state)
  {
  int target = state.dayNumber;

  int year = state.moladDay;
  int part = state.moladPart;
  // Dividing by 30, more than a lunar month, keeps the estimate low, so the loop only steps
  // forward.
  int tcount = (target - year) / 30; // start with estimate of this cycle #
  part = part + (13753 * tcount);
  year = year + (29 * tcount) + (part / 25920);
  part = part % 25920;
  int next;
  while (true)
   {
   // advance one lunar period
   part += 13753;
   next = year + 29 + (part / 25920);
   // check if we got it right
   if (next > target)
    break;
   part = (part % 25920);
   year = next;
   tcount++;
   }
  int days = next - year;
  int portion = target - year;
  // The result lies in 0..255 because portion is below days, e.g. 15 days into a 30-day span gives
  // 128.
  return (portion * 256) / days;
  }

 public static String getCurrentMonthName(CalendarState state)
  {
  int monthNum = state.hebrewDate.month;
  if ((monthNum == 11) && (state.monthLengths.length >= 13))
   monthNum = 13; // month 11 of a leap year has its own name
  return HebrewNames.hebrewMonths[monthNum];
  }

 public static int getMonthLength(int month)
  {
  switch (month)
   {
   case 7:
   case 11:
    return 30;
   case 12:
    return 29;
   default:
    return 30 - (month & 1); // even months have 30 days, odd ones 29
   }
  }

 public static int getOmerDay(CalendarState state)
  {
  CalendarDate date = state.hebrewDate;
  int month = date.month;
  int start, len;
  int gap = 0;
  if (month <= 2)
   {
   // 49 days counted from the 15th of month 0
   start = 15;
   len = 49;
   }
  else if (month < 3 || month > 4)
   {
   return -1;
   }
  else
   {
   // 21 days counted from day 105 of the year, marked with bit 256
   start = 105;
   len = 21;
   gap = 256;
   }

  // The day is counted from the start of month 0, not month 6. For example, day 1 of month 1 after
  // a 30-day month 0 gives 31 - 15 = 16; outside both spans the result is -1.
  int day = date.day;
  int[] monthLengths = state.monthLengths;
  month = 0;
  while (month < date.month)
   day += monthLengths[month++];
  day -= start;
  if (day < 1 || day > len)
   gap = -1;
  else
   gap |= day;
  return gap;
  }

 public static String getWeekdayName(int day)
  {
  return HebrewNames.dayNames[day];
  }

 public static String getMonthName(int month)
  {
  return HebrewNames.hebrewMonths[month];
  }

 }
