/*
 * Runs record loading or deletion off the UI thread for RecordActivity, with the mode value
 * choosing which. Mode 100 fills allRecords and indexMap and posts SnapshotRefreshTask and then
 * RefreshTask to the activity's handler. Mode 101 deletes the call logs and SMS for one number and
 * posts DeleteRecordTask with both results. onPreExecute shows a progress message first, and UI
 * work is posted only while the activity is not finishing.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.CallLogManager;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.DualUtil;

import android.os.AsyncTask;

/**
 * 函数职责: 通信记录异步任务
 * 作用: 模式 100 加载通信记录并更新 allRecords 和联系人索引；模式 101 删除指定号码的通话和短信记录
 */
final class LoadRecordsTask extends AsyncTask {
    /**
     * Passed to getRecords in mode 100, so it must be set through setLoadAll before the task runs
     * in order to take effect.
     */
    private boolean loadAll;
    private int mode = 0;
    String number = "";
    int index = 0;
    final RecordActivity activity;

    public LoadRecordsTask(RecordActivity activity, int mode, String number, int index) {
        this.activity = activity;
        this.mode = mode;
        // number and index are kept only for mode 101; every other mode leaves them at "" and 0.
        if (this.mode == 101) {
            this.number = number;
            this.index = index;
        }
    }

    private String loadInBackground() {
        if (this.mode == 100) {
            try {
                CallLogManager callLogManager = CallLogManager.getInstance(this.activity);
                this.activity.allRecords = callLogManager.getRecords(this.loadAll);
                // If the current loadAll setting returns no records, a second query is made with
                // true.
                if (this.activity.allRecords.size() <= 0) {
                    this.activity.allRecords = callLogManager.getRecords(true);
                }
                if (!this.activity.isFinishing()) {
                    // Two posts are made: one as soon as records are loaded, and another after
                    // indexMap has been rebuilt from contacts.
                    this.activity.handler.post(new SnapshotRefreshTask(this));
                }
                this.activity.indexMap = ContactManager.getInstance(this.activity).getPhoneNames();
                if (!this.activity.isFinishing()) {
                    this.activity.handler.post(new RefreshTask(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // enableLoad sits in finally, so it runs even when loading throws.
                RecordActivity.enableLoad(this.activity);
            }
        } else if (this.mode == 101) {
            try {
                boolean callDeleted = DualUtil.deleteCallLogsByNumber(this.activity, this.number);
                boolean smsDeleted = DualUtil.deleteSmsByAddress(this.activity, this.number);
                // Deletion results go to DeleteRecordTask; if either delete throws, nothing is
                // posted.
                if (!this.activity.isFinishing()) {
                    this.activity.handler.post(new DeleteRecordTask(this, callDeleted, smsDeleted));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public final void setLoadAll(boolean flag) {
        this.loadAll = flag;
    }

    @Override
    protected final Object doInBackground(Object... targets) {
        return loadInBackground();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!this.activity.isFinishing()) {
            if (this.mode == 100) {
                // Progress is shown only when no records are held yet, so reloading over an
                // existing list shows none.
                if (this.activity.allRecords.size() <= 0) {
                    this.activity.showProgress("正在获取通信记录...");
                }
            } else if (this.mode == 101) {
                this.activity.showProgress("正在删除通信记录，请稍后...");
            }
        }
    }
}
