package com.calnozo.molad;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.HebrewCalendar2;

public class Molad extends MIDlet {
  
  private static final String [][] checkSets = {HelpTexts.verifiedText, HelpTexts.startupNotice};
  private Displayable mainScreen;
  // The screen last shown. While a menu command runs, the host's menu can still be the display's
  // current screen, so screens that return to their caller take it from here.
  Displayable shownScreen;
  private boolean paused;
  
  Display display = Display.getDisplay(this);
  CalendarState state;
  
  static boolean monochrome;
  static int hebrewYears;
  static long launchCount;
  static int viewMode;
  static int settingsRow;
  static int displayMode;
  static boolean autoPage;
  static boolean showOmer;
  static boolean showSedrot;
  static boolean showNumbers;
  static boolean showShabbat;
  static boolean showingToday;
  static int hebrewDays;
  
  public Molad() {
    // Monochrome means no colour support and at most 16 shades. In that case setColorFor draws
    // every foreground element with palette entry 3.
    monochrome = !display.isColor() && display.numColors() <= 16;
    viewMode = 1;
    settingsRow = 0;
    autoPage = true;
    showOmer = true;
    showNumbers = false;
    showSedrot = true;
    showShabbat = true;
    displayMode = 0;
    HebrewCalendar2.init();
    launchCount = 0;
    DataStore.loadSettings();
    DataStore.loadRecords();
    state = new CalendarState();
    mainScreen = new MoladCanvas(this);
    showingToday = true;
    paused = false;
  }
  
  public void startApp() {
    if (!verify()) {
      notifyDestroyed();
      return;
    }
    // Running again: what changes from here on is not yet saved.
    paused = false;
    if (showingToday) {
      state.setToday();
    }
    launchCount++;
    // The startup notice appears on launches 1, 8, 15, … 99 (count at most 101 and leaving
    // remainder 1 when divided by 7). Every other launch opens the date view directly.
    if (launchCount <= 101 && launchCount % 7 == 1) {
      show(new MessageForm(this, "הודעת אתחול", HelpTexts.startupNotice));
    }
    else {
      show(mainScreen);
    }
  }
  
  public void pauseApp() {
    DataStore.saveSettings();
    paused = true;
    CalendarState now = new CalendarState();
    now.setToday();
    // Set true only when the shown day is still today. If the user had moved to another day,
    // startApp keeps that day instead of resetting to now.
    showingToday = (state.dayNumber == now.dayNumber);
  }
  
  public void destroyApp(boolean unconditional) {
    // paused is set by pauseApp and exit, which already saved settings, and cleared by startApp.
    if (!paused) {
      DataStore.saveSettings();
    }
  }
  
  void exit() {
    DataStore.saveSettings();
    paused = true;
    notifyDestroyed();
  }

  void show(Displayable screen) {
    shownScreen = screen;
    display.setCurrent(screen);
  }
  
  void showMainScreen() {
    show(mainScreen);
  }

  void showMessage(String message) {
    show(new MessageForm(this, "שגיאה", message));
  }
  
  /**
   * Passes only if the fixed word and every string in every check set match their sums.
   * checkSets[s] is checked against codeTables[s], so the two arrays must stay in the same order.
   */
  private boolean verify() {
    final int nsets = checkSets.length;
    int good = 0;
    if (checksumMatches("מולד", 0x1760)) {
      good++;
    }
    for (int s = 0; s < nsets; s++) {
      if (verifySet(checkSets[s], HebrewNumbers.codeTables[s])) {
        good++;
      }
    }
    return good >= nsets + 1;
  }
  
  /**
   * values needs at least as many entries as strings. Every string must match.
   */
  private boolean verifySet(String [] strings, int [] values) {
    final int length = strings.length;
    int good = 0;
    for (int i = 0; i < length; i++) {
      if (checksumMatches(strings[i], values[i])) {
        good++;
      }
    }
    return good >= length;
  }

  private boolean checksumMatches(String s, int value) {
    final int slen = s.length();
    int sum = 0;
    for (int i = 0; i < slen; i++) {
      // Each character is XORed with its index before summing. An empty string sums to 0.
      sum += s.charAt(i) ^ i;
    }
    return (sum == value);
  }
}
