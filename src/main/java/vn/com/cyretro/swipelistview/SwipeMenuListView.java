/*
 * Turns each ListView row into a horizontally swipeable row whose buttons sit just off one edge.
 * setAdapter wraps the caller's adapter so every row is a SwipeMenuLayout holding the wrapped view
 * plus a button strip built from a SwipeMenu filled by the SwipeMenuCreator. The two touch
 * handlers share the down point, the touched row and the swiping flag: a horizontal drag past the
 * touch slop moves the row, and release animates it open or closed. mOpenedView tracks the one row
 * left open.
 */
package vn.com.cyretro.swipelistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView có menu vuốt: vuốt ngang một dòng để hiện các nút (SwipeMenuItem) do SwipeMenuCreator tạo.
 * Hướng 1 (DIRECTION_LEFT): vuốt sang trái, menu nằm bên phải; -1 (DIRECTION_RIGHT): ngược lại.
 */
public class SwipeMenuListView extends ListView {

    /**
     * The direction is used as a sign: drag distance and translation are multiplied by it, so 1
     * reveals the menu from the right edge and -1 from the left, with a positive offset meaning
     * the same in both.
     */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;
    private static final long ANIMATION_DURATION = 200;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDirection = DIRECTION_LEFT;
    /**
     * Horizontal movement must exceed this many pixels before a drag counts as a swipe.
     */
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    /**
     * Offset the touched row had at ACTION_DOWN, so dragging an already open row continues from
     * where it is instead of jumping back to 0.
     */
    private float mStartOffset;
    /**
     * True from the moment a drag is recognised as horizontal until release or cancel; while true,
     * ListView's own touch handling is skipped.
     */
    private boolean mIsSwiping;
    private SwipeMenuLayout mTouchView;
    /**
     * The row left open, or null; touching or opening another row closes it.
     */
    private SwipeMenuLayout mOpenedView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * @param direction DIRECTION_LEFT (1) hoặc DIRECTION_RIGHT (-1)
     */
    public void setSwipeDirection(int direction) {
        // Any value other than DIRECTION_RIGHT falls back to DIRECTION_LEFT, so mDirection stays 1
        // or -1 and the sign arithmetic holds.
        mDirection = direction == DIRECTION_RIGHT ? DIRECTION_RIGHT : DIRECTION_LEFT;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is passed on unwrapped to clear the list.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    /**
     * Mở menu của dòng ở vị trí position (nếu dòng đang hiển thị)
     */
    public void smoothOpenMenu(int position) {
        // Only on-screen rows have views, so the adapter position becomes a child index;
        // off-screen positions do nothing.
        int index = position - getFirstVisiblePosition();
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        View child = getChildAt(index);
        if (child instanceof SwipeMenuLayout) {
            if (mOpenedView != null && mOpenedView != child) {
                mOpenedView.smoothClose();
            }
            mOpenedView = (SwipeMenuLayout) child;
            mOpenedView.smoothOpen();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // New gesture: remember the down point, clear the swipe flag and pick the touched
                // row; a touch on any other row, or outside every row, closes the open one.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsSwiping = false;
                mTouchView = findLayoutAt(ev.getX(), ev.getY());
                if (mOpenedView != null && mOpenedView != mTouchView) {
                    mOpenedView.smoothClose();
                    mOpenedView = null;
                }
                mStartOffset = mTouchView == null ? 0 : mTouchView.getOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                // Rows with no buttons (total width 0) never start a swipe.
                if (mTouchView != null && mTouchView.hasMenu()) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    // With slop 8, dx 12 and dy 5 starts a swipe; dx 12 and dy 15 does not,
                    // leaving vertical scrolling to ListView.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mIsSwiping = true;
                        // Returning true takes the gesture from the row's children, which get
                        // ACTION_CANCEL, and later events go to onTouchEvent; the parent is told
                        // not to intercept so it cannot take the drag back.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child consumed ACTION_DOWN, later events reach onTouchEvent without passing
        // through onInterceptTouchEvent, so the same horizontal test is repeated here.
        if (!mIsSwiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && mTouchView != null && mTouchView.hasMenu()) {
            float moveX = ev.getX() - mDownX;
            float moveY = ev.getY() - mDownY;
            if (Math.abs(moveX) > mTouchSlop && Math.abs(moveX) > Math.abs(moveY)) {
                mIsSwiping = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (!mIsSwiping || mTouchView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Direction 1, start 0, finger moves 80 px left: dx -80, offset 0 - (-80 × 1) =
                // 80. Direction -1, finger moves 80 px right: offset 0 - 80 × -1 = 80. setOffset
                // clamps to 0..menu width.
                mTouchView.setOffset(mStartOffset - dx * mDirection);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps to the nearer end: with a 200 px menu, offset 120 opens fully and
                // 90 closes.
                if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2f) {
                    mTouchView.smoothOpen();
                    mOpenedView = mTouchView;
                } else {
                    mTouchView.smoothClose();
                    if (mOpenedView == mTouchView) {
                        mOpenedView = null;
                    }
                }
                mIsSwiping = false;
                // Huỷ trạng thái nhấn của dòng trong ListView
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            default:
                return true;
        }
    }

    private SwipeMenuLayout findLayoutAt(float x, float y) {
        // Rows that are not SwipeMenuLayout, and points on no row, give null, so they cannot be
        // swiped.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    public interface OnMenuItemClickListener {
        /**
         * index is the button's order in the menu; returning true keeps the menu open, false
         * closes it.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Bọc adapter gốc: mỗi dòng là nội dung của adapter gốc kèm menu vuốt
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        /**
         * Every method except getView forwards here, including observer registration, so this
         * adapter's data changes still reach the list.
         */
        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if the wrapped adapter returns the same content view
            // it was given; otherwise a new row with a fresh SwipeMenu is built, so the creator
            // runs once per new row, not per bind.
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View oldContent = layout == null ? null : layout.getContentView();
            View content = mAdapter.getView(position, oldContent, parent);
            if (layout == null || content != oldContent) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), content, menu);
            } else if (layout == mOpenedView) {
                mOpenedView = null;
            }
            // The stored position is what a button click reports; the offset reset, which also
            // cancels any running animation, makes every bound row start closed.
            layout.setPosition(position);
            layout.setOffset(0);
            return layout;
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * Một dòng: nội dung + các nút menu nằm ngoài mép, được kéo vào bằng cách dịch chuyển ngang
     */
    private class SwipeMenuLayout extends FrameLayout {
        private final View mContentView;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        private int mMenuWidth;
        private float mOffset;
        private int mPosition;
        private ValueAnimator mAnimator;

        SwipeMenuLayout(Context context, View contentView, SwipeMenu menu) {
            super(context);
            mContentView = contentView;
            mMenu = menu;
            ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
            // A positive fixed height from the content's layout params is kept for row and
            // content; any other value, or no params, becomes WRAP_CONTENT.
            int contentHeight = contentParams != null && contentParams.height > 0 ? contentParams.height : LayoutParams.WRAP_CONTENT;
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView tvItem = new TextView(context);
                tvItem.setGravity(Gravity.CENTER);
                tvItem.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                tvItem.setTextColor(item.getTitleColor());
                tvItem.setBackground(item.getBackground());
                final int index = i;
                // index is captured per button, while mPosition is read at click time; with no
                // listener, or when it returns false, the menu closes.
                tvItem.setOnClickListener(v -> {
                    boolean keepOpen = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                    if (!keepOpen) {
                        smoothClose();
                    }
                });
                mMenuView.addView(tvItem, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
                // Two 150 px buttons give 300, which is both the offset limit and the open target.
                mMenuWidth += item.getWidth();
            }
            addView(mMenuView, new LayoutParams(mMenuWidth, LayoutParams.MATCH_PARENT));
        }

        View getContentView() {
            return mContentView;
        }

        boolean hasMenu() {
            return mMenuWidth > 0;
        }

        int getMenuWidth() {
            return mMenuWidth;
        }

        float getOffset() {
            return mOffset;
        }

        void setPosition(int position) {
            mPosition = position;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = getWidth();
            int height = getHeight();
            // Content fills the row; the strip sits just past the right edge for DIRECTION_LEFT or
            // before the left edge otherwise, and appears only when translation shifts both.
            mContentView.layout(0, 0, width, height);
            if (mDirection == DIRECTION_LEFT) {
                mMenuView.layout(width, 0, width + mMenuWidth, height);
            } else {
                mMenuView.layout(-mMenuWidth, 0, 0, height);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The strip is measured again at exactly menu width by the row's height so buttons
            // fill the row vertically.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }

        /**
         * @param offset độ dài phần menu đang lộ ra (0 .. mMenuWidth)
         */
        void setOffset(float offset) {
            // Stopping a running animation first keeps its next frame from overwriting the drag
            // position.
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            applyOffset(offset);
        }

        private void applyOffset(float offset) {
            // With a 300 px menu, direction 1 and offset 120, both views shift 120 px left,
            // bringing the strip's leftmost 120 px into view.
            mOffset = Math.max(0, Math.min(offset, mMenuWidth));
            float translation = -mOffset * mDirection;
            mContentView.setTranslationX(translation);
            mMenuView.setTranslationX(translation);
        }

        void smoothOpen() {
            animateTo(mMenuWidth);
        }

        void smoothClose() {
            animateTo(0);
        }

        private void animateTo(float target) {
            // Only one animator drives the offset; starting from the current offset lets an
            // interrupted open or close continue smoothly, and frames call applyOffset so the
            // animator does not cancel itself.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofFloat(mOffset, target);
            mAnimator.setDuration(ANIMATION_DURATION);
            mAnimator.addUpdateListener(animation -> applyOffset((float) animation.getAnimatedValue()));
            mAnimator.start();
        }
    }
}
