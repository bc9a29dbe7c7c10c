/*
 * Animates an icon's horizontal offset between offsetX and zero, and fades its paint in once a
 * release movement passes its midpoint. Both offset listeners set offset to the animated value
 * minus startOffset plus baseOffset, so baseOffset shifts the whole path. ReleaseListener starts
 * the fade-in at most once per run: it sets exitRunning when it starts the fade, and
 * ExitEndListener clears it when the fade ends. A PRESS on the shared TouchModel clears the
 * inherited animating flag.
 */
package input.touch.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.norvofen.magazine.R;

import java.util.Observable;
import java.util.Observer;

import input.touch.TouchState;
import input.touch.model.TouchModel;

public class HidingIcon extends IconBase {
    public ValueAnimator fadeInAnimator;
    public ValueAnimator moveAnimator;
    public ValueAnimator enterAnimator;
    public TouchModel touchModel;
    public int startOffset;
    public TouchState state;
    public ValueAnimator reverseAnimator;
    public ValueAnimator enterAlphaAnimator;
    public boolean exitRunning = false;
    public int pad;
    public int spare;
    public int endX;
    public int travel;

    /**
     * Durations come from integer resources; moveAnimator runs shorter by the curvature
     * compensation, so 300 and 50 would give 250 ms.
     */
    public HidingIcon(Context context, Bitmap icon, TouchModel touchModel,int baseOffset) {
        super(context, icon,baseOffset);
        Resources res = this.context.getResources();
        int moveDuration = res.getInteger(R.integer.animation_duration);
        int enterDuration = res.getInteger(R.integer.alpha_animation_duration);
        int curvatureCompensation = res.getInteger(R.integer.animation_curvature_compensation);

        // The bounds are read from offsetX at this moment; later changes to offsetX do not change
        // this animator's range.
        enterAnimator = ValueAnimator.ofInt(0,offsetX);
        enterAnimator.setDuration(moveDuration);
        enterAnimator.addUpdateListener(new OffsetListener());

        // Created with no values, so it has no range until one is set; its updates feed the same
        // offset formula as enterAnimator.
        enterAlphaAnimator = ValueAnimator.ofInt();
        enterAlphaAnimator.setDuration(moveDuration);
        enterAlphaAnimator.addUpdateListener(new OffsetListener());

        // Runs the enter path backwards, from offsetX to 0, and its frames can start the fade-in.
        moveAnimator = ValueAnimator.ofInt(offsetX,0);
        moveAnimator.setDuration(moveDuration - curvatureCompensation);
        moveAnimator.addUpdateListener(new ReleaseListener());

        // Also created with no range; it shares ReleaseListener, so its frames can start the
        // fade-in too.
        reverseAnimator = ValueAnimator.ofInt();
        reverseAnimator.setDuration(moveDuration);
        reverseAnimator.addUpdateListener(new ReleaseListener());

        // Raises paint alpha from 0 to 255.
        fadeInAnimator = ValueAnimator.ofInt(0,255);
        fadeInAnimator.setDuration(enterDuration);
        fadeInAnimator.addUpdateListener(new PaintAlphaListener());
        // When the fade ends, ExitEndListener clears exitRunning, which lets ReleaseListener start
        // the fade again on a later run.
        fadeInAnimator.addListener(new ExitEndListener());

        this.touchModel = touchModel;
        // From here on, every setState on the shared model reaches this icon.
        this.touchModel.addObserver(new ReleaseStateObserver());
    }

    public class ExitEndListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            exitRunning = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    public class PaintAlphaListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Writes straight into the inherited paint, so the icon's drawn alpha follows this
            // animator.
            paint.setAlpha((int) animation.getAnimatedValue());
        }
    }

    public class OffsetListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // With startOffset 0 and baseOffset 20, an animated value of 35 gives an offset of 55.
            offset = (Integer) animator.getAnimatedValue() - startOffset + baseOffset;
        }
    }

    public class ReleaseStateObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            // Only PRESS is handled; RELEASE and MOVE leave animating as it is.
            switch(((TouchModel) observable).state){
                case PRESS:
                    animating = false;
                    break;
            }
        }
    }

    @Override
    public void scaleIcon() {
        super.scaleIcon();
    }

    public class ReleaseListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // state is dereferenced once a frame passes halfway, so it must be non-null by then.
            int rawOffset = (Integer) animator.getAnimatedValue() - startOffset;
            offset = rawOffset + baseOffset;
            long playtime = animator.getCurrentPlayTime();
            long duration = animator.getDuration();
            // Integer halving: for a 301 ms duration the threshold is 150, so playtime 151
            // qualifies; exitRunning then blocks restarts on later frames until the fade ends.
            if (playtime > (duration / 2)) {
                if(!exitRunning && state.equals(TouchState.RELEASE)){
                    fadeInAnimator.start();
                    exitRunning = true;
                }
            }
        }
    }
}
