package de.sellemex;

public final class LongSetting extends DoubleMetric {
	
	 public long value;

	   @Override
	   public final String c() {
	      return Long.toString(this.value);
	   }

	   @Override
	   public final void d(String text) throws FormattedException {
	      // Empty text gives 0. Surrounding whitespace is trimmed, unlike in b.
	      if(FileUtils.isEmpty(text)) {
	         this.value = 0L;
	      } else {
	         try {
	            this.value = Long.parseLong(text.trim());
	         } catch (Throwable t) {
	            throw ParseErrorCode.PARSE_INT.newError(t, new Object[]{text});
	         }

	      }
	   }

	   @Override
	   public final void b(String text) throws FormattedException {
	     
	         try {
	            // No trimming here, so " 5" fails with PARSE_INT, as does null.
	            this.value = Long.parseLong(text);
	         } catch (NumberFormatException t) {
	            throw ParseErrorCode.PARSE_INT.newError(t, new Object[]{text});
	         }

	      
	   }

	   @Override
	   public final String a() {
	      return Long.toString(this.value);
	   }

	   @Override
	   public final String toString() {
		   return Long.toString(this.value);
	   }

	   @Override
	   public final double getLevel() {
	      return (double)this.value;
	   }

	   @Override
	   public final void setLevel(double level) {
	      // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and out-of-range
	      // values clamp to the long limits.
	      this.value = (long)level;
	   }

	   public LongSetting() {
	      super();
	   }

	   public LongSetting(long value) {
	      super();
	      this.value = value;
	   }
}
