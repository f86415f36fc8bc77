package de.sellemex;

public final class ChoiceSetting extends org.slf4j.helpers.f {
	
   public final ObjectList options;
   public int selectedIndex;

   
   public ChoiceSetting(ObjectList options) {
      super();
      this.options = options;
      this.selectedIndex = 0;
   }

   public final LabeledOption selectedOption() {
      return this.options == null?null:(LabeledOption)this.options.elements[this.selectedIndex];
   }

   /**
    * Scans from the end, so with duplicate short labels the last one wins. With no match, index 0
    * is selected.
    */
   @Override
   public final void d(String text) {
      for(int index = this.options.size() - 1; index >= 0; --index) {
         if(((LabeledOption)this.options.elements[index]).getShortLabel().equals(text)) {
            this.selectedIndex = index;
            return;
         }
      }

      this.selectedIndex = 0;
   }

   /**
    * An out-of-range index silently selects 0 rather than failing.
    */
   public final void selectIndex(int index) {
      if(index >= 0 && index < this.options.size()) {
         this.selectedIndex = index;
      } else {
         this.selectedIndex = 0;
      }
   }

   @Override
   public final void b(String text) throws FormattedException {
      try {
         // Only non-numeric text raises PARSE_ENUMI; a number out of range selects 0.
         this.selectIndex(Integer.parseInt(text));
      } catch (NumberFormatException e) {
         throw ParseErrorCode.PARSE_ENUMI.newError(e, new Object[0]);
      }
   }

   @Override
   public final String a() {
      return Integer.toString(this.selectedIndex);
   }

   @Override
   public final String c() {
      return this.selectedOption().getShortLabel();
   }

   @Override
   public final String toString() {
      return ((LabeledOption)this.options.elements[this.selectedIndex]).getLongLabel();
   }
}
