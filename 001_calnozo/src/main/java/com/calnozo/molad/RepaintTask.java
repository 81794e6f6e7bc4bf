package com.calnozo.molad;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * pages to the next rows of the date view; runs on a Timer thread.
 */
class RepaintTask extends TimerTask {
  final private MoladCanvas canvas;

  RepaintTask(MoladCanvas canvas) {
     this.canvas = canvas;
  }

   /**
    * Advances only when the last paint stopped short. After a complete paint rowCounter is 0, so
    * paging wraps to the first row.
    */
   public void run() {
      if (MoladCanvas.getScrollTarget(canvas) != MoladCanvas.getRowCounter(canvas)) {
         MoladCanvas.setScrollTarget(canvas, MoladCanvas.getRowCounter(canvas));
         canvas.repaint();
      }
   }
}
