/*
 * Edits one calendar entry, found by index, in an editing screen. The constructor copies the
 * entry's date into a four-byte working array and shares both the entry's string array and the
 * global flags array. The date and options commands open screens that receive dateBytes and flags
 * and pass this form as their listener; those screens come back through refreshAndShow. Closing
 * writes the names and date back into HebrewCalendar2 and then hands the index to the caller's
 * listener.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.HebrewCalendar;
import com.calnozo.moladlib.HebrewCalendar2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Edits one calendar entry in place by its index in HebrewCalendar2.
 */
class RecordEditForm
extends Form
implements CommandListener, RefreshListener
{
	Molad app;
	RefreshListener listener;
	int recordIndex;
	private TextField nameField;
	private TextField shortNameField;
	private StringItem dateItem;
	private StringItem detailsItem;
	
	/**
	 * Index 1 holds the day, index 2 the month and index 3 the gap. The stored form drops the gap
	 * byte when the gap is 1.
	 */
	byte[] dateBytes;
	/**
	 * Aliases HebrewCalendar2.extraFlags, so changes made through it are shared, not copied.
	 */
	byte[] flags;
	/**
	 * This is the same array object held in HebrewCalendar2.entries, so saveFields updates the
	 * stored entry directly.
	 */
	String[] fields;
	
	RecordEditForm(Molad app, RefreshListener listener, int record)
	{
		super("\u05d0\u05e8\u05d5\u05e2 \u05d0\u05d9\u05e9\u05d9");
		
		this.app = app;
		this.listener = listener;
		this.recordIndex = record;

		this.flags = HebrewCalendar2.extraFlags;
		this.dateBytes = new byte[4];
		// A 3-byte stored date never reaches index 3, so its gap reads as 1. A 4-byte date
		// overwrites this default during the copy.
		dateBytes[3] = 1;
		byte[] date = (byte[]) HebrewCalendar2.extraEntries.elementAt(this.recordIndex);
		System.arraycopy(date, 0, dateBytes, 0, date.length); 
		this.fields = (String[])HebrewCalendar2.entries.elementAt(this.recordIndex);
		
		append(nameField = new TextField("\u05e9\u05dd:", fields[0], 20, 0));
		append(shortNameField =new TextField("\u05e9\u05dd \u05de\u05e7\u05d5\u05e6\u05e8:", fields[1], 12, 0));
		append(dateItem = new StringItem("\u05ea\u05d0\u05e8\u05d9\u05da:", buildDateText()));
		append(detailsItem = new StringItem("\u05d0\u05e4\u05e9\u05e8\u05d5\u05d9\u05d5\u05ea:", PersonList.flagsText(dateBytes, flags[recordIndex])));
		
		addCommand(new Command("\u05e1\u05d2\u05d9\u05e8\u05d4", Command.BACK, 0)); 
		addCommand(new Command("\u05e7\u05d1\u05d9\u05e2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da", Command.SCREEN, 20));
		addCommand(new Command("\u05d0\u05e4\u05e9\u05e8\u05d5\u05d9\u05d5\u05ea", Command.SCREEN, 21));
		addCommand(new Command("\u05e2\u05d6\u05e8\u05d4", Command.HELP, 60));
		setCommandListener(this);
	}
	
	private String buildDateText()
	{
		byte month = dateBytes[2];
		byte day = dateBytes[1];
		byte gap = (byte)dateBytes[3];

		String text = "\u05ea\u05d0\u05e8\u05d9\u05da: " 
			+ DataStore.formatDayLabel(app, day) + ' '
			+ HebrewCalendar.getMonthName(month);
		
		// The gap appears only above 1. A gap of 3 adds " [3]".
		if(gap > 1)
			text += " [" + String.valueOf(gap) + ']';
		
		return text;
	}
	
	private void saveFields()
	{
		this.fields[0] = nameField.getString();
		this.fields[1] = shortNameField.getString();
		
		// When the gap is not 1, the four-byte working array itself is stored rather than a copy.
		byte[] dateToSave = this.dateBytes;
		
		// a default gap of 1 is stored in the short 3-byte form
		if(this.dateBytes[3] == 1)
		{
			dateToSave = new byte[3];
			System.arraycopy(dateBytes, 0, dateToSave, 0, 3); 
		}
		
		HebrewCalendar2.extraEntries.setElementAt(dateToSave, this.recordIndex);
	}

	public void commandAction(Command command, Displayable disp) 
	{
		// Commands are told apart by priority alone, so each one needs a distinct value: 0 closes,
		// 20 sets the date, 21 opens options and 60 shows help.
		switch(command.getPriority())
		{
			case 0:
				saveFields();
				listener.refreshAndShow(this.recordIndex);
				break;
			case 20:
				// Passes dateBytes itself, not a copy, along with this form as the listener.
				app.show(new DateCanvas(app, this, nameField.getString(), dateBytes));
				break;
			case 21:
				app.show(new EventOptionsList(app, this, true, recordIndex, dateBytes, flags));
				break;
			case 60: // help
				app.show(new MessageForm(app, "\u05e2\u05d6\u05e8\u05d4 \u05e2\u05dc \u05d0\u05e8\u05d5\u05e2 \u05d0\u05d9\u05e9\u05d9", HelpTexts.personalEvent));
				break;
			default:
				break;
		}
	}

	/**
	 * A negative index rebuilds the date text and then the options text for this form's own
	 * record. Any other index rebuilds only the options text, using flags at that index. For
	 * example, refreshAndShow(-1) refreshes both items for recordIndex.
	 */
	public void refreshAndShow(int flagsIndex) 
	{
		if(flagsIndex < 0)
		{
			dateItem.setText(buildDateText());
			flagsIndex = recordIndex;
		}
		detailsItem.setText(PersonList.flagsText(dateBytes, flags[flagsIndex]));
		app.show(this);
	}
}
