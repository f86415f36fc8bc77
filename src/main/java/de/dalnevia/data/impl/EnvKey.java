/*
 * Single-constant field key, ENV, that reports size 0; values() goes to ObjectList.discard when
 * the class loads.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

/** 
 * Fields in the environment record. 
 */
public enum EnvKey implements Sized
{
	ENV;
	
        static
    {
        ObjectList.discard(values());    
    }
        
    @Override
    public final int size()
    {
        return (0);
    }
}
