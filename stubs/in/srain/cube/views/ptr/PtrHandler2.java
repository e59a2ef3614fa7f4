// Stand-in for the load-more variant of ultra-ptr's in.srain.cube.views.ptr.PtrHandler2.
package in.srain.cube.views.ptr;

import android.view.View;

/** A PtrHandler that also answers pulls up (load the next page). */
public interface PtrHandler2 extends PtrHandler {

    /** Whether a pull up may start now, e.g. the content is scrolled to its end; footer is the frame's footer view. */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /** A pull up was released past the footer's threshold: load more, then call frame.refreshComplete(). */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
