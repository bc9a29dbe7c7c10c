package input.touch.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.norvofen.magazine.R;

import input.touch.TouchState;
import input.touch.model.PositionModel;
import input.touch.model.TouchModel;

/**
 * A ball that slides from startPosition to width minus startPosition, blending from the primary
 * to the secondary colour as it goes.
 */
public class Ball{
	public Paint primaryPaint;//The primary color paint to be used to paint the ball objects
	public Paint secondaryPaint;//The secondary paint to be used to paint the ball objects
	public int startPosition;//Start Position for a ball
	public int primaryColor;//The primary color
	public Context context;//Context for accessing resources
	public int secondaryColor;//The secondary color

	public int width;//The width of the parent
	public int height;//The height of the parent
	public int centerX;//The center X point of the ball 
	public int centerY;//The center Y point of the ball
	public int radius;//The radius of the ball
	public int trackLength;//The length of the track in pixels
	public ValueAnimator fadingAnimator;//Value Animator for creating the color effect for the ball

	public TouchState lastState;

	public TouchModel touchModel;
	public PositionModel positionModel;

	public ValueAnimator ballAnimator;

	public Ball(int primaryColor, int secondaryColor, int startPosition, TouchModel touchModel, PositionModel positionModel, Context context){
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
		this.startPosition = startPosition;
		this.touchModel = touchModel;
		this.positionModel = positionModel;
		this.context = context;

		primaryPaint = new Paint();
		primaryPaint.setColor(this.primaryColor);
		primaryPaint.setStyle(Paint.Style.FILL);
		primaryPaint.setAntiAlias(true);

		secondaryPaint = new Paint();
		secondaryPaint.setColor(this.secondaryColor);
		secondaryPaint.setStyle(Paint.Style.FILL);
		secondaryPaint.setAntiAlias(true);
		// Starts fully transparent, so only the primary colour shows until the fade runs.
		secondaryPaint.setAlpha(0);

		this.radius = (int) this.context.getResources().getDimension(R.dimen.ball_radius);
		centerX = startPosition;
	}

	/**
	 * Must be called before onStateChanged, since ballAnimator and fadingAnimator are null until
	 * then.
	 */
	public void setSize(int height, int width){
		this.width= width;
		this.height = height;
		centerY = this.height/2;
		int startX = startPosition;
		int endX = width - startPosition;
		// The track length in pixels; width 500 and startPosition 50 give a 50..450 track and
		// 400. It must not be zero, since progress divides by it.
		this.trackLength = endX - startX;

		ballAnimator = ValueAnimator.ofInt(startX,endX);
		ballAnimator.addUpdateListener(new PositionUpdateListener());
		ballAnimator.addListener(new StateAnimatorListener());

		fadingAnimator = ValueAnimator.ofInt(0,255);
		// 100 ms matches the 0-100 progress that drives the fade, one percent per millisecond.
		fadingAnimator.setDuration(100);
		fadingAnimator.addUpdateListener(new BallAlphaListener(this));
	}

	public void draw(Canvas canvas){
		canvas.drawCircle(centerX, centerY, radius, primaryPaint);
		canvas.drawCircle(centerX, centerY, radius, secondaryPaint);
	}

	public class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			int animatedValue = (Integer) animator.getAnimatedValue();
			centerX = animatedValue;
			// Percent along the track, 0 to 100; position 250 on a 50..450 track gives (200 * 100)
			// / 400 = 50.
			int currentProgress = (animatedValue - startPosition) * 100/trackLength;
			fadingAnimator.setCurrentPlayTime(currentProgress);
			// Position is written before setProgress, so observers read both new values in the
			// same notification.
			positionModel.position = centerX;
            positionModel.setProgress(currentProgress);
		}
    }

    /**
     * PRESS runs the ball forward, and RELEASE plays it back from where it is; any other state is
     * ignored.
     */
    public void onStateChanged(TouchState state) {
        switch (state) {
            case PRESS:
                // Set before starting, so the end listener reports the matching action.
                lastState = TouchState.PRESS;
                ballAnimator.start();
                break;
            case RELEASE:
                lastState = TouchState.RELEASE;
                ballAnimator.reverse();
                break;
        }
    }

	public class StateAnimatorListener implements Animator.AnimatorListener {
		@Override
		public void onAnimationEnd(Animator animator) {
            // lastState is always set before either animation starts, so it is non-null here.
            if(lastState.equals(TouchState.PRESS))
            {
                touchModel.setState(TouchModel.TouchAction.PRESS);
            }else{
                touchModel.setState(TouchModel.TouchAction.RELEASE);
            }
		}

		@Override
		public void onAnimationCancel(Animator animator) {}
		@Override
		public void onAnimationRepeat(Animator animator) {}
		@Override
		public void onAnimationStart(Animator animator) {
            // Observers see MOVE for as long as the ball travels.
            touchModel.setState(TouchModel.TouchAction.MOVE);
		}
	}
}
