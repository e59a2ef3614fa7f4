// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrDefaultHandler.
package in.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

/** A PtrHandler that allows a refresh whenever the content can't scroll further up. */
public abstract class PtrDefaultHandler implements PtrHandler {

    /** True when content is at its top: a list's first item is shown from its top, any other view can't scroll up. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content == null) {
            return false;
        }
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
