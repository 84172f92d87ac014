/*
 * Lays out a main page over a left menu and an optional right menu, and lets the user drag the
 * main page sideways with a ViewDragHelper to reveal either menu. onMeasure picks the children by
 * count and derives the two drag ranges from the measured width. onLayout places the children
 * according to status, and initShapes applies the matching scale, offset and alpha. While
 * dragging, the callback moves the menus with the main page, interpolates their transforms and
 * moves the shadow bounds. On release, the callback chooses close, openLeft or openRight; these
 * animate through computeScroll, update status and notify the listener.
 */
package evvirel.commons.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import evvirel.commons.util.LogManager;

/**
 * 支持页面左右拖动的view<br/>
 * Note.本类支持2个或3个子view.<br/>
 * 如果有3个子view顺序为:左拉菜单,右拉菜单,当前显示的主页面.<br/>
 * 如果有2个子view顺序为:左拉菜单,当前显示的主页面.<br/>
 * 左菜单拖动范围是父容器宽度的70%,右菜单拖动范围是父容器宽度的30%<br/>
 */
public class LeftRightSlidingLayout extends ViewGroup {
    // /**左拉和右拉的范围比例*/
    private final float ratioLeft = 0.7f, ratioRight = 0.3f;

    /**
     * Created in the constructor around dragCallback; it moves only the main view, and the menus
     * follow in onViewPositionChanged.
     */
    private ViewDragHelper dragHelper;
    // /**主view,左菜单,右菜单view对象引用*/
    private View main, left, right;
    /**
     * view的初始状态，
     * 0表示左右侧都不显示,
     * 1表示左侧可见,
     * 2表示右侧可见
     */
    private int status = 0;
    // 主view缩放范围比例，0.2 表示缩放范围是从 0.8f 到 1f
    private final float mainScaleRatio = 0.2f;
    // 左右侧缩放范围比例，范围 0 - 1.例如：0.2 表示缩放范围是从 0.8 f 到 1f
    private final float lrScaleRatio = 0.5f;
    /**
     * 可拖动范围，
     * rangeLeft为左菜单的拖动范围,rangeRight为右菜单的拖动范围
     */
    private int rangeLeft, rangeRight;

    /**
     * Set on ACTION_DOWN, and again when the helper starts a drag on a move, so maxDragRange is
     * measured from that point.
     */
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * In dp per second; the constructor multiplies it by the screen density before giving it to
     * the helper.
     */
    private final static int MIN_FLING_VELOCITY = 400;
    /**
     * 本次触摸过程中的最大移动距离,
     * 见TouchEvent事件的Down,Move,Cancel,如果最大移动距离不超过clickIgnoreRange,
     * 则本次拖动处理为Click,并不实际进行拖动操作
     */
    private float maxDragRange = 0;
    // //////////// 各种绘图//////////////////////
    // /**阴影绘图*/
    private Drawable shadowDrawable = null;
    // /**阴影超过*/
    private int shadowOverRange = 0;
    // ////////////Listener//////////////////////

    private DragListener dragListener;

    /**
     * @Description: 滑动事件处理
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        /**
         * 决定child view是否可以被移动
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main page can be grabbed; the menus never move by themselves and are
            // shifted in step with it.
            if (child == main)
                return true;
            return false;
        }

        /**
         * 获取水平拖动的范围,拖动鼠标指针的范围，不一定是移动的view
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            // The larger of the two ranges is returned, so the helper sees a nonzero horizontal
            // range and can start a horizontal drag in either direction.
            return rangeLeft > rangeRight ? rangeLeft : rangeRight;
        }

        /**
         * 水平拖动view时的处理，作用边界效果
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With a 1000px width, rangeLeft is 700 and rangeRight is 300, so left is held in
            // [-300, 700]; without a right menu the lower bound is 0 instead.
            if (left > rangeLeft) {
                return rangeLeft;
            } else if (null == right) {
                if (left < 0) {
                    return 0;
                }
            } else if (left < -rangeRight) {
                return -rangeRight;

            }
            return left;
        }

        // The parameter left shadows the field of the same name, which is why the menu view is
        // reached through LeftRightSlidingLayout.this.left here.
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Shifting the menus by the same dx keeps them attached to the main page's edges as
            // laid out in onLayout.
            LeftRightSlidingLayout.this.left.offsetLeftAndRight(dx);
            if (null != right) {
                LeftRightSlidingLayout.this.right.offsetLeftAndRight(dx);
            }
            // detal is the drag progress from 0 (closed) to 1 (fully open) on whichever side main
            // has moved to.
            boolean isLeft = true;
            float detal;
            if (left < 0) {
                isLeft = false;
                // 负数
                detal = -left / (float) LeftRightSlidingLayout.this.rangeRight;
            } else {
                isLeft = true;
                // Example: rangeLeft 700 and left 350 give detal 0.5 and a main scale of 1 -
                // 0.5*0.2 = 0.9.
                detal = left / (float) LeftRightSlidingLayout.this.rangeLeft;
            }

            float scale = 1f - detal * mainScaleRatio;
            ViewCompat.setScaleX(main, scale);
            ViewCompat.setScaleY(main, scale);
            float mainWidth = main.getWidth(); // 取未缩放的宽度
            // extra equals half the width lost by scaling about the centre: with width 1000 and
            // detal 0.5 it is 50.
            float extra = mainWidth * mainScaleRatio / 2 * detal;// 偏移量
            if (isLeft) {
                // Translating by -extra keeps the scaled main page's visual left edge at left,
                // next to the left menu.
                ViewCompat.setTranslationX(main, -extra);

                // At detal 0.5 with rangeLeft 700, this gives 700*0.5*0.5 = 175. The menu starts
                // shifted 350px right at half scale and alpha 0, and reaches offset 0, full scale
                // and full alpha at detal 1.
                float leftOffset = LeftRightSlidingLayout.this.rangeLeft * lrScaleRatio / 2 * 2 * (1 - detal);
                ViewCompat.setTranslationX(LeftRightSlidingLayout.this.left, leftOffset);
                ViewCompat.setScaleX(LeftRightSlidingLayout.this.left, 1 - lrScaleRatio + lrScaleRatio * detal);
                ViewCompat.setScaleY(LeftRightSlidingLayout.this.left, 1 - lrScaleRatio + lrScaleRatio * detal);
                ViewCompat.setAlpha(LeftRightSlidingLayout.this.left, detal);

                if (shadowDrawable != null) {
                    int height = main.getHeight();

                    float shadowWidth = mainWidth * scale;
                    float shadowHeight = height * scale;
                    // The shadow traces the scaled main page and is widened by shadowOverRange on
                    // each side, so its left edge is left - extra + (w - scaled w)/2 - over.
                    float shadowX = left - extra + (mainWidth - shadowWidth) / 2 - shadowOverRange;
                    float shadowY = (height - shadowHeight) / 2 - shadowOverRange;

                    shadowWidth += shadowOverRange * 2;
                    shadowHeight += shadowOverRange * 2;
                    shadowDrawable
                            .setBounds((int) shadowX, (int) shadowY, (int) (shadowX + shadowWidth), (int) (shadowY + shadowHeight));
                }
            } else {
                // On the right side, translating by +extra keeps the visual right edge at left +
                // width, next to the right menu.
                ViewCompat.setTranslationX(main, extra);

                float rightOffset = LeftRightSlidingLayout.this.rangeRight * lrScaleRatio / 2 * 2 * (1 - detal);
                // The right menu slides in from the left, so its offset is negative and mirrors
                // the left menu's offset.
                ViewCompat.setTranslationX(right, -rightOffset);

                ViewCompat.setScaleX(right, 1 - lrScaleRatio + lrScaleRatio * detal);
                ViewCompat.setScaleY(right, 1 - lrScaleRatio + lrScaleRatio * detal);
                ViewCompat.setAlpha(right, detal);

                if (shadowDrawable != null) {
                    int height = main.getHeight();

                    float shadowWidth = mainWidth * scale;
                    float shadowHeight = height * scale;
                    float shadowX = left + extra + (mainWidth - shadowWidth) / 2 - shadowOverRange;
                    float shadowY = (height - shadowHeight) / 2 - shadowOverRange;

                    shadowWidth += shadowOverRange * 2;
                    shadowHeight += shadowOverRange * 2;
                    shadowDrawable
                            .setBounds((int) shadowX, (int) shadowY, (int) (shadowX + shadowWidth), (int) (shadowY + shadowHeight));
                }
            }

            // Requests a redraw so draw() paints the shadow at its new bounds.
            invalidate();
        }

        /**
         * 当子view被拖动释放时回调，参数为释放时x方向速度和y方向速度
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Positive main.getLeft() means the left menu is showing; zero or negative means the
            // right menu or neither.
            final int left = main.getLeft();
            // 水平移动
            if (xvel > 0) {
                // Fling to the right: while the right menu is showing this closes it; while the
                // left is showing it opens fully.
                if (left <= 0) {
                    close();
                } else {
                    openLeft();
                }
            }
            // 水平移动
            else if (xvel < 0) {
                // Fling to the left opens the right menu only when one exists and the left menu is
                // not showing; otherwise it closes.
                if (left <= 0 && right != null)
                    openRight();
                else {
                    close();
                }
            } else {
                // Zero velocity also covers slow releases, since the helper zeroes speeds below
                // the minimum velocity set in the constructor.
                if (left > 0) {
                    // A touch that never moved beyond clickIgnoreRange counts as a tap on the main
                    // page, and closes the open menu.
                    if (maxDragRange <= clickIgnoreRange) {
                        close();
                    } else {
                        // Otherwise the nearer end wins: with rangeLeft 700, a release at 360
                        // opens and one at 340 closes.
                        if (left >= rangeLeft / 2) {
                            openLeft();
                        } else {
                            close();
                        }
                    }
                } else {
                    if (maxDragRange <= clickIgnoreRange) {
                        close();
                    } else {
                        if (-left >= rangeRight / 2) {
                            openRight();
                        } else {
                            close();
                        }
                    }
                }
            }
        }

    };
    /**
     * 拖动中忽略的范围,最大移动距离不超过这个值时视为点击,否则是拖动.
     */
    private int clickIgnoreRange;

    /**
     * Code-only constructor, delegating with no attributes.
     */
    public LeftRightSlidingLayout(Context context) {
        this(context, null);
    }


    /**
     * Inflation constructor, delegating with no default style.
     */
    public LeftRightSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LeftRightSlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sensitivity 1f is the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        float density = context.getResources().getDisplayMetrics().density;
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
        // Three dp, rounded: at density 2 this is (int) 6.5 = 6 pixels.
        clickIgnoreRange = (int) (density * 3 + 0.5f);
        // 需要在draw中绘制阴影
        setWillNotDraw(false);
    }

    /**
     * @param overRange      阴影超过.实际绘制时,阴影范围=main大小范围左右上下overRange
     * @Description: 设置阴影
     */
    public void setShadowDrawable(Drawable shadowDrawable, int overRange) {
        // Both checks run before any field changes, so a rejected call leaves the old shadow in
        // place. The new bounds are set only later, by initShapes or a drag.
        if (shadowDrawable == null) {
            throw new NullPointerException();
        }
        if (overRange <= 0) {
            throw new IllegalArgumentException("overRange <= 0");
        }
        this.shadowDrawable = shadowDrawable;
        shadowOverRange = overRange;
    }


    /**
     * The menu widths come from the parent width, which is why a width from the parent is
     * required.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        //本类不支持UNSPECIFIED测量模式
        if ((widthSpecMode == MeasureSpec.UNSPECIFIED) || (heightSpecMode == MeasureSpec.UNSPECIFIED)) {
            throw new IllegalStateException("LeftRightSlidingLayout can not run at 'MeasureSpec.UNSPECIFIED' mode.");
        }
        // 本容器的子容器数量不一定是2个,如果是3个那么第三个才是主view
        int childNumber = getChildCount();
        // Children are reassigned on every measure, so adding or removing a child changes the
        // roles on the next pass.
        if (childNumber == 2) {
            this.left = getChildAt(0);
            right = null;
            main = getChildAt(1);
        } else if (childNumber == 3) {
            this.left = getChildAt(0);
            right = getChildAt(1);
            main = getChildAt(2);
        } else {
            throw new IllegalStateException("LeftRightSlidingLayout can only has only 2 or 3 children.");
        }
        // View.onMeasure sets the measured size from the specs; because UNSPECIFIED was rejected
        // above, the measured width is the spec size that the ranges are taken from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rangeLeft = (int) (getMeasuredWidth() * ratioLeft);
        rangeRight = (int) (getMeasuredWidth() * ratioRight);
        main.measure(widthMeasureSpec, heightMeasureSpec);

        // Each menu is measured exactly as wide as its drag range, so an open menu ends where the
        // main page begins.
        left.measure(MeasureSpec.makeMeasureSpec(rangeLeft, MeasureSpec.EXACTLY), heightMeasureSpec);
        if (null != right) {
            right.measure(MeasureSpec.makeMeasureSpec(rangeRight, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }


    /**
     * The four position parameters are not used; every position is based on the measured sizes and
     * status.
     */
    @Override
    protected void onLayout(boolean changed, int part1, int part2, int part3, int part4) {
        if (changed) {
            // Closed: the left menu sits just off the left edge, main fills the container, and the
            // right menu sits just off the right edge.
            if (status == 0) {
                this.left.layout(-this.left.getMeasuredWidth(), 0, 0, this.left.getMeasuredHeight());
                this.main.layout(0, 0, this.main.getMeasuredWidth(), this.main.getMeasuredHeight());
                if (null != right) {
                    right.layout(this.main.getMeasuredWidth(), 0, this.main.getMeasuredWidth() + this.right.getMeasuredWidth(),
                            this.right.getMeasuredHeight());
                }
            } else if (status == 1) {
                // Left open: the left menu starts at 0 and main starts after it, at rangeLeft.
                this.left.layout(0, 0, this.left.getMeasuredWidth(), this.left.getMeasuredHeight());
                this.main.layout(this.left.getMeasuredWidth(), 0, this.left.getMeasuredWidth() + this.main.getMeasuredWidth(), this.main.getMeasuredHeight());
                if (null != right) {
                    right.layout(this.main.getRight(), 0, this.main.getRight() + this.right.getMeasuredWidth(), this.right.getMeasuredHeight());
                }
            } else if (status == 2) {
                // Right open: everything moves left by rangeRight, so the right menu's rangeRight
                // width comes into view.
                this.left.layout(-this.left.getMeasuredWidth() - rangeRight, 0, -rangeRight, this.left.getMeasuredHeight());
                this.main.layout(-rangeRight, 0, -rangeRight + this.main.getMeasuredWidth(), this.main.getMeasuredHeight());
                if (null != right) {
                    right.layout(this.main.getRight(), 0, this.main.getRight() + this.right.getMeasuredWidth(), this.right.getMeasuredHeight());
                }
            }

            // Static transforms must match the new positions; without this a snapped layout would
            // keep a transform left over from a drag.
            initShapes();
        } else {
            // When the size is unchanged, each child is laid out at its current bounds, so a drag
            // in progress or an unfinished settle is not undone.
            this.left.layout(this.left.getLeft(), this.left.getTop(), this.left.getRight(), this.left.getBottom());
            this.main.layout(this.main.getLeft(), this.main.getTop(), this.main.getRight(), this.main.getBottom());
            if (right != null) {
                right.layout(right.getLeft(), right.getTop(), right.getRight(), right.getBottom());
            }
        }

        // 当没有右菜单时,将右拉状态切换为关闭状态
        if (null == right && status == 2) {
            this.left.layout(-this.left.getMeasuredWidth(), 0, 0, this.left.getMeasuredHeight());
            this.main.layout(0, 0, this.main.getMeasuredWidth(), this.main.getMeasuredHeight());
            this.status = 0;
            initShapes();
            // 发布事件
            if (dragListener != null) {
                dragListener.onClosed();
            }
        }

    }

    /**
     * 初始化三个view效果.
     * 如在拖动中释放后，改变status，切换状态为关闭。此时view仍然是 status != 0 状态，需要初始化缩放等
     */
    private void initShapes() {
        // Each branch applies the end values that onViewPositionChanged would reach at detal 0 or
        // 1 for that state.
        if (status == 0) {
            ViewCompat.setScaleX(main, 1f);
            ViewCompat.setScaleY(main, 1f);
            int width = main.getWidth();// 不要手动计算scale
            ViewCompat.setTranslationX(main, 0);

            // The closed left menu is shifted right by half its range (350 for a 700 range), at
            // half scale and alpha 0.
            float leftOffset = rangeLeft * lrScaleRatio / 2 * 2;
            ViewCompat.setTranslationX(left, leftOffset);
            ViewCompat.setScaleX(left, 1 - lrScaleRatio);
            ViewCompat.setScaleY(left, 1 - lrScaleRatio);
            ViewCompat.setAlpha(left, 0f);

            if (null != right) {
                float rightOffset = rangeRight * lrScaleRatio / 2 * 2;
                ViewCompat.setTranslationX(right, -rightOffset);
                ViewCompat.setScaleX(right, 1 - lrScaleRatio);
                ViewCompat.setScaleY(right, 1 - lrScaleRatio);
                ViewCompat.setAlpha(right, 0);
            }

            if (shadowDrawable != null) {
                int height = main.getHeight();

                // Closed: the shadow covers the unscaled main page plus shadowOverRange on every
                // side.
                float shadowX = -shadowOverRange;
                float shadowY = -shadowOverRange;

                float shadowWidth = width + shadowOverRange * 2;
                float shadowHeight = height + shadowOverRange * 2;
                shadowDrawable
                        .setBounds((int) shadowX, (int) shadowY, (int) (shadowX + shadowWidth), (int) (shadowY + shadowHeight));
            }
        } else if (status == 1) {
            ViewCompat.setScaleX(main, 1f - mainScaleRatio);
            ViewCompat.setScaleY(main, 1f - mainScaleRatio);
            float mainWidth = main.getWidth();
            // Main is scaled to 0.8 about its centre; shifting it left by 0.1 of its width puts
            // its visual left edge back at rangeLeft.
            ViewCompat.setTranslationX(main, -(mainScaleRatio * mainWidth / 2));

            ViewCompat.setTranslationX(left, 0);
            ViewCompat.setScaleX(left, 1);
            ViewCompat.setScaleY(left, 1);
            ViewCompat.setAlpha(left, 1f);

            if (null != right) {
                float rightOffset = rangeRight * lrScaleRatio / 2 * 2;
                ViewCompat.setTranslationX(right, -rightOffset);
                ViewCompat.setScaleX(right, 1 - lrScaleRatio);
                ViewCompat.setScaleY(right, 1 - lrScaleRatio);
                ViewCompat.setAlpha(right, 0);
            }

            if (shadowDrawable != null) {
                float mainHeight = main.getHeight();
                float scaledHeight = (1f - mainScaleRatio) * mainHeight;

                float shadowWidth = mainWidth * (1f - mainScaleRatio) + shadowOverRange * 2;
                float shadowHeight = scaledHeight + shadowOverRange * 2;
                // The shadow starts at main's laid-out left edge, rangeLeft, where its scaled
                // visual left edge also sits.
                float shadowX = rangeLeft - shadowOverRange;
                float shadowY = (mainHeight - scaledHeight) / 2 - shadowOverRange;

                shadowDrawable
                        .setBounds((int) shadowX, (int) shadowY, (int) (shadowX + shadowWidth), (int) (shadowY + shadowHeight));
            }
        } else if (status == 2) {
            ViewCompat.setScaleX(main, 1f - mainScaleRatio);
            ViewCompat.setScaleY(main, 1f - mainScaleRatio);
            float mainWidth = main.getWidth();
            // Shifting right by 0.1 of the width keeps the visual right edge at main's laid-out
            // right edge.
            float translateX = mainScaleRatio * mainWidth / 2;
            ViewCompat.setTranslationX(main, translateX);

            float leftOffset = rangeLeft * lrScaleRatio / 2 * 2;
            ViewCompat.setTranslationX(left, leftOffset);
            ViewCompat.setScaleX(left, 1 - lrScaleRatio);
            ViewCompat.setScaleY(left, 1 - lrScaleRatio);
            ViewCompat.setAlpha(left, 0);

            if (null != right) {
                ViewCompat.setTranslationX(right, 0);
                ViewCompat.setScaleX(right, 1);
                ViewCompat.setScaleY(right, 1);
                ViewCompat.setAlpha(right, 1);
            }

            if (shadowDrawable != null) {
                int height = main.getHeight();
                float scaledWidth = mainWidth * (1f - mainScaleRatio);
                float scaledHeight = (1f - mainScaleRatio) * height;

                float shadowWidth = scaledWidth + shadowOverRange * 2;
                float shadowHeight = scaledHeight + shadowOverRange * 2;
                // With width 1000 and rangeRight 300: -300 + 100 + 100 = -100, and the 800px
                // scaled page ends at 700, the laid-out right edge.
                float shadowX = -rangeRight + translateX + (mainWidth - scaledWidth) / 2 - shadowOverRange;
                float shadowY = (height - scaledHeight) / 2 - shadowOverRange;

                shadowDrawable
                        .setBounds((int) shadowX, (int) shadowY, (int) (shadowX + shadowWidth), (int) (shadowY + shadowHeight));
            }
        }
    }

    /**
     * Decides whether this layout takes the gesture from the main page's children; once it returns
     * true, later events go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        final int action = ev.getAction();
        boolean intercept = false;// 是否处理事件
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getX();
                float y = ev.getY();
                mInitialMotionX = x;
                mInitialMotionY = y;

                // maxDragRange restarts here for each new gesture; onTouchEvent grows it and
                // onViewReleased reads it.
                maxDragRange = 0;

                // With a menu open, a touch on main is always intercepted, so a tap there reaches
                // this layout and closes the menu instead of reaching the page's content.
                boolean realDrag = dragHelper.isViewUnder(main, (int) ev.getX(), (int) ev.getY()) && status != 0;// 是否是拖动
                // 需要拦截该事件不让子view处理了
                intercept = realDrag;

                break;
            case MotionEvent.ACTION_MOVE: {
                final float dx = ev.getX();
                final float dy = ev.getY();

                final float distx = Math.abs(dx - mInitialMotionX);
                final float disty = Math.abs(dy - mInitialMotionY);
                final int slop = dragHelper.getTouchSlop();

                // 竖直方向移动明显时不拦截,交给子view处理
                if ((distx > slop) && (disty > distx * 0.5f)) {
                    return false;
                }

                break;
            }

        }

        boolean interceptTmp = false;
        // 这里的捕捉并不表示要处理事件
        try {
            // A drag starts once the helper sees horizontal movement past its slop on the main
            // view.
            interceptTmp = dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            // The exception is logged and handled as no interception.
            LogManager.logE(LeftRightSlidingLayout.class, "internal bug in ViewDragHelper,this bug can be ignored in most cases.", e);
        }
        if (interceptTmp && action == MotionEvent.ACTION_MOVE) {
            // 开始拖动时重新记录动作位置
            mInitialMotionX = ev.getX();
            mInitialMotionY = ev.getY();
        }

        intercept = interceptTmp || intercept;
        return intercept;
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {

        super.onTouchEvent(e);

        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false on a down outside main means this layout gets no more events for
                // that gesture.
                if (!dragHelper.isViewUnder(main, (int) e.getX(), (int) e.getY())) {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                final float x = e.getX();
                final float y = e.getY();

                // maxDragRange keeps the largest distance on either axis from the origin, so
                // moving out and back does not count as a tap.
                final float dx = x - mInitialMotionX;
                final float dy = y - mInitialMotionY;

                final float distx = Math.abs(dx);
                final float disty = Math.abs(dy);
                final float slop = distx > disty ? distx : disty;
                if (slop > maxDragRange) {
                    maxDragRange = slop;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel事件时本次操作不视为点击
                maxDragRange = clickIgnoreRange + 1;
            }
        }
        try {
            // The helper drives dragCallback from here, including onViewReleased on the up event.
            dragHelper.processTouchEvent(e);
        } catch (ArrayIndexOutOfBoundsException exception) {
            LogManager.logE(LeftRightSlidingLayout.class, "internal bug in ViewDragHelper,this bug can be ignored in most cases.", exception);
        } catch (IllegalArgumentException exception) {
            LogManager.logE(LeftRightSlidingLayout.class, "internal bug in ViewDragHelper,this bug can be ignored in most cases.", exception);
        }
        // Every event that reaches this point is consumed, so the gesture keeps coming here.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background and the menus; main is skipped by the drawChild
        // override below.
        super.draw(canvas);
        if (shadowDrawable != null) {
            shadowDrawable.draw(canvas);
        }
        // 主view在阴影之上绘制
        super.drawChild(canvas, main, getDrawingTime());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Returning false skips main during the normal child pass; draw() paints it separately.
        if (child == main) {
            return false;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Only one listener is kept; null is allowed because every call site checks for it.
     */
    public void setDragListener(DragListener l) {
        dragListener = l;
    }


    @Override
    public void computeScroll() {
        // Called during drawing; each frame moves the settle animation one step, and a new frame
        // is posted until the helper reports it has finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * @Description: 完成关闭，使用动画关闭
     */
    public void close() {
        // smoothSlideViewTo returns true only when main still needs to move, so no animation is
        // posted if it is already at 0.
        if (main != null)
            if (dragHelper.smoothSlideViewTo(main, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);// 刷新ui重绘
            }
        if (status == 0) {
            return;
        }
        // status changes when the animation starts, not when it ends, and the listener fires only
        // on an actual change of state.
        status = 0;
        // 完成事件
        if (dragListener != null) {
            dragListener.onClosed();
        }

    }

    /**
     * @Description: 完成左打开，使用动画
     */
    public void openLeft() {
        if (main != null)
            if (dragHelper.smoothSlideViewTo(main, rangeLeft, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);// 刷新ui重绘
            }
        if (status == 1) {
            return;
        }
        status = 1;
        // 发布事件
        if (dragListener != null) {
            dragListener.onOpenLeft();
        }
    }

    /**
     * 完成右拉菜单打开，使用动画完成
     */
    public void openRight() {
        if (main != null) {
            // When main is known and there is no right menu, returns without changing status or
            // notifying.
            if (right == null) {
                return;
            }
            if (dragHelper.smoothSlideViewTo(main, -rangeRight, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);// 刷新ui重绘
            }
        }
        if (status == 2) {
            return;
        }
        status = 2;
        // 发布事件
        if (dragListener != null) {
            dragListener.onOpenRight();
        }
    }

    /**
     * @return true:左拉菜单和右拉菜单都关闭，false为其中一个打开. 用于返回事件处理
     * @Description: 菜单是否关闭
     */
    public boolean isClosed() {
        // This reflects the target state, so it is true right after close() even while the page is
        // still sliding.
        return status == 0;
    }

    /**
     * @return true:左拉菜单打开
     * @Description: 左拉菜单是否打开
     */
    public boolean isOpenLeft() {
        return status == 1;
    }

    /**
     * @return true:右拉菜单打开
     * @Description: 右拉菜单是否打开
     */
    public boolean isOpenRight() {
        return status == 2;
    }

    /**
     * @Description: 拖动事件监听
     */
    public interface DragListener {
        // /**关闭事件*/
        void onClosed();

        // /**左拉菜单打开事件*/
        void onOpenLeft();

        // /**右拉菜单打开事件*/
        void onOpenRight();
    }
}
