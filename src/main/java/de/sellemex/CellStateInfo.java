package de.sellemex;

/** The radio state of a cell beyond its identity and signal (5G, carrier aggregation). */
public interface CellStateInfo {
}
