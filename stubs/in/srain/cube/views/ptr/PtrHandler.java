// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrHandler (pull-to-refresh library), load-more variant.
package in.srain.cube.views.ptr;

import android.view.View;

/** What a PtrFrameLayout asks when its content is pulled down. */
public interface PtrHandler {

    /** Whether a pull down may start now, e.g. the content is scrolled to its top. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** A pull down was released past the header's threshold: refresh, then call frame.refreshComplete(). */
    void onRefreshBegin(PtrFrameLayout frame);
}
