/*
 * Holds the fixed text for the help, about and startup message screens, one static String array
 * per screen, each handed whole to a MessageForm. Two arrays are also inputs to Molad's start-up
 * check, and several describe key bindings or option letters that other classes implement, so
 * their wording has to follow that code.
 */
package com.calnozo.molad;

class HelpTexts {		
	
	/**
	 * Molad.startApp shows these on starts whose count is at most 101 and leaves remainder 1 when
	 * divided by 7, which are the 1st, 8th and so on up to the 99th start, 15 in all. Each string
	 * is also checked against the second row of Molad.checksums, so changing any character makes
	 * startApp end the MIDlet.
	 */
	static final String[] startupTexts = {
		"Enter Help command for the hints.",
		"The manual is available from",
		"www. calendar.example",
		"WARNING.",
		"Molad is distributed free of charge. You must not sell it either separately, or as a bonus to a phone, charge any installation, support, warranty or other fees, apart form GRPS cost.",
		"Molad can be a part of a software distribution (on CD, DVD, etc), provided this is either a free package or a commercial package containing not less than 200 software titles." 
	};
	
	
    static final String[] mainHelpTexts = {
        "Navigation:",
	    
	    "2 UP    prev month", 
	    "4 LEFT  prev day",  
	    "5 FIRE  today",  
	    "6 RIGHT next day",  
	    "8 DOWN  next month",  
	    " * [A]  prev year",
	    " # [B]  next year",

	    "Other:",
	    "  1   settings",  
	    "3 [C] navigate by",  
	    "  7   past events",  
	    "  9   coming evnts",  
	    "0 [D] turn page",  
	    
		"",
        "Arrow points to current navigation calendar",  
        
        "", 
        "Bar indicators:",  
        "L - leap year", 
        "J - Julian cal",
        "Bar left: moon phase (0%-new, 50%-full)",
        "Bar right: day of Omer/Hebrew year"
        
    };
 
    
    static final String[] eventListHelp = {
        "Press FIRE key to view calendar page for selected event.", 
        "Press Back for getting back to the last viewed date"
    };
    
    
    static final String[] yearViewHelp = {
        "Navigation:",  
	    "2 UP    prev month",  
	    "4 LEFT  prev day",  
	    "6 RIGHT next day",  
	    "8 DOWN  next month",  

	    "  7     prev week",  
	    "  9     next week",  

	    " *  [A] prev year",  
	    " #  [B] next year",  

		"  0     default date",
		"  5     today",
		
		"Other:",  
	    " 1  [C] set Year",  
	    " 3  [D] set Year B.C.E.",  

	    " FIRE   accept"  
    };    

    
    /**
     * This is the first table in Molad.textTables, checked against the first checksum row. Each
     * sum adds every character code XORed with its index; for the name check, "Molad" gives
     * 77+110+110+98+96 = 491. A single edited character, added space or reordered line fails the
     * check.
     */
    static final String[] aboutTexts = {
	    "By Alex Sample (Australia)", 
	    "Email:",
	    "author @mail.example ",
	    "Manual and latest release:",
	    "www. calendar.example",
        "Credits:", 
        "Jordan Example (HebCal)",
        "Robin Test (www.notes.example)"
    };
    
	
    /**
     * The letters O, S, H, M, A follow the order of the five rows in SettingsListScreen.
     */
    static final String[] settingsHelp = {
        "Use Down and Up keys, or joystick to highlight a line and press FIRE to either change its value, or open a new page to view / edit relevant data.", 
		"Settings are:",
		"Location: Israel, or Diaspora - affects date and duration of some Holidays as well as weekly Torah readings (sedrot).", 
		"EndJulian: The last day when Julian calendar applies, see manual for more explanation.", 
		"Navigate by: use Hebrew or Common month or year with Next / Previous Month / Year commands",
	    "List: item to show in a list of events:", 
	    "  Date - event date",
	    "  Interval - days between current and event dates",
	    "Options: O - Omer, S - Sedrot, H - Shabbath,  M - Month numbers, A - Auto-page",
        "Holidays: edit holiday options",
        "Custom Events: maintain custom events"
    };
    
    
    static final String[] settingsOptionsHelp = { 
		"Settings options:", 
		"Omer - mark and show Omer and 3 weeks", 
		"Sedrot - show Tora readings in at each Shabbath", 
		"Shabbath - show Shabbath names",
		"Month Number - show month numbers in Date Set",
        "Auto-Page - turn page automatically (if needed) every 4 secs",
    };    
    
    
    /**
     * These letters are the ones HolidayEventsScreen.flagsLabel builds from the mask: L for bit 1,
     * D for 2, H for 4, E for 8 and K for 16.
     */
    static final String[] holidayHelp = {
        "Select a holiday and press FIRE to edit options. ", 
        "Each option is the first leter of Listed, Displayed, Highlihted, Erev, Katan",
        "See Holiday Edit Help for the explanation of options."
    };
    
    
    static final String[] customEventHelp = {
        "Select a custom event and press FIRE, or enter Edit command to edit options. ", 
        "If the command is entered for New Event line, a new event is created.",
        "Each option is the first leter of Listed, Displayed, Highlihted, Erev, Katan",
        "See Event Edit Help for the explanation of options.",
        "Use Delete command to remove selected event. "
    };
    
    
    /**
     * K shows in a label only when the event's stored month value is 12.
     */
    static final String[] eventOptionsHelp = {
		"Event Options:", 
		"List - show in the lists of coming and past events", 
		"Display - show at Date View page", 
		"Highlight - use a different colour for the event page", 
		"Erev - show for preceeding date as Erev (Eve)", 
		"Katan - celebrate Katan(small) holiday in AdarA", 
        "",
        "Highlight and/or Erev imply Display",
        
    };
    
    
    static final String[] eventPropertiesHelp = {
		"Properties:", 
		"Name: used for Date View", 
		"Short Name: used for event lists",
		"Date: event date. Initially set up to last viewed date. To edit date enter Set Date command", 
        "Options: list of display options.",
		"To change options enter Set Options command", 
    };
    
    
    static final String[] keysHelp = {
        "Keys:", 
	    "2 UP    prev month",  
	    "4 LEFT  prev day",  
	    "6 RIGHT next day",  
	    "8 DOWN  next month",  

	    " *  A   days - 1",  
	    " #  B   days + 1",  

	    " 1  C   active date",  
		" 3  D   today",
		
		"  7     days - 7",  
	    "  9     days + 7",  

    };


}
