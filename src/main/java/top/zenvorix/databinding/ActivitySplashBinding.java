/*
 * Binds the splash layout to typed fields: inflate builds the view tree, bind looks up the one
 * required child and wraps it, and getRoot returns the root FrameLayout, which also serves as the
 * splash container field.
 */
package top.zenvorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.TextView;

import top.zenvorix.R;

public final class ActivitySplashBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout layoutSplashContainer;

  public final TextView textView;

  private ActivitySplashBinding(FrameLayout rootView,
      FrameLayout layoutSplashContainer, TextView textView) {
    this.rootView = rootView;
    this.layoutSplashContainer = layoutSplashContainer;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, so bind
    // receives the layout itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared throw below, while id still
    // holds the ID of the missing view.
    missingId: {
      FrameLayout layoutSplashContainer = (FrameLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, layoutSplashContainer, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
