/*
 * Copies each animated value into the ripple's end paint alpha; RippleEffect scrubs a 0-255
 * animator with it according to progress.
 */
package input.touch.view;

import android.animation.ValueAnimator;

public class RippleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleEffect ripple;

    public RippleAlphaListener(RippleEffect ripple) {
        this.ripple = ripple;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ripple.endPaint.setAlpha((Integer) animator.getAnimatedValue());
    }
}
