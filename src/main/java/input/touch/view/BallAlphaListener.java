/*
 * Copies each animated value into the ball's secondary paint alpha; Ball drives it with a 0-255
 * animator, fading the secondary colour in over the primary.
 */
package input.touch.view;

import android.animation.ValueAnimator;

public class BallAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final Ball ball;

    public BallAlphaListener(Ball ball) {
        this.ball = ball;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ball.secondaryPaint.setAlpha((Integer) animator.getAnimatedValue());
    }
}
