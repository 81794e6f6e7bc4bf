/*
 * Thrown by MoladCanvas.paint to stop drawing when the next row would not fit.
 */
package com.calnozo.molad;

class PaintOverflow extends Throwable {
   final private MoladCanvas canvas;
   PaintOverflow(MoladCanvas canvas) {
      this.canvas = canvas;
   }
}
