/* Stand-in for the MobMatrix app-wall library (an ad service): the walls show no apps, and the wall
   layout is an empty LinearLayout. */
package com.mobmatrix.mobmatrixappwall.AppWall;

import android.content.Context;
import android.widget.LinearLayout;

public class MobMatrixAppWall {
    public void MobMatrixStartAppWall(Context context, String storeLink) {
    }

    public void MobMatrixExitAppWall(Context context, String storeLink) {
    }

    public LinearLayout layout_recycle(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
