/*
 * Packs nine two-argument callbacks into one Function2, picked by kind at construction; invoke
 * casts both arguments to what that kind expects and throws IllegalArgumentException for any other
 * kind. Kind 0 handles a finished performance test: it queues the test's record and then either
 * starts the upload or ends the run. Kinds 1 to 8 are fold steps over coroutine context elements
 * that join texts, merge contexts, count elements or pick a thread-context element.
 */
package de.sellemex;

import android.net.TrafficStats;

import de.dalnevia.data.impl.PerformanceRecord;
import de.dalnevia.data.impl.TriggerType;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineFolds implements Function2 {
	public final int kind;
	
	public CoroutineFolds(int k) {
		this.kind = k;
	}
	
	@Override
	public final Object invoke(final Object acc, final Object elementObj) {
		final Object result;
		switch (this.kind) {
			case 0: {
				final TransferDirection direction = (TransferDirection) acc;
				final PerformanceRecord record = (PerformanceRecord) elementObj;
				// getClass() only forces a NullPointerException on a null argument.
				direction.getClass();
				record.getClass();
				
				Log2.debug("PerformanceTestRunner", "finishTest() called by " + direction + " test");
				
				PerformanceTestScheduler.pendingSamples.add(record);
				
				// A finished download hands straight over to the upload runner, so one run
				// measures download and then upload.
				if (direction == TransferDirection.DOWNLOAD) {
					final UploadTest upW = PerformanceTests.uploadRunner;
					
					// A shut-down executor rejects new tasks, so a fresh single-thread pool
					// replaces it.
					if (upW.executor.isShutdown()) {
						upW.executor = Executors.newFixedThreadPool(1);
					}
					
					upW.currentData = new PerformanceData(TransferDirection.UPLOAD);
					upW.currentData.network = Connectivity.currentNetwork();
					upW.running = true;
					upW.currentData.testInitiated = System.currentTimeMillis();
					upW.currentData.startData = TrafficStats.getTotalTxBytes();
					upW.speeds = new ArrayList<>();
					upW.startBytes = upW.currentData.startData;
					
					final androidx.webkit.internal.e task = new androidx.webkit.internal.e(9, upW);
					upW.executor.submit(task);
					upW.timer.start();
				} else {
					// After the upload, the test flag is cleared and a new sample starts with the
					// PERFORMANCE trigger.
					PerformanceTests.testActive = false;
					
					final NetCheckController nCtrl = NetCheckController.instance;
					nCtrl.startSample(System.currentTimeMillis(), TriggerType.PERFORMANCE);
				}
				
				result = Unit.INSTANCE;
				break;
			}
			case 1: {
				final String sAcc = (String) acc;
				final CoroutineContext.Element contextElem = (CoroutineContext.Element) elementObj;
				sAcc.getClass();
				contextElem.getClass();
				
				String v;
				// Joins without a leading separator: "" and A give "A", then "A" and B give "A,
				// B".
				if (sAcc.length() == 0) {
					v = contextElem.toString();
				} else {
					v = sAcc + ", " + contextElem;
				}
				
				result = v;
				break;
			}
			case 2: {
				final CoroutineContext leftCtx = (CoroutineContext) acc;
				final CoroutineContext.Element contextElem = (CoroutineContext.Element) elementObj;
				CoroutineContext v = contextElem;
				leftCtx.getClass();
				v.getClass();
				
				// Any element with the same key is removed first; if nothing else remains, the
				// element alone is the result.
				final CoroutineContext keyRemovedCtx = leftCtx.minusKey(contextElem.getKey());
				if (keyRemovedCtx != EmptyCoroutineContext.INSTANCE) {
					final ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
					
					// An interceptor is moved to the end: [Job, Interceptor] plus Name gives
					// ((Job, Name), Interceptor), and [Interceptor] plus Name gives (Name,
					// Interceptor).
					final ContinuationInterceptor interceptor = (ContinuationInterceptor) keyRemovedCtx.get(interceptorKey);
					
					if (interceptor == null) {
						v = new kotlin.coroutines.CombinedContext(keyRemovedCtx, contextElem);
					} else {
						final CoroutineContext minusInterceptorCtx = keyRemovedCtx.minusKey(interceptorKey);
						if (minusInterceptorCtx == EmptyCoroutineContext.INSTANCE) {
							v = new kotlin.coroutines.CombinedContext(v, interceptor);
						} else {
							v = new kotlin.coroutines.CombinedContext(new kotlin.coroutines.CombinedContext(minusInterceptorCtx, contextElem), interceptor);
						}
					}
				}
				
				result = v;
				break;
			}
			// Returns the Boolean accumulator unchanged for every element.
			case 3: {
				final Boolean present = (Boolean) acc;
				final CoroutineContext.Element contextElem = (CoroutineContext.Element) elementObj;
				present.getClass();
				
				result = present;
				break;
			}
			// Kinds 4 and 5 both add the element to the context with plus.
			case 4: {
				final CoroutineContext left = (CoroutineContext) acc;
				final CoroutineContext.Element contextElem = (CoroutineContext.Element) elementObj;
				
				result = left.plus(contextElem);
				break;
			}
			case 5: {
				final CoroutineContext left = (CoroutineContext) acc;
				final CoroutineContext.Element contextElem = (CoroutineContext.Element) elementObj;
				
				result = left.plus(contextElem);
				break;
			}
			case 6: {
				final Integer total = (Integer) acc;
				final CoroutineContext.Element contextElem = (CoroutineContext.Element) elementObj;
				
				result = total + 1;
				break;
			}
			// Returns the element itself while it is the only thread-context element, else a
			// count: from 0, the first gives the element, the second sees a non-Integer
			// accumulator, treats it as 1 and gives 2, the third gives 3. Other elements pass the
			// accumulator through.
			case 7: {
				final CoroutineContext.Element contextElem = (CoroutineContext.Element) elementObj;
				final Object v;
				if (contextElem instanceof kotlinx.coroutines.ThreadContextElement) {
					Integer total = null;
					if (acc instanceof Integer) {
						total = (Integer) acc;
					}
					
					int t = 1;
					if (total != null) {
						t = total;
					}
					
					if (t == 0) {
						v = contextElem;
					} else {
						v = t + 1;
					}
				} else {
					v = acc;
				}
				
				result = v;
				break;
			}
			// Keeps the first thread-context element seen; a non-null accumulator is never
			// replaced.
			case 8: {
				kotlinx.coroutines.ThreadContextElement lastElm = (kotlinx.coroutines.ThreadContextElement) acc;
				final CoroutineContext.Element contextElem = (CoroutineContext.Element) elementObj;
				
				if (lastElm == null) {
					if (contextElem instanceof kotlinx.coroutines.ThreadContextElement) {
						lastElm = (kotlinx.coroutines.ThreadContextElement) contextElem;
					} else {
						lastElm = null;
					}
				}
				
				result = lastElm;
				break;
			}
			default:
				throw new IllegalArgumentException("kind " + this.kind);
		}
		
		return result;
	}
}
