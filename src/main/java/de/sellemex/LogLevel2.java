/*
 * Log levels in declaration order, from NONE first to ERROR last.
 */
package de.sellemex;

public enum LogLevel2
{
NONE,

DEBUG,

FUNCTION,

INFO,

WARNING,

ERROR
}
