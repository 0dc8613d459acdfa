/*
 * A news-feed item whose layout comes from getLayoutID and whose comment list view is looked up
 * once and handed to callers through getItemCommentList.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ItemJournalDetail extends ItemNewsFeed {

    private ItemCommentList mItemCommentList;


    public ItemJournalDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // The lookup runs after the superclass constructor, so it finds the view only if the
            // layout is in place by then.
            mItemCommentList = (ItemCommentList) findViewById(R.id.comment_layout);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * getter for mItemCommentList
     *
     * @return
     */
    public ItemCommentList getItemCommentList() {
        return mItemCommentList;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.item_journal_detail;
    }
}
