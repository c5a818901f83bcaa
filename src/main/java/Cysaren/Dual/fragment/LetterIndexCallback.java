/*
 * Jumps the contact list to the first row of the letter tapped on the letter bar, using the
 * indexMap built by ContactAdapter; a letter with no entry leaves the list where it is.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Ext.StringCallback;

final class LetterIndexCallback implements StringCallback {
    final ContactListFragment fragment;
    LetterIndexCallback(ContactListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(String letter) {
        // 字母索引条目回调方法
        if (fragment.indexMap.get(letter) != null) {
            // The map stores boxed Integer positions, which are unboxed here.
            int pos = (Integer) fragment.indexMap.get(letter);
            fragment.listView.setSelection(pos);
        }
    }           
}
