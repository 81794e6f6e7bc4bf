/*
 * Lets the user set a day, a month and a count in the shared values array, using number keys, game
 * actions or taps. paint draws the header and the three value rows and records the vertical band
 * of each row. pointerPressed then uses those bands to find the tapped row, and uses the side of
 * the tap to choose a step back or forward. Each handler edits the array in place and returns
 * whether to repaint. Back and FIRE hand control back to the navigator without touching the array.
 */
package com.calnozo.molad;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.HebrewCalendar;

/**
 * Edits the caller's array in place: index 1 is the day, index 2 the month (0 to 12), index 3 the
 * value drawn on the last row (1 to 28). Closing the canvas calls navigator.refreshAndShow(-1).
 */
class DateCanvas extends Canvas implements CommandListener {
  
  private Molad midlet;
  private RefreshListener navigator;
  private byte [] values;
  private Font labelFont;
  private Font headerFont;
  private Font valueFont;
  private int labelHeight;
  private int headerHeight;
  private int valueHeight;
  private int canvasWidth;
  private int canvasHeight;
  private int centerX;
  private int startY;
  private String header;
  /**
   * The row bands are set by paint and read by pointerPressed. Until the first paint they are all
   * zero, so no tap can fall inside one and every tap opens the help form.
   */
  private int headerY;
  private int headerEnd;
  private int dayY;
  private int dayEnd;
  private int monthY;
  private int monthEnd;
  private int countY;
  private int countEnd;
  private int hitHalfWidth;
  /**
   * These are the day and month the array held when the canvas was built, kept so that
   * resetToDefaults can bring them back.
   */
  private byte defaultDay;
  private byte defaultMonth;
  
  /**
   * RGB rows picked by setColorFor: row 0 is the background, row 1 the header and row 2 all value
   * rows. In monochrome, row 3 replaces every row except 0.
   */
  private static final int [][] palette = {
    {255, 255, 255},
    {64, 0, 0},
    {0, 0, 128},
    {0, 0, 0}
  };
  
  DateCanvas(Molad midlet, RefreshListener navigator, String header, byte [] values) {
    this.midlet = midlet;
    this.navigator = navigator;
    this.header = header;
    this.values = values;
    labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    headerFont = labelFont;
    valueFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    labelHeight = labelFont.getHeight();
    headerHeight = labelHeight;
    valueHeight = valueFont.getHeight();
    canvasWidth = super.getWidth();
    canvasHeight = super.getHeight();
    centerX = canvasWidth / 2;
    // Centres the three value rows vertically: one large line, two medium lines and the one-pixel
    // gap. For example, a height of 200 with labels of 20 and a value of 30 gives (200-40-30-1)/2
    // = 84.
    startY = (canvasHeight - (2 * labelHeight) - valueHeight - 1) / 2;
    // Half a digit wide, at least 1: taps in this band around the centre open the help.
    hitHalfWidth = Math.max(labelFont.charWidth('9') / 2, 1);
    defaultDay = values[1];
    defaultMonth = values[2];
    addCommand(new Command("סגירה", Command.BACK, 0));
    addCommand(new Command("עזרה", Command.HELP, 60));
    setCommandListener(this);
  }

  protected
  void paint(Graphics g) {
    // The whole canvas is cleared to the background first, so no earlier drawing shows through.
    setColorFor(g, 0);
    g.fillRect(0, 0, canvasWidth, canvasHeight);
    int y = 1;
    final int cx = centerX;
    final int anchor = Graphics.HCENTER | Graphics.TOP;
    setColorFor(g, 1);
    // The header always sits one pixel from the top, apart from the centred block that starts at
    // startY.
    headerY = y;
    g.setFont(headerFont);
    g.drawString(header, cx, y, anchor);
    headerEnd = y + headerHeight;
    y = startY;
    setColorFor(g, 2);
    final byte day = values[1];
    g.setFont(valueFont);
    dayY = y;
    g.drawString(DataStore.formatDayLabel(midlet, day), cx, y, anchor);
    dayEnd = y + valueHeight;
    // This one-pixel gap is the -1 taken into account in startY.
    y = dayEnd + 1;
    final byte month = values[2];
    g.setFont(labelFont);
    monthY = y;
    String s = HebrewCalendar.getMonthName(month);
    if (Molad.showNumbers) {
      // The month index is 0-based but shown 1-based, so month 0 appears as [1].
      s = s + " [" + String.valueOf(month + 1) + "]";
    }
    g.drawString(s, cx, y, anchor);
    y += labelHeight;
    monthEnd = y;
    final byte count = values[3];
    countY = y;
    g.drawString(HebrewNumbers.formatDayCount(count), cx, y, anchor);
    countEnd = y + labelHeight;
  }
  
  private void setColorFor(Graphics g, int index) {
    // In monochrome the background keeps row 0, and every other colour falls to row 3.
    if (Molad.monochrome && index != 0) {
      index = 3;
    }
    final int [] color = palette[index];
    g.setColor(color[0], color[1], color[2]);
  }

  public 
  void keyRepeated(int keyCode) {
    // Holding a key repeats the same step it makes once.
    keyPressed(keyCode);
  }

  public
  void keyPressed(int keyCode) {
    boolean redraw = false;
    switch (keyCode) {
      case KEY_NUM4:
        redraw = shiftDayWrap(-1);
        break;
      case KEY_NUM6:
        redraw = shiftDayWrap(1);
        break;
      case KEY_NUM2:
        redraw = shiftMonth(-1);
        break;
      case KEY_NUM8:
        redraw = shiftMonth(1);
        break;
      case KEY_STAR:
        redraw = shiftDays(-1);
        break;
      case KEY_POUND:
        redraw = shiftDays(1);
        break;
      case KEY_NUM7:
        redraw = shiftDayWrap(-7);
        break;
      case KEY_NUM9:
        redraw = shiftDayWrap(7);
        break;
      case KEY_NUM1:
        redraw = resetToDefaults();
        break;
      case KEY_NUM3:
        redraw = resetToToday();
        break;
      default:
        // A key with no digit binding is mapped through its game action. FIRE leaves at once, with
        // no repaint.
        switch (getGameAction(keyCode)) {
          case LEFT:
            redraw = shiftDayWrap(-1);
            break;
          case RIGHT:
            redraw = shiftDayWrap(1);
            break;
          case UP:
            redraw = shiftMonth(-1);
            break;
          case DOWN:
            redraw = shiftMonth(1);
            break;
          case GAME_A:
            redraw = shiftDays(-1);
            break;
          case GAME_B:
            redraw = shiftDays(1);
            break;
          case GAME_C:
            redraw = resetToDefaults();
            break;
          case GAME_D:
            redraw = resetToToday();
            break;
          case FIRE:
            navigator.refreshAndShow(-1);
            return;
        }
    }
    if (redraw) {
      repaint();
    }
  }
  
  protected 
  void pointerPressed(int x, int y) {
    int dx = 0;
    boolean redraw = false;
    if (x <= (centerX - hitHalfWidth)) {
      dx = -1;
    }
    else if (x >= (centerX + hitHalfWidth)) {
      dx = 1;
    }
    else {
      // A tap in the centre band gets y = -1, which matches no row band, so it falls through to
      // the help form.
      y = -1;
    }
    if (y >= headerY && y < headerEnd) {
      // On the header, a tap left of centre restores the starting values and a tap right of centre
      // jumps to today.
      redraw = (dx < 0)? resetToDefaults() : resetToToday();
    }
    else if (y >= dayY && y < dayEnd) {
      redraw = shiftDayWrap(dx);
    }
    else if (y >= monthY && y < monthEnd) {
      redraw = shiftMonth(dx);
    }
    else if (y >= countY && y < countEnd) {
      redraw = shiftDays(dx);
    }
    else {
      midlet.show(new MessageForm(midlet, "עזרה על תאריך ארוע", HelpTexts.dateTouchHelp, HelpTexts.dateKeysHelp));
    }
    if (redraw) {
      repaint();
    }
  }
  
  private boolean shiftDays(int delta) {
    // The count stays within 1 to 28. A step that would leave that range changes nothing and gives
    // no repaint.
    int count = values[3] + delta;
    if (count >= 1 && count <= 28) {
      values[3] = (byte)count;
      return true;
    }
    return false;
  }
  
  private boolean shiftMonth(int delta) {
    // Adding 13 before the remainder keeps the result non-negative, so month 0 stepped by -1
    // becomes 12 and month 12 stepped by +1 becomes 0.
    int month = values[2] + delta + 13;
    month %= 13;
    values[2] = (byte)month;
    // The day is clamped to the new month's length, so day 30 moved into a 29-day month becomes
    // 29.
    int mlen = HebrewCalendar.getMonthLength(month);
    if (values[1] > mlen) {
      values[1] = (byte)mlen;
    }
    return true;
  }
  
  private boolean shiftDayWrap(int delta) {
    // Passing the end of the month lands on day 1, and going below 1 lands on the last day. For
    // example, in a 30-day month, day 27 plus 7 gives 34, which becomes 1.
    int mlen = HebrewCalendar.getMonthLength(values[2]);
    int pday = values[1] + delta;
    if (pday > mlen) {
      pday = 1;
    }
    else if (pday < 1) {
      pday = mlen;
    }
    values[1] = (byte)pday;
    return true;
  }
  
  private boolean resetToDefaults() {
    values[1] = defaultDay;
    values[2] = defaultMonth;
    return true;
  }
  
  private boolean resetToToday() {
    // Today is read from a fresh CalendarState rather than from the midlet's shared state, so the
    // date being viewed is left unchanged.
    CalendarState now = new CalendarState();
    now.setToday();
    CalendarDate today = now.hebrewDate;
    values[1] = (byte)today.day;
    values[2] = (byte)today.month;
    return true;
  }
  
  public
  void commandAction(Command c, Displayable d) {
    // Commands are told apart by priority: 0 closes and 60 opens help. Help includes the touch
    // text only when the device reports pointer events.
    switch (c.getPriority()) {
      case 0:
        navigator.refreshAndShow(-1);
        break;
      case 60:
        MessageForm help = hasPointerEvents()?
          new MessageForm(midlet, "עזרה על תאריך ארוע", HelpTexts.dateTouchHelp, HelpTexts.dateKeysHelp)
        : new MessageForm(midlet, "עזרה על תאריך ארוע", HelpTexts.dateKeysHelp);
        midlet.show(help);
        break;
    }
  }
}
