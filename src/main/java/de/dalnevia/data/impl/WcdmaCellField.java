/*
 * Five WCDMA cell field keys, each reporting size 0; values() goes to ObjectList.discard when the
 * class loads.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum WcdmaCellField implements Sized
{
    // fields
    RSCP,
    BER,
    LAC,
    PSC,
    UARFCN;
    
    static
    {
        ObjectList.discard(values());    
    }
    
    @Override
    public final int size()
    {
        return (0);
    }
};
