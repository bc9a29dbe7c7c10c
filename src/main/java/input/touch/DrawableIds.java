package input.touch;

public final class DrawableIds {

    /**
     * Fixed table of drawable resource ids, read by position.
     */
    public final static int[] drawableIds = {2130903097, 2130903098, 2130903100, 2130903101, 2130903302, 2130903303};

}
