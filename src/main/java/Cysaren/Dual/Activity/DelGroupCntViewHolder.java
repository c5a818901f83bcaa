/*
 * Created once per inflated row by DelGroupCntListAdapter.getView, which fills avatarText and
 * nameText right after construction.
 */
package Cysaren.Dual.Activity;

import android.widget.TextView;

/**
 * Holds a row's avatar and name views and is stored as the row's tag.
 */
final class DelGroupCntViewHolder {

	final DelGroupCntListAdapter adapter;
	TextView avatarText;
    TextView nameText;
    
    DelGroupCntViewHolder(DelGroupCntListAdapter aAdapter) {
    	adapter = aAdapter;
	}
}
