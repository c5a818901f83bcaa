/*
 * Caches the name text and delete button of one selected-contacts row; it is stored in the row's
 * tag.
 */
package Cysaren.Dual.Activity;

import android.widget.ImageButton;
import android.widget.TextView;

final class SelectedViewHolder {

	final SelectedListAdapter adapter;
	TextView nameView;
	ImageButton deleteButton;
    
    SelectedViewHolder(SelectedListAdapter aAdapter){
    	adapter = aAdapter;
    }
}
