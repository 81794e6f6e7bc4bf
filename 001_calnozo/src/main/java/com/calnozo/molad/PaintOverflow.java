package com.calnozo.molad;

/**
 * Thrown by paint to end a page at the first row that does not fit.
 */
class PaintOverflow extends Throwable {
   final private DateViewCanvas2 canvas;
   PaintOverflow(DateViewCanvas2 canvas) {
      this.canvas = canvas;
   }
}
