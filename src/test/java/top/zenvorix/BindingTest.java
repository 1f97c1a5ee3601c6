/*
 * Checks the generated view bindings for the splash and display layouts. inflate must give the
 * expected root and text view, and bind on an existing root must find the same text view instance.
 * Inflating with attach adds the root to the parent, and binding a root without a textView child
 * must throw a NullPointerException naming that id.
 */
package top.zenvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import top.zenvorix.databinding.ActivitySplashBinding;
import top.zenvorix.databinding.DisplayBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingsBindRootAndTextView() {
        ActivitySplashBinding splash = ActivitySplashBinding.inflate(inflater);
        assertEquals(R.id.layout_splash_container, splash.getRoot().getId());
        assertSame(splash.getRoot(), splash.layoutSplashContainer);
        assertEquals("兔宝世界", splash.textView.getText().toString());
        // bind looks the views up again from the root, so it must return the very instance that
        // inflate bound.
        assertSame(splash.textView, ActivitySplashBinding.bind(splash.getRoot()).textView);

        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the inflated root becomes the parent's first child.
        DisplayBinding display = DisplayBinding.inflate(inflater, parent, true);
        assertSame(display.getRoot(), parent.getChildAt(0));
        assertEquals(R.id.display, display.display.getId());
        assertSame(display.textView, DisplayBinding.bind(display.getRoot()).textView);
    }

    @Test
    public void rootWithoutTextViewThrows() {
        // Empty layouts have no textView, so the required lookup fails in both bindings.
        assertMissingTextView(() -> ActivitySplashBinding.bind(new FrameLayout(context)));
        assertMissingTextView(() -> DisplayBinding.bind(new LinearLayout(context)));
    }

    private static void assertMissingTextView(Runnable bind) {
        try {
            bind.run();
            fail();
        } catch (NullPointerException e) {
            // The message carries the full resource name of the missing id.
            assertEquals("Missing required view with ID: top.zenvorix:id/textView", e.getMessage());
        }
    }
}
