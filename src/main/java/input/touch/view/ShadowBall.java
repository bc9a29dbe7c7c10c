/*
 * A Ball drawn as a blurred shadow: the primary paint takes the shadow colour and a normal blur of
 * radius 3, and draw paints only that circle, two pixels below the vertical centre.
 */
package input.touch.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;

import input.touch.model.PositionModel;
import input.touch.model.TouchModel;

public class ShadowBall extends Ball{

	public ShadowBall(int primaryColor, int secondaryColor, int startPosition, int colorShadow, TouchModel touchModel, PositionModel positionModel, Context context) {
		super(primaryColor, secondaryColor, startPosition, touchModel, positionModel, context);
		primaryPaint.setColor(colorShadow);
		primaryPaint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));
	}

	@Override
	public void draw(Canvas canvas){
		canvas.drawCircle(centerX, height/2 + 2, radius, primaryPaint);
	}
}
