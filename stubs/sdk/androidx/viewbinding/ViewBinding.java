/* Stand-in for the view binding library's ViewBinding interface. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
