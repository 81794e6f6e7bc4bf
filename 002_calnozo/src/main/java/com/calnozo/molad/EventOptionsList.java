/*
 * Edits one byte of per-event option flags as a multiple-choice list, where item i is bit i of
 * values[index]. The constructor sizes the list for the rule's month and then checks items from
 * the stored byte. Closing writes the selection back into values and asks the callback to refresh
 * and show that index. Both loading and saving pass through normalizeValue, which forces bit 1 on
 * whenever bit 2 or 3 is set.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.HebrewCalendar2;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class EventOptionsList
extends List
implements CommandListener {

	private Molad app;
	private RefreshListener callback;
	private boolean customMode;
	private int index;
	private byte[] rule;
	private byte[] values;

	EventOptionsList(Molad ua, RefreshListener cb, boolean customMode, int index, byte[] rule, byte[] values) {
		 /* Title, multiple-choice list, item labels, no images */
		super(customMode ? HebrewCalendar2.lookupCached(index, 0) : HebrewCalendar2.lookupName(index, 0), Choice.MULTIPLE, HebrewLabels.optionNames, null);
		
		app = ua;
		callback = cb;
		this.customMode = customMode;
		this.index = index;
		this.values = values;
		this.rule = rule;
		
		// The item count is set first because setSelectionFromValue sizes its flag array from
		// size().
		syncItemCount();
		
		setSelectionFromValue(this.values[this.index]);

		addCommand(new Command("סגירה", Command.BACK, 0)); /* sgira */
		addCommand(new Command("עזרה", Command.HELP, 60)); /* ezra */
		
		setCommandListener(this);
	}
	
	private void setSelectionFromValue(int n) {
		
		boolean[] flags = new boolean[size()];
		n = normalizeValue(n);
		
		for (int i=0; i < flags.length; i++) {
			// Bits are read from the lowest bit upward; for example, 5 checks items 0 and 2.
			flags[i] = (n & 1) != 0;
			n >>= 1;
		}

		setSelectedFlags(flags);
	}

	private int getSelectionValue() {
		
		boolean[] flags = new boolean[size()];
		this.getSelectedFlags(flags);

		int n = 0;
		int i = flags.length;

		while (--i >= 0) {
			// Walking from the last flag down puts flags[0] in the lowest bit. For example, only
			// item 2 checked gives 4, which normalizes to 6.
			n = (n << 1) | (flags[i] ? 1 : 0);
		}
		
		return normalizeValue(n);
	}
	
	/* Normalizes selection */
	private int normalizeValue(int n) {
		
		/* Selecting the third or fourth item also selects the second */
		if ((n & (4 | 8)) != 0)
			n |= 2;
		
		return n;
	}
	
	private void syncItemCount() {
			
		int default_items = HebrewLabels.optionNames.length;
		int new_items = HebrewLabels.katanNames.length;
			
		// The extra items are offered only for a rule in month 12 (4 | 8), Adar. Otherwise they are
		// removed from the end of the list.
		if (rule[2] == (4 | 8))
			default_items += new_items;

		int old_items = size();
		
		// Growing appends every katanNames entry, which assumes the list currently holds only the
		// default items. Shrinking deletes from the end down to the default count.
		if (default_items > old_items) {
		
			for (int i=0; i < new_items; i++) {
				append(HebrewLabels.katanNames[i], null);
			}
			
		} else if (default_items < old_items) {
			
			while (--old_items >= default_items)
				delete(old_items);
		}
	}

	public void commandAction(
		Command command,
		Displayable screen) {
	
		switch (command.getPriority()) {
	
			case 0: /* DONE */
				// The cast keeps only the low 8 bits of the selection value.
				values[index] = (byte)getSelectionValue();
				callback.refreshAndShow(index);
				break;
				
			case 60: /* HELP */
				app.show (
						new MessageForm(
							 app,
							 "עזרה על הגדרות ארוע",
							 HelpTexts.eventSettings));
				break;
		}
	}
}
