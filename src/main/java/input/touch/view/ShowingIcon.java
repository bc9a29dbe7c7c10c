/*
 * Tracks an icon's horizontal offset and alpha from the shared models. PositionObserver sets
 * offset to the ball's position minus startX on each progress notification. Two animators copy
 * their values into the inherited alpha field, and a RELEASE action clears the inherited animating
 * flag.
 */
package input.touch.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.norvofen.magazine.R;

import java.util.Observable;
import java.util.Observer;

import input.touch.model.PositionModel;
import input.touch.model.TouchModel;

public class ShowingIcon extends IconBase {
    public ValueAnimator exitAnimator;
    public ValueAnimator fadeAnimator;
    public TouchModel touchModel;
    public PositionModel positionModel;
    public int gap;
    public int inset;
    public int trailX;
    public int startX;
    public int edge;

    public ShowingIcon(Context context, Bitmap icon, TouchModel touchModel,PositionModel positionModel,int baseOffset) {
        super(context, icon, baseOffset);

        Resources res = this.context.getResources();
        int fadeDuration = res.getInteger(R.integer.animation_duration);
        int exitDuration = res.getInteger(R.integer.exitAnimator);

        // Both animators start without values, so they have no range until one is set.
        fadeAnimator = ValueAnimator.ofInt();
        fadeAnimator.setDuration(fadeDuration);
        fadeAnimator.addUpdateListener(new FadeAlphaListener());

        exitAnimator = ValueAnimator.ofInt();
        exitAnimator.setDuration(exitDuration);
        exitAnimator.addUpdateListener(new ExitAlphaListener());

        this.touchModel = touchModel;
        this.positionModel = positionModel;
        // Once these observers are registered, each TouchModel.setState and
        // PositionModel.setProgress call reaches this icon.
        this.touchModel.addObserver(new TouchStateObserver());
        this.positionModel.addObserver(new PositionObserver());
    }

    public class ExitAlphaListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Only the alpha field is stored here; paint is left untouched.
            alpha = (int) animation.getAnimatedValue();
        }
    }

    public class FadeAlphaListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            alpha = (int) animation.getAnimatedValue();
        }
    }

    public class TouchStateObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            // Only RELEASE is handled; PRESS and MOVE are ignored.
            switch(((TouchModel) observable).state){
                case RELEASE:
                    animating = false;
                    break;
            }
        }
    }

    public class PositionObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            int position = ((PositionModel) observable).position;
            // startX is not set in this class, so it stays 0 unless assigned, and offset is then
            // the raw ball position, for example 120 for a ball at x 120.
            offset = position - startX;
        }
    }
}
