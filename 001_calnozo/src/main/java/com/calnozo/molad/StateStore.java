/*
 * Keeps the app's state in two MIDP record stores. saveSettings writes record 1 of molad.db as a
 * DataOutputStream sequence (epoch date, view and display options, startCount) and record 2 as the
 * raw eventFlags, and loadSettings reads the same fields in the same order, so a new field must go
 * at the same place in both. saveDates writes one record of molade.db per entry of
 * HebrewCalendar2.names, and loadDates rebuilds names, extraFlags and extraEvents from records 1
 * to n before calling markExtraEvents. Each of these four methods catches its own exceptions,
 * closes the store and returns whether it finished. isqrt supports the gauge drawing in
 * MoladCanvas.
 */
package com.calnozo.molad;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.CalendarUtil;
import com.calnozo.moladlib.HebrewCalendar2;

class StateStore {

  /**
   * @return true if successful
   */
  static boolean saveSettings() {
     RecordStore rs = null;
     boolean status = false;

     try {
        rs = RecordStore.openRecordStore("molad.db", true);
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bais);
        CalendarDate date = HebrewCalendar2.epoch.gregorianDate;

        // Day and month take one byte each and the year takes four.
        dos.writeByte((byte)date.day);
        dos.writeByte((byte)date.month);
        dos.writeInt(date.year);

        // writeByte keeps only the low 8 bits of each value.
        dos.writeByte(Molad.viewMode);
        dos.writeBoolean(Molad.autoPage);
        dos.writeByte(HebrewCalendar2.tableVariant);
        dos.writeByte((byte)Molad.settingsRow);
        dos.writeBoolean(Molad.showOmer);
        dos.writeBoolean(Molad.showSedrot);
        dos.writeBoolean(Molad.showMonthNumbers);
        dos.writeByte((byte)Molad.listSortMode);
        dos.writeBoolean(Molad.showShabbat);
        dos.writeLong(Molad.startCount);

        writeRecord(rs, 1, bais.toByteArray()); // basic system parameters

        // loadSettings copies back only as many bytes as both the record and the array hold.
        writeRecord(rs, 2, HebrewCalendar2.eventFlags);
        // true only after both records were written. Any exception skips this line, and the store
        // is still closed below.
        status = true;
     }
     catch (Exception e) {}
     if (rs != null) {
        try {
           rs.closeRecordStore();
        }
        catch (Exception e) {}
     }
     return status;
  }

   /**
    * saves the event records, one record per entry.
    * @return true if successful
    */
  static boolean saveDates() {
     RecordStore rs = null;
     boolean status = false;

     try {
        rs = RecordStore.openRecordStore("molade.db", true);
        // Record IDs are never reused, so after a shorter list was saved, added records would not
        // get the IDs loadDates reads. The store is then made anew, with IDs from 1 again.
        if (rs.getNextRecordID() != rs.getNumRecords() + 1) {
           rs.closeRecordStore();
           RecordStore.deleteRecordStore("molade.db");
           rs = RecordStore.openRecordStore("molade.db", true);
        }
        int prefixes = HebrewCalendar2.names.size();
        for (int i = 0; i < prefixes; i++) {
           ByteArrayOutputStream bais = new ByteArrayOutputStream();
           String[] entry = (String[])HebrewCalendar2.names.elementAt(i);
           int names = entry.length;
           // Counts and lengths are stored as single bytes that loadDates reads back as 0..255, so
           // each must stay at most 255 to round-trip. Names use the platform default encoding.
           bais.write((byte)names);   // number of names
           for (int name = 0; name < names; name++) {
              byte[] chars = entry[name].getBytes();
              int nameLength = chars.length;
              bais.write((byte)nameLength);
              bais.write(chars, 0, nameLength);
           }
           bais.write(HebrewCalendar2.extraFlags[i]);
           // Two zero bytes that loadDates skips.
           bais.write(0);
           bais.write(0);
           byte[] flags = (byte[])HebrewCalendar2.extraEvents.elementAt(i);
           int extraLen = flags.length;
           bais.write((byte)extraLen);
           bais.write(flags, 0, extraLen);

           writeRecord(rs, i + 1, bais.toByteArray());
        }

        // Drops records left over from a longer earlier list, highest ID first.
        for (int i = rs.getNumRecords(); i > prefixes; i--) {
           rs.deleteRecord(i);
        }
        status = true;
     }
     catch (Exception e) {}
     if (rs != null) {
        try {
           rs.closeRecordStore();
        }
        catch (Exception e) {}
     }
     return status;
  }


  private static void writeRecord(RecordStore rs, int index, byte[] data) 
  throws Exception {
     // Assumes IDs 1..n are all present and the calls come in ascending order, so an added record
     // gets the ID that was asked for.
     if ((index) > rs.getNumRecords()) {
        rs.addRecord(data, 0, data.length);
     }
     else {
        rs.setRecord(index, data, 0, data.length);
     }
  }


  /**
   * reads system parameters from the data base, starting with record 1.
   * @return true if successful
   */
  static boolean loadSettings() {
     RecordStore rs = null;
     byte[] data;
     boolean status = false;

     try {
        // false means no store is created: if molad.db is missing, an exception is caught and
        // false is returned with nothing changed.
        rs = RecordStore.openRecordStore("molad.db", false);
        ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
        DataInputStream dis = new DataInputStream (bais);
        byte day = dis.readByte();
        byte month = dis.readByte();
        int year = dis.readInt();

        // Fields are applied as they are read, so a short record updates the fields read before
        // the failure and leaves the rest.
        HebrewCalendar2.epoch.setDate(new CalendarDate(day, month, year));
        Molad.viewMode = dis.readByte();
        Molad.autoPage = dis.readBoolean();
        HebrewCalendar2.tableVariant = dis.readByte();
        Molad.settingsRow = dis.readByte();
        Molad.showOmer = dis.readBoolean();
        Molad.showSedrot = dis.readBoolean();
        Molad.showMonthNumbers = dis.readBoolean();
        Molad.listSortMode = dis.readByte();
        Molad.showShabbat = dis.readBoolean();
        Molad.startCount = dis.readLong();

        data = rs.getRecord(2);
        System.arraycopy(data, 0, HebrewCalendar2.eventFlags, 0, Math.min(data.length, HebrewCalendar2.eventFlags.length));
        status = true;
     }
     catch (Exception e) {}
     if (rs != null) {
        try {
           rs.closeRecordStore();
        }
        catch (Exception e) {}
     }
     return status;
  }

  /**
   * @return true if successful
   */
  static boolean loadDates() {
     RecordStore rs = null;
     boolean status = false;

     try {
        rs = RecordStore.openRecordStore("molade.db", false);
        int nRecords = rs.getNumRecords();
        Vector names = new Vector();
        Vector extras = new Vector();
        // Reads IDs 1..n, which depends on saveDates keeping the IDs contiguous. extraFlags must
        // have room for nRecords entries.
        for (int i = 0; i < nRecords; i++) {
           ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(i + 1));
           int nNames = bais.read();
           String[] name = new String[nNames];
           for (int nameIndex = 0; nameIndex < nNames; nameIndex++) {
              int nameLen = bais.read();
              byte[] chars = new byte[nameLen];
              bais.read(chars, 0, nameLen);
              name[nameIndex] = new String(chars);
           }
           names.addElement(name);
           HebrewCalendar2.extraFlags[i] = (byte)bais.read();
           bais.skip(2);
           int extraLength = bais.read();
           byte[] bb = new byte[extraLength];
           bais.read(bb, 0, extraLength);
           extras.addElement(bb);
        }
        // names and extraEvents are replaced only after every record has been parsed, while
        // extraFlags was updated record by record.
        HebrewCalendar2.names = names;
        HebrewCalendar2.extraEvents = extras;
        HebrewCalendar2.markExtraEvents();
        status = true;
     }
     catch (Exception e) {}
     if (rs != null) {
        try {
           rs.closeRecordStore();
        }
        catch (Exception e) {}
     }
     return status;
  }

  
   /**
    * integer square root by a fixed number of Newton iterations.
    */
  static int isqrt(int x) {
     // Zero returns at once because the steps below divide by b.
     if (x == 0) {
        return 0;
     }
     int y = x;
     int expon = 0;         // number of base 4 digits of x
     for (; y != 0; y >>= 2) {
        expon++;
     }
     // 1 << expon is at least the root. For x = 100, expon is 4 and b starts at 16, then goes 11,
     // 10, 10, so the result is 10.
     int b = 1 << expon;
     for (int i = 0; i < 5; i++) {
        b = (b + x / b) /2;
     }
     // Just below a square the steps swap between the root and one above it: 8 ends on 3.
     if (b > x / b) {
        b--;
     }
     return b;
  }
  
  /**
   * Provide a string identifying a date
   */
  static String dateKey(CalendarDate date) {
     // Joins the day, the first three characters of the month name and the year with no
     // separators. Month names must be at least three characters long.
     return String.valueOf(date.day)
      + CalendarUtil.getGregorianMonthName(date.month).substring(0, 3)
      + String.valueOf(date.year);
  }
}
