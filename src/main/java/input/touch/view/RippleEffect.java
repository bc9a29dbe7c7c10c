/*
 * Fades a ripple's end colour in as the ball's progress rises, by observing a PositionModel. Each
 * progress notification seeks a 100 ms, 0-255 animator to that many milliseconds, and
 * RippleAlphaListener copies the value into endPaint's alpha.
 */
package input.touch.view;

import android.animation.ValueAnimator;
import android.graphics.Paint;

import java.util.Observable;
import java.util.Observer;

import input.touch.model.PositionModel;

public class RippleEffect implements Observer{

    public int startColor;
    public int endColor;
    public int radius;
    public Paint startPaint;
    public PositionModel positionModel;
    public Paint endPaint;
    public int outerRadius;
    public int innerRadius;
    public ValueAnimator fadeAnimator;

    public RippleEffect(int startColor, int endColor,int radius,PositionModel positionModel){
        this.startColor = startColor;
        this.endColor = endColor;
        this.radius = radius;
        this.positionModel = positionModel;

        startPaint = new Paint();
        startPaint.setColor(this.startColor);
        startPaint.setStrokeCap(Paint.Cap.ROUND);
        startPaint.setAntiAlias(true);

        endPaint = new Paint();
        endPaint.setColor(this.endColor);
        endPaint.setStrokeCap(Paint.Cap.ROUND);
        endPaint.setAntiAlias(true);
        // Starts invisible, so at progress 0 only the start colour shows.
        endPaint.setAlpha(0);

        fadeAnimator = ValueAnimator.ofInt(0,255);
        fadeAnimator.setDuration(100);
        fadeAnimator.addUpdateListener(new RippleAlphaListener(this));
        this.positionModel.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        int progress = ((PositionModel) observable).progress;
        // Progress is used directly as play time: progress 50 seeks to 50 of 100 ms, which gives
        // an alpha of about 127 with the default interpolator.
        fadeAnimator.setCurrentPlayTime(progress);
    }
}
