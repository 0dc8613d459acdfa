/*
 * Shows a help screen with three collapsible groups of formatted text: best gross, best net and
 * handicap. initView binds the views through ButterKnife and fills each text view from an HTML
 * string resource, and onViewCreated puts a back button in the title bar. Each group header click
 * passes that group's expanded flag to onExpandCoslapeView, then flips the flag. The Unbinder
 * obtained in initView is released in onDestroy.
 */
package vn.com.cyretro.viewcontroller.more.ranking;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TextViewWithImages;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class InfoRankingActivity extends BaseActivity {


    @BindView(R.id.ivArrowBookCourse)
    ImageView ivArrowBestGross;
    @BindView(R.id.lnGroupBestGross)
    LinearLayout lnGroupBestGross;
    @BindView(R.id.tvBestGross1)
    TextViewWithImages tvBestGross1;
    @BindView(R.id.tvBestGross2)
    TextViewWithImages tvBestGross2;
    @BindView(R.id.tvBestGross3)
    TextViewWithImages tvBestGross3;
    @BindView(R.id.tvBestGross4)
    TextViewWithImages tvBestGross4;
    @BindView(R.id.lnBestGross)
    LinearLayout lnBestGross;
    @BindView(R.id.ivArrow)
    ImageView ivArrowBestNet;
    @BindView(R.id.lnGroupNet)
    LinearLayout lnGroupNet;
    @BindView(R.id.tvBestNet1)
    TextViewWithImages tvBestNet1;
    @BindView(R.id.tvBestNet2)
    TextViewWithImages tvBestNet2;
    @BindView(R.id.tvBestNet3)
    TextViewWithImages tvBestNet3;
    @BindView(R.id.tvBestNet4)
    TextViewWithImages tvBestNet4;
    @BindView(R.id.lnBestNet)
    LinearLayout lnBestNet;
    @BindView(R.id.ivArrowHandicap)
    ImageView ivArrowHandicap;
    @BindView(R.id.lnGroupHandicap)
    LinearLayout lnGroupHandicap;
    @BindView(R.id.tvHandicap1)
    TextViewWithImages tvHandicap1;
    @BindView(R.id.tvHandicap2)
    TextViewWithImages tvHandicap2;
    @BindView(R.id.tvHandicap3)
    TextViewWithImages tvHandicap3;
    @BindView(R.id.tvHandicap4)
    TextViewWithImages tvHandicap4;
    @BindView(R.id.lnHandicap)
    LinearLayout lnHandicap;
    @BindView(R.id.lnContainer)
    LinearLayout lnContainer;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(com.facebook.R.id.scrollView)
    ScrollView scrollView;
    private Unbinder unbinder;

    /**
     * Each flag records whether its group is open; all start true, so the first click on any
     * header takes the collapse branch.
     */
    private boolean isExpandBestGross = true;
    private boolean isExpandBestNet = true;
    private boolean isExpandHandicap = true;

    @Override
    public int getLayout() {
        return R.layout.info_ranking_activity;
    }


    @Override
    public void initView() {
        // Binding has to come before the setText calls below, which would otherwise hit null
        // fields; the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        // fromHtml turns the markup in each string resource into styled text for display.
        tvBestGross1.setText(GolfHCPCommon.fromHtml(getString(R.string.best_gross_1)));
        tvBestGross2.setText(GolfHCPCommon.fromHtml(getString(R.string.best_gross_2)));
        tvBestGross3.setText(GolfHCPCommon.fromHtml(getString(R.string.best_gross_3)));
        tvBestGross4.setText(GolfHCPCommon.fromHtml(getString(R.string.best_gross_4)));


        tvBestNet1.setText(GolfHCPCommon.fromHtml(getString(R.string.best_net_1)));
        tvBestNet2.setText(GolfHCPCommon.fromHtml(getString(R.string.best_net_2)));
        tvBestNet3.setText(GolfHCPCommon.fromHtml(getString(R.string.best_net_3)));
        tvBestNet4.setText(GolfHCPCommon.fromHtml(getString(R.string.best_net_4)));


        tvHandicap1.setText(GolfHCPCommon.fromHtml(getString(R.string.handicap_1)));
        tvHandicap2.setText(GolfHCPCommon.fromHtml(getString(R.string.handicap_2)));
        tvHandicap3.setText(GolfHCPCommon.fromHtml(getString(R.string.handicap_3)));
        tvHandicap4.setText(GolfHCPCommon.fromHtml(getString(R.string.handicap_4)));
    }

    @Override
    public void bindUI() {

    }

    @Override
    public void onViewCreated() {
        try {
            titleBar.setText(getString(R.string.calculate_ranking));
            // Builds an image-only back button by hand and adds it to the left of the title bar;
            // its click just finishes the activity.
            TitleButton btnLeft = new TitleButton(this,
                    GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnLeft.ivImage.setImageResource(R.drawable.ic_back_white);
            btnLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            titleBar.addButtonToLeft(btnLeft);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.lnGroupBestGross)
    public void onLnGroupBestGrossClicked() {
        try {
            // The current state is passed in first and flipped afterwards. Because
            // onExpandCoslapeView catches its own exceptions, the flag flips even if the animation
            // call fails.
            onExpandCoslapeView(lnBestGross, isExpandBestGross, ivArrowBestGross, false);
            isExpandBestGross = !isExpandBestGross;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.lnGroupNet)
    public void onLnGroupNetClicked() {
        try {
            onExpandCoslapeView(lnBestNet, isExpandBestNet, ivArrowBestNet, false);
            isExpandBestNet = !isExpandBestNet;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.lnGroupHandicap)
    public void onLnGroupHandicapClicked() {
        try {
            // Only the handicap group asks for a scroll after expanding.
            onExpandCoslapeView(lnHandicap, isExpandHandicap, ivArrowHandicap, true);
            isExpandHandicap = !isExpandHandicap;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * isExpand is the state before the click: false opens the group and true closes it. The arrow
     * turns from -90 to 0 degrees when opening and from 0 to -90 when closing, so its angle tracks
     * the group's state.
     */
    private void onExpandCoslapeView(final View view, boolean isExpand, View ivArrow, boolean isScroll) {
        try {
            if (!isExpand) {
                // expand the group...
                GolfHCPCommon.rotationView(ivArrow, -90f, 0f, 200);
                GolfHCPCommon.expand(view);
                if (isScroll) {
                    // The 300 delay lets the expansion give the group height before the scroll
                    // runs. Scrolling by the whole container's measured height moves toward the
                    // bottom, and ScrollView limits the move to the end of its content.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollBy(0, lnContainer.getMeasuredHeight());
                        }
                    }, 300);
                }

            } else {
                // collapse the group...
                GolfHCPCommon.collapse(view);
                GolfHCPCommon.rotationView(ivArrow, 0f, -90f, 200);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds after super.onDestroy, which clears the bound view fields and click listeners; a
        // second unbind would throw, so this must run exactly once per initView.
        super.onDestroy();
        unbinder.unbind();
    }
}
