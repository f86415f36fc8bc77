/*
 * Stores records column by column: each record field has its own static, process-wide list.
 * addRecord appends one value to every list, so the values at the same index across all lists form
 * one record.
 */
package de.sellemex;

import java.util.ArrayList;

public abstract class RecordBuffer
{
  /**
   * These lists are public and static, so all callers share them. Index alignment holds only while
   * every change goes through addRecord or touches all twenty lists alike.
   */
  public static ArrayList<NetworkGeneration> generationColumn = new ArrayList();
  public static ArrayList<String> firstTextColumn = new ArrayList();
  public static ArrayList<String> secondTextColumn = new ArrayList();
  public static ArrayList<Short> firstShortColumn = new ArrayList();
  public static ArrayList<Short> secondShortColumn = new ArrayList();
  public static ArrayList<Long> longColumn = new ArrayList();
  public static ArrayList<Integer> firstIntColumn = new ArrayList();
  public static ArrayList<Integer> secondIntColumn = new ArrayList();
  public static ArrayList<Short> thirdShortColumn = new ArrayList();
  public static ArrayList<Short> fourthShortColumn = new ArrayList();
  public static ArrayList<Short> fifthShortColumn = new ArrayList();
  public static ArrayList<Short> sixthShortColumn = new ArrayList();
  public static ArrayList<Short> eighthShortColumn = new ArrayList();
  public static ArrayList<Short> seventhShortColumn = new ArrayList();
  public static ArrayList<Short> ninthShortColumn = new ArrayList();
  public static ArrayList<Short> tenthShortColumn = new ArrayList();
  public static ArrayList<Short> eleventhShortColumn = new ArrayList();
  public static ArrayList<Short> twelfthShortColumn = new ArrayList();
  public static ArrayList<Short> thirteenthShortColumn = new ArrayList();
  public static ArrayList<ConnectionStatus> callbackColumn = new ArrayList();
  
  /**
   * Appends exactly one element to each of the twenty lists. The short, int and long arguments are
   * boxed with valueOf before being added.
   */
  public static void addRecord(NetworkGeneration generation, String firstText, String secondText, short firstShort, short secondShort, 
      long longValue, int firstInt, int secondInt, short thirdShort, short fourthShort, short fifthShort
      , short sixthShort, short seventhShort, short eighthShort, short ninthShort, short tenthShort
      , short eleventhShort, short twelfthShort, short thirteenthShort, ConnectionStatus callback)
  {
    generationColumn.add(generation);
    firstTextColumn.add(firstText);
    secondTextColumn.add(secondText);
    firstShortColumn.add(Short.valueOf(firstShort));
    secondShortColumn.add(Short.valueOf(secondShort));
    longColumn.add(Long.valueOf(longValue));
    firstIntColumn.add(Integer.valueOf(firstInt));
    secondIntColumn.add(Integer.valueOf(secondInt));
    thirdShortColumn.add(Short.valueOf(thirdShort));
    fourthShortColumn.add(Short.valueOf(fourthShort));
    fifthShortColumn.add(Short.valueOf(fifthShort));
    sixthShortColumn.add(Short.valueOf(sixthShort));
    // The eighth value is appended before the seventh. This does not matter, because each value
    // goes to its own list and both lists still grow by exactly one.
    eighthShortColumn.add(Short.valueOf(eighthShort));
    seventhShortColumn.add(Short.valueOf(seventhShort));
    ninthShortColumn.add(Short.valueOf(ninthShort));
    tenthShortColumn.add(Short.valueOf(tenthShort));
    eleventhShortColumn.add(Short.valueOf(eleventhShort));
    twelfthShortColumn.add(Short.valueOf(twelfthShort));
    thirteenthShortColumn.add(Short.valueOf(thirteenthShort));
    callbackColumn.add(callback);
  }
}
