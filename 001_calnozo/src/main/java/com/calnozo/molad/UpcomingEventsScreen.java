/*
 * Lists the events that HebrewCalendar2.collectEvents finds after or before the viewed date, and
 * moves the main calendar to the event the user selects. Row i is built from element i of the
 * events vector, which is kept in a field, so a selected index looks up its event directly.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.HebrewCalendar2;
import com.calnozo.moladlib.HebrewNames;
import com.calnozo.molad.Labels;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class UpcomingEventsScreen extends List implements CommandListener {
    
    Molad app; 
    
    Vector events;
    
    
    UpcomingEventsScreen(Molad app, boolean past) {
        super(past ? "Past Events" : "Coming Events", List.IMPLICIT);
        
        this.app = app;
        
        events = HebrewCalendar2.collectEvents(app.calendar, past);
        int eventCount = events.size();
        int listMode =Molad.listSortMode;
        
        for (int i = 0; i < eventCount; i++) {
            HebrewCalendar2 event = (HebrewCalendar2) events.elementAt(i);
            CalendarState eventDate = event.date;
            
            String itemKey;  
            
            // Sort mode 0 labels each row with its date key; any other mode shows the day distance
            // from the viewed date. For example, event day 105 seen from day 100 gives "> 5", day
            // 97 gives "< 3", and the same day gives "> 0".
            if (listMode == 0)
            	itemKey = StateStore.dateKey(eventDate.gregorianDate);
            else {
	            int daysBefore = eventDate.dayNumber - app.calendar.dayNumber;
	            if (daysBefore >= 0)
	                itemKey = "> " + daysBefore;
	            else
	                itemKey = "< " + (-daysBefore);
            }
            
            String itemName = HebrewCalendar2.describeEvent(event.holidayIndex, eventDate, 1);

            if (event.katan)
                itemName += HebrewNames.leapSuffixes[1];     
            
            append(itemName + " " + itemKey, null);
        }
        
        addCommand(new Command("Back", Command.BACK, 0));
        addCommand(new Command("Select", Command.OK, 20));
        addCommand(new Command("Help", Command.HELP, 60));
        setCommandListener(this);
        
    }
    
    
    public void commandAction(Command c, Displayable d) {
    	
        int commandID;
    	if (c == SELECT_COMMAND)
    		commandID = 20;
    	else
    		commandID = c.getPriority();
        
    	switch (commandID) {
	        
	        case 0:
	            app.showMainScreen();
	            break;
	            
	        case 20:
	            // An empty list has no selected row to go to.
	            if (getSelectedIndex() < 0)
	            	break;
	            HebrewCalendar2 event = (HebrewCalendar2) events.elementAt(getSelectedIndex());

	            // This copies the event's date into the shared CalendarState, so the main screen
	            // shows that date when it opens.
	            app.calendar.copyFrom(event.date);

	            app.showMainScreen();
	            break;

	        case 60:            
	            app.showScreen(new MessageForm(app, "Event List Help", HelpTexts.eventListHelp));        
	            break;

	        default:
	            break;
	    }
    }
}
