package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.StringCallback;

final class ChoiceCntLetterListener implements StringCallback {
	final ChoiceCntActivity activity;

	private ChoiceCntLetterListener(ChoiceCntActivity choicecnt) {
		activity = choicecnt;
	}

	ChoiceCntLetterListener(ChoiceCntActivity choicecnt, byte b) {
		this(choicecnt);
	}

	/**
	 * 根据字符选取列表索引
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(String s) {
		try {
			if (activity.indexMap.get(s) != null) {
				int pos = ((Integer) activity.indexMap.get(s)).intValue();
				activity.listView.setSelection(pos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
