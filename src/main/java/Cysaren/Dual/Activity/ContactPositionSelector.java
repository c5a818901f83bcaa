/*
 * Callback from the letter index that moves the contact list to the row stored in indexMap for the
 * chosen letter.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.StringCallback;

/**
 * 联系人位置选择器
 */
final class ContactPositionSelector implements StringCallback {
    final CntActivity activity;

    private ContactPositionSelector(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    ContactPositionSelector(CntActivity contactsActivity, byte b) {
        this(contactsActivity);
    }

    @Override
	public final void onResult(String letter) {
        try {
            // Letters with no entry in indexMap are ignored, and the list does not move.
            if (this.activity.indexMap.get(letter) != null) {
                this.activity.contactListView.setSelection(((Integer) this.activity.indexMap.get(letter)).intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
