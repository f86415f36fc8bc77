package de.dalnevia.data.impl;

import de.sellemex.ObjectList;

/**
 * The state of a phone call.
 */
public enum CallState
{
    IDLE,    
    RINGING,    
    OFFHOOK;
    
    public static final ObjectList LOOKUP;
	
	static
	{
		final CallState [] ctls = values();		
		// Built from values(), so the list follows the order IDLE, RINGING, OFFHOOK.
		LOOKUP = new ObjectList(ctls);
	}
}
