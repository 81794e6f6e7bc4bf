/*
 * Holds fixed label strings for the interface. hebrewLetters has 30 entries, one per day from 1 to
 * 30, and DataStore.formatDayLabel looks them up at index day-1.
 */
package com.calnozo.molad;

class HebrewLabels 
{
	final static String[] dateLabels =
	{
		"\u05ea\u05d0\u05e8\u05d9\u05da",
		"\u05de\u05e8\u05d5\u05d5\u05d7"
	};
	static String[] optionNames = 
	{
		"\u05e8\u05e9\u05d9\u05de\u05d4",
		"\u05d4\u05e6\u05d2\u05d4",
		"\u05de\u05d5\u05d3\u05d2\u05e9",
		"\u05e2\u05e8\u05d1",
	};
	static String[] katanNames =
	{
		"\u05e7\u05d8\u05df"
	};
	
	final static String[] hebrewLetters =
	{
		"\u05d0","\u05d1","\u05d2","\u05d3","\u05d4","\u05d5","\u05d6","\u05d7","\u05d8","\u05d9",
		"\u05d9\u05d0","\u05d9\u05d1","\u05d9\u05d2","\u05d9\u05d3","\u05d8\u05d5","\u05d8\u05d6","\u05d9\u05d6","\u05d9\u05d7","\u05d9\u05d8","\u05db",
		"\u05db\u05d0","\u05db\u05d1","\u05db\u05d2","\u05db\u05d3","\u05db\u05d4","\u05db\u05d5","\u05db\u05d6","\u05db\u05d7","\u05db\u05d8","\u05dc"
	};
}
