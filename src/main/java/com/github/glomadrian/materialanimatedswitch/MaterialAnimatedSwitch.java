package com.github.glomadrian.materialanimatedswitch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.norvofen.magazine.R;

import input.touch.DrawableIds;
import input.touch.TouchState;
import input.touch.model.PositionModel;
import input.touch.model.TouchModel;
import input.touch.view.Ball;
import input.touch.view.HidingIcon;
import input.touch.view.IconBase;
import input.touch.view.RippleEffect;
import input.touch.view.ShadowBall;
import input.touch.view.ShowingIcon;

/**
 * A switch drawn by the input.touch painters: a track whose colour fades from the release to the
 * press colour, the two icons at its ends, and a ball with its shadow sliding between them. A tap
 * toggles it, runs the ball and tells the listener at once. Its colours and icons are the
 * resources of DrawableIds: ball press and release colour, track press and release colour, press
 * and release icon.
 */
public class MaterialAnimatedSwitch extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private final PositionModel positionModel = new PositionModel();
    private final RippleEffect track;
    private final Ball ball;
    private final ShadowBall shadowBall;
    private final IconBase releaseIcon;
    private final IconBase pressIcon;
    private final int startPosition;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public MaterialAnimatedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        int[] ids = DrawableIds.drawableIds;
        TouchModel touchModel = new TouchModel();
        startPosition = (int) res.getDimension(R.dimen.ball_start_position);
        int radius = (int) res.getDimension(R.dimen.ball_radius);
        track = new RippleEffect(res.getColor(ids[3]), res.getColor(ids[2]), radius, positionModel);
        track.startPaint.setStrokeWidth(radius);
        track.endPaint.setStrokeWidth(radius);
        shadowBall = new ShadowBall(res.getColor(ids[1]), res.getColor(ids[0]), startPosition,
                res.getColor(R.color.switch_shadow), touchModel, positionModel, context);
        ball = new Ball(res.getColor(ids[1]), res.getColor(ids[0]), startPosition, touchModel, positionModel, context);
        pressIcon = new ShowingIcon(context, BitmapFactory.decodeResource(res, ids[4]), touchModel, positionModel, 0);
        releaseIcon = new HidingIcon(context, BitmapFactory.decodeResource(res, ids[5]), touchModel, 0);
        positionModel.addObserver((observable, data) -> invalidate());
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Flips the state, slides the ball to the other end and tells the listener.
     */
    public void toggle() {
        checked = !checked;
        if (ball.ballAnimator != null) {
            ball.onStateChanged(checked ? TouchState.PRESS : TouchState.RELEASE);
            shadowBall.onStateChanged(checked ? TouchState.PRESS : TouchState.RELEASE);
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(checked);
        }
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The painters take the track's cross size first and its length second.
        ball.setSize(h, w);
        shadowBall.setSize(h, w);
        if (checked) {
            ball.onStateChanged(TouchState.PRESS);
            ball.ballAnimator.end();
            shadowBall.onStateChanged(TouchState.PRESS);
            shadowBall.ballAnimator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        int endPosition = getWidth() - startPosition;
        canvas.drawLine(startPosition, centerY, endPosition, centerY, track.startPaint);
        canvas.drawLine(startPosition, centerY, endPosition, centerY, track.endPaint);
        drawIcon(canvas, releaseIcon, startPosition, centerY);
        drawIcon(canvas, pressIcon, endPosition, centerY);
        shadowBall.draw(canvas);
        ball.draw(canvas);
    }

    private static void drawIcon(Canvas canvas, IconBase icon, int centerX, int centerY) {
        canvas.drawBitmap(icon.icon, centerX - icon.iconWidth / 2f, centerY - icon.iconWidth / 2f, icon.paint);
    }
}
