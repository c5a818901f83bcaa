/*
 * Records the header content's height into the list's refreshHeight once layout has given the
 * header a real size. It then unregisters itself, so this runs only on the first layout pass.
 */
package Cysaren.Dual.Ext;

import android.view.ViewTreeObserver;

final class XListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final XListView listView;

    XListLayoutListener(XListView listView)
    {
	    this.listView = listView;
	    
    }

	@Override
    public final void onGlobalLayout()
    {
        listView.refreshHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
