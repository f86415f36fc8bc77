package de.sellemex;

/** A monitor of one radio technology's coverage, as the coverage boost checks it. */
public interface TechMonitor {
}
