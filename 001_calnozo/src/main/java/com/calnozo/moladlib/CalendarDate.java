package com.calnozo.moladlib;

/**
 * Month numbering depends on the calendar: Gregorian months run 0 to 11, while Hebrew years start
 * at month 6.
 */
public class CalendarDate
 {
 public int day;
 public int month;
 public int year;

 public CalendarDate()
  {
  }

 public CalendarDate(int day, int month, int year)
  {
  this();
  setFields(day, month, year);
  }

 public CalendarDate(CalendarDate src)
  {
  this();
  copyFrom(src);
  }

 private void setFields(int day, int month, int year)
  {
  this.day = day;
  this.month = month;
  this.year = year;
  }

 private void copyFrom(CalendarDate src)
  {
  day = src.day;
  month = src.month;
  year = src.year;
  }

 /** compare this Date with a given date object and return
  * a negative, zero or positive value as appropriate
  */

 public int compareTo(CalendarDate a)
  {
  // Compares year, then month, then day. The result is a raw difference, so only its sign has
  // meaning.
  int base = year - a.year;
  if (base != 0)
   return base;
  base = month - a.month;
  if (base != 0)
   return base;
  return day - a.day;
  }
 }
