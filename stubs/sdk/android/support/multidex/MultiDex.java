/* Stand-in for the support library's MultiDex: from API 21 on every dex file is loaded already. */
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
