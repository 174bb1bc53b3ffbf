// Stand-in for com.gc.materialdesign.xlisview.XListView (the project's modified MaterialDesign library): a ListView
// with a pull-to-refresh header (always list position 0, height 0 until pulled) and a "加载更多" footer. Pulling the
// list down from its top past HEADER_DP and letting go calls onRefresh; scrolling to the end or tapping the footer
// calls onLoadMore. Both stay busy until stopRefresh / stopLoadMore.
package com.gc.materialdesign.xlisview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int HEADER_DP = 60;

    private final TextView headerText;
    private final TextView footerText;
    private final int threshold;
    private IXListViewListener listener;
    private boolean pullRefresh = true, pullLoad, refreshing, loading;
    private String refreshTime;
    private float lastY = -1;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (HEADER_DP * getResources().getDisplayMetrics().density);
        // Text views sit in wrapping containers: a list row of height 0 would be measured to its content.
        headerText = text(context);
        addHeaderView(box(headerText, 0), null, false);
        footerText = text(context);
        footerText.setPadding(0, threshold / 4, 0, threshold / 4);
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(box(footerText, LinearLayout.LayoutParams.WRAP_CONTENT), null, false);
        updateTexts();
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollState != SCROLL_STATE_IDLE && headerText.getLayoutParams().height == 0 && first + visible >= total) {
                    startLoadMore();
                }
            }
        });
    }

    private static TextView text(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        return text;
    }

    private static View box(View child, int height) {
        LinearLayout box = new LinearLayout(child.getContext());
        box.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return box;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        loading = false;
        footerText.setVisibility(enable ? VISIBLE : GONE);
        updateTexts();
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        updateTexts();
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        updateTexts();
    }

    private void startLoadMore() {
        if (pullLoad && !loading) {
            loading = true;
            updateTexts();
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        headerText.getLayoutParams().height = Math.max(height, 0);
        headerText.requestLayout();
        updateTexts();
    }

    private void updateTexts() {
        int height = headerText.getLayoutParams().height;
        String state = refreshing ? "正在刷新..." : height > threshold ? "松开刷新数据" : "下拉刷新";
        headerText.setText(refreshTime == null ? state : state + "\n上次更新时间：" + refreshTime);
        footerText.setText(loading ? "正在加载..." : "加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerText.getLayoutParams().height;
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    setHeaderHeight(height + (int) (dy / 1.8f));
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && pullRefresh && headerText.getLayoutParams().height > threshold) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
