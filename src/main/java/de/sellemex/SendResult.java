/*
 * Outcome of a send: success, dropped, or unknown.
 */
package de.sellemex;

public enum SendResult {
	
	SUCCESS,
	DROP,
	UNKNOWN;
	
	private SendResult() {
		
	}
	
	static {
		ObjectList.discard(SendResult.values());
	}
}
