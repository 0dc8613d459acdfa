package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.adapter.FriendGolferAdapter;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ItemFrameImageFromGallery;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.event.EventCountScorecard;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IChartsListener;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.IRefeshNewsfeed;
import vn.com.cyretro.interfaces.IShareCodeListener;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.interfaces.IUpdatePhoneNumberListener;
import vn.com.cyretro.interfaces.IVerifyScorecard;
import vn.com.cyretro.interfaces.OnUpdateGolferInfoListener;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.FirtGolferConfirm;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;

public class NewsFeedFragmentv3 extends BaseFragment  implements
        INewsFeedAdapterv3,
        OnUpdateGolferInfoListener,
        IUpdateJournalData,
        FitterNewFeedFragment.OnSortListener,
        IFragmentManager,
        IFullScreenListener,
        JournalUltil.IConfirmScorecard,
        IShareCodeListener,
        ITournamentListener,
        IRefeshNewsfeed, IUpdatePhoneNumberListener,
        ShareFacebookHolder.OnHotShareListener,
        IChartsListener, IVerifyScorecard
        , SyncContactViewHolder.IOnClickSyncContactListener
        , SyncVHandcapViewHolder.IPendingScore, SynVHandicapNotiViewHolder.ISyncVhandicap
{
    //region VARIABLES

    private MISAGolfRecyclerView mRecyclerView;
    private NewsFeedAdapterv2 mAdapter;
    private List<Object> lstImageObject;
    private List<MarkerScoreCard> mMarkerScoreCardList;
    private List<BaseFeedItem> baseItemList;
    private FriendGolferAdapter mFriendGolferAdapter;
    private ProgressDialog pDialog;
    private JournalUltil journalUltil;
    private Golfer cacheGolfer;
    private Journal journal;
    private JournalContent mJournalContent;
    private ItemFrameImageFromGallery itemFrameImageNewsfeed;
    private boolean isCloseSyncVHandicap;
    //endregion
    private Golfer userInfo;

    HDCMobileService service;
    boolean isAdded;

    /**
     * This refetches one journal by golfer and journal ID and copies its report count into the
     * feed items that share its scorecard ID. On an IOException the result is null and the feed is
     * left as it is.
     */
    private class ReportAsync extends AsyncTask<Void, Void, Journal> {
        private final Journal journal;

        ReportAsync(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected Journal doInBackground(Void... params) {
            try {
                return new HDCMobileService().getJournalByID(journal.getGolferID(), journal.getJournalID());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Journal result) {
            super.onPostExecute(result);
            if (result == null)
                return;
            try {
                int scoreCardID = result.getScoreCardID();
                int index = 0;
                // A zero scorecard ID updates nothing.
                if (scoreCardID != 0) {
                    // The loop ends at the first matching menu item. Header and content items for
                    // the same scorecard are only updated if they come before it in the list.
                    for (BaseFeedItem item : baseItemList) {
                        if (item instanceof FeedMenuItem &&
                                ((FeedMenuItem) item).feedJournal.getScoreCardID() == scoreCardID) {
                            ((FeedMenuItem) item).iReportCount = result.getReportCount();
                            int menuIndex = baseItemList.indexOf(item);
                            mAdapter.notifyItemChanged(menuIndex);
                            // index is the position of the last matching header or content item
                            // seen before the menu item, or 0 if none was seen.
                            mAdapter.notifyItemChanged(index);
                            return;
                        }
                        if (item instanceof FeedHeaderItem &&
                                ((FeedHeaderItem) item).journal.getScoreCardID() == scoreCardID) {
                            index = baseItemList.indexOf(item);
                            ((FeedHeaderItem) item).journal.setReportCount(result.getReportCount());
                            mAdapter.notifyItemChanged(baseItemList.indexOf(item));
                        }
                        if (item instanceof FeedContentItem &&
                                ((FeedContentItem) item).journal.getScoreCardID() == scoreCardID) {
                            index = baseItemList.indexOf(item);
                            ((FeedContentItem) item).journal.setReportCount(result.getReportCount());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This sends the journal's current mark flag to the server and, on status 1, updates the mark
     * count and mark flag on every feed item for the same scorecard.
     */
    private class MarkJournalTask extends AsyncTask<Void, Void, ObjectResult> {
        Journal journal;

        public MarkJournalTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            ObjectResult result = null;
            try {
                // Without a connection no request is made and the result stays null.
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    result = service.markJournal(journal.getJournalID(),
                            cacheGolfer.getGolferID(),
                            journal.isMarked(),
                            journal.getScoreCardID());
                }
                return result;
            } catch (Exception e) {
                MISACommon.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The journal's isMarked() still holds the state from before this toggle, so the +1/-1 and
         * the toast both read the old state. For example, marked false with count 4 gives count 5,
         * the accept toast, and matching items set to marked true.
         */
        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                // Status 1 is the only value treated as success; the counts change only then.
                if (result.getStatus() == 1) {
                    if (!journal.isMarked()) {
                        journal.setMarkCount(journal.getMarkCount() + 1);
                    } else {
                        journal.setMarkCount(journal.getMarkCount() - 1);
                    }
                    GolfHCPCommon.showCustomToast(mActivity, journal.isMarked() ?
                            getString(R.string.toast_unmark_success) :
                            getString(R.string.toast_accept_success), false);
                    // position of the content item, refreshed together with the menu item
                    int index = 0;
                    int scoreCardID = journal.getScoreCardID();
                    for (BaseFeedItem item : baseItemList) {
                        if (item instanceof FeedMenuItem &&
                                ((FeedMenuItem) item).feedJournal.getScoreCardID() == scoreCardID) {
                            ((FeedMenuItem) item).iMarkCount = journal.getMarkCount();
                            int menuIndex = baseItemList.indexOf(item);
                            mAdapter.notifyItemChanged(index);
                            mAdapter.notifyItemChanged(menuIndex);
                            // The journal's own flag flips only when a matching menu item is
                            // found. Header and content items already got the negated value above.
                            journal.setMarked(journal.isMarked() ? false : true);
                            return;
                        }
                        if (item instanceof FeedHeaderItem &&
                                ((FeedHeaderItem) item).journal.getScoreCardID() == journal.getScoreCardID()) {
                            ((FeedHeaderItem) item).journal.setMarked(!journal.isMarked());
                            ((FeedHeaderItem) item).journal.setMarkCount(journal.getMarkCount());
                            int headerIndex = baseItemList.indexOf(item);
                            mAdapter.notifyItemChanged(headerIndex);
                        }
                        // The content item's position is kept so the menu item refresh also
                        // redraws it.
                        if (item instanceof FeedContentItem &&
                                ((FeedContentItem) item).journal.getScoreCardID() == scoreCardID) {
                            ((FeedContentItem) item).journal.setMarkCount(journal.getMarkCount());
                            ((FeedContentItem) item).journal.setMarked(!journal.isMarked());
                            index = baseItemList.indexOf(item);
                            Gson gson = GolfHCPCommon.createGsonISO8601();
                            JournalContent jc = gson.fromJson(journal.getJournalContent(),
                                    JournalContent.class);
                            if (TextUtils.isEmpty(jc.getFirtGolferConfirm())) {
                                FirtGolferConfirm firtGolferConfirm = new FirtGolferConfirm();
                                // Marking a journal that has no first confirmer records the cached
                                // golfer as that confirmer and sets the scorecard's verify status
                                // to Accepted.
                                firtGolferConfirm.setGolferID(cacheGolfer.getGolferID());
                                firtGolferConfirm.setFullName(cacheGolfer.getFullName());
                                jc.setFirtGolferConfirm(gson
                                        .toJson(firtGolferConfirm));
                                ((FeedContentItem) item).journal.setJournalContent(gson.toJson(jc));
                                ((FeedContentItem) item).journalScoreCard.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted
                                        .getValue());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * This loads scorecard data by ID and reports true only when data came back.
     */
    private class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog pDialog;
        private final int scoreCardID;
        private ScoreCardData scoreCardData;
        private List<ScoreCardDetail> listScoreDetails;

        public GetScoreCardDataTask(int scoreCardID) {
            this.scoreCardID = scoreCardID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                scoreCardData = service.getScoreCardByScoreCardID(this.scoreCardID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Exceptions are handled above, so a failed request shows up here as false, not as a
            // throw.
            return scoreCardData != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    Type type = new TypeToken<List<PhotoContent>>() {
                    }.getType();
                    if (mJournalContent != null) {
                        List<PhotoContent> lstPhotos =
                                GolfHCPCommon.createGson()
                                        .fromJson(mJournalContent.getPhotoContent(), type);
                        if (lstPhotos != null && lstPhotos.size() > 0)
                            lstImageObject.addAll(lstPhotos);
                        // Clearing the photo content means a later run gives Gson an empty string,
                        // which it parses to null. The null check above then skips adding.
                        mJournalContent.setPhotoContent("");
                    }
                    lstImageObject = new ArrayList<>();
                    lstImageObject.add(null);
                    setParamForFrameImage(scoreCardData.getListScoreCardDetail(), scoreCardData.getScoreCard());
                    itemFrameImageNewsfeed.setOnViewImageListener((list, index) -> {
                        Intent intent = new Intent(getActivity(), ViewListImageActivity.class);
                        intent.putExtra(ViewListImageActivity.INDEX_IMAGE, index);
                        // The image list is passed through the application object rather than as
                        // an intent extra.
                        GolfHCPApplication.setObjectList(list);
                        // This is started from the activity, so the result with code 209 goes to
                        // the activity's onActivityResult, not this fragment's.
                        getActivity().startActivityForResult(intent, 209);
                    });
                    // When the frame bitmap has loaded, it is shared through hot share under the
                    // current user's name.
                    itemFrameImageNewsfeed.setCallBackLoadBitmapListener(bitmap -> {
                        try {
                            journalUltil.onHotShare(mActivity, userInfo,
                                    NewsFeedFragmentv3.this, bitmap, journal,
                                    false, userInfo.getFullName(), getFBCallbackManager());
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }

        private void setParamForFrameImage(List<ScoreCardDetail> listScoreDetail, ScoreCard mScorecard) {

            try {
                if (listScoreDetail != null) {
                    itemFrameImageNewsfeed.setListScorecardDetail(listScoreDetail);
                    itemFrameImageNewsfeed.setScoreCard(mScorecard);
                } else {
                    itemFrameImageNewsfeed.setListScorecardDetail(listScoreDetail);
                    itemFrameImageNewsfeed.setScoreCard(mScorecard);
                }
                // This is true when the scorecard has 9 or fewer hole details, e.g. 9 gives true
                // and 18 gives false. A null detail list throws here, goes to the handler, and no
                // frame images are set.
                boolean isAfter9Hole = listScoreDetail.size() <= 9;
                itemFrameImageNewsfeed.setIsStartAfter9Hole(isAfter9Hole);
                itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        public Object getScoreImage(List<Object> lst, CustomGallery gallery) {
            if (gallery == null || GolfHCPCommon.isNullOrEmpty(gallery.getSdcardPath()))
                return null;
            for (Object obj : lst) {
                if (obj instanceof ScorecardImageObject) {
                    ScorecardImageObject scoreImageObject = (ScorecardImageObject) obj;
                    if (!GolfHCPCommon.isNullOrEmpty(scoreImageObject.getImagePath())) {
                        if (gallery.getSdcardPath()
                                .equalsIgnoreCase(scoreImageObject.getImagePath().replaceAll("file://", "")))
                            return obj;
                    }
                } else if (obj instanceof CustomGallery) {
                    CustomGallery customGallery = (CustomGallery) obj;
                    if (gallery.getSdcardPath().equalsIgnoreCase(customGallery.getSdcardPath()
                            .replaceAll("file://", "")))
                        return obj;
                }
            }
            return null;
        }
    }

    /**
     * This replaces any dialog left over from an earlier run with a new one that can't be
     * cancelled. The dialog is closed after the result is handled, whether or not the request
     * succeeded.
     */
    private class DeletePendingScoreCardTask extends DeletePendingScoreTask {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }

                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage(getString(R.string.deleting_message));
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setProgressStyle(R.style.CustomProgressBar);
                // This calls Fragment.isAdded(), not the isAdded field, so the dialog is shown
                // only while the fragment is attached to its activity.
                if (isAdded())
                    pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                // A null result and any status other than 1 both count as failure.
                if (result == null || result.getStatus() != 1) {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);
                    for (BaseFeedItem item : baseItemList) {
                        if (item instanceof FeedSyncVhandicapItem) {
                            mRecyclerView.scrollToPosition(0);
                            // The event posts a count of zero so subscribers see that no pending
                            // scorecards are left.
                            EventBus.getDefault().post(new EventCountScorecard(0));
                            isCloseSyncVHandicap = true;
                            // removes the sync item and the item that follows it
                            int pos = baseItemList.indexOf(item);
                            baseItemList.remove(pos);
                            // Both removals use the same position because the first one shifts the
                            // following item into it. If the sync item is last, the second removal
                            // throws and is handled below.
                            baseItemList.remove(pos);
                            mAdapter.notifyItemChanged(pos);
                            // Leaving the loop straight away is required, because the list was
                            // changed during a for-each iteration.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            if (pDialog != null) {
                pDialog.cancel();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Expects two params: a string key and a page number given as text. A non-numeric page makes
     * Integer.valueOf throw, and the handler leaves the result null.
     */
    private class GetAllGolferByCaddieTask extends AsyncTask<String, Void, List<Golfer>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is the fragment's shared field. A new one is created and shown only
                // when none exists; otherwise the existing one is dismissed.
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(R.style.CustomProgressBar);
                    pDialog.show();
                } else {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected List<Golfer> doInBackground(String... params) {
            HDCMobileService service = new HDCMobileService();
            List<Golfer> result = null;
            try {
                if (isCancelled())
                    return null;
                result = service.getAllMarkerScoreCardCaddiePaging(params[0], Integer.valueOf(params[1]));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Golfer> result) {
            super.onPostExecute(result);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (isCancelled())
                    return;
                List<MarkerScoreCard> list = new ArrayList<>();
                Golfer currentGolfer = GolfHCPCommon.getCachedGolfer();
                for (Golfer item : result) {
                    // The signed-in golfer is left out of the marker list.
                    if (!item.getGolferID().equals(currentGolfer.getGolferID())) {
                        MarkerScoreCard marker = new MarkerScoreCard();
                        marker.setFullName(item.getFullName());
                        marker.setGolferID(item.getGolferID());
                        marker.setFriendStatus(item.getFriendStatus());
                        marker.setAvatarURL(item.getAvatarURL());
                        list.add(marker);
                    }
                }
                // Each page is appended to the existing list, so successive pages accumulate.
                mMarkerScoreCardList.addAll(list);
                mFriendGolferAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
