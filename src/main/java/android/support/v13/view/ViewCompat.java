/*
 * Routes three drag-and-drop calls on a View through one implementation, picked once when the
 * class loads. If BuildCompat.isAtLeastN() is true, each call goes to ViewCompatApi24. Otherwise
 * the base implementation starts a drag with View.startDrag, and cancel and shadow update do
 * nothing. The private constructor leaves only the static methods to call.
 */
package android.support.v13.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.support.annotation.RequiresApi;
import android.support.v4.os.BuildCompat;
import android.view.View;

@TargetApi(13)
@RequiresApi(13)
public class ViewCompat extends android.support.v4.view.ViewCompat {
    /**
     * Set in the static initializer before any static method can run, so callers never see it
     * unset.
     */
    static ViewCompat.ViewCompatImpl IMPL;
    private ViewCompat() {
    }

    /**
     * On the base implementation this returns without touching the view.
     */
    public static void cancelDragAndDrop(View view) {
        IMPL.cancelDragAndDrop(view);
    }

    /**
     * Both implementations pass the same five arguments through and return the platform's boolean
     * for whether the drag began.
     */
    public static boolean startDragAndDrop(View view, ClipData clipData, android.view.View.DragShadowBuilder dragShadowBuilder, Object localState, int flags) {
        return IMPL.startDragAndDrop(view, clipData, dragShadowBuilder, localState, flags);
    }

    public static void updateDragShadow(View view, android.view.View.DragShadowBuilder dragShadowBuilder) {
        IMPL.updateDragShadow(view, dragShadowBuilder);
    }
    static {
        // The check runs once per class load, and the chosen implementation is kept for the life
        // of the process.
        if(BuildCompat.isAtLeastN())
            IMPL = new ViewCompat.Api24ViewCompatImpl();
        else
            IMPL = new ViewCompat.BaseViewCompatImpl();
    }

    interface ViewCompatImpl {
        void cancelDragAndDrop(View view);

        boolean startDragAndDrop(View view, ClipData clipData, android.view.View.DragShadowBuilder dragShadowBuilder, Object localState, int flags);

        void updateDragShadow(View view, android.view.View.DragShadowBuilder dragShadowBuilder);
    }
    static class Api24ViewCompatImpl implements ViewCompatImpl {
        Api24ViewCompatImpl() {
        }

        public void cancelDragAndDrop(View view) {
            ViewCompatApi24.cancelDragAndDrop(view);
        }

        public boolean startDragAndDrop(View view, ClipData clipData, android.view.View.DragShadowBuilder dragShadowBuilder, Object localState, int flags) {
            return ViewCompatApi24.startDragAndDrop(view, clipData, dragShadowBuilder, localState, flags);
        }

        public void updateDragShadow(View view, android.view.View.DragShadowBuilder dragShadowBuilder) {
            ViewCompatApi24.updateDragShadow(view, dragShadowBuilder);
        }
    }
    static class BaseViewCompatImpl implements ViewCompatImpl {
        BaseViewCompatImpl() {
        }

        public void cancelDragAndDrop(View view) {
        }

        /**
         * Pre-N platforms name this call startDrag, with the same arguments as startDragAndDrop.
         */
        public boolean startDragAndDrop(View view, ClipData clipData, android.view.View.DragShadowBuilder dragShadowBuilder, Object localState, int flags) {
            return view.startDrag(clipData, dragShadowBuilder, localState, flags);
        }

        public void updateDragShadow(View view, android.view.View.DragShadowBuilder dragShadowBuilder) {
        }
    }
}
