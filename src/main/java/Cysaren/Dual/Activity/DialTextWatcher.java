/*
 * Attached to RecordActivity's input box. On restore, activity.records becomes the very same list
 * object as allRecords rather than a copy, so later changes made through records also change
 * allRecords.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 函数职责: 输入框文本监听器
 * 作用: 去除前后空格后内容为空时恢复全部通信记录，否则调用 filterRecords 按输入过滤记录
 */
final class DialTextWatcher implements TextWatcher {
    final RecordActivity activity;

    DialTextWatcher(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty and restores the full list. Otherwise the
        // untrimmed text goes to filterRecords.
        if (s.toString().trim().length() <= 0) {
            this.activity.records = this.activity.allRecords;
            this.activity.refreshList();
            return;
        }
        // filterRecords is a static helper on RecordActivity and is given the activity explicitly.
        RecordActivity.filterRecords(this.activity, s.toString());
    }
}
