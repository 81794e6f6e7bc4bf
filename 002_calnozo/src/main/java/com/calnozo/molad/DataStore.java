/*
 * Saves the application's settings and calendar entries to device record stores and reads them
 * back on request. Settings go to "molad.db": record 1 holds fixed-order primitive fields and
 * record 2 holds the raw flags bytes. Entries go to "molade.db" as one record each, followed by a
 * record whose field count is zero, which marks the end of the list. Each save and load method
 * opens its store, swallows any exception, closes the store afterwards and reports the outcome as
 * a boolean. The load methods must read fields in exactly the order the save methods write them.
 */
package com.calnozo.molad;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.HebrewCalendar2;

class DataStore
{
	/**
	 * Opens "molad.db" and creates it if absent. Returns true only if both record writes finish
	 * without throwing.
	 */
	static boolean saveSettings()
	{
		boolean result = false;
		RecordStore store = null;
		try
		{
			store = javax.microedition.rms.RecordStore.openRecordStore("molad.db", true);
			
			ByteArrayOutputStream bais = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bais);
			
			CalendarDate date = HebrewCalendar2.epoch.gregorianDate;
			// Day and month each take one byte. loadSettings reads back the same fields in this
			// exact order, so any new field must be appended at the same position in both methods.
			dos.writeByte((byte)date.day);
			dos.writeByte((byte)date.month);
			dos.writeInt(date.year);
			dos.writeByte(Molad.viewMode);
			dos.writeBoolean(Molad.autoPage);
			dos.writeByte(HebrewCalendar2.tableVariant);
			dos.writeByte((byte)Molad.settingsRow);
			dos.writeBoolean(Molad.showOmer);
			dos.writeBoolean(Molad.showSedrot);
			dos.writeBoolean(Molad.showNumbers);
			dos.writeByte((byte)Molad.displayMode);
			dos.writeBoolean(Molad.showShabbat);
			dos.writeLong(Molad.launchCount);
			dos.writeByte((byte)Molad.hebrewDays);
			dos.writeByte((byte)Molad.hebrewYears);
			
			// On the first save this adds record 1. Later saves overwrite it through writeRecord.
			writeRecord(store, 1, bais.toByteArray());
			
			// Record 2 holds the raw HebrewCalendar2.flags bytes.
			writeRecord(store, 2, HebrewCalendar2.flags);
						
			result = true;
		}
		catch(Exception ex)
		{
		}
		// The close runs outside the try, so the store is closed whether or not a write threw.
		if(store != null)
		{
			try
			{
				store.closeRecordStore();
			}
			catch(Exception ex) {}
		}
		
		return result;
	}
	
	/**
	 * Each entry is written as a field count byte, then each field's length byte and bytes, then
	 * its extraFlags byte, two zero bytes, and the date's length byte and bytes. For example,
	 * fields {"Ab","A"} with flag 5 and date {1,2,3} give 2,2,'A','b',1,'A',5,0,0,3,1,2,3.
	 */
	static boolean saveRecords()
	{
		boolean result = false;
		RecordStore store = null;
		try
		{
			store = javax.microedition.rms.RecordStore.openRecordStore("molade.db", true);
			
			int recordCount = HebrewCalendar2.entries.size();
			
			for(int i = 0; i < recordCount; i++)
			{
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				String[] entry = (String[])HebrewCalendar2.entries.elementAt(i);
				
				int fieldCount = entry.length;
				bs.write((byte)fieldCount);
				for(int j = 0; j < fieldCount; j++)
				{
					byte[] fld = entry[j].getBytes();
					int fldLength = fld.length;
					bs.write((byte)fldLength);
					bs.write(fld, 0, fldLength);
				}
				
				bs.write(HebrewCalendar2.extraFlags[i]);
				// These two bytes are skipped by bs.skip(2) in loadRecords, so both sides must
				// change together.
				bs.write(0);
				bs.write(0);
				byte[] dt = (byte[])HebrewCalendar2.extraEntries.elementAt(i);
				int dtLength = dt.length;
				bs.write((byte)dtLength);
				bs.write(dt, 0, dtLength);
								
				// Record IDs start at 1, so entry i lands in record i+1.
				writeRecord(store, i+1, bs.toByteArray());
			}
				
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			bs.write(0); // write 0 fields for sentinel record
			
			// Records left beyond this one by an earlier, longer save stay in the store, but
			// loadRecords stops reading here.
			writeRecord(store, recordCount+1, bs.toByteArray());
			
			result = true;
		}
		catch(Exception ex)
		{
		}
		if(store != null)
		{
			try
			{
				store.closeRecordStore();
			}
			catch(Exception ex) {}
		}
		
		return result;
	}
	
	/**
	 * IDs above the current count are appended and lower ones are overwritten. This relies on IDs
	 * running from 1 to n with none deleted, so that addRecord assigns exactly recordID. For
	 * example, on an empty store ID 1 gives 1 > 0, so the record is added.
	 */
	private static void writeRecord(RecordStore store, int recordID, byte[] data) 
	throws Exception
	{
		if(recordID > store.getNumRecords())
		{
			store.addRecord(data, 0, data.length);
		}
		else
		{
			store.setRecord(recordID, data, 0, data.length);
		}
	}
	
	/**
	 * Opening with false throws when the store is absent, which leaves every setting at its
	 * current value and returns false. If record 1 is shorter than expected, the fields read
	 * before the exception keep their new values. The result reflects only whether record 2 was
	 * copied.
	 */
	static boolean loadSettings()
	{
		boolean result = false;
		RecordStore store = null;
		try
		{
			store = javax.microedition.rms.RecordStore.openRecordStore("molad.db", false);
			
			byte[] bytes = store.getRecord(1);
			ByteArrayInputStream is = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(is);
						
			byte day = dis.readByte();
			byte month = dis.readByte();
			int year = dis.readInt();
			HebrewCalendar2.epoch.setDate(new CalendarDate(day, month, year));
			Molad.viewMode = dis.readByte();
			Molad.autoPage = dis.readBoolean();
			HebrewCalendar2.tableVariant = dis.readByte();
			Molad.settingsRow = dis.readByte();
			Molad.showOmer = dis.readBoolean();
			Molad.showSedrot = dis.readBoolean();
			Molad.showNumbers = dis.readBoolean();
			Molad.displayMode = dis.readByte();
			Molad.showShabbat = dis.readBoolean();
			Molad.launchCount = dis.readLong();
			Molad.hebrewDays = dis.readByte();
			Molad.hebrewYears = dis.readByte();

		}
		catch(Exception ex)
		{
		}
		if(store != null)
		{
			try
			{
				byte[] bytes = store.getRecord(2);
				// A record shorter than flags replaces only its own length. A 3-byte record copied
				// into a 10-byte array leaves bytes 3 to 9 unchanged.
				System.arraycopy(bytes, 0, HebrewCalendar2.flags, 0, Math.min(bytes.length, HebrewCalendar2.flags.length));
				result = true;
			}
			catch(Exception ex)
			{
			}
		}
		if(store != null)
		{
			try
			{
				store.closeRecordStore();
			}
			catch(Exception ex) {}
		}
		
		return result;
	}
	
	/**
	 * New Vectors replace entries and extraEntries only after the loop ends, so a failure partway
	 * keeps the old lists. extraFlags, however, are written in place as each record is read.
	 */
	static boolean loadRecords()
	{
		boolean result = false;
		RecordStore store = null;
		try
		{
			store = javax.microedition.rms.RecordStore.openRecordStore("molade.db", false);
			
			// getNextRecordID is one above the highest ID ever assigned, so it bounds the loop.
			// The sentinel normally ends the loop first.
			int numRecords = store.getNextRecordID();
			Vector entries = new Vector();
			Vector eEntries = new Vector();
			
			for(int i = 0; i < numRecords; i++)
			{
				byte[] bytes = store.getRecord(i+1);
				ByteArrayInputStream bs = new ByteArrayInputStream(bytes);
				
				// read() returns 0 to 255, so each length byte written by saveRecords comes back
				// unsigned.
				int fieldCount = bs.read();
				if(fieldCount == 0) // sentinel
					break;
				String[] entry = new String[fieldCount];
				
				for(int j = 0; j < fieldCount; j++)
				{
					int length = bs.read();
					byte[] b = new byte[length];
					bs.read(b, 0, length);	
					entry[j] = new String(b);
				}
				entries.addElement(entry);

				HebrewCalendar2.extraFlags[i] = (byte)bs.read();
				// Skips the two zero bytes that saveRecords writes after the flag.
				bs.skip(2);
				
				int dLength = bs.read();
				byte[] b = new byte[dLength];
				bs.read(b, 0, dLength);	
				eEntries.addElement(b);
			}
			
			HebrewCalendar2.entries = entries;
			HebrewCalendar2.extraEntries = eEntries;
			HebrewCalendar2.markExtraEvents();
			result = true;
		}
		catch(Exception ex)
		{
		}
		if(store != null)
		{
			try
			{
				store.closeRecordStore();
			}
			catch(Exception ex) {}
		}
		
		return result;
	}
	
	/**
	 * Computes an integer square root by Newton steps. The first loop counts base-4 digits to get
	 * a starting value 2^i that is at least the root, and the second runs five fixed steps. For
	 * n=16, i=3 and a=8, then 5, 4, 4, 4, 4, and the final check keeps 4.
	 */
	static int isqrt(int n) 
	{
		int i, t;
		if(n == 0)
			return 0;

		t = n;
		for(i = 0; t != 0; i++)
		{
			t >>= 2;
		}
		int a = 1 << i;

		for(i = 0; i < 5; i++)
		{
			a = (a + n/a) / 2;
		}
		// Just below a square the steps swap between the root and one above it: 8 ends on 3.
		if(a > n/a)
			a--;
		
		return a;
	}
	
	/**
	 * Joins the day, the first three characters of the month name and the year with no separators.
	 * Day 5 of year 2020 gives "5", then the abbreviation, then "2020".
	 */
	static String describeDate(CalendarDate date)
	{
		return String.valueOf(date.day) + com.calnozo.moladlib.CalendarUtil.getGregorianMonthName(date.month).substring(0,3) + String.valueOf(date.year);
	}
	
	/**
	 * Chooses between two forms. hebrewDays == 1 selects table entry day-1, so day 12 gives
	 * hebrewLetters[11]; any other value gives the decimal text "12".
	 */
	static final String formatDayLabel(Molad app, int day) 
	{
		// The Hebrew form indexes hebrewLetters, so day must be 1 to 30.
		return Molad.hebrewDays == 1 ? HebrewLabels.hebrewLetters[day-1] : String.valueOf(day);
	}
}
