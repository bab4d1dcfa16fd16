/*
 * Shows a horizontally scrolling row of tabs, one per ViewPager page, and underlines the tab of
 * the current page. setCustomTabView and setDistributeEvenly have to be called before
 * setViewPager, because populateTabStrip reads the layout ids and the even flag when it inflates
 * the tabs. TabStrip holds the tab views and the selected position. A page-change listener and the
 * tab click listeners keep the pager and the strip in step, and each selection change redraws the
 * underline. The underline's colour comes from the TabColorizer, and without one nothing is drawn.
 */
package Tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalridex.classes.MainActivity;

/**
 * A strip of tabs for a ViewPager: one custom tab view per page with the page title and the
 * adapter's icon, the selected tab underlined in the colorizer's colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour int that Paint.setColor receives for the underline under the tab at a
     * position; it is asked again on every draw of the strip.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Underline thickness in dp; TabStrip scales it by the display density, so at density 2.0 it
     * is 6 px.
     */
    private static final int INDICATOR_HEIGHT_DIPS = 3;

    /**
     * The layout named here has to contain a TextView with tabViewTextViewId and an ImageView with
     * tabViewImageViewId, or the casts in populateTabStrip fail.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int tabViewImageViewId;
    /**
     * When true, each tab gets width 0 and weight 1, so all tabs share the strip's width equally.
     */
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, which the weighted, evenly
        // spread tabs need in order to fill the row.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        // The strip is the scroll view's single child, as HorizontalScrollView allows only one.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId, int imageViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
        tabViewImageViewId = imageViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.tabColorizer = tabColorizer;
        // Redraws right away so the underline takes the new colour.
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are dropped first, so a second call rebuilds the row for the new pager; a null
        // pager leaves the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // Fires both for swipes and for setCurrentItem from a tab click, so the underline
            // follows either way.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabStrip.selectedPosition = position;
                    tabStrip.invalidate();
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // The adapter has to be a MainActivity.MyPagerAdapter, since returnImageId supplies each
        // tab's icon.
        MainActivity.MyPagerAdapter adapter = (MainActivity.MyPagerAdapter) viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Giving tabStrip as parent without attaching yields LinearLayout.LayoutParams, which
            // the even-distribution cast below depends on; the view is added at the end of the
            // loop.
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tabView.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            ((ImageView) tabView.findViewById(tabViewImageViewId)).setImageResource(adapter.returnImageId(i));
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            // A final copy of i, because the anonymous listener can only capture an effectively
            // final local.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // Starts the underline on the pager's current page, for example page 2 when the pager was
        // restored there.
        tabStrip.selectedPosition = viewPager.getCurrentItem();
    }

    /**
     * Keeps tabs in page order, so child index n is the tab of page n, which onDraw relies on.
     */
    private static class TabStrip extends LinearLayout {
        TabColorizer tabColorizer;
        int selectedPosition;
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout does not call onDraw by default; this enables it so the underline
            // gets drawn.
            setWillNotDraw(false);
            indicatorHeight = (int) (INDICATOR_HEIGHT_DIPS * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // getChildAt gives null for a position with no tab, such as before any tabs are added,
            // and then nothing is drawn.
            View selectedTab = getChildAt(selectedPosition);
            if (selectedTab != null && tabColorizer != null) {
                indicatorPaint.setColor(tabColorizer.getIndicatorColor(selectedPosition));
                // The rectangle spans the selected tab's left to right edge and the bottom
                // indicatorHeight pixels of the strip.
                canvas.drawRect(selectedTab.getLeft(), getHeight() - indicatorHeight, selectedTab.getRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
