package Cysaren.Dual.Activity;

import android.view.View;

/**
 * 函数职责: 点击时切换 initialized 标记
 * 作用: 标记为 true 时置为 false，并在 350ms 后自动恢复；否则直接置为 true
 */
final class ClickThrottleListener implements View.OnClickListener {
    final RecordActivity activity;

    ClickThrottleListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A click while the flag is true clears it, and FlagResetThread sets it back after 350 ms.
        // A click while it is false sets it at once.
        if (this.activity.initialized) {
            this.activity.initialized = false;
            new FlagResetThread(this).start();
            return;
        }
        this.activity.initialized = true;
    }
}
