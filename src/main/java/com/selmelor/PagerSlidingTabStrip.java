/*
 * Builds one TextView per pager page inside a horizontal LinearLayout and paints an indicator,
 * underline and dividers over them in onDraw. setViewPager must come first, because
 * notifyDataSetChanged reads the pager's adapter and current item. Tab colours follow
 * selectedPosition. The indicator's place follows currentPosition and currentPositionOffset. These
 * fields are package-visible, and the page listener, the click listener and the layout listener
 * are each handed this strip. Spacing and text size are given in dp or sp and turned into pixels
 * once, in the constructor.
 */
package com.selmelor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of tab titles above the parameter pager: a tap on a title selects its page, the current
 * title is highlighted and an indicator line follows the pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Child i is the tab of page i: updateTabStyles, scrollToChild and onDraw look tabs up by
     * index, so only addTab may add children.
     */
    LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Created together with the strip and attached to the pager in setViewPager.
     */
    private final TabPageChangeListener pageListener = new TabPageChangeListener(this);

    /**
     * Zero until the first rebuild, which makes scrollToChild and onDraw return early.
     */
    private int tabCount;
    int currentPosition = 0;
    int selectedPosition = 0;
    /**
     * Fraction of the way from currentPosition to the next page, as ViewPager reports it, in [0,
     * 1).
     */
    float currentPositionOffset = 0f;
    /**
     * Remembers the last scroll target so that an unchanged value costs no scrollTo call.
     */
    private int lastScrollX = 0;

    private Paint rectPaint;
    private Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int selectedTextColor = 0xFF45C01A;
    private int tabTextColor = 0xFF666666;

    /**
     * scrollOffset, dividerPadding, tabPadding and tabTextSize are converted to pixels below.
     * indicatorHeight, underlineHeight and dividerWidth are not converted and stay raw pixels.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPadding = 24;
    private int dividerWidth = 1;
    private int tabTextSize = 12;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Stretches the container to the strip's width when all tabs together are narrower than
        // it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this line no indicator, underline or
        // dividers appear.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // For example, on a display with density 2, 52 dp becomes 104 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, getResources().getDisplayMetrics());
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources().getDisplayMetrics());
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Binds the strip to the pager: one tab per page, and the strip follows the pager's events.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any page change listener that was set on the pager before.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clearing first keeps repeated calls from adding duplicate tabs.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            // Each page title must be non-null, or toString throws.
            tab.setText(pager.getAdapter().getPageTitle(i).toString());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            addTab(i, tab);
        }
        selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new TabsLayoutListener(this));
    }

    private void addTab(final int position, TextView tab) {
        tab.setFocusable(true);
        // The position is fixed when the tab is made, so the tabs must be rebuilt if the pages
        // change.
        tab.setOnClickListener(new TabClickListener(this, position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // WRAP_CONTENT lets tab widths differ with title length; onDraw and scrollToChild use each
        // tab's own left and right edges.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Applies size and colour to every title; the selected page's title gets the highlight colour.
     */
    void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setBackgroundColor(Color.TRANSPARENT);
            // The size is given in pixels because tabTextSize was already converted in the
            // constructor.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
        }
    }

    /**
     * Scrolls so that the tab at position, moved by offset pixels, sits scrollOffset from the left.
     */
    void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        // Example: the tab's left edge is 300, the offset is 40 and scrollOffset is 104, so the
        // strip scrolls to 236.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab with no offset skips the subtraction, so the strip rests at its start
        // instead of a negative scroll.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // isInEditMode is true in a layout editor preview, where there is no pager.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // The indicator slides between the current tab and the next one by the scroll fraction.
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Example: offset 0.25, the current tab spans 0 to 100 and the next tab spans 100 to 260,
        // so the line spans 25 to 140.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = (currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft);
            lineRight = (currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight);
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        rectPaint.setColor(underlineColor);
        // Drawn after the indicator, so it covers the indicator's bottom underlineHeight pixels.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // There are tabCount - 1 dividers, one at the right edge of each tab except the last.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    /**
     * The value is in pixels. With no tabs the loop does nothing, and the size is used at the next
     * rebuild.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }
}
