/*
 * Edits the option bits of one holiday or custom event as a multiple-choice list titled with that
 * event's name. Item i stands for bit i of storedValues[index]: the constructor ticks items from
 * that byte, and Close packs the ticks back into it before asking the listener to refresh and show
 * that event.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.HebrewCalendar2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class EventOptionsList extends List implements CommandListener {
    private Molad app;
    private RefreshListener listener;
    private boolean customMode;
	private int index;
	/**
	 * Only element 2 is read here; the value 12 adds the extra katan items.
	 */
	private byte[] flagBytes;
	private byte[] storedValues; // saved flags
    
	EventOptionsList(Molad app, RefreshListener listener, boolean customMode, int index, byte[] flagBytes, byte[] storedValues) {
		super(customMode ? HebrewCalendar2.cachedName(index,0) : HebrewCalendar2.holidayName(index,0), List.MULTIPLE, Labels.optionNames, null);
		this.app = app;
		this.listener = listener;
		this.customMode = customMode;
		this.index = index;
		this.storedValues = storedValues;
		this.flagBytes = flagBytes;
		syncItems();
		setFlags(storedValues[index]);
		addCommand(new Command("Close", Command.BACK, 0));
		addCommand(new Command("Help", Command.HELP, 60));
		setCommandListener(this);
	}
	private void setFlags(int value) {
		int nflags = size();
		boolean[] flags = new boolean[nflags];
		// Normalizing first means an item 2 or 3 tick also shows item 1 ticked.
		int bits = normalize(value);
		for (int i=0; i<nflags; i++) {
			flags[i] = ((bits & 1) != 0);
			bits >>= 1;
		}
		setSelectedFlags(flags);
	}
	private int getFlags() {
		int nflags = size();
		boolean[] flags = new boolean[nflags];
		int value = 0;
		getSelectedFlags(flags);
		// Bits are built from the last item down, so item 0 ends in bit 0, the inverse of
		// setFlags.
		for (int i=nflags-1; i>=0; i--) {
			value <<= 1;
			value |= flags[i] ? 1 : 0;
		}
		return normalize(value);
	}
	// bits 2 and 3 imply bit 1
	private int normalize(int value) {
		// Example: only item 3 ticked gives 8, which becomes 10 with bit 1 set too.
		if ((value & 12) != 0)
		    value |= 2;
		return value;
	}
	// adds or removes the extra items depending on flagBytes[2]
	private void syncItems() {
		int icount = Labels.optionNames.length;
		int kcount = Labels.katanNames.length;
		if (flagBytes[2] == 12) {
			icount += kcount;
		}
		int size = size();
		// After construction the list holds only optionNames, so this appends the katanNames items
		// when flagBytes[2] is 12; the delete branch trims trailing items down to the base count.
		if (icount > size) {
			for (int i=0; i<kcount; i++)
				append(Labels.katanNames[i], null);
		} else if (icount < size) {
			for (int i=size; --i>=icount; )
				delete(i);
		}
	}
	public void commandAction(Command command, Displayable s) {
		switch (command.getPriority()) {
			case 0: // Close - store the selected flags
				storedValues[index] = (byte) getFlags();
				listener.refreshAndShow(index);
				break;
			case 60:
				app.showScreen(new MessageForm(app, "Event Optns Help", HelpTexts.eventOptionsHelp));
				break;
		}
	}
}
