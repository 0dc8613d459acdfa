/*
 * Shows a bottom sheet offering four share targets and reports the chosen one through
 * IActionShareListener. initView binds the annotated view fields, and bindUI fills the title and
 * avatar and hides the rows listed in listActionExclude. clickShare maps a row click to a
 * ShareActionEnum, and onStop releases the bindings. The listener is read only in clickShare and
 * the exclude list only in bindUI, so callers set them before those run.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ShareBottomSheetDialog extends BaseBottomSheetDialog {
    private Unbinder unbinder;

    @BindView(R.id.lnShareToNewsfeed)
    LinearLayout lnShareToNewsfeed;
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.lnShareToGroup)
    LinearLayout lnShareToGroup;
    @BindView(R.id.lnShareToFB)
    LinearLayout lnShareToFB;
    @BindView(R.id.lnShareToOther)
    LinearLayout lnShareToOther;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * While null, clicks on the rows do nothing and the sheet stays open.
     */
    public IActionShareListener actionShareListener;
    /**
     * Only bindUI reads this, so entries added after it runs hide nothing; duplicates simply hide
     * the same row again.
     */
    public List<ShareActionEnum> listActionExclude = new ArrayList<>();

    public ShareBottomSheetDialog(Context context) {
        super(context);
    }

    public ShareBottomSheetDialog(Context context, IActionShareListener actionShareListener) {
        super(context);
        this.actionShareListener = actionShareListener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_share_bottom_sheet;
    }

    @Override
    protected void onListener() {

    }

    @OnClick({R.id.lnShareToNewsfeed, R.id.lnShareToGroup, R.id.lnShareToFB, R.id.lnShareToOther})
    public void clickShare(View view) {
        try {
            if (actionShareListener != null) {
                // Exceptions from dismiss or the listener are caught below and passed to
                // handleException.
                dismiss();
                switch (view.getId()) {
                    case R.id.lnShareToNewsfeed:
                        actionShareListener.onAction(ShareActionEnum.NEWS_FEED);
                        break;
                    case R.id.lnShareToGroup:
                        actionShareListener.onAction(ShareActionEnum.GROUP);
                        break;
                    case R.id.lnShareToFB:
                        actionShareListener.onAction(ShareActionEnum.FACEBOOK);
                        break;
                    case R.id.lnShareToOther:
                        actionShareListener.onAction(ShareActionEnum.OTHER);
                        break;
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void bindUI() {
        try {
            // Upper-cases whatever title text the layout supplied, using the default locale.
            tvTitle.setText(tvTitle.getText().toString().toUpperCase());
            Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            if (golfer != null) {
                // The avatar loads only when a cached golfer exists with a non-empty URL;
                // otherwise imgAvatar keeps what the layout gives it.
                if (!GolfHCPCommon.isNullOrEmpty(golfer.getAvatarURL())) {
                    GolfHCPCommon.loadAvatar((Activity) activity, imgAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 40);
                }
            }

            if (listActionExclude.size() > 0) {
                for (ShareActionEnum share : listActionExclude) {
                    // Entries match by getValue() rather than by identity; for example, an entry
                    // whose value is 2 hides the Facebook row.
                    if (share.getValue() == ShareActionEnum.NEWS_FEED.getValue()) {
                        lnShareToNewsfeed.setVisibility(View.GONE);

                    } else if (share.getValue() == ShareActionEnum.GROUP.getValue()) {
                        lnShareToGroup.setVisibility(View.GONE);

                    } else if (share.getValue() == ShareActionEnum.FACEBOOK.getValue()) {
                        lnShareToFB.setVisibility(View.GONE);

                    } else if (share.getValue() == ShareActionEnum.OTHER.getValue()) {
                        lnShareToOther.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public interface IActionShareListener {
        void onAction(ShareActionEnum actionEnum);
    }

    public enum ShareActionEnum {
        NEWS_FEED(0),
        GROUP(1),
        FACEBOOK(2),
        OTHER(3);

        /**
         * Each enum constant is one shared instance, so this changes the code everywhere,
         * including the matching in bindUI.
         */
        public void setValue(int value) {
            this.value = value;
        }

        int value;

        ShareActionEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected void initView() {
        try {
            // Fills the @BindView fields and click handlers that bindUI and clickShare use; the
            // returned Unbinder is kept for onStop.
            unbinder = ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onStop() {
        try {
            // If unbinder is null or the bindings were already cleared, the exception is caught
            // and super.onStop() still runs.
            unbinder.unbind();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        super.onStop();
    }
}
