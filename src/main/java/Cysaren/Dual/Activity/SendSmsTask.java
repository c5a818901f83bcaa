/*
 * Sends one text to every selected recipient on a background thread, one at a time with a 500 ms
 * pause between sends. Progress, failure and done steps are posted to the activity's handler for
 * the UI thread. onPreExecute opens a progress dialog sized to the recipient count before the loop
 * runs. Each successful send is also stored as a Record.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Record;
import Cysaren.Dual.Util.DualUtil;

import android.os.AsyncTask;

final class SendSmsTask extends AsyncTask {
	final MulSmsActivity activity;

	private SendSmsTask(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	/**
	 * The byte argument only picks this constructor.
	 */
	SendSmsTask(MulSmsActivity dualMulSmsActivity, byte ignored) {
		this(dualMulSmsActivity);
	}

	private String sendAll(String... texts) {
		String text = "";
		try {
			if ((texts != null) && (texts.length > 0))
				text = texts[0];
			for (int i = 0; i < this.activity.selected.size(); i++) {
				String number = ((RecipientEntry) this.activity.selected.get(i)).number;
				if ((number == null) || (number.length() <= 0))
					continue;
				String name = ((RecipientEntry) this.activity.selected.get(i)).name;
				// The prefix is first stripped, then added back only when showAll is false. With
				// prefix P and showAll false, both 123 and P123 become P123; with showAll true,
				// both become 123.
				if ((!number.equals(this.activity.accessNo))
						&& (number.startsWith(this.activity.accessNo)))
					number = number.replaceFirst(this.activity.accessNo, "");
				if (!this.activity.showAll)
					number = new StringBuilder(String
							.valueOf(this.activity.accessNo)).append(number)
							.toString();
				boolean result = DualUtil.sendSms(this.activity.context, number,
						text);
				if (result) {
					if (!this.activity.isFinishing())
						this.activity.handler.post(new ProgressUpdateRunnable(
								this, i));
					Record record = new Record();
					record.content = text;
					record.status = "0";
					record.direction = "2";
					record.name = name;
					// The record keeps the number actually sent, including any prefix.
					record.number = number;
					DualUtil.insertSms(this.activity.context, record);
				} else {
					if (!this.activity.isFinishing())
						this.activity.handler.post(new SendFailedRunnable(this));
				}
				Thread.sleep(500L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The done step is posted even after an exception, so the dialog closes once the loop
			// stops, unless the activity is finishing.
			if (!this.activity.isFinishing())
				this.activity.handler.post(new SendDoneRunnable(this));
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return sendAll((String[]) params);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!this.activity.isFinishing())
			MulSmsActivity.showSendProgress(this.activity,
					this.activity.selected.size());
	}
}
