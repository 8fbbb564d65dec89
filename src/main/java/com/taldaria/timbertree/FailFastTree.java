package com.taldaria.timbertree;

import android.util.Log;

import timber.log.Timber;

/**
 * A {@link Timber.Tree} which fails fast on log statements at or above a given priority.
 */
public class FailFastTree extends Timber.Tree {
    /**
     * Log priority at or above which every log call throws; set once in the constructor.
     */
    private final int mFailFastPriority;

    /**
     * Construct a <code>FailFastTree</code> which fails fast on {@link Log#ERROR} logs and above.
     */
    public FailFastTree() {
        this(Log.ERROR);
    }

    /**
     * Construct a <code>FailFastTree</code> which fails fast on <code>failFastPriority</code> logs and above.
     *
     * @param failFastPriority The minimum priority for a log statement to fail-fast.
     */
    public FailFastTree(int failFastPriority) {
        this.mFailFastPriority = failFastPriority;
    }

    /**
     * Throws when priority reaches the threshold, keeping t as the cause when one is given. With
     * the default ERROR threshold, only e() and wtf() throw, while d, v, i and w return silently.
     */
    private void assertPriority(int priority, Throwable t) {
        if (priority >= mFailFastPriority) {
            // A null t takes the constructor without a cause, so the exception never reports a
            // null cause explicitly.
            if (t != null) {
                throw new LogPriorityExceededException(priority, mFailFastPriority, t);
            }
            throw new LogPriorityExceededException(priority, mFailFastPriority);
        }
    }

    /**
     * Message and args are not used; only the fixed priority decides whether this call throws.
     */
    @Override
    public void d(String message, Object... args) {
        assertPriority(Log.DEBUG, null);
    }

    @Override
    public void d(Throwable t, String message, Object... args) {
        assertPriority(Log.DEBUG, t);
    }

    @Override
    public void v(String message, Object... args) {
        assertPriority(Log.VERBOSE, null);
    }

    @Override
    public void v(Throwable t, String message, Object... args) {
        assertPriority(Log.VERBOSE, t);
    }

    @Override
    public void i(String message, Object... args) {
        assertPriority(Log.INFO, null);
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        assertPriority(Log.INFO, t);
    }

    @Override
    public void w(String message, Object... args) {
        assertPriority(Log.WARN, null);
    }

    @Override
    public void w(Throwable t, String message, Object... args) {
        assertPriority(Log.WARN, t);
    }

    @Override
    public void e(String message, Object... args) {
        assertPriority(Log.ERROR, null);
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        assertPriority(Log.ERROR, t);
    }

    /**
     * Reached by the calls not overridden above, such as wtf and log(priority, ...), which are
     * checked the same way. Calls that don't throw produce no output, so this tree is purely a check.
     */
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        assertPriority(priority, t);
    }
}
