/*
 * Six drawable resource ids: a pressed and a released image for the switch ball, base and icon.
 */
package input.touch;

import com.norvofen.magazine.R;

public final class DrawableIds {

    public final static int[] drawableIds = {R.drawable.switch_ball_press, R.drawable.switch_ball_release, R.drawable.switch_base_press, R.drawable.switch_base_release, R.drawable.switch_icon_press, R.drawable.switch_icon_release};

}
