/*
 * Screen on, off and present counts and times, each a Sized field whose size() is 30.
 */
package de.sellemex;

public enum ScreenField implements Sized {
	SCREEN_ON_COUNT, SCREEN_ON_TIME, SCREEN_OFF_COUNT, SCREEN_OFF_TIME, SCREEN_PRESENT_COUNT, SCREEN_PRESENT_TIME;
	static {
		ObjectList.discard(values());
	}

	@Override
	public final int size() {
		return 30;
	}
}
