/*
 * Checks the two logging trees. FailFastTree logs below its priority and throws
 * LogPriorityExceededException at or above it, carrying any throwable passed in as the cause.
 * CrashlyticsTree takes a call at every level without throwing.
 */
package com.taldaria.timbertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.util.Log;

import org.junit.Test;

public class TreesTest {

    @Test
    public void failFastTreeThrowsAtAndAboveItsPriorityKeepingTheCause() {
        // The threshold is WARN (5), so i (4) and d (3) pass even when given a throwable.
        FailFastTree tree = new FailFastTree(Log.WARN);
        tree.i("fine");
        tree.d(new IllegalStateException(), "fine too");
        IllegalStateException cause = new IllegalStateException("cause");
        try {
            tree.w(cause, "too loud");
            fail();
        } catch (LogPriorityExceededException e) {
            assertSame(cause, e.getCause());
            // w logs at WARN (5), so equal priority already throws.
            assertEquals("Log priority exceeded: actual:5 >= fail-fast:5", e.getMessage());
        }
        try {
            // Per the message checked below, the no-argument tree fails at 6 (ERROR). No throwable
            // is given here, so the cause stays null.
            new FailFastTree().e("error");
            fail();
        } catch (LogPriorityExceededException e) {
            assertEquals(null, e.getCause());
        }
        try {
            // wtf logs at ASSERT (7), above the default threshold of 6.
            new FailFastTree().wtf("assert");
            fail();
        } catch (LogPriorityExceededException e) {
            assertEquals("Log priority exceeded: actual:7 >= fail-fast:6", e.getMessage());
        }
    }

    @Test
    public void crashlyticsTreeTakesEveryCallQuietly() {
        // VERBOSE is the lowest level, so every call here is at or above it; the test passes as
        // long as none throws.
        CrashlyticsTree tree = new CrashlyticsTree(Log.VERBOSE);
        Throwable t = new RuntimeException();
        tree.v("v %s", 1);
        tree.d(t, "d");
        tree.i("i");
        tree.w(t, "w");
        tree.e("e");
        tree.e(t, "e");
        tree.log(Log.ASSERT, "tag", "message", t);
    }
}
