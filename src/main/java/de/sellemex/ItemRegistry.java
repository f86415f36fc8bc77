/*
 * Holds one shared, untyped list, reachable without any instance.
 */
package de.sellemex;

import java.util.ArrayList;

public abstract class ItemRegistry
{
public static ArrayList items = new ArrayList();
}
