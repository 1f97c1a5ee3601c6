/*
 * Binds the display layout the same way: inflate creates the LinearLayout tree, bind casts the
 * root, which also serves as the display field, and requires the textView child, and getRoot
 * returns that root.
 */
package top.zenvorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.zenvorix.R;

public final class DisplayBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout display;

  public final TextView textView;

  private DisplayBinding(LinearLayout rootView, LinearLayout display,
      TextView textView) {
    this.rootView = rootView;
    this.display = display;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DisplayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DisplayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DisplayBinding bind(View rootView) {
    int id;
    missingId: {
      // The root view is the display container itself, so a root that is not a LinearLayout fails
      // here with a ClassCastException.
      LinearLayout display = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DisplayBinding((LinearLayout) rootView, display, textView);
    }
    // Reached only through the break when textView is absent; getResourceName turns the ID into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
