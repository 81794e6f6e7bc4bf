package com.calnozo.moladlib;

/**
 * this class collects the event strings for a given day
 */

class EventCollector extends AbstractCollector
 {
 /**
  * Create a collection of event strings
  */
 EventCollector(CalendarState date)
  {
  super(date);
  }

 /**
  * Add the event described by a rule to the events for this day when it
  * falls on this day or the day after; returns false when the rule's
  * date is out of reach or can't be computed.
  */
 boolean addEvent(byte[] rule, byte flags, boolean clamp, boolean katan)
  {
  // Rule bytes: [0] name id, [1] day, [2] month, optional [3] day count (1 if absent), optional
  // [4] passed on to computeDate.
  int cMonth = rule[2];
  if (katan)
   {
   if (date.monthLengths.length < 13)
    return false;
   cMonth -= 1; // 13-month year, Adar 1 at index 11 (first month is 0)
   }
  int adjdays;
  int cDay = rule[1];
  byte nameId = rule[0];

  CalendarDate hebDate = date.hebrewDate;
  int tYear = hebDate.year;
  int month = hebDate.month;

  adjdays = (rule.length > 3) ? rule[3] : 1;

  int nMonths = date.monthLengths.length;
  if (clamp) // clamp to the last month of the year
   cMonth = Math.min(cMonth, nMonths - 1);

  // how many months the rule's month lies from the current one
  int delta = cMonth - month;

  // deal with modulo as needed
  if (delta > 1)
   delta -= nMonths;
  else if (delta < -1)
   delta += nMonths;

  if (delta > 0) // rule's month is later
   {
   if (delta > 1) // more than one month away
    {
    return false;
    }
   // only an eve on the 1st of the next month can show
   if (cDay > 1 || (flags & 8) == 0)
    return false;
   if (cMonth == 6) // next month starts a new year
    tYear++;
   }
  // through others, use current date as reference
  else if (delta < 0)
   {
   if (delta < -1) // more than one month behind
    {
    return false;
    }
   if (month >= 6 && cMonth < 6) // rule's month lies in the previous year
    tYear--;
   }

  int ordRule = rule.length > 4 ? rule[4] : 0;
  CalendarState dayObj = computeDate(cDay, cMonth, tYear, ordRule, clamp);
  if (dayObj == null)
   return false;
  // off is how many days today lies after the event's first day. Values 0..adjdays-1 fall within
  // the event, and -1 is its eve.
  int off = date.dayNumber - dayObj.dayNumber;
  if (off >= 0 && off < adjdays)
   {
   String key;
   int order;
   if (katan)
    {
    key = HebrewCalendar2.describeEvent(nameId, dayObj, 1) + HebrewNames.leapSuffixes[0];
    // Entries sort by this character: 'A' events before 'E' eves before 'G' leap-year forms, each
    // followed by the +1 variant from insertSorted.
    order = 'G';
    }
   else
    {
    key = HebrewCalendar2.describeEvent(nameId, dayObj, 0);
    order = 'A';
    }
   if (adjdays > 1)
    key += (",  day " + String.valueOf(off + 1));
   insertSorted(flags, key, order);
   }
  else if (off == -1 && (flags & 8) != 0)
   {
   String key = "Erev " + HebrewCalendar2.describeEvent(nameId, dayObj, 1);
   int order = 'E';
   if (katan)
    {
    key += HebrewNames.leapSuffixes[1];
    order = 'G';
    }
   insertSorted(flags, key, order);
   }
  return true;
  }

 /**
  * Insert a String into the internal array, prefixed with a collating
  * character that keeps the array sorted.
  */
 void insertSorted(byte flags, String key, int order)
  {
  if ((flags & 4) == 0)
   order++; // events without flag 4 sort after those with it

  key = String.valueOf((char)order) + key;

  // Scans back past entries with a higher prefix, so the list stays sorted and equal prefixes keep
  // their insertion order.
  int i = entries.size();
  while (--i >= 0 && ((String)entries.elementAt(i)).charAt(0) > (char)order)
   ;
  entries.insertElementAt(key, i + 1);
  }
 }
