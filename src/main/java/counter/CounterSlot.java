/*
 * Extends Slot with a public running long total and forwards errorCounts to the Slot constructor.
 */
package counter;

import slots.Slot;

public final class CounterSlot extends Slot {

	public long total;

	public CounterSlot(int errorCounts) {
		super(errorCounts);
	}
}
