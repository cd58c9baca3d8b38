/*
 * Builds a sort-and-filter tab row from layout_top_tab and reports the user's choice to an
 * OnSelectionListener. The constructor inflates the row with the application context, caches its
 * views, and hides or relabels tabs according to tabType (101, 102 or 103). All taps go to one
 * TopTabClickListener, which reads and writes this object's package-visible fields. The direction
 * of the two arrow sort buttons is held in firstArrowUp and secondArrowUp and drawn by
 * updateArrows. Callers place getRootView into their own layout.
 */
package com.ixsazo.utils.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.callbacks.OnSelectionListener;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.view.ArrowView;

public class TopTabBar {

    OnSelectionListener listener;

    /**
     * Selects the layout variant; any value other than 101, 102 or 103 leaves the inflated layout
     * unchanged.
     */
    int tabType;

    /**
     * Both start true, so the first tap on an arrow button flips it to false, highlights the
     * bottom arrow and sends mode 4. The next tap highlights the top arrow and sends mode 3.
     */
    boolean firstArrowUp = true;
    boolean secondArrowUp = true;
    /**
     * Toggled by the has tab and passed along with every selection, so the listener receives it
     * together with the sort.
     */
    boolean hasSelected = false;

    /**
     * The last mode sent to the listener: 0 for the hot tab, 2 for news, 3 or 4 for the arrow
     * buttons, 5 or 6 for the has toggle, 7 for together and 8 for filter.
     */
    int sortMode = 0;
    private int lastSort = 0;

    View rootView;
    View filterButton;
    View hasContainer;
    ImageView hasImage;
    TextView hasText;
    TextView hotText;
    TextView newsText;
    TextView togetherText;
    TextView text1;
    TextView text2;

    ArrowView arrowTop1;
    ArrowView arrowBottom1;
    ArrowView arrowTop2;
    ArrowView arrowBottom2;


    /**
     * One instance is shared by all seven clickable ids and by clickHot.
     */
    View.OnClickListener tabClickListener = new TopTabClickListener(this);

    public TopTabBar(OnSelectionListener listener, int tabType) {
        this.tabType = tabType;
        this.listener = listener;
        rootView = View.inflate(MApplication.getAppContext(), R.layout.layout_top_tab, null);
        filterButton = rootView.findViewById(R.id.bt_tabtop_filter);
        hasContainer = rootView.findViewById(R.id.ll_has);
        hasImage = (ImageView) rootView.findViewById(R.id.img_has);
        hasText = (TextView) rootView.findViewById(R.id.tv_tabtop_has);
        togetherText = (TextView) rootView.findViewById(R.id.tv_tabtop_together);
        hotText = (TextView) rootView.findViewById(R.id.tv_tabtop_hot);
        newsText = (TextView) rootView.findViewById(R.id.tv_tabtop_news);
        text1 = (TextView) rootView.findViewById(R.id.tv_tabtop_1);
        text2 = (TextView) rootView.findViewById(R.id.tv_tabtop_2);
        arrowTop1 = (ArrowView) rootView.findViewById(R.id.av_top_1);
        arrowBottom1 = (ArrowView) rootView.findViewById(R.id.av_bootom_1);
        arrowTop2 = (ArrowView) rootView.findViewById(R.id.av_top_2);
        arrowBottom2 = (ArrowView) rootView.findViewById(R.id.av_bootom_2);

        // 101 hides the news tab. 102 hides the has toggle and the first arrow button and relabels
        // the second. 103 hides the has toggle, the second arrow button and news, shows the
        // together tab and the filter button, and relabels hot.
        if (this.tabType == 101) {
            newsText.setVisibility(View.GONE);
        } else if (this.tabType == 102) {
            hasContainer.setVisibility(View.GONE);
            rootView.findViewById(R.id.bt_tabtop_1).setVisibility(View.GONE);
            text2.setText("总需数次");
        } else if (this.tabType == 103) {
            hasContainer.setVisibility(View.GONE);
            rootView.findViewById(R.id.bt_tabtop_2).setVisibility(View.GONE);
            newsText.setVisibility(View.GONE);
            togetherText.setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.VISIBLE);
            hotText.setText("销量");
        }

        CommonUtils.setClickListenersByIds(rootView, tabClickListener, new int[]{
                R.id.ll_has,
                R.id.tv_tabtop_hot,
                R.id.tv_tabtop_news,
                R.id.bt_tabtop_1,
                R.id.bt_tabtop_2,
                R.id.tv_tabtop_together,
                R.id.bt_tabtop_filter
        });
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Runs the same handler as a real tap on the hot tab: highlights clear, arrows reset and the
     * listener receives mode 0. It does nothing while listener is null.
     */
    public void clickHot() {
        tabClickListener.onClick(hotText);
    }

    /**
     * 0: 两个箭头复位, 1: 上箭头高亮, 2: 下箭头高亮, 其他: 复位所有排序箭头
     */
    final void updateArrows(int s, ArrowView arrowTop, ArrowView arrowBottom) {
        // Values 0, 1 and 2 act on the given pair. Any other value ignores the arguments, which
        // may then be null, and resets the fixed arrow pairs and their flags instead.
        switch (s) {
            case 0: {
                arrowTop.reset();
                arrowBottom.reset();
                break;
            }
            case 1: {
                arrowTop.highlight();
                arrowBottom.dim();
                break;
            }
            case 2: {
                arrowTop.dim();
                arrowBottom.highlight();
                break;
            }
            default: {
                // The first pair is reset only for 101 and 103. The second pair and secondArrowUp
                // are reset for every tab type.
                if (tabType == 101 || tabType == 103) {
                    arrowTop1.reset();
                    arrowBottom1.reset();
                    firstArrowUp = true;
                }
                arrowBottom2.reset();
                arrowTop2.reset();
                secondArrowUp = true;
                break;
            }
        }
    }
}
