/*
 * Groups the adapter with the views of one record detail row so they are looked up once per row.
 * Only adapter is set when the holder is built, and every view field stays null until a caller
 * assigns it.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.MyTextView;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RecordDetailViewHolder
{

    RecordDetailViewHolder(RecordDetailAdapter adapter)
    {
        this.adapter = adapter;
    }

    final RecordDetailAdapter adapter;
    LinearLayout leftLayout;
    ImageView leftIcon;
    TextView titleView;
    TextView subtitleView;
    MyTextView summaryView;
    ImageView leftTypeIcon;
    LinearLayout footerLayout;
    TextView statusView;
    LinearLayout rightLayout;
    ImageView actionIcon;
    LinearLayout actionLayout;
    TextView detailView;
    MyTextView noteView;
    ImageView badgeIcon;
}
