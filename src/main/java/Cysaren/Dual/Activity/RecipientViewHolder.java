/*
 * Caches a row's name view so RecipientAdapter can reuse recycled rows without looking the view up
 * again.
 */
package Cysaren.Dual.Activity;

import android.widget.TextView;

final class RecipientViewHolder {
	final RecipientAdapter adapter;
	TextView nameView;

	RecipientViewHolder(RecipientAdapter recipientAdapter) {
		this.adapter = recipientAdapter;
	}
}
