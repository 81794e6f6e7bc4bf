package com.calnozo.molad;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * pages to the next rows of the date view; runs on a Timer thread.
 */
class RepaintTask extends TimerTask {
  final private DateViewCanvas2 canvas;

  RepaintTask(DateViewCanvas2 canvas) {
     this.canvas = canvas;
  }

   /**
    * Advances only when the last paint stopped short. After a complete paint rowCounter is 0, so
    * paging wraps to the first row.
    */
   public void run() {
      if (DateViewCanvas2.getScrollTarget(canvas) != DateViewCanvas2.getRowCounter(canvas)) {
         DateViewCanvas2.setScrollTarget(canvas, DateViewCanvas2.getRowCounter(canvas));
         canvas.repaint();
      }
   }
}
