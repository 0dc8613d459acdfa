/*
 * Holds the views of a video feed row and, on bind, styles the row's outer container for
 * shared-journal display. Binding only changes that container's background, side margins and
 * bottom padding. Title, description, image and video container are public fields for other code
 * to fill. A failed lookup in the constructor is caught and printed, leaving the remaining fields
 * null.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.drawee.view.SimpleDraweeView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.interfaces.IFragmentManager;

public class VideoViewHolder extends BaseViewHolder {
    public SimpleDraweeView image;
    public TextView title;
    public TextView description;
    public FrameLayout videoContainer;
    private IFragmentManager fragmentManager;

    /**
     * Outer container whose background, margins and padding depend on whether the item belongs to
     * a shared journal.
     */
    private LinearLayout lnLayoutShareJournal;


    public VideoViewHolder(View view, IFragmentManager fragmentManager) {
        super(view);
        try {
            image = view.findViewById(R.id.image);
            this.fragmentManager = fragmentManager;
            title = itemView.findViewById(butterknife.R.id.title);
            description = itemView.findViewById(vn.com.cyretro.golfhcp.R.id.description);
            videoContainer = itemView.findViewById(vn.com.cyretro.golfhcp.R.id.video_container);
            lnLayoutShareJournal = itemView.findViewById(vn.com.cyretro.golfhcp.R.id.lnLayoutShareJournal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Hàm thực hiện set lại layout khi share journal
     * @param objData
     */
    private void setLayoutForShareJournal(BaseFeedItem objData) {
        try {
            // Margin and padding start at zero, so a non-shared item gets a white background with
            // no side margins or bottom padding. This resets values set by an earlier bind of this
            // holder.
            int margin = 0;
            int padding = 0;
            if (objData.isShareJournal) {
                // A border resource of zero or less leaves the current background in place.
                if (objData.resBorderShareJournal > 0) {
                    lnLayoutShareJournal.setBackgroundResource(objData.resBorderShareJournal);
                }
                // Example: if this dimension resolves to 16 px and the item has the end border,
                // the row gets 16 px left and right margins and 16 px bottom padding. Other shared
                // rows get the 16 px margins and no padding.
                margin = GolfHCPApplication.getContext().getResources().getDimensionPixelSize(vn.com.cyretro.golfhcp.R.dimen.margin_share_journal);
                GolfHCPApplication.getContext().getResources().getDimensionPixelSize(vn.com.cyretro.golfhcp.R.dimen.padding_share_journal);
                // The last item of a shared journal gets a bottom padding equal to the margin
                padding = objData.resBorderShareJournal == vn.com.cyretro.golfhcp.R.drawable.journal_share_end_border ? margin : 0;
            } else {
                lnLayoutShareJournal.setBackgroundColor(GolfHCPApplication.getContext().getResources().getColor(vn.com.cyretro.golfhcp.R.color.white));
            }
            // The container's parameters are cast to LinearLayout.LayoutParams. Any exception here
            // is caught below and the layout is left as it was.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lnLayoutShareJournal.getLayoutParams();
            params.setMargins(margin, 0, margin, 0);
            lnLayoutShareJournal.setPadding(0, 0, 0, padding);
            lnLayoutShareJournal.setLayoutParams(params);
            lnLayoutShareJournal.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void bindData(BaseFeedItem objData) {
        setLayoutForShareJournal(objData);
    }
}
