package _COROUTINE;

/**
 * The state of the Netcheck geofence sampling: its job, whether it runs, and the samples it took.
 */
public abstract class a {
    public static volatile kotlinx.coroutines.Job b;
    public static volatile boolean c_2;
    public static volatile int d_2;
}
