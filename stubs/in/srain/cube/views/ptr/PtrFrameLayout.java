// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrFrameLayout (pull-to-refresh), load-more variant.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame around one content view (its last child from XML). Dragging the content down, when the
 * handler's checkCanDoRefresh allows it, shows the header above it; released past the threshold
 * it calls onRefreshBegin. Dragging it up, when the handler is a PtrHandler2 and its
 * checkCanDoLoadMore allows it, shows the frame's footer (a TextView) below it; released past the
 * threshold it calls onLoadMoreBegin. refreshComplete() ends either and moves the content back.
 */
public class PtrFrameLayout extends FrameLayout {

    private static final float RESISTANCE = 1.7f;
    private static final float RATIO_TO_REFRESH = 1.2f;

    private static final int STATUS_INIT = 0;
    private static final int STATUS_PULL_DOWN = 1;
    private static final int STATUS_PULL_UP = 2;
    private static final int STATUS_REFRESHING = 3;
    private static final int STATUS_LOADING = 4;

    private View mHeaderView;
    private View mContent;
    private final TextView mFooterView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();

    private int mStatus = STATUS_INIT;
    /** How far the content is moved: above 0 down (header shown), below 0 up (footer shown). */
    private int mOffset;
    private final int mTouchSlop;
    private final int mMinThreshold;
    private float mDownX, mDownY, mDragStartY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.GRAY);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText("上拉加载更多");
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /** Shows header above the content while it is pulled down; it replaces the previous header. */
    public void setHeaderView(View header) {
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
            if (mHeaderView instanceof PtrUIHandler) {
                mUIHandlers.remove(mHeaderView);
            }
        }
        mHeaderView = header;
        if (header != null && header.getParent() != this) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(header, 0, lp);
        }
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    /** Ends a refresh or a load: the UI handlers hear complete, then reset, and the content moves back. */
    public void refreshComplete() {
        if (mStatus != STATUS_REFRESHING && mStatus != STATUS_LOADING) {
            return;
        }
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIRefreshComplete(this);
        }
        backToRest();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any number of children is accepted, and the last one that is neither header nor footer
        // becomes the content, where the library throws when given more than two children.
        mContent = null;
        getContent();
    }

    /** The last child that is neither the header nor the footer. */
    private View getContent() {
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int innerBottom = bottom - top - getPaddingBottom();
        View content = getContent();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int l = paddingLeft + lp.leftMargin;
            int t = paddingTop + lp.topMargin + mOffset;
            content.layout(l, t, l + content.getMeasuredWidth(), t + content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            int b = paddingTop + mOffset;
            mHeaderView.layout(paddingLeft, b - mHeaderView.getMeasuredHeight(),
                    paddingLeft + mHeaderView.getMeasuredWidth(), b);
        }
        int t = innerBottom + mOffset;
        mFooterView.layout(paddingLeft, t, paddingLeft + mFooterView.getMeasuredWidth(),
                t + mFooterView.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContent();
        if (!isEnabled() || content == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                super.dispatchTouchEvent(e);
                // Kept even when no child takes it, so the moves of a pull come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mStatus == STATUS_INIT) {
                    float dy = e.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(e.getX() - mDownX)) {
                        startPull(e, content, dy > 0);
                    }
                }
                if (mStatus == STATUS_PULL_DOWN) {
                    // The UI handlers hear nothing of each position during the pull, while the
                    // library reports every position change to them.
                    setOffset(Math.max(0, (int) ((e.getY() - mDragStartY) / RESISTANCE)));
                    return true;
                }
                if (mStatus == STATUS_PULL_UP) {
                    setOffset(Math.min(0, (int) ((e.getY() - mDragStartY) / RESISTANCE)));
                    mFooterView.setText(-mOffset >= footerThreshold() ? "松开加载更多" : "上拉加载更多");
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == STATUS_PULL_DOWN || mStatus == STATUS_PULL_UP) {
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void startPull(MotionEvent e, View content, boolean down) {
        if (down) {
            if (!mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                return;
            }
            mStatus = STATUS_PULL_DOWN;
        } else {
            if (!(mPtrHandler instanceof PtrHandler2)
                    || !((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooterView)) {
                return;
            }
            mStatus = STATUS_PULL_UP;
        }
        mDragStartY = e.getY();
        // The children lose the gesture from here on.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        if (down) {
            for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
                handler.onUIRefreshPrepare(this);
            }
        }
    }

    private void release() {
        if (mStatus == STATUS_PULL_DOWN) {
            if (mOffset < headerThreshold()) {
                backToRest();
                return;
            }
            mStatus = STATUS_REFRESHING;
            setOffset(mHeaderView != null ? mHeaderView.getMeasuredHeight() : 0);
            for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
                handler.onUIRefreshBegin(this);
            }
            mPtrHandler.onRefreshBegin(this);
        } else {
            if (-mOffset < footerThreshold()) {
                backToRest();
                return;
            }
            mStatus = STATUS_LOADING;
            mFooterView.setText("正在加载...");
            setOffset(-mFooterView.getMeasuredHeight());
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    private void backToRest() {
        boolean wasDown = mStatus != STATUS_PULL_UP;
        mStatus = STATUS_INIT;
        // The content jumps back at once, where the library scrolls it back with an animation, and
        // the UI handlers hear reset right away instead of after that scroll.
        setOffset(0);
        mFooterView.setText("上拉加载更多");
        if (wasDown) {
            for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
                handler.onUIReset(this);
            }
        }
    }

    private int headerThreshold() {
        int height = mHeaderView != null ? mHeaderView.getMeasuredHeight() : 0;
        // The 60 dp floor belongs only to this stub; the library uses just the header height times
        // 1.2. For a 40 dp header that is 48 dp there but 60 dp here.
        return Math.max(mMinThreshold, (int) (height * RATIO_TO_REFRESH));
    }

    private int footerThreshold() {
        return Math.max(mMinThreshold, (int) (mFooterView.getMeasuredHeight() * RATIO_TO_REFRESH));
    }

    private void setOffset(int offset) {
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.offsetTopAndBottom(delta);
        }
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(delta);
        }
        mFooterView.offsetTopAndBottom(delta);
        invalidate();
    }
}
