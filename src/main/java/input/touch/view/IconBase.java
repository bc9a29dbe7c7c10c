package input.touch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

import com.norvofen.magazine.R;

/**
 * Base for icons drawn along the track; holds the scaled bitmap, its paint and its offsets.
 */
public abstract class IconBase {
	public Bitmap icon;//The icon bitmap
	public Paint paint;//The paint object for painting the icon
	public Context context;//The context to access the dimensions
	public int offsetX;
	public int offsetY;
	public int offset;
	public int alpha;
    public int iconWidth;
    public int baseOffset;

    public boolean animating = false;

    public IconBase(Context context,Bitmap icon,int baseOffset){
		this.context = context;
		this.icon = icon;
        this.baseOffset = baseOffset;

		paint = new Paint();
		paint.setAntiAlias(true);// set anti alias so it smooths
        scaleIcon();
	}

    /**
     * Replaces icon with a square copy whose sides are icon_size, and iconWidth follows that size.
     */
    public void scaleIcon(){
        float iconSize = context.getResources().getDimension(R.dimen.icon_size);

        // Filtering is off, so scaling skips bilinear smoothing.
        this.icon = Bitmap.createScaledBitmap(icon, (int)iconSize, (int)iconSize, false);
        iconWidth = icon.getWidth();
    }
}
