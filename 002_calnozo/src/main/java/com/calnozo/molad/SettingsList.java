/*
 * Shows a nine-row settings menu whose row texts reflect static fields of Molad, HebrewCalendar2
 * and DataStore. Each text is built by a small label method. Choosing a row either flips a 0/1
 * setting and rebuilds that row's text in place, or opens another screen through owner.show.
 * Commands are told apart by their priority, and closing saves the settings before returning to
 * the main screen.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.HebrewCalendar2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class SettingsList extends List implements CommandListener {

	Molad owner;

	SettingsList(Molad owner) {
		super("אפשרויות", Choice.IMPLICIT);
		this.owner = owner;
		// The order of these appends fixes the row indices that the switch in handleSelection and
		// the set(1, ...) and set(6, ...) calls depend on, so inserting a row means renumbering
		// all of them.
		append(regionLabel(), null);
		append(endLabel(), null);
		append(calendarLabel(), null);
		append(hebrewDaysLabel(), null);
		append(hebrewYearsLabel(), null);
		append(listLabel(), null);
		append(optionsLabel(), null);
		append("חגים...", null);
		append("ארועים אישיים...", null);

		// Restores the cursor saved by commandAction; Molad.settingsRow must be 0 to 8 or
		// setSelectedIndex throws IndexOutOfBoundsException.
		setSelectedIndex(Molad.settingsRow, true);
		this.addCommand(new Command("סגירה", Command.BACK, 0));
		this.addCommand(new Command("בחירה", Command.OK, 20));		
		this.addCommand(new Command("עזרה", Command.HELP, 60));		
		this.setCommandListener(this);
	}


    private String endLabel() {
    	return "סיום יוליאן: " + DataStore.describeDate(HebrewCalendar2.epoch.gregorianDate);
    }
    
    private String calendarLabel() {
    	return "ניווט: " + (Molad.viewMode==0 ? "עברי" : "כללי");
    }
    
    private String regionLabel() {
    	return "מיקום: " + (HebrewCalendar2.tableVariant==0 ? "ישראל" : "גולה");
    }
    
    private String hebrewDaysLabel() {
    	return "ימים עכרים: " + (Molad.hebrewDays==1 ? "אמיתי" : "מספר");
    }

    private String hebrewYearsLabel() {
    	return "שנים עכרים: "
    			+ (Molad.hebrewYears==1 ? "אמיתי" : "מספר");
    }

    private String optionsLabel() {
    	String s = "אפשרויות: ";
    	// One letter is added per enabled flag, always in this order, so with no flags set only
    	// the prefix remains.
    	if (Molad.showOmer) s += "ל";
    	if (Molad.showSedrot) s += "פ";
    	if (Molad.showShabbat) s += "ש";
    	if (Molad.showNumbers) s += "ח";
    	if (Molad.autoPage) s += "א";
    	return s;
    }
    
    private String listLabel() {
    	return "רשימה: " + HebrewLabels.dateLabels[Molad.displayMode];
    }
    
    public void handleSelection() {
    	String label = null;
        int i = getSelectedIndex();
        switch (i) {
        	case 0:
            	// XOR with 1 swaps 0 and 1, but any other value pairs off instead, e.g. 2 becomes
            	// 3, which the label then shows as the non-zero text.
            	HebrewCalendar2.tableVariant = HebrewCalendar2.tableVariant ^ 1;
        		label = regionLabel();
        		break;
        	case 1:
        		// Rows 1, 6, 7 and 8 open another screen and leave label null, so their row text
        		// is not touched here.
        		Canvas c = new DateEditCanvas(owner, "תאריך יול' אחרון", true, HebrewCalendar2.epoch);
        		owner.show(c);
        		break;
        	case 2: 
            	Molad.viewMode = Molad.viewMode ^ 1;
            	label = calendarLabel();
            	break;
        	case 3: 
        		Molad.hebrewDays = Molad.hebrewDays ^ 1;
            	label = hebrewDaysLabel();
        		break;
        	case 4: 
        		Molad.hebrewYears = Molad.hebrewYears ^ 1;
        		label = hebrewYearsLabel();
        		break;
        	case 5:
        		owner.displayMode = owner.displayMode ^ 1;
        		label = listLabel();
        		break;
        	case 6:
        		Displayable d = new OptionsList(this);
        		owner.show(d);
        		break;
        	case 7:
        		d = new PersonList(owner, false);
        		owner.show(d);
               break;
        	case 8:
        		d = new PersonList(owner, true);
        		owner.show(d);
               break;
        }
        // Only rows that were toggled get their text rebuilt, and the row is selected again so the
        // cursor stays on it.
        if (label!=null) {
            set(i, label, null);
        	setSelectedIndex(i, true);
        }
    }


	//-- Command listener ----------------------------------------------------   
    public void commandAction(Command c, Displayable d) {
    	// Saved before dispatch so the constructor can put the cursor back when this list is built
    	// again.
    	Molad.settingsRow = this.getSelectedIndex();
        // The implicit list's select action is mapped to 20 so that it acts like the OK command.
        // Any priority not matched below is ignored.
        int priority = (c==List.SELECT_COMMAND ? 20 : c.getPriority());
        switch (priority) {
        	case 0: 
   	       		DataStore.saveSettings();
   	       		owner.showMainScreen();
   	       		break;
        	case 20: handleSelection(); break;
        	case 60:
        		MessageForm form = new MessageForm(owner, "עזרה על אפשרויות", HelpTexts.optionsHelp);
        		owner.show(form);
        		break;
        	// A command with priority 32000 only rebuilds row 1 from the current epoch date.
        	case 32000:
        		set(1, endLabel(), null);
        		break;
        }
    }


	/**
	 * Rewrites row 6 from the current option flags, selects it and brings this list back on
	 * screen.
	 */
	public void refreshOptions() {
		set(6, optionsLabel(), null);
		setSelectedIndex(6, true);
		owner.show(this);
	}
}
