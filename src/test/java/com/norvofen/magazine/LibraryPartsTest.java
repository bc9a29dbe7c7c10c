/*
 * Robolectric tests, run under a bare Application, of UI pieces that are checked on their own
 * rather than through the app's screens. The first test adds an intro slide and a dialog fragment
 * to a plain AppCompatActivity. The second inflates a data-binding card layout to check its custom
 * text view. The third drives a HidingIcon's reverse animator by hand to check its offset. Each
 * test builds its own activity or view, so the tests share no state.
 */
package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvofen.library.ui.NepaliTextView;
import com.norvofen.magazine.databinding.CardStoryKickerBinding;
import com.norvofen.magazine.fragment.SampleSlide;
import com.norvofen.magazine.fragment.base.BaseDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import input.touch.TouchState;
import input.touch.model.TouchModel;
import input.touch.view.HidingIcon;

/** The library-style parts: intro slides, the dialog base, the Nepali text view and the switch's icons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryPartsTest {

    /**
     * Public and static with the default constructor, as the fragment manager needs for a fragment
     * it may recreate. It adds nothing to BaseDialogFragment.
     */
    public static class Dialog extends BaseDialogFragment {
    }

    @Test
    public void slidesShowTheirLayoutAndDialogsKeepTheirActivity() {
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            AppCompatActivity activity = controller.get();
            SampleSlide slide = SampleSlide.newInstance(R.layout.intro_2);
            Dialog dialog = new Dialog();
            // commitNow runs the transaction at once, so the slide's view exists and the dialog is
            // attached before the assertions below read them.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, slide).add(dialog, "dialog").commitNow();

            // The slide's root is expected to be the inflated intro_2 layout, with R.id.main on
            // its root and a TextView holding the intro_2 string as its first child.
            assertEquals(R.id.main, slide.getView().getId());
            TextView text = (TextView) ((ViewGroup) slide.getView()).getChildAt(0);
            assertEquals(activity.getString(R.string.intro_2), text.getText().toString());
            // assertSame checks identity: the dialog's context must be this very activity, not
            // just an equal one.
            assertSame(activity, dialog.mContext);
        }
    }

    @Test
    public void nepaliTextViewsInflateFromTheCardLayouts() {
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            CardStoryKickerBinding card = CardStoryKickerBinding.inflate(LayoutInflater.from(controller.get()));
            // The kicker must inflate as the custom NepaliTextView, and authorName must return the
            // text set on it.
            assertTrue(card.kicker instanceof NepaliTextView);
            card.authorName.setText("By Mira Sen");
            assertEquals("By Mira Sen", card.authorName.getText().toString());
        }
    }

    @Test
    public void theHidingIconMovesBackOnRelease() {
        HidingIcon icon = new HidingIcon(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new TouchModel(), 5);
        // While pressed, the offset is expected to be the animated value plus the constructor's 5:
        // at play time 0 the value 40 gives 45, and at the end 0 gives 5.
        icon.state = TouchState.PRESS;
        icon.reverseAnimator.setIntValues(40, 0);
        icon.reverseAnimator.setCurrentPlayTime(0);
        assertEquals(45, icon.offset);
        icon.reverseAnimator.setCurrentPlayTime(icon.reverseAnimator.getDuration());
        assertEquals(5, icon.offset);
    }
}
