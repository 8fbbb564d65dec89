/*
 * Checks under Robolectric that the ViewCompat drag calls reach the framework View when the view
 * is not attached to a window. startDragAndDrop must return false, and the three calls must leave
 * exactly three log messages under tag View, in call order.
 */
package android.support.v13.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipData;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewCompatTest {

    @Test
    public void dragCallsReachThePlatformView() {
        // The view is never added to a window, so every drag call sees it as detached.
        View view = new View(RuntimeEnvironment.getApplication());
        View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
        assertFalse(ViewCompat.startDragAndDrop(view, ClipData.newPlainText("stop", "1000"), shadow, null, 0));
        ViewCompat.updateDragShadow(view, shadow);
        ViewCompat.cancelDragAndDrop(view);

        List<String> said = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("View")) {
            said.add(item.msg);
        }
        // Comparing the list's toString checks the number, order and text of the messages in one
        // assertion.
        assertEquals("[startDragAndDrop called on a detached view., updateDragShadow called on a detached view., "
                + "cancelDragAndDrop called on a detached view.]", said.toString());
    }
}
