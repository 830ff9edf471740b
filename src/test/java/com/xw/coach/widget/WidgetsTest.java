/*
 * Two widget checks, each built straight on the application context without an activity. The first
 * covers ASearchView's editor action reaching its OnActionListener. The second covers
 * VerticalScrollTextView drawing text that was set after layout.
 */
package com.xw.coach.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** The keyboard's search key submits what was typed, as the search button does. */
    @Test
    public void searchKeySubmits() {
        ASearchView search = new ASearchView(RuntimeEnvironment.getApplication());
        final List<String> submitted = new ArrayList<>();
        search.setOnActionListener(new ASearchView.OnActionListener() {
            @Override
            public void onSubmitClick(String input) {
                submitted.add(input);
            }
        });
        search.getInputEditText().setText("李明");
        // onEditorAction is called on the EditText directly, as the keyboard's search key would
        // call it; the listener must receive the typed text exactly once.
        search.getInputEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("李明"), submitted);
    }

    /** Text set after the view is laid out is the text drawn. */
    @Test
    public void scrollTextDrawsNewText() {
        VerticalScrollTextView view = new VerticalScrollTextView(RuntimeEnvironment.getApplication());
        view.setText("旧的");
        // The second setText comes after measure and layout, so this covers text changed on a view
        // already laid out, not text set before the first layout.
        view.setLayoutParams(new ViewGroup.LayoutParams(200, 100));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        view.setText("新的文字");
        final List<String> drawn = new ArrayList<>();
        // This Canvas records the strings passed to the drawText(String, float, float, Paint)
        // overload instead of drawing them. The list must hold only 新的文字, so 旧的 is never drawn and
        // the new text is drawn once.
        view.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(Arrays.asList("新的文字"), drawn);
    }
}
