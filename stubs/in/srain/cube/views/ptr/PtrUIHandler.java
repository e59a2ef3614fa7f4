// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrUIHandler (the header's view of a refresh).
package in.srain.cube.views.ptr;

/**
 * Told by a PtrFrameLayout how a refresh goes: prepare when a pull starts, begin when it is
 * released past the threshold, complete when frame.refreshComplete() is called, reset when the
 * frame is back at rest.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
