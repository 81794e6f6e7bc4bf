/*
 * Each run moves a canvas whose last paint stopped early to the row that overflowed and repaints,
 * turning the page.
 */
package com.calnozo.molad;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

	private final MoladCanvas owner;

	RefreshTask(MoladCanvas owner) {
		this.owner = owner;
	}

	public void run() {
		if (MoladCanvas.getTargetRow(owner) != MoladCanvas.getRowCounter(owner)) {
			MoladCanvas.setTargetRow(owner, MoladCanvas.getRowCounter(owner));
			owner.repaint();
		}
	}
}
