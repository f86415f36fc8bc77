/*
 * Lists base configuration keys, each bound to a string resource; asText resolves that resource
 * through CoroutineContexts.getString, so the text comes from resources, not from the constant
 * name.
 */
package de.sellemex;

import com.evrivan.app.R;

public enum ConfigKey implements NamedValue
{
    KEY(R.string.FXA_APPLBASE_KEY),
    DEBUG(R.string.FXA_APPLBASE_DEBUG),
    FLOG_FLAG(R.string.FXA_APPLBASE_FLOG_FLAG),
    FLOG_FLSH(R.string.FXA_APPLBASE_FLOG_FLUSH),
    FLOG_NAME(R.string.FXA_APPLBASE_FLOG_NAME);

    public final int resourceId;

    ConfigKey(final int resourceId)
    {
        this.resourceId = resourceId;
    }

    @Override
    public final String asText()
    {
        return CoroutineContexts.getString(this.resourceId);
    }
}
