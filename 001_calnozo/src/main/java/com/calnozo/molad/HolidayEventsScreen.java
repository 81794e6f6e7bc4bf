/*
 * Lists either the built-in holidays or the custom events, with each row showing a name and
 * letters for its option flags, and opens an editor for the selected row. Rows stay index-aligned
 * with HebrewCalendar2's tables; in custom mode editItem and deleteItem change names, extraEvents
 * and extraFlags together with the rows. Back stores the dates before returning to the screen that
 * was shown when this list was built.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.HebrewCalendar2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class HolidayEventsScreen extends List implements CommandListener, RefreshListener {
	
    private Molad app;
	
	private Displayable previousScreen;	
	
	private boolean customMode;	
	private int newEventIndex;	
	

	HolidayEventsScreen(Molad app, boolean isCustom) {
        super(isCustom ? "Custom Events" : "Holidays", List.IMPLICIT);
        
        this.app = app;
        
        this.customMode = isCustom;
        
        // The caller comes from shownScreen rather than the display, so Back returns to the screen
        // that opened this list even if a menu was current.
        previousScreen = this.app.shownScreen;
        
        int itemCount = customMode ? HebrewCalendar2.names.size() : HebrewCalendar2.eventCount();
        
        for (int i = 0; i < itemCount; i++)
            super.append(itemLabel(i), null);        
        
        newEventIndex = -1;
        // The cap keeps each custom id below 128, because editItem stores it as 0x80 | id in one
        // byte. With 128 events there is no New Event... row, and newEventIndex stays -1.
        if (customMode && itemCount < 128) {
        	newEventIndex = itemCount;
    		super.append("New Event...", null);
        }
        
        addCommand(new Command("Back", Command.BACK, 0));
        addCommand(new Command("Edit", Command.OK, 20));
        if (customMode) {
        	addCommand(new Command("Set Options", Command.SCREEN, 21));
        	addCommand(new Command("Delete", Command.SCREEN, 30));
        }
        addCommand(new Command("Help", Command.SCREEN, 60));
        setCommandListener(this);
    }
    
    
    private String itemLabel(int id) {
        String s;
        
        byte[] eventFlags;
        byte mask;

        if (customMode) {
        	s = HebrewCalendar2.cachedName(id, 1);
            mask = HebrewCalendar2.extraFlags[id];
            byte[] iData = (byte[]) HebrewCalendar2.extraEvents.elementAt(id);
            eventFlags = iData;
        }
        else {
            s = HebrewCalendar2.holidayName(id, id == 0 ? 0 : 1);
            mask = HebrewCalendar2.eventFlags[id];
            byte[] iData = HebrewCalendar2.currentTable()[id];
            eventFlags = iData;
        }
        
        String optionString = flagsLabel(eventFlags, mask);

        if (optionString.length() > 0)
            s += ": " + optionString;
        
        return s;
    }
    
    
	/**
	 * For example, mask 27 (1+2+8+16) gives LDEK when iData[2] is 12 and LDE otherwise. Mask 0
	 * gives an empty string, so itemLabel adds no colon.
	 */
	static String flagsLabel(byte[] iData, byte mask) {
		String optionString = "";
        if ((mask & 1) != 0)
            optionString += "L";
        if ((mask & 2) != 0)
            optionString += "D";
        if ((mask & 4) != 0)
            optionString += "H";
        if ((mask & 8) != 0)
            optionString += "E";
        if (iData[2] == 12 && (mask & 16) != 0)
            optionString += "K";
		return optionString;
	}

	
    private void editItem(int id) {
    	
        if (! customMode)  
            app.showScreen(new EventOptionsList(app, this, false, id, HebrewCalendar2.currentTable()[id], HebrewCalendar2.eventFlags));
        
        else {
        	// A new event gets the viewed Hebrew day and month, flags 3 (L and D) and two
        	// Undefined names. These are inserted before set() because itemLabel reads them to
        	// relabel the row.
        	if (id == newEventIndex) { 			
				byte[] iData = new byte[3];
				iData[0] = (byte) (0x80 | id);
    			CalendarDate today = app.calendar.hebrewDate;
        		iData[1] = (byte) today.day;	
        		iData[2] = (byte) today.month;	
				HebrewCalendar2.extraEvents.insertElementAt(iData, id);
				HebrewCalendar2.extraFlags[id] = 3; 
	
				String[] names = new String[2];
				names[0] = names[1] = "Undefined";
				HebrewCalendar2.names.insertElementAt(names, id);
				
				set(id, itemLabel(id), null);

				// The placeholder's old row now holds the event, so the placeholder moves down one
				// row, or is dropped once its index reaches 128.
				newEventIndex++;
				if (newEventIndex < 128)
					append("New Event...", null);
				else
					newEventIndex = -1;
			}
        	
        	app.showScreen(new EventEditForm(app, this, id));
        }
    }
  
    
    private void deleteItem(int id) {
    	HebrewCalendar2.names.removeElementAt(id);
    	HebrewCalendar2.extraEvents.removeElementAt(id);
    	
    	int newCount = HebrewCalendar2.names.size();
    	int iEnd = newCount;
    	// extraFlags is an array, so the entries after the removed one are moved down by hand.
    	// With three events and id 1, newCount is 2 and only flags[1] = flags[2] runs.
    	for (int i = id; i < iEnd; i++) {
    		HebrewCalendar2.extraFlags[i] = HebrewCalendar2.extraFlags[i + 1];
    	}
		delete(id);

		// A full list had no placeholder, so deleting an event brings it back at the end;
		// otherwise it has moved up one row.
		if (newEventIndex < 0) {
	    	if (newCount < 128) {
	        	newEventIndex = newCount;
	    		append("New Event...", null);
	    	}
		}
		else
			newEventIndex--;
		
		setSelectedIndex(id, true);
    }
  
    
    public void commandAction(Command c, Displayable d) {
        int selectedIndex = getSelectedIndex();
        
    	int commandID;
    	// A select on the implicit list acts like Edit.
    	if (c == SELECT_COMMAND)
    		commandID = 20;
    	else
    		commandID = c.getPriority();
        
    	switch (commandID) {
	        
	        case 0:
	        	HebrewCalendar2.markExtraEvents(); 	
	            StateStore.saveDates();
	            app.showScreen(previousScreen);
	            break;
	            
	        case 20:
	            editItem(selectedIndex);
	            break;

	        case 21:
	            // The placeholder row has no event behind it, so Set Options and Delete ignore it.
	            if (customMode && selectedIndex != newEventIndex)
	            	app.showScreen(new EventOptionsList(app, this, true, selectedIndex, (byte[]) HebrewCalendar2.extraEvents.elementAt(selectedIndex), HebrewCalendar2.extraFlags));
	            break;

	        case 30: {
	            if (customMode && selectedIndex != newEventIndex) 
	            	deleteItem(selectedIndex);
	            break;
	        }
	            
	        case 60:
	            app.showScreen(customMode ? new MessageForm(app, "Custom Events Help", HelpTexts.customEventHelp) : new MessageForm(app, "Holiday List Help", HelpTexts.holidayHelp));
	            break;
	            
	        default:
	            break;
	    }
    }


    /**
     * This callback relabels row id from the current tables so that edited flags or names show,
     * then selects that row and shows this list again.
     */
    public void refreshAndShow(int id) {
    	set(id, itemLabel(id), null);
    	
        setSelectedIndex(id, true);
    	
        app.showScreen(this);
    }
    
}
