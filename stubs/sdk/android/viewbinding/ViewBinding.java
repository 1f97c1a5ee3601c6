/* Stand-in for the view binding library's ViewBinding interface. */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
