/*
 * Caches one contact row's badge, name and number views; ChoiceCntAdapter stores it as the row's
 * tag.
 */
package Cysaren.Dual.Activity;

import android.widget.TextView;

final class ChoiceCntViewHolder {
	final ChoiceCntAdapter adapter;
	TextView imgText;
	TextView nameText;
	TextView numberText;

	ChoiceCntViewHolder(ChoiceCntAdapter choicecntadapter) {
		adapter = choicecntadapter;
	}
}
