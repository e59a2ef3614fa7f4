// Stand-in for the load-more variant of ultra-ptr's in.srain.cube.views.ptr.PtrDefaultHandler2.
package in.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

/** A PtrHandler2 that allows a refresh at the content's top and loading more at its end. */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    /** True when content is at its end: a list's last item is shown to its bottom, any other view can't scroll down. */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        if (content == null) {
            return false;
        }
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            int count = list.getChildCount();
            return count == 0
                    || (list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
