package com.calnozo.moladlib;

/**
 * Weekly Torah portions (sedrot). The cycle of Hebrew year Y starts with Bereshit on the first
 * Shabbat after Simchat Torah of Y and runs through the Shabbatot of Tishri of Y + 1 before
 * Sukkot. Location comes from HebrewCalendar2.tableVariant: 0 Israel, otherwise Diaspora.
 */
public class HolidayLookup
 {

 /**
  * the names of the portions read on the Shabbat of the given state, one or a joined pair;
  * null when the day is not a Shabbat or a festival falls on it
  */

 public static String[] getSedrot(CalendarState state)
  {
  int extra = (HebrewCalendar2.tableVariant == 0) ? 0 : 1; // Diaspora keeps a second festival day
  CalendarDate date = state.hebrewDate;
  int year = date.year;
  // a Shabbat of Tishri up to Simchat Torah still belongs to the previous year's cycle
  if (date.month == 6 && date.day <= 22 + extra)
   year--;

  CalendarState cycle = new CalendarState();
  if (!cycle.setDateRule(new CalendarDate(1, 6, year), false))
   return null;
  int[] lengths = cycle.monthLengths;
  int months = lengths.length;
  int tishri = cycle.offset; // 1 Tishri of the cycle's year
  int nisan = tishri; // 1 Nisan of the same year
  int i = 6;
  for (; i < months; i++)
   nisan += lengths[i];
  int nextYear = nisan; // 1 Tishri of the following year
  for (i = 0; i < 6; i++)
   nextYear += lengths[i];

  boolean leap = months > 12;
  boolean thursday = HebrewCalendar.getWeekday(tishri) == 4;
  boolean nisan22 = HebrewCalendar.getWeekday(nisan + 21) == 6; // 22 Nisan is a Shabbat
  int nextWeekday = HebrewCalendar.getWeekday(nextYear);

  // joined[p] is set when portion p is read together with portion p + 1 this year
  boolean[] joined = new boolean[HebrewNames.parashaNames.length];
  joined[21] = !leap && !(thursday && nextYear - tishri == 355); // Vayakhel-Pekudei
  joined[26] = !leap; // Tazria-Metzora
  joined[28] = !leap; // Achrei Mot-Kedoshim
  joined[31] = !leap && (extra == 1 || !nisan22); // Behar-Bechukotai
  joined[38] = extra == 1 && HebrewCalendar.getWeekday(nisan + 65) == 6; // Chukat-Balak, 7 Sivan
  joined[41] = !(leap && (thursday || (extra == 0 && nisan22))); // Matot-Masei
  joined[50] = nextWeekday == 4 || nextWeekday == 6; // Nitzavim-Vayeilech

  // Bereshit falls on the first Shabbat after Simchat Torah (22 Tishri, or 23 in the Diaspora)
  int day = tishri + 22 + extra;
  while (HebrewCalendar.getWeekday(day) != 6)
   day++;
  int portion = 0;
  for (; day < state.dayNumber; day += 7)
   {
   if (!isFestival(day, nisan, nextYear, extra))
    portion += joined[portion] ? 2 : 1;
   }
  if (day != state.dayNumber || isFestival(day, nisan, nextYear, extra))
   return null;

  String[] names = HebrewNames.parashaNames;
  if (joined[portion])
   return new String[] { names[portion], names[portion + 1] };
  return new String[] { names[portion] };
  }

 /*
  * Festival days that take the place of the weekly portion: 15-21 Nisan, 6 Sivan, 1, 2 and 10
  * Tishri and 15-22 Tishri, each with one more day in the Diaspora.
  */

 private static boolean isFestival(int day, int nisan, int tishri, int extra)
  {
  int n = day - nisan;
  if ((n >= 14 && n <= 20 + extra) || (n >= 64 && n <= 64 + extra))
   return true;
  n = day - tishri;
  return n == 0 || n == 1 || n == 9 || (n >= 14 && n <= 21 + extra);
  }
 }
