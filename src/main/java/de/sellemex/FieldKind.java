package de.sellemex;

/**
 * Each constant carries a fixed size; TIME and HASH report 0.
 */
public enum FieldKind implements Sized {
 
   DID(32),
   TIME(0),
   HASH(0);

   public final int size;

   FieldKind(int size) {
      this.size = size;
   }

   @Override
   public final int size() {
      return this.size;
   }

   static {
      ObjectList.discard(values());
   }
}
