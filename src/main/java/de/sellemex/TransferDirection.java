/*
 * Lists transfer directions; values() goes to ObjectList.discard when the class loads.
 */
package de.sellemex;

public enum TransferDirection 
{
	DOWNLOAD, UPLOAD, UNKNOWN;
        
        static
    {
        ObjectList.discard(values());    
    }
};
