/*
 * Shows entries as a grid of draggable items, with pages placed side by side and scrolled
 * horizontally like a pager. setData turns each page's entries into item views with absolute
 * content coordinates, and onLayout places them there while scrollTo shifts the visible page and
 * reports page changes to PageIndicator listeners. onTouch drives both gestures: without a carried
 * item it scrolls between pages and flings or snaps on release; after a long click on a draggable
 * item, moves animate the other items into a preview of the new order, and dwelling at a page edge
 * turns the page. On release reorderItems commits the order by swapping children one slot at a
 * time and reporting each swap to the position listener. createContainer must run before touches
 * arrive, since the touch code relies on the container it creates.
 */
package com.selravo.wjz.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.util.DrawableCache;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.ui.base.IDragContainer;
import com.selravo.wjz.ui.base.IViewPager;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 可拖拽Item的LinearLayout容器
 */
public class ItemDragViewLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
    View.OnTouchListener, IViewPager {
    public static final String TAG = "ItemDragViewLayout";

    // 滚动状态
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /**
     * maxLines and maxColumns give each page's grid, and with itemWidth and itemHeight they fix
     * pageWidth and the size the view asks for.
     */
    private int maxLines = 3;
    private int maxColumns = 5;
    /**
     * Index of the child a long click picked up. While it isn't -1, onTouch treats moves as an
     * item drag instead of page scrolling, and it is reset to -1 at the end of every gesture.
     */
    private int dragFromIndex = -1;//无效index
    /**
     * Slot the drag preview last moved the carried item to. It stays -1 until animateShift accepts
     * a target, and reorderItems only commits a move when it differs from dragFromIndex.
     */
    private int dragToIndex = -1;//无效index
    private int itemWidth;// 子Item的宽度
    private int parentWidth;//父窗口的宽度
    /**
     * Width of one page, itemWidth × maxColumns. Each page's items are offset by page × pageWidth,
     * and every page turn scrolls by this step.
     */
    private int pageWidth;

    private int itemHeight;// 子Item的高度
    private int pageCount;// 总的页数
    private long animDuration = 150L;//默认的动画时间

    private List<ItemDragView> itemViews;

    /**
     * One entry per child: -1 while the child shows at its own slot, else the slot index
     * animateShift has visually moved it to. addView appends -1, so the list matches the child
     * order only while it is cleared together with removeAllViews, as setData and reorderItems do.
     */
    private List<Integer> positionMap = new ArrayList<>();//子View的索引和位移量的映射，某个子item移动后的实际索引值

    private OnItemClickListener itemClickListener;

    private OnItemPositionChangedListener positionChangedListener;

    private ItemDraggablePolicy draggablePolicy;

    private List<View> childViews = new ArrayList();
    /**
     * Maps a page key to that page's entries. The key, not its place in iteration, sets the page's
     * x offset.
     */
    private LinkedHashMap<Integer, List<VUserSheetCatelog>> pageItems;
    private Context context;

    /** 最近一次触摸点在内容坐标系中的位置 */
    private float touchDownScrollX;
    private float touchDownScrollY;

    private int currentPage = 0;
    private IDragContainer dragContainer;

    private Scroller scroller;
    /**
     * Its tasks run on the timer's own thread, which is why createScrollTask posts its work back
     * to the view.
     */
    private Timer timer = new Timer();//当拖拽时移动超出范围时，用来做翻页的定时器任务
    private boolean scrollTaskScheduled = false;//标识任务是否已经加入队列
    private TimerTask scrollTask;//已加入队列的翻页任务

    private boolean clickEnabled = true;
    private boolean isDragging = false;
    /**
     * Tracked so listeners hear only real changes, and so an edge page turn is not queued while a
     * page swipe is in progress.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    /** 监听页面变化的监听器 */
    private List<PageIndicator> pageListeners = new ArrayList();

    private OnItemDragListener dragListener;

    /**
     * X of the previous event, so each move scrolls by the step since then rather than the
     * distance since the press.
     */
    private float startX;

    /**
     * Press point in content coordinates, set only on ACTION_DOWN. onClick and onLongClick resolve
     * their item from it, so scrolling during the press does not change the target.
     */
    private float pressScrollX;
    private float pressScrollY;

    /**
     * View-local press point recorded in onInterceptTouchEvent. Horizontal travel from it decides
     * when a page swipe starts.
     */
    private float downX;
    private float downY;

    LayoutInflater inflater;
    private int touchSlop;
    /**
     * Obtained once and cleared after each fling check, so it holds only the current gesture's
     * moves.
     */
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Previous event position, used to send the drag listener the offset of each move.
     */
    private float lastX;
    private float lastY;

    @Override
    public void notifyDataChanged(Object obj) {
        setData((LinkedHashMap<Integer, List<VUserSheetCatelog>>) obj);
    }

    public ItemDragViewLayout(Context context) {
        this(context, null);
    }

    public ItemDragViewLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemDragViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        inflater = LayoutInflater.from(context);
        itemViews = new ArrayList<>();

        // The paging slop is used, so a small wobble during a press neither starts a page swipe
        // nor cancels a click.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        velocityTracker = VelocityTracker.obtain();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

        // The layout itself is the touch, click and long-click target. Its children never see
        // events because onInterceptTouchEvent claims every gesture.
        setupListeners();
    }

    private void setupListeners() {
        setOnLongClickListener(this);
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void requestLayout() {
        // Every layout request resizes the params to one page's grid. With itemWidth 216,
        // itemHeight 216, 5 columns and 3 lines, the view asks for 1080 × 648.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = maxLines * itemHeight;
            params.width = itemWidth * maxColumns;

        }
        super.requestLayout();
    }

    public void setMaxColumns(int maxColumns) {
        this.maxColumns = maxColumns;
    }

    public void setPageData(LinkedHashMap<Integer, List<VUserSheetCatelog>> pageItems) {
        // Stores the pages and their count without building children or notifying indicators;
        // setData does both.
        this.pageItems = pageItems;
        this.pageCount = pageItems.size();
    }

    public void setData(LinkedHashMap<Integer, List<VUserSheetCatelog>> pageItems) {
        this.pageItems = pageItems;
        int newPageCount = this.pageItems.size();
        // The bookkeeping lists are emptied here because removeAllViews in rebuildItems does not
        // go through removeViewAt.
        positionMap.clear();
        childViews.clear();
        rebuildItems();

        int oldPageCount = pageCount;
        pageCount = newPageCount;
        // Layout and indicators are touched only when the page count changes. If pages were
        // removed and the view is scrolled past the new last page, it moves there: with pageWidth
        // 1080, going from 3 pages to 2 at scrollX 2160 exceeds 1080, so page 1 becomes current
        // and the view scrolls back.
        if (oldPageCount != newPageCount) {
            getLayoutParams().width = pageWidth * newPageCount;
            requestLayout();
            notifyIndicators();
            //页面删除了后，就需要调整当前的页面和scrollX大小
            if (getScrollX() > (pageCount - 1) * pageWidth) {
                setCurrentPage(pageCount - 1);
                smoothScrollToPage(pageCount - 1);
            }
        }
    }

    public void rebuildItems() {
        // Sizes are computed from parentWidth only while a size is still zero, so setParentWidth
        // has to come before the first build. If parentWidth is still 0, the items get zero width.
        removeAllViews();

        if (itemWidth == 0 || itemHeight == 0) {
            computeSizes(parentWidth, maxColumns, maxLines);
        }

        int index = 0;
        // Each entry becomes one child in iteration order, so child indices run page by page. The
        // icon and label are read when the view is inflated.
        for (Map.Entry<Integer, List<VUserSheetCatelog>> entry : pageItems.entrySet()) {//遍历他们的page
            int page = entry.getKey();
            for (int i = 0; i < entry.getValue().size(); i++) {//遍历页面下的表项
                final VUserSheetCatelog catalog = entry.getValue().get(i);
                ItemDragView itemView = createItemView(new IItemDragData<VUserSheetCatelog>() {

                    @Override
                    public Drawable getIcon() {
                        int id = BillHelper.getCategoryIconRes(catalog.getIcon_code());
                        return DrawableCache.getInstance().getCachedDrawable(id).get();
                    }

                    @Override
                    public String getLabel() {
                        return catalog.getName();
                    }

                    public VUserSheetCatelog getCatalog() {
                        return catalog;
                    }

                    @Override
                    public VUserSheetCatelog getData() {
                        return getCatalog();
                    }
                });

                //计算点的坐标位置
                int row = i / maxColumns;
                // Items fill rows of maxColumns within their page. On page 1 with 5 columns and
                // itemWidth 216, entry 7 sits in row 1, column 2, at x = 1080 + 432 = 1512 and y =
                // 216. The row is not capped by maxLines.
                int col = i % maxColumns;
                int x = page * pageWidth + col * itemWidth;
                int y = row * itemHeight;
                itemView.setPoint(x, y);

                String catelog_id = catalog.getIcon_code();
                // Entries with either of these two icon codes stay fixed: a long press cannot pick
                // them up, and animateShift refuses them as targets.
                if ("-1001".equals(catelog_id) || "-1000".equals(catelog_id)) {//设置不可拖拽的图片
                    itemView.setDraggable(false);
                }
                addView(itemView);
                index++;
            }
        }
        LoggerManager.withTag(TAG).i("==> end to build ItemDragView total count: " + index);
    }

    @Override
    public void addView(View child, int index) {
        // ViewGroup.addView(View) routes through this overload with index -1. So every child added
        // by rebuildItems or reorderItems appends an unmoved -1 and is recorded in childViews.
        super.addView(child, index);
        positionMap.add(-1);
        childViews.add(child);
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        positionMap.remove(index);
    }

    private int getPageTitleType() {
        int type = 0;
        try {
            // Any failure, including a context that is not that activity, yields type 0 for the
            // analytics events.
            type = ((BillDetailsActivity) context).getPageTitleType();
        } catch (Exception e) {

        }
        return type;
    }

    /**
     * 计算每个子Item的大小
     */
    private void computeSizes(int parentWidth, int maxColumns, int maxLines) {
        // Integer division drops the remainder: parentWidth 1082 with 5 columns gives itemWidth
        // 216 and pageWidth 1080. Items are square unless a height was set earlier.
        itemWidth = parentWidth / maxColumns;
        if (itemHeight == 0) {
            itemHeight = itemWidth;
        }
        pageWidth = itemWidth * maxColumns;

        int maxHeight = itemHeight * maxLines;
        this.pageHeight = maxHeight;
    }

    /**
     * 创建子 Item View, 可拖动的
     */
    private ItemDragView createItemView(IItemDragData data) {
        ItemDragView itemView = inflateItemView(data);
        itemViews.add(itemView);
        itemView.setDimens(itemWidth, itemHeight);

        return itemView;
    }

    /**
     * 根据可拖动的接口创建item
     */
    private ItemDragView inflateItemView(IItemDragData data) {
        // Inflated without a parent; the item's size comes from setDimens and its position from
        // onLayout.
        ItemDragView itemView = (ItemDragView) inflater.inflate(R.layout.view_item_drag, null);
        itemView.setIcon(data.getIcon());
        itemView.setLabel(data.getLabel());
        itemView.setDATA(data.getData());
        return itemView;
    }

    private int pageHeight;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The given bounds are ignored, and each child goes to its stored point in content
        // coordinates. Items of later pages therefore lie to the right of the visible area until
        // scrolled in.
        int count = getChildCount();
        // 设置ItemView的位置信息
        for (int i = 0; i < count; i++) {
            ItemDragView view = (ItemDragView) getChildAt(i);
            Point point = view.getPoint();
            view.layout(point.x, point.y, point.x + itemWidth, point.y + itemHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean  isIntercept = false;
        // Every ACTION_DOWN is claimed, so the rest of the gesture goes to onTouch. dragContainer
        // is set by createContainer, which therefore has to run before the first touch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isIntercept = true;
                downX = ev.getX();
                downY = ev.getY();
                dragContainer.disallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        return isIntercept;
    }

    private int getTouchZone(MotionEvent event) {//判断触摸点在页面内的区域：0 左边缘，1 右边缘，2 其它
        float x = event.getX();
        // The zone depends on the x position within a page. With pageWidth 1080, x up to 54 is the
        // left edge and 1026 or more is the right edge.
        float offset = x % pageWidth;
        if (offset <= 0.05f * pageWidth) {
            return 0;
        } else if (offset >= 0.95f * pageWidth) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event feeds the tracker, so the fling speed at ACTION_UP covers the whole swipe.
        velocityTracker.addMovement(event);
        switch (event.getAction()) {//处理按下、移动、抬起和取消事件
            case MotionEvent.ACTION_DOWN://点下
                // Adding the scroll offset to the view-local point gives content coordinates,
                // which match the stored item points on any page.
                touchDownScrollX = event.getX() + getScrollX();//设置当前的x
                touchDownScrollY = event.getY() + getScrollY();//设置当前的y
                lastX = event.getX();
                lastY = event.getY();
                startX = event.getX();

                pressScrollX = event.getX() + getScrollX();
                pressScrollY = event.getY() + getScrollY();
                break;
            case MotionEvent.ACTION_MOVE://移动
                // While an item is carried, the parent is kept from intercepting, and the drag
                // listener gets the offset since the last event.
                if (dragFromIndex != -1) {//如果当前的索引已经选中了
                    requestDisallowInterceptTouchEvent(true);
                    //通知拖拽位置的偏移
                    notifyDragPosition((int) (event.getX() - lastX), (int) (event.getY() - lastY));

                    //获取触摸点下的子View索引
                    int hitPosition = findItemIndexAt(touchDownScrollX, touchDownScrollY);
                    // The hit test uses the content point saved by the previous event. The preview
                    // moves only when animateShift accepts the new target, so hovering a fixed
                    // item leaves dragToIndex unchanged.
                    if (hitPosition != -1 && dragToIndex != hitPosition) {//触摸点下有子View，并且不是当前的目标位置
                        if (animateShift(hitPosition)) {

                            dragToIndex = hitPosition;
                        }

                    }

                    // Near an edge a page turn is queued for 800 ms later. Moving back into the
                    // middle cancels it and purges the timer.
                    int touchZone = getTouchZone(event);
                    if (touchZone == 0 && currentPage > 0) {//触摸点在页面左边缘
                        // The flag allows only one pending page turn; it is reset when the task
                        // runs, after an 800ms dwell at the edge, or when the finger leaves the
                        // edge first, which cancels the task.
                        if (scrollState != SCROLL_STATE_DRAGGING && !scrollTaskScheduled) {
                            scrollTask = createScrollTask(currentPage - 1);
                            timer.schedule(scrollTask, 800);
                            scrollTaskScheduled = true;
                        }
                    } else if (touchZone == 1 && currentPage < pageCount - 1) {//触摸点在页面右边缘
                        if (scrollState != SCROLL_STATE_DRAGGING && !scrollTaskScheduled) {
                            scrollTask = createScrollTask(currentPage + 1);
                            timer.schedule(scrollTask, 800);
                            scrollTaskScheduled = true;
                        }
                    } else {
                        if (scrollTaskScheduled) {
                            scrollTask.cancel();
                            scrollTaskScheduled = false;
                            timer.purge();
                        }
                    }
                } else {
                    // A page swipe starts once horizontal travel from the press passes the slop. A
                    // rightward swipe needs a page to the left, and a leftward swipe needs a page
                    // to the right. If neither holds and this view cannot scroll that way, the
                    // parent is allowed to intercept and take the gesture.
                    if (!isDragging) {
                        if (event.getX() - downX > touchSlop) {
                            if (pageCount > 1 && currentPage != 0) {//只有一页的时候不用滚动
                                isDragging = true;
                                setScrollState(SCROLL_STATE_DRAGGING);
                            } else {
                                if (!canScroll(1)) {
                                    dragContainer.disallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (event.getX() - downX < -touchSlop) {
                            if (pageCount > 1 && currentPage < pageCount - 1) {//只有一页的时候不用滚动
                                isDragging = true;
                                setScrollState(SCROLL_STATE_DRAGGING);
                            } else {
                                if (!canScroll(-1)) {
                                    dragContainer.disallowInterceptTouchEvent(false);
                                }
                            }
                        }
                        if (clickEnabled) {
                            // Any move beyond the slop from the press, in any direction, turns
                            // clicks off for this gesture.
                            if (isMovedBeyondSlop(pressScrollX, pressScrollY, event.getX() + getScrollX(),
                                event.getY() + getScrollY())) {
                                clickEnabled = false;
                            }
                        }
                    }
                    if (isDragging) {
                        // dx is the step since the previous event. scrollBy goes through scrollTo,
                        // which updates the current page and notifies listeners.
                        int dx = (int) (event.getX() - startX);
                        if (canScroll(1) || canScroll(-1)) {
                            scrollBy(-(dx), 0);
                        } else {
                            dragContainer.disallowInterceptTouchEvent(false);
                        }
                    }
                }
                // These points are refreshed at the end of every move, so the next move measures
                // from here.
                touchDownScrollX = event.getX() + getScrollX();
                touchDownScrollY = event.getY() + getScrollY();
                lastX = event.getX();
                lastY = event.getY();
                startX = event.getX();
                break;

            case MotionEvent.ACTION_CANCEL://父View拦截事件时会收到取消事件
            case MotionEvent.ACTION_UP://抬起
                // A drop counts as a success only if the preview reached another slot.
                // reorderItems leaves dragFromIndex equal to dragToIndex after a move, so the
                // release callback gets the carried item at its new index.
                if (dragFromIndex != -1) {
                    if (dragToIndex != dragFromIndex && dragToIndex != -1) {//如果说选中的起始与结束位置都有效，并且他们的位置是不同的
                        EventLogger.logEvent("CategorySort_Success");
                        SkyLineManager.getInstance().put("wjz_jz_page_title", getPageTitleType()).sendEvent("wjz_jz_catelogsort_success");
                    } else {
                        EventLogger.logEvent("CategorySort_Failed");
                        SkyLineManager.getInstance().put("wjz_jz_page_title", getPageTitleType()).sendEvent("wjz_jz_catelogsort_fail");
                    }
                    //需要将View重新排列
                    reorderItems();//重新排列子view的位置
                    onDragRelease(dragFromIndex);//通知拖拽释放
                } else {
                    // Velocity is in pixels per second, capped at the system maximum. A negative
                    // value is a leftward fling and goes to the next page; at the first or last
                    // page, the view snaps back to the current one.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityX = velocityTracker.getXVelocity();
                    velocityTracker.clear();
                    if (Math.abs(velocityX) > minFlingVelocity) {//速度超过最小滑动速度
                        if (velocityX < 0) {//负方向
                            if (isValidPage(currentPage + 1)) {
                                smoothScrollToPage(currentPage + 1);
                            } else {//左右边缘页页面的处理
                                if (currentPage == pageCount - 1 || currentPage == 0) {
                                    smoothScrollToPage(currentPage);
                                }
                            }
                        } else if (velocityX > 0) {//正方向
                            if (isValidPage(currentPage - 1)) {
                                smoothScrollToPage(currentPage - 1);
                            } else {//左右边缘页页面的处理
                                if (currentPage == 0 || currentPage == pageCount - 1) {
                                    smoothScrollToPage(currentPage);
                                }
                            }
                        }
                    } else {//速度不够大的话，还是看一个水平方向的情况
                        // A slow release that leaves the view between pages settles to
                        // currentPage, which scrollTo has already rounded to the nearest page.
                        if (getScrollX() % pageWidth != 0) {//还不是整数倍的话，还是需要把滑动的页面完整展现平铺在一个页面上
                            smoothScrollToPage(currentPage);
                        }
                    }
                }

                // After a swipe, a settle or any move past the slop, clicks stay off for 500 ms,
                // so the release does not open an item.
                if (isDragging || scrollState != SCROLL_STATE_IDLE || !clickEnabled) {
                    clickEnabled = false;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickEnabled = true;
                        }
                    }, 500);
                }
                // Gesture state is reset for both UP and CANCEL; purge drops timer tasks that were
                // already cancelled.
                isDragging = false;
                dragToIndex = -1;
                dragFromIndex = -1;
                timer.purge();//结束的时候，清理定时器中已取消的任务
                break;
        }
        // While an item is carried, the events are consumed. Otherwise View.onTouchEvent also
        // runs, and that is what raises the click and long-click callbacks below.
        return dragFromIndex != -1;
    }

    /**
     * The dimmed child stays in its slot. The listener is handed its icon and icon position to
     * draw the carried copy.
     */
    private void onDragStart(int from) {
        //当拖动开始的时候，透明度修改为0.5f
        ItemDragView child = (ItemDragView) getChildAt(from);
        child.setAlpha(0.5f);
        //获取图标的位置
        Point point = child.getImageViewPoint();
        if (dragListener != null) {//拖动开始的监听回调
            dragListener.onItemDragStart(child.getIconDrawable(), point.x, point.y);
        }
        EventLogger.logEvent("CategorySort_Start");
        SkyLineManager.getInstance().put("wjz_jz_page_title", getPageTitleType()).sendEvent("wjz_jz_catelogsort_start");
    }

    /**
     * 拖拽的时候通知父view，拖拽的移动
     */
    private void notifyDragPosition(int xOffset, int yOffset) {
        // The offsets are per-event deltas, not absolute positions.
        if (dragListener != null) {
            dragListener.onDragPositionChanged(xOffset, yOffset);
        }
    }

    /**
     * Called after reorderItems, so from is the carried item's final child index.
     */
    private void onDragRelease(int from) {
        ItemDragView child = (ItemDragView) getChildAt(from);
        Point point = child.getImageViewPoint();
        if (dragListener != null) {
            dragListener.onItemDragRelease(child, point.x, point.y);
        }
    }

    /**
     * This is the straight-line distance: a move of 3 px right and 4 px down is 5 px, which is
     * then compared with touchSlop.
     */
    private boolean isMovedBeyondSlop(float x1, float y1, float x2, float y2) {
        double distance = Math.sqrt(Math.pow(Math.abs(x2 - x1), 2) + Math.pow(Math.abs(y2 - y1), 2));
        boolean isBeyond = distance >= touchSlop;
        return isBeyond;
    }

    private TimerTask createScrollTask(final int position) {
        // One-shot task that turns to page position. A new one is built for each edge dwell
        // because a TimerTask cannot be scheduled twice.
        return new TimerTask() {
            @Override
            public void run() {
                // The turn runs on the main thread, which owns the scroller, the scroll state and
                // the page listeners.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollToPage(position);
                        scrollTaskScheduled = false;
                    }
                });
            }
        };
    }

    /**
     * A dir below 0 asks whether the content can move further to reveal a later page; a dir above
     * 0 asks whether it can move back toward page 0. With 3 pages of 1080, dir -1 holds while
     * scrollX is below 2160, and dir 1 holds whenever scrollX is not 0.
     */
    private boolean canScroll(int dir) {
        if (pageCount <= 1) {//只有一页的时候不用滚动
            return false;
        }
        int scrollX = getScrollX();
        if (dir < 0) {
            return scrollX < (pageCount - 1) * pageWidth;
        } else if (dir > 0) {
            return scrollX != 0 && scrollX > - (pageCount - 1) * pageWidth;
        }
        return false;
    }

    @Override
    public View getViewByPosition(int page, int position) {
        // Assumes every earlier page holds a full grid: with 5 columns and 3 lines, page 1
        // position 2 is child 17. getChildAt returns null past the last child.
        int index = page * maxColumns * maxLines + position;
        return getChildAt(index);
    }

    @Override
    public int getCurrentPageIndex(){
        return currentPage;
    }

    private boolean isValidPage(int page) {
        return page >= 0 && page <= pageCount - 1;
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // On the first page, a move to a negative offset is ignored. The second guard stops
        // scrolling past the last page's end.
        if (currentPage == 0 && getScrollX() >= 0 && x < 0) {
            return;
        }
        if (currentPage == pageCount - 1 && getScrollX() <= -currentPage * pageWidth && x > pageWidth * pageCount) {
            return;
        }
        super.scrollTo(x, y);
        // The current page is the nearest one. At scrollX 1700 with pageWidth 1080, the remainder
        // 620 is at least 540, so page 2 is selected, while page 1 is reported as first visible
        // with an offset of about 0.57.
        setCurrentPage(getScrollX() % pageWidth >= pageWidth / 2 ? getScrollX() / pageWidth + 1 : getScrollX() / pageWidth);
        float positionOffset = (float) (getScrollX() % pageWidth) / (float) pageWidth;
        dispatchPageScrolled(getFirstVisiblePageIndex(), positionOffset, getScrollX() % pageWidth);

    }

    private int getFirstVisiblePageIndex() {
        return getScrollX() / pageWidth;
    }

    @SuppressLint("WrongCall")
    private void reorderItems() {
        if (dragToIndex == dragFromIndex || dragToIndex == -1) {
            return;
        }

        // Animations are cleared first because animateShift left fill-after translations on the
        // children. The real positions are applied below by swapping points.
        List<ItemDragView> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
            children.add((ItemDragView) getChildAt(i));
        }

        removeAllViews();

        positionMap.clear();
        childViews.clear();
        List<UserSheetCatalogDb> changes = new ArrayList<>();
        // The carried item bubbles one slot at a time, swapping both list order and stored points,
        // so every item in between shifts by one. Moving from 2 to 5 swaps 2-3, 3-4 and 4-5, and
        // each swap is reported with its indices before the swap.
        while (dragFromIndex != dragToIndex) {
            if (dragFromIndex < dragToIndex) {
                if (dragFromIndex + 1 <= children.size() - 1) {
                    Collections.swap(children, dragFromIndex, dragFromIndex + 1);
                    swapPoints(children.get(dragFromIndex), children.get(dragFromIndex + 1));

                    if (positionChangedListener != null) {
                        List<UserSheetCatalogDb> changeItems =
                            positionChangedListener.onItemPositionSwap(dragFromIndex, dragFromIndex + 1);
                        if (changeItems != null && changeItems.size() > 0) {
                            addUniqueItems(changes, changeItems);
                        }
                    }
                    dragFromIndex++;
                    continue;
                }
            }
            if (dragFromIndex > dragToIndex) {
                if (dragFromIndex - 1 >= 0) {
                    Collections.swap(children, dragFromIndex, dragFromIndex - 1);
                    swapPoints(children.get(dragFromIndex), children.get(dragFromIndex - 1));
                    if (positionChangedListener != null) {
                        List<UserSheetCatalogDb> changeItems =
                            positionChangedListener.onItemPositionSwap(dragFromIndex, dragFromIndex - 1);
                        if (changeItems != null && changeItems.size() > 0) {
                            addUniqueItems(changes, changeItems);
                        }
                    }
                    dragFromIndex--;
                }
            }
        }
        // The finish callback is called once per drop with the swap results, duplicates removed,
        // even when no rows were returned.
        if (positionChangedListener != null) {
            positionChangedListener.onItemPositionChangeFinish(changes);
        }
        // Re-adding the children in the new order refills positionMap with -1. Calling onLayout
        // directly then places them at their swapped points at once.
        for (int i = 0; i < children.size(); i++) {
            addView(children.get(i));
        }
        onLayout(true, getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * List.contains uses equals, and the order in which items were first seen is kept.
     */
    private void addUniqueItems(List<UserSheetCatalogDb> changes, List<UserSheetCatalogDb> changeItems) {
        if (changeItems == null || changeItems.size() == 0) {
            return;
        }
        for (UserSheetCatalogDb db : changeItems) {
            if (!changes.contains(db)) {
                changes.add(db);
            }
        }
    }

    /**
     * 互换位置
     */
    private void swapPoints(ItemDragView view1, ItemDragView view2) {
        // The first point's coordinates are saved before view1 is overwritten.
        Point point = new Point(view1.getPoint().x, view1.getPoint().y);
        view1.setPoint(view2.getPoint().x, view2.getPoint().y);
        view2.setPoint(point.x, point.y);
    }

    /**
     * 拖拽对其他的目标的移动进行动画调整
     */
    private boolean animateShift(int hitPosition) {

        // A fixed item cannot be a target; returning false leaves the preview and dragToIndex as
        // they were.
        if (!((ItemDragView) getChildAt(hitPosition)).isDraggable()) {
            return false;
        }
        // For each child, the slot it should show at is worked out as if the carried item sat at
        // hitPosition. The carried item goes there, and the items between shift one slot toward
        // the slot it left. Carrying 1 to 3 puts child 1 at slot 3 and children 2 and 3 at slots 1
        // and 2; the others stay.
        for (int i = 0; i < getChildCount(); i++) {//遍历所有的点位
            View child = getChildAt(i);
            int startPos, endPos;
            if (i == dragFromIndex) {//第一个选中的索引，有位移效果的话，先移开，有位移的位置
                startPos = i;
                if (positionMap.get(i) != -1) {
                    startPos = positionMap.get(i);
                }
                endPos = hitPosition;
            } else {//非第一个选中的索引，有位移效果，实际的位置水平垂直移动
                if (dragFromIndex < hitPosition && i >= dragFromIndex + 1 && i <= hitPosition) {
                    endPos = i - 1;
                } else if (hitPosition < dragFromIndex && i >= hitPosition && i < dragFromIndex) {
                    endPos = i + 1;
                } else {
                    endPos = i;
                }
                startPos = i;
                if (positionMap.get(i) != -1) {
                    startPos = positionMap.get(i);
                }
            }

            // The animation runs from the slot the child now shows at to its new slot, both
            // measured relative to its real layout position, and fill-after holds it there until
            // reorderItems. Returning to an earlier target moves children back the same way, since
            // positionMap records where each one shows.
            if (startPos != endPos) {
                Point from = ((ItemDragView) getChildAt(startPos)).getPoint();
                Point to = ((ItemDragView) getChildAt(endPos)).getPoint();
                Point delta = new Point(from.x - child.getLeft(), from.y - child.getTop());
                Point deltaTo = new Point(to.x - child.getLeft(), to.y - child.getTop());
                TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, delta.x, TranslateAnimation.ABSOLUTE, deltaTo.x,
                    TranslateAnimation.ABSOLUTE, delta.y, TranslateAnimation.ABSOLUTE, deltaTo.y);
                animation.setDuration(animDuration);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                child.clearAnimation();
                child.startAnimation(animation);
                positionMap.set(i, endPos);
            }
        }
        return true;
    }

    //判断当前是否可以拖拽
    private boolean canDrag() {
        // Without a policy, every draggable item can be dragged.
        if (draggablePolicy != null) {
            return draggablePolicy.canItemDraggable();
        }
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // No drag starts during a page swipe, on empty space or on a fixed item. Returning true
        // keeps the long press from also counting as a click.
        if (!canDrag() || isDragging) {
            return false;
        }
        int position = findItemAt(pressScrollX, pressScrollY);
        if (position == -1) {
            return false;
        }
        ItemDragView child = (ItemDragView) getChildAt(position);
        if (!child.isDraggable()) {
            return false;
        }
        dragFromIndex = position;//长点击的时候确定了起点位置
        onDragStart(dragFromIndex);
        return true;
    }

    @Override
    public void onClick(View v) {
        // The layout is the only click target, so the item is found from the press point. Clicks
        // are ignored while they are suppressed after a swipe.
        if (clickEnabled) {
            int position = findItemAt(pressScrollX, pressScrollY);
            if (position == -1) {
                return;
            } else {
                ItemDragView child = (ItemDragView) getChildAt(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(child, child.getDATA());
                }
            }
        }
    }

    private int findItemAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            ItemDragView child = (ItemDragView) getChildAt(i);
            Point point = child.getPoint();
            // Ranges are half-open, so a point on a shared border belongs to the item to the right
            // or below. -1 means an empty cell, such as the space after a page's last item.
            if (x >= point.x && x < point.x + child.getWidth() && y >= point.y && y < point.y + child.getHeight()) {
                return i;
            }
        }
        return -1;
    }

    private void smoothScrollToPage(int position) {
        // A fresh Scroller replaces any running one, so a new page request takes over from where
        // the view stands: going from scrollX 1700 to page 1 scrolls by -620.
        if (scroller != null) {
            scroller.abortAnimation();
        }
        scroller = new Scroller(context);
        int dx = position * pageWidth - getScrollX();
        if (dx != 0) {
            scroller.startScroll(getScrollX(), 0, dx, 0);
            setScrollState(SCROLL_STATE_SETTLING);
        }
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each animation step goes through scrollTo, so listeners get scroll progress. Once the
        // animation finishes, the state falls back to idle, and that change is reported only once.
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidate();
            } else {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    private int findItemIndexAt(float x, float y) {
        // Uses the same hit rule as findItemAt; onTouch calls it with the previous event's point
        // during a drag.
        for (int i = 0; i < getChildCount(); i++) {
            ItemDragView child = (ItemDragView) getChildAt(i);
            Point point = child.getPoint();
            if (x >= point.x && x < child.getWidth() + point.x && y >= point.y && y < child.getHeight() + point.y) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setCurrentItem(int item) {
        // Out-of-range pages are ignored.
        if (isValidPage(item)) {
            smoothScrollToPage(item);
        }
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void addOnPageChangeListener(PageIndicator onPageChangeListener) {
        // Null and repeated listeners are ignored, and a new listener is sent the current page
        // right away.
        if (pageListeners.contains(onPageChangeListener) || onPageChangeListener == null) {
            return;
        }
        pageListeners.add(onPageChangeListener);
        onPageChangeListener.onPageSelected(currentPage);
    }

    @Override
    public void removeOnPageChangeListener(PageIndicator onPageChangeListener) {
        if (pageListeners.contains(onPageChangeListener)) {
            pageListeners.remove(onPageChangeListener);
        }
    }

    private void notifyIndicators() {
        // Called when the page count changes, so indicators can pick up the new count.
        if (pageListeners.size() > 0) {
            for (PageIndicator pageIndicator : pageListeners) {
                if (pageIndicator != null) {
                    pageIndicator.notifyDataSetChanged();
                }
            }
        }
    }

    private void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListeners.size() > 0) {
            for (ViewPager.OnPageChangeListener pageChangeListener : pageListeners) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }
    }

    /**
     * Listeners hear onPageSelected only when the page actually changes.
     */
    private void setCurrentPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (pageListeners.size() > 0) {
                for (ViewPager.OnPageChangeListener pageChangeListener : pageListeners) {
                    pageChangeListener.onPageSelected(page);
                }
            }
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (pageListeners.size() > 0) {
                for (ViewPager.OnPageChangeListener pageChangeListener : pageListeners) {
                    pageChangeListener.onPageScrollStateChanged(mapScrollState(state));
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemPositionChangedListener(OnItemPositionChangedListener positionChangedListener) {
        this.positionChangedListener = positionChangedListener;
    }

    public void setItemDraggablePolicy(ItemDraggablePolicy draggablePolicy) {
        this.draggablePolicy = draggablePolicy;
    }

    public interface ItemDraggablePolicy {
        boolean canItemDraggable();
    }

    public interface IItemDragData<T> {
        Drawable getIcon();
        String getLabel();

        T getData();
    }

    /**
     * onDragPositionChanged receives per-event offsets, and the two other callbacks receive the
     * icon position of the carried item.
     */
    public interface OnItemDragListener {
        void onItemDragStart(Drawable dragItemDrawable, int x, int y);

        void onItemDragRelease(View view, int x, int y);

        void onDragPositionChanged(int x, int y);
    }

    public interface OnItemClickListener<DATA> {
        void onItemClick(View view, DATA data);
    }

    /**
     * onItemPositionSwap is called for each adjacent swap during a drop, with the child indices
     * before the swap, and may return the rows it changed. onItemPositionChangeFinish then gets
     * all of those rows once.
     */
    public interface OnItemPositionChangedListener {
        List<UserSheetCatalogDb> onItemPositionSwap(int from, int to);

        void onItemPositionChangeFinish(List<UserSheetCatalogDb> changes);
    }

    public IDragContainer createContainer() {
        // The container wraps this view, receives the drag callbacks and is kept as dragContainer
        // for the touch handling, so it should be created once before the view is shown.
        ItemDragViewContainer container = new ItemDragViewContainer(context);
        container.addView(this);
        this.dragContainer = container;
        container.setProxyView(this);
        setOnItemDragListener(container);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.dragListener = listener;
    }

    private int mapScrollState(int scrollState) {
        // Translates the internal states into the matching ViewPager constants for listeners.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                return ViewPager.SCROLL_STATE_IDLE;
            case SCROLL_STATE_DRAGGING:
                return ViewPager.SCROLL_STATE_DRAGGING;
            case SCROLL_STATE_SETTLING:
                return ViewPager.SCROLL_STATE_SETTLING;
            default:
                return -1;
        }
    }
}
