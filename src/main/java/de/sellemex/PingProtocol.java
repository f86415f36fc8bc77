package de.sellemex;

/**
 * Ordinals follow declaration order, so reordering changes them.
 */
public enum PingProtocol {
   ICMP,
   TLS;

   static {
      ObjectList.discard(values());
   }
}
