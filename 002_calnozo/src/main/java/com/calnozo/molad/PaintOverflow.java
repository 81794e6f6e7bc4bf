package com.calnozo.molad;

// Thrown by paint when the next row does not fit on the screen
class PaintOverflow extends Throwable {

	private final MoladCanvas owner;

	/**
	 * Only used to leave paint early; paint catches it itself.
	 */
	PaintOverflow(MoladCanvas owner) {
		this.owner = owner;
	}
}
