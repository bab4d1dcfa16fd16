/*
 * A frame layout that, once both fixed dimensions are positive, sizes itself to exactly
 * fixedHeight and at most fixedWidth. With flexible width it may instead grow to the available
 * width, capped by maxWidth; otherwise it measures as a plain FrameLayout.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public final class FixedSizeFrameLayout extends FrameLayout {
   private boolean flexibleWidth;
   private int maxWidth;
   private int fixedWidth;
   private int fixedHeight;

   public FixedSizeFrameLayout(@NonNull Context context) {
      super(context);
   }

   public final void setFlexibleWidth(boolean flexibleWidth) {
      this.flexibleWidth = flexibleWidth;
   }

   public final void setMaxWidth(int maxWidth) {
      this.maxWidth = maxWidth;
   }

   public final void setFixedSize(int fixedWidth, int fixedHeight) {
      this.fixedWidth = fixedWidth;
      this.fixedHeight = fixedHeight;
   }

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // A zero or negative width or height turns the override off entirely, so setFixedSize must
      // receive two positive values.
      if (this.fixedWidth > 0 && this.fixedHeight > 0) {
         int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
         // With flexible width the layout may stretch to the available width, capped by maxWidth if set
         if (this.flexibleWidth && this.fixedWidth < availableWidth) {
            int flexibleWidthToUse;
            if (this.maxWidth > 0) {
               flexibleWidthToUse = Math.min(availableWidth, this.maxWidth);
            } else {
               flexibleWidthToUse = availableWidth;
            }

            super.onMeasure(MeasureSpec.makeMeasureSpec(flexibleWidthToUse, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(this.fixedHeight, MeasureSpec.EXACTLY));
         } else {
            // Example: fixed 320x50 with 1080 available and no flexible width gives AT_MOST 320 by
            // EXACTLY 50. With flexible width and maxWidth 728, the branch above gives AT_MOST 728
            // instead.
            super.onMeasure(MeasureSpec.makeMeasureSpec(this.fixedWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(this.fixedHeight, MeasureSpec.EXACTLY));
         }
      } else {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }

   }
}
