// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrClassicFrameLayout.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A PtrFrameLayout with a text header of its own, until setHeaderView gives it another. */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DefaultHeader header = new DefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /** Says what a pull down will do. */
    private static class DefaultHeader extends TextView implements PtrUIHandler {

        /**
         * A text-only header that never says the pull has passed the threshold, unlike the
         * library's header with its arrow, spinner and last-update time.
         */
        DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            int padding = (int) (15 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }
    }
}
