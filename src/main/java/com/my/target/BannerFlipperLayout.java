/*
 * Rotates banner views inside two ViewFlipper containers nested in a third: mainFlipper holds
 * front and back, and currentFlipperIndex records which of the two is shown. setBanners fills the
 * shown one, showNextBanner and resetToFirstBanner move inside it, and flip switches mainFlipper
 * to the other. One in animation, built by setAnimationType and shared by all three flippers,
 * carries FlipAnimationListener. That listener records the displayed index, notifies the listener
 * and clears the animating flag. setAnimationType must therefore run before any move, or animating
 * stays true and the displayed number is never updated.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.my.target.core.presenters.BannerPresenter;

import java.util.ArrayList;

public final class BannerFlipperLayout extends FrameLayout {
   @NonNull
   private final ViewFlipper frontFlipper;
   @NonNull
   private final ViewFlipper backFlipper;
   @NonNull
   private final ViewFlipper mainFlipper;
   @NonNull
   private final BannerFlipperLayout.FlipAnimationListener flipAnimationListener;
   @Nullable
   private BannerFlipperLayout.OnBannerChangedListener animationEndListener;
   private int currentFlipperIndex;
   private int displayedBannerNumber;
   /**
    * Set true by showNextBanner and resetToFirstBanner, and cleared only in
    * FlipAnimationListener.onAnimationEnd.
    */
   private boolean animating;

   public BannerFlipperLayout(@NonNull Context context) {
      super(context, null, 0);
      this.frontFlipper = new ViewFlipper(context);
      this.backFlipper = new ViewFlipper(context);
      this.mainFlipper = new ViewFlipper(context);
      this.mainFlipper.addView(this.frontFlipper);
      this.mainFlipper.addView(this.backFlipper);
      this.currentFlipperIndex = 0;
      this.addView(this.mainFlipper);
      this.flipAnimationListener = new BannerFlipperLayout.FlipAnimationListener();
   }

   public final void setBanners(@NonNull ArrayList<BannerItem> banners) {
      ViewFlipper viewFlipper = this.getCurrentFlipper();
      // Clears only the shown flipper; the other inner flipper keeps whatever views it held.
      viewFlipper.removeAllViews();

      for (BannerItem banner : banners) {
         View view = banner.getView();
         viewFlipper.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      }

   }

   // Swaps which of the two inner flippers is shown by the main flipper
   public final void flip() {
      if (this.currentFlipperIndex == 0) {
         this.mainFlipper.setDisplayedChild(1);
         this.currentFlipperIndex = 1;
      } else {
         this.mainFlipper.setDisplayedChild(0);
         this.currentFlipperIndex = 0;
      }

   }

   @NonNull
   public final ViewFlipper getCurrentFlipper() {
      return this.currentFlipperIndex == 0 ? this.frontFlipper : this.backFlipper;
   }

   @NonNull
   public final ViewFlipper getBackgroundFlipper() {
      return this.currentFlipperIndex == 0 ? this.backFlipper : this.frontFlipper;
   }

   public final int getDisplayedBannerNumber() {
      return this.displayedBannerNumber;
   }

   public final void setAnimationType(int animationType) {
      Animation inAnimation;
      // Type 0 is a near-instant cross-fade: the new view fades in over 10 ms, while the old one
      // waits 10 ms and then fades out over 10 ms, so the outgoing view disappears only after the
      // incoming one is fully visible.
      if (animationType == 0) {
         inAnimation = new AlphaAnimation(0.0F, 1.0F);
         inAnimation.setDuration(10L);
      } else if (animationType == 2) {
         long duration = BannerPresenter.getDuration();
         inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
               Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
         inAnimation.setDuration(duration);
         inAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      } else {
         inAnimation = AnimationFactory.createInAnimation(BannerPresenter.getDuration());
      }

      Animation outAnimation;
      if (animationType == 0) {
         outAnimation = new AlphaAnimation(1.0F, 0.0F);
         outAnimation.setStartOffset(10L);
         outAnimation.setDuration(10L);
      } else if (animationType == 2) {
         long duration = BannerPresenter.getDuration();
         outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
               Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
         outAnimation.setDuration(duration);
         outAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      } else {
         outAnimation = AnimationFactory.createOutAnimation(BannerPresenter.getDuration());
      }

      // Only the in animation carries the listener, and the same instances go on every flipper, so
      // the end callback fires after a flip as well as after a move inside an inner flipper.
      inAnimation.setAnimationListener(this.flipAnimationListener);
      this.mainFlipper.setInAnimation(inAnimation);
      this.mainFlipper.setOutAnimation(outAnimation);
      this.frontFlipper.setInAnimation(inAnimation);
      this.frontFlipper.setOutAnimation(outAnimation);
      this.backFlipper.setInAnimation(inAnimation);
      this.backFlipper.setOutAnimation(outAnimation);
   }

   public final void setAnimationEndListener(@Nullable BannerFlipperLayout.OnBannerChangedListener onBannerChangedListener) {
      this.animationEndListener = onBannerChangedListener;
   }

   public final boolean isAnimating() {
      return this.animating;
   }

   public final boolean isLastBannerShown() {
      // With three banners the last one is index 2, so this is true while child 2 shows. An empty
      // flipper gives false, since the count minus one is -1.
      return this.getCurrentFlipper().getDisplayedChild() == this.getCurrentFlipper().getChildCount() - 1;
   }

   public final void showNextBanner() {
      this.animating = true;
      // ViewFlipper.showNext wraps from the last child back to child 0.
      this.getCurrentFlipper().showNext();
   }

   public final void resetToFirstBanner() {
      this.animating = true;
      this.getCurrentFlipper().setDisplayedChild(0);
   }

   private final class FlipAnimationListener implements Animation.AnimationListener {
      private FlipAnimationListener() {
      }

      @Override
      public final void onAnimationStart(Animation animation) {
      }

      @Override
      public final void onAnimationEnd(Animation animation) {
         // Reads the flipper that is current when the animation ends. flip has already switched
         // the index by then, so after a flip this is the position inside the newly shown flipper.
         BannerFlipperLayout.this.displayedBannerNumber = BannerFlipperLayout.this.getCurrentFlipper().getDisplayedChild();
         if (BannerFlipperLayout.this.animationEndListener != null) {
            // The listener runs before animating is cleared, so isAnimating still returns true
            // inside onBannerChanged.
            BannerFlipperLayout.this.animationEndListener.onBannerChanged(BannerFlipperLayout.this.displayedBannerNumber);
         }

         BannerFlipperLayout.this.animating = false;
      }

      @Override
      public final void onAnimationRepeat(Animation animation) {
      }
   }

   public interface OnBannerChangedListener {
      void onBannerChanged(int bannerNumber);
   }
}
