/* Stand-in for support-v13's ViewCompatApi24, which no registry serves: passes the three drag calls on to
 * the platform View (API 24). See README. */
package android.support.v13.view;

import android.content.ClipData;
import android.view.View;

class ViewCompatApi24 {
    private ViewCompatApi24() {
    }

    static void cancelDragAndDrop(View view) {
        view.cancelDragAndDrop();
    }

    static boolean startDragAndDrop(View view, ClipData clipData, View.DragShadowBuilder shadowBuilder,
                                    Object localState, int flags) {
        return view.startDragAndDrop(clipData, shadowBuilder, localState, flags);
    }

    static void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
        view.updateDragShadow(shadowBuilder);
    }
}
