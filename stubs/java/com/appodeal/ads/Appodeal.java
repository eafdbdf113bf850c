/* Stand-in for the Appodeal ads SDK (an ad service): there are no ads here, so hiding one does nothing. */
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    public static void hide(Activity activity, int adTypes) {
    }
}
