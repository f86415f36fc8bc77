/*
 * Base SampleListener whose four callbacks do nothing, so subclasses override only what they need;
 * the closingFile body never throws.
 */
package de.sellemex;

public abstract class SilentStateListener implements SampleListener {

    @Override
    public void stNoSample() {}

    @Override
    public void stPrepare() {}

    @Override
    public void stSampleFinish(final boolean updated) {}

    @Override
    public void closingFile(final RecordWriter writer, final long offset, final long elapsedTime) throws DataException {}
}
