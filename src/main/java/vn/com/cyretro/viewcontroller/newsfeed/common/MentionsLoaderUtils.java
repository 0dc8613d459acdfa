/*
 * Loads one page of friends matching a keyword on a background thread and passes what remains
 * after filtering to a listener, so the user can pick mention tags. searchUsers creates and starts
 * a new GetFriendListForTag task and stores it so setCancelTask can cancel it. Each call
 * overwrites that reference, so only the most recent task can be cancelled. On completion the
 * results are pruned against the golfer's own ID and the mentionableList given to the constructor,
 * and the listener fires only if any golfers are left.
 */
package vn.com.cyretro.viewcontroller.newsfeed.common;

import android.content.Context;
import android.os.AsyncTask;

import com.percolate.mentions.Mentionable;

import java.util.List;

import vn.com.cyretro.interfaces.ILoadMentionListListener;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class MentionsLoaderUtils {

    /**
     * Most recently started task; null until searchUsers is first called.
     */
    private GetFriendListForTag getFriendListForTag;
    private Context context;
    /**
     * Mentions already chosen, held by reference and read when a task finishes, so the list's
     * contents at that moment decide which friends are dropped.
     */
    private List<Mentionable> mentionableList;
    public MentionsLoaderUtils(Context context, List<Mentionable> mentionableList){
        this.context = context;
        this.mentionableList = mentionableList;
    }
       /**
        * Passing true lets a running network call be interrupted; a cancelled task skips
        * onPostExecute, so the listener is not called.
        */
       public void setCancelTask(){
        if(getFriendListForTag != null){
            getFriendListForTag.cancel(true);
        }
    }
    /**
     * Ham thuc hien get danh sach ban be de chon tag trong viet bai
     */
    public void searchUsers(String golferID, long journalID, String keyWord, ILoadMentionListListener iLoadMentionListListener) {
        // Any exception while creating or starting the task goes to the common handler, and no
        // callback follows.
        try {
            getFriendListForTag = new GetFriendListForTag(golferID, journalID, keyWord,iLoadMentionListListener);
            getFriendListForTag.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private class GetFriendListForTag extends AsyncTask<Void, Void, List<Golfer>> {
        private String golferID;
        /**
         * Never advanced, so each search returns only the first page of matches.
         */
        private int pageIndex = 1;
        //call api 5 thằng 1 lần
        private int pageSize = 5;
        private long journalID;
        /**
         * Stays null when the service call throws, which makes doInBackground return null.
         */
        private FriendPaging friendPaging;
        private String keyWord;
        private ILoadMentionListListener iLoadMentionListListener;

        private GetFriendListForTag(String golferID, long journalID, String keyWord,ILoadMentionListListener iLoadMentionListListener) {
            this.golferID = golferID;
            this.journalID = journalID;
            this.keyWord = keyWord;
            this.iLoadMentionListListener = iLoadMentionListListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (isCancelled()) {
                    return;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected List<Golfer> doInBackground(Void... params) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                // Runs off the main thread; a thrown exception is handled here and leaves
                // friendPaging null.
                friendPaging = hdcMobileService.getFriendListForTag(golferID, journalID, pageIndex, pageSize, keyWord);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            if (friendPaging != null) {
                return friendPaging.getListFriend();
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Golfer> golfers) {
            try {
                // Drops the searching golfer from the results; the break matters because
                // continuing a for-each loop after removing from the list can throw
                // ConcurrentModificationException.
                if(golfers != null && golfers.size()>0){
                    for (Golfer golfer : golfers){
                        if(golfer.getGolferID().equalsIgnoreCase(golferID)){
                            golfers.remove(golfer);
                            break;
                        }
                    }
                    // For each tagged mention, removes the first golfer whose ID matches ignoring
                    // case; with mentions [A, B] and results [A, C, B], the result becomes [C].
                    if(mentionableList != null && mentionableList.size()>0){
                        for (Mentionable mentionable : mentionableList){
                            for (Golfer golfer : golfers){
                                if(golfer.getGolferID().equalsIgnoreCase(mentionable.getMentionId())){
                                    golfers.remove(golfer);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Checked again because the removals can empty the list; a null or empty result
                // never reaches the listener.
                if(golfers != null && golfers.size()>0){
                    if(iLoadMentionListListener != null){
                        iLoadMentionListListener.onLoadMentionList(golfers);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(golfers);
        }
    }
}
