/*
 * Maps between byte positions and playback times for a stream whose data starts at startOffset.
 * The mapping uses an optional table, indexed 0 to 99, of positions scaled to 0 to 256, one entry
 * per percent of duration. getTimeUs and getSeekPoints interpolate linearly within that table in
 * opposite directions. Without a table the map is not seekable: every position maps to time 0, and
 * every time maps to the byte just after the first frame.
 */
package unnamed;

public final class VbrSeekMap implements SeekMap {
   public final long startOffset;
   public final int bytesPerFrame;
   public final long durationUs;
   public final int frameCount;
   public final long dataSize;
   public final long endOffset;
   public final long[] seekTable;

   public VbrSeekMap(long startOffset, int bytesPerFrame, long durationUs, int frameCount, long dataSize, long[] seekTable) {
      this.startOffset = startOffset;
      this.bytesPerFrame = bytesPerFrame;
      this.durationUs = durationUs;
      this.frameCount = frameCount;
      this.dataSize = dataSize;
      this.seekTable = seekTable;
      // endOffset is -1 when dataSize is unknown (-1); otherwise it is startOffset plus dataSize.
      this.endOffset = dataSize != -1L ? startOffset + dataSize : -1L;
   }

   @Override
   public final long getEndOffset() {
      return this.endOffset;
   }

   @Override
   public final long getTimeUs(long position) {
      position -= this.startOffset;
      // Positions within the first bytesPerFrame bytes of the data map to time 0.
      if (!this.isSeekable() || position <= (long)this.bytesPerFrame) {
         return 0L;
      }

      long[] table = this.seekTable;
      // Scales the position into the table's 0 to 256 range; for example, 5000 bytes into 20000
      // bytes of data gives 64.
      double scaledPosition = 256.0 * (double)position / (double)this.dataSize;
      int index = MathUtil.findIndex(table, (long)scaledPosition, true);
      long duration = this.durationUs;
      long lowerTime = (long)index * duration / 100L;
      long lowerPosition = table[index];
      int nextIndex = index + 1;
      long upperTime = duration * (long)nextIndex / 100L;
      long upperPosition;
      // The last percent ends at 256, which is the end of the data.
      if (index == 99) {
         upperPosition = 256L;
      } else {
         upperPosition = table[nextIndex];
      }

      double fraction;
      // Equal neighbouring entries would divide by zero, so the fraction within that span is taken
      // as 0.
      if (lowerPosition == upperPosition) {
         fraction = 0.0D;
      } else {
         fraction = (scaledPosition - (double)lowerPosition) / (double)(upperPosition - lowerPosition);
      }

      return lowerTime + Math.round(fraction * (double)(upperTime - lowerTime));
   }

   @Override
   public final boolean isSeekable() {
      return this.seekTable != null;
   }

   @Override
   public final SeekPoints getSeekPoints(long timeUs) {
      if (!this.isSeekable()) {
         SeekPoint point = new SeekPoint(0L, this.startOffset + (long)this.bytesPerFrame);
         return new SeekPoints(point, point);
      }

      timeUs = MathUtil.clamp(timeUs, 0L, this.durationUs);
      // Converts the time to a percent of duration; for example, 25.5 percent interpolates halfway
      // between table[25] and table[26].
      double percent = 100.0D * (double)timeUs / (double)this.durationUs;
      double scaled = 0.0D;
      if (!(percent <= 0.0D)) {
         if (percent >= 100.0D) {
            scaled = 256.0D;
         } else {
            int index = (int)percent;
            long[] table = this.seekTable;
            double lower = (double)table[index];
            double upper;
            if (index == 99) {
               upper = 256.0D;
            } else {
               upper = (double)table[index + 1];
            }

            scaled = lower + (percent - (double)index) * (upper - lower);
         }
      }

      long size = this.dataSize;
      // The byte offset is kept between bytesPerFrame and dataSize - 1, so a seek never lands
      // inside the first frame or past the data.
      long offset = MathUtil.clamp(Math.round(scaled / 256.0D * (double)size), (long)this.bytesPerFrame, size - 1L);
      SeekPoint point = new SeekPoint(timeUs, this.startOffset + offset);
      return new SeekPoints(point, point);
   }

   @Override
   public final int getFrameCount() {
      return this.frameCount;
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }
}
