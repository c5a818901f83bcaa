/*
 * A sliding drawer that sizes itself to wrap its handle and content instead of taking all the
 * space offered. The constructors read the orientation and the topOffset dimension from the layout
 * attributes. onMeasure measures the handle first, then gives the content what remains along the
 * sliding axis after the handle and offset. The reported size is handle plus offset plus content
 * along that axis, and the larger of handle and content across it.
 */
package Cysaren.Dual.Ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrapSdrawer extends SlidingDrawer {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private boolean vertical; 
    /**
     * Pixel gap along the sliding axis; it is subtracted from the content's available space and
     * added back into the final size.
     */
    private int topOffset; 

    public WrapSdrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read under the android namespace URI, and topOffset, a dimension, through
        // a TypedArray. When an attribute is absent, the drawer is vertical with offset 0.
        int orientation = attrs.getAttributeIntValue(ANDROID_NS, "orientation",SlidingDrawer.ORIENTATION_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset });
        topOffset = a.getDimensionPixelSize(0, 0);
        a.recycle();
        vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
    }

    public WrapSdrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Same attribute reading as the two-argument constructor, done after the superclass has
        // applied defStyle.
        int orientation = attrs.getAttributeIntValue(ANDROID_NS, "orientation", SlidingDrawer.ORIENTATION_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset });
        topOffset = a.getDimensionPixelSize(0, 0);
        a.recycle();
        vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
    }  
 
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        View handle = getHandle();
        View content = getContent();
        // Measure the fixed size items 
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        int height;
        int width;

        if (vertical) { 
            // The content keeps the parent's height mode but loses the handle height and the
            // offset. With 800px offered, a 60px handle and an offset of 20, it gets 720px.
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize - handle.getMeasuredHeight() -topOffset, heightSpecMode);
            content.measure(widthMeasureSpec, contentHeightSpec);
            height = handle.getMeasuredHeight() + topOffset+ content.getMeasuredHeight();
            // The width is whichever is wider, content or handle.
            width = content.getMeasuredWidth();

            if (handle.getMeasuredWidth() > width) { 
                width = handle.getMeasuredWidth();
            }
        } else {
            // In the horizontal case the same subtraction runs on widths, and the height becomes
            // the taller of content and handle.
            int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize - handle.getMeasuredWidth() - topOffset, widthSpecMode);
            getContent().measure(contentWidthSpec, heightMeasureSpec);
            width = handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
            height = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > height) { 
                height = handle.getMeasuredHeight();
            }
        } 
        // SlidingDrawer's own onMeasure is never called; this size replaces its measurement.
        setMeasuredDimension(width, height);
    }  
}
