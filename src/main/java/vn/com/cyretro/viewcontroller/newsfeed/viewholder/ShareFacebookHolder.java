/*
 * Binds a feed item that holds a journal to a single button. When the journal has content, binding
 * parses that content and its photo list into image URLs, then attaches a click listener. On a
 * tap, the listener gives haptic feedback, passes the item's journal to OnHotShareListener and
 * disables the view for 300 ms.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedShareFacebookItem;

public class ShareFacebookHolder extends BaseViewHolder implements Serializable {
    private List<Object> lstImageObject;
    Activity context;
    OnHotShareListener itemNewsFeedListener;
    FeedShareFacebookItem feedShareFacebookItem;
    JournalContent mJournalContent;
    LinearLayout btnSignUpWithFacebook;

    /**
     * Stores the activity and listener; the listener may be null, and the click handler checks for
     * that before calling it.
     */
    public ShareFacebookHolder(View v, Activity context, OnHotShareListener itemNewsFeedListener) {
        super(v);
        this.itemNewsFeedListener = itemNewsFeedListener;
        this.context = context;

        btnSignUpWithFacebook = v.findViewById(R.id.btnSignUpWithFacebook);

    }

    @Override
    public void bindData(final BaseFeedItem item) {
        try {
            feedShareFacebookItem = (FeedShareFacebookItem) item;

            // The share listener is attached only when the journal has content. Otherwise the
            // button has no listener.
            btnSignUpWithFacebook.setOnClickListener(null);
            if (feedShareFacebookItem.feedJournal.getJournalContent() != null) {
                // The journal content is parsed with the ISO-8601 Gson, and its photo field is
                // itself a JSON array string that is parsed next with the default Gson.
                mJournalContent = GolfHCPCommon.createGsonISO8601().fromJson(feedShareFacebookItem.feedJournal.getJournalContent(), JournalContent.class);
                lstImageObject = new ArrayList<Object>();
                Type typeTransactionListPhoto = new TypeToken<ArrayList<PhotoContent>>() {
                }.getType();
                // Gson returns null for a null string, and the size check then skips the loop.
                List<PhotoContent> lstPhotoContent = GolfHCPCommon.createGson().fromJson(mJournalContent.getPhotoContent(), typeTransactionListPhoto);

                if (lstPhotoContent != null && lstPhotoContent.size() > 0) {
                    for (PhotoContent content : lstPhotoContent) {
                        // Each photo's URL is built from its name, golfer, album, group, course
                        // and photo type, in list order.
                        lstImageObject.add(GolfHCPCommon.getGolfImageURL(content.getPhotoName(), content.getGolferID(),
                                content.getAlbumID(),
                                content.getGroupID(), content.getCourseID(), content.getPhotoType()));
                        GolfHCPCommon.getGolfImageURL(content.getPhotoName(), content.getGolferID(),
                                content.getAlbumID(),
                                content.getGroupID(), content.getCourseID(), content.getPhotoType());

                    }
                }

                // Attached only after parsing succeeds; a parse error jumps to the catch and
                // leaves the button without the listener that was cleared above.
                btnSignUpWithFacebook.setOnClickListener(onShareJournalClickListener);
            }

        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    /**
     * A single listener kept in a field; it reads feedShareFacebookItem when tapped, so it always
     * shares the journal from the most recent bind.
     */
    private android.view.View.OnClickListener onShareJournalClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(final android.view.View v) {
            try {
                // FLAG_IGNORE_GLOBAL_SETTING makes the view vibrate even when the system's haptic
                // feedback setting is off.
                v.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY, android.view.HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                if (ShareFacebookHolder.this.itemNewsFeedListener != null) {
                    ShareFacebookHolder.this.itemNewsFeedListener.onHotShareFacebook(feedShareFacebookItem.feedJournal);
                }
                // Block repeated taps for a short moment
                v.setClickable(false);
                Log.e("shareDebug", "disable");
                // The view becomes clickable again 300 ms later through a runnable posted to its
                // own message queue.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        Log.e("shareDebug", "enable");
                    }
                }, 300);
            } catch (Exception exception) {
                GolfHCPCommon.handleException(exception);
            }
        }
    };

    /**
     * Called with the bound item's journal when the share button is tapped.
     */
    public interface OnHotShareListener {
        void onHotShareFacebook(Journal objJournal);
    }
}
