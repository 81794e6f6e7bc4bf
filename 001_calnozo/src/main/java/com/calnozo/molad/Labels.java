/*
 * Holds the label arrays for the view modes, the list options and Katan.
 */
package com.calnozo.molad;

class Labels {

  static final String[] modeNames = {"Date", "Interval"};
  
  static  String[] optionNames = {"List", "Display", "Highlight", "Erev(Eve)"};
  
  static String[] katanNames = {"Katan"};

}
