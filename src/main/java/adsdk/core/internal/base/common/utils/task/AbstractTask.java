/*
 * Base for units of work: subclasses put their logic in doWork, and run() calls it while catching
 * every Throwable. A failing task therefore ends in an error log carrying its tag and name, not in
 * a thrown exception.
 */
package adsdk.core.internal.base.common.utils.task;

import adsdk.core.base.common.internal.utils.StringUtils;
import adsdk.core.internal.impl.module.util.LogUtils;

public abstract class AbstractTask implements Runnable {
    public String tag;
    public String name;
    public boolean silent;

    public AbstractTask(String tag, String name) {
        this(tag, name, false);
    }

    public AbstractTask(String taskTag, String taskName, boolean openLogInfo) {
        tag = StringUtils.nullToEmpty(taskTag);
        name = StringUtils.nullToEmpty(taskName);
        this.silent = openLogInfo;
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable e) {
            // Any failure is logged under the task's tag, with its name in the message
            LogUtils.logError2(tag, String.format(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 127), name), e);
        }
    }


    /**
     * Runs on whatever thread calls run(). Any exception it throws, checked or unchecked, is
     * logged by run() rather than propagated.
     */
    public abstract void doWork() throws Exception;
}
