/*
 * Lists five permission groups; size() reports zero for every constant.
 */
package de.sellemex;

public enum Permission implements Sized {
	PHONE(),
	LOCATION(),
	CONTACTS(),
	USAGE_STATS(),
	BACKGROUND_LOCATION();

	static {
		ObjectList.discard(values());
	}

	@Override
	public final int size() {
		return 0;
	}

}
