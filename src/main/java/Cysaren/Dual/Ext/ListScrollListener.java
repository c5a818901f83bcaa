package Cysaren.Dual.Ext;

import android.widget.AbsListView;

/**
 * 列表滚动状态的接口
 * 
 */
public interface ListScrollListener extends AbsListView.OnScrollListener
{

}
