/*
 * Empty abstract base that makes subclasses global layout listeners.
 */
package de.sellemex;

import android.view.ViewTreeObserver;

public abstract class GlobalLayoutBase implements ViewTreeObserver.OnGlobalLayoutListener {
}
