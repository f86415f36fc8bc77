/*
 * Lists power source kinds; values() goes to ObjectList.discard when the class loads.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;

public enum PowerSource {
	AC,
	USB,
	WIRELESS;
	
	static
	{
		ObjectList.discard(values());
	}
}
