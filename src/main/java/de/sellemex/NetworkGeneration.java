/*
 * Lists the radio generations GSM through NR plus UNKNOWN. The static block passes the values
 * array to ObjectList.discard.
 */
package de.sellemex;

public enum NetworkGeneration {
  GSM, CDMA, WCDMA, LTE, NR, UNKNOWN;
  
  static {
    ObjectList.discard(values());
  } 
}
