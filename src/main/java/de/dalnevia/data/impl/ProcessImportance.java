/*
 * Ten process importance levels, ending in UNKNOWN; values() is handed to ObjectList.discard when
 * the class loads.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;

public enum ProcessImportance
{
    IMPORTANCE_FOREGROUND,
	IMPORTANCE_FOREGROUND_SERVICE,
    IMPORTANCE_TOP_SLEEPING,
    IMPORTANCE_VISIBLE, 
	IMPORTANCE_PERCEPTIBLE, 
    IMPORTANCE_CANT_SAVE_STATE, 
    IMPORTANCE_SERVICE, 
    IMPORTANCE_CACHED,
    IMPORTANCE_GONE,
    UNKNOWN;
    
    static
    {
        ObjectList.discard(values());
    }
}
