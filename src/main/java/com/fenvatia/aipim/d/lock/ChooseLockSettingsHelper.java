package com.fenvatia.aipim.d.lock;

import android.app.Activity;

import java.util.List;

public class ChooseLockSettingsHelper {
	private final LockPatternUtils mLockPatternUtils = new LockPatternUtils();

    /**
     * The activity is not kept: turning a pattern into its string needs no context.
     */
    public ChooseLockSettingsHelper(Activity activity) {
    }

    public LockPatternUtils utils() {
        return mLockPatternUtils;
    }

    public static class LockPatternUtils {

        /**
         * The pattern in the form kept as the lock password of lock type 1
         * (PreferencesBCR.setLockPasswordAndType): one digit per cell, row * 3 + column, in the
         * order drawn, e.g. "0124". Nothing is written; the caller stores or compares the string.
         */
        public String saveLockPattern(List<LockPatternView.Cell> pattern) {
            StringBuilder sb = new StringBuilder(pattern.size());
            for (LockPatternView.Cell cell : pattern) {
                sb.append(cell.row * 3 + cell.column);
            }
            return sb.toString();
        }
    }
}
