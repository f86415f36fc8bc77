/*
 * Result codes: SUCCESS plus six other outcomes, such as TIMEOUT and IO_ERROR.
 */
package de.sellemex;

public enum ResultCode
{
    SUCCESS, TIMEOUT, ERROR, URL_ERROR, UNKNOWN, IO_ERROR, USE_ERROR;

    static
    {
        ObjectList.discard(values());
    }
}
