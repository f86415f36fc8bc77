package com.google.android.gms.awareness.fence;

/** Stand-in (see Awareness): a fence condition. */
public class AwarenessFence {
}
