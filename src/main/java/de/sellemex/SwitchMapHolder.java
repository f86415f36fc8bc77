/*
 * Maps enum ordinals to switch case numbers; a slot left at 0 has no case number.
 */
package de.sellemex;

import de.dalnevia.data.impl.TriggerType;

// Switch tables for RadioType and TriggerType, indexed by ordinal
public abstract class SwitchMapHolder {
	
	public static final int[] $SwitchMap$de$garrotec$RadioType = 
												new int[NetworkGeneration.values().length];
	public static final int[] $SwitchMap$de$garrotec$data$impl$TriggerType;
	
	static {
		try {
			// This table is sized by NetworkGeneration's value count; ordinal 3 is case 1 and
			// ordinal 4 is case 2.
			$SwitchMap$de$garrotec$RadioType[3] = 1;
		} catch (NoSuchFieldError e) { }
		try {
			$SwitchMap$de$garrotec$RadioType[4] = 2;
		} catch (NoSuchFieldError e) { }
		$SwitchMap$de$garrotec$data$impl$TriggerType = new int[TriggerType.values().length];
		try {
			// Ordinals 0 and 1 become cases 1 and 2.
			$SwitchMap$de$garrotec$data$impl$TriggerType[0] = 1;
		} catch (NoSuchFieldError e) { }
		try {
			$SwitchMap$de$garrotec$data$impl$TriggerType[1] = 2;
		} catch (NoSuchFieldError e) { }
	}
}
