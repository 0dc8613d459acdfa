/*
 * Lets the user pick friends for a group from a list, with a tag search bar above it. Friends come
 * from the cache or, if the cache is empty, from GetAllFriendOfCurrentGolferTask, and are kept in
 * allGofer as the master list. Tapping a row toggles it, records it in listGolferSelected and adds
 * or removes that name as a tag. updateListGolfer then re-derives every row's selected flag from
 * that selection and refills listGolfer in place. Typing in the bar filters the shown names, and
 * the clear button drops every tag and selection.
 */
package vn.com.cyretro.viewcontroller.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import me.originqiu.library.EditTag;
import me.originqiu.library.TagDelectSelectedCallBack;

import vn.com.cyretro.adapter.FriendsToGroupAdapter;
import vn.com.cyretro.asynctask.GetAllFriendTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar_v2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

public class ChoseMemberToGroupFragment extends BaseFragment implements FriendsToGroupAdapter.IOnUpdateInfor, CustomSearchBar_v2.IClearTextButtonClickListener {

    private MISAListView lvFriend;
    private TextView tvNoData;
    private FriendsToGroupAdapter friendAdapter;
    /**
     * Golfers in the order they were picked. Tags are added in that same order, so a tag's index
     * in the search bar equals its index here, and the tag-delete callback relies on this.
     */
    private List<GolferMini> listGolferSelected = new ArrayList<>();
    /**
     * Master copy of every friend that rows are rebuilt from. listGolfer is refilled with these
     * same objects, so selection flags set on them show in the list.
     */
    private List<GolferMini> allGofer = new ArrayList<>();
    /**
     * The list handed to the adapter's constructor; updateListGolfer clears and refills it rather
     * than replacing it.
     */
    private List<GolferMini> listGolfer;
    private EditTag edSearch;
    private Golfer currentGolfer;
    /**
     * Trimmed current search text; reset to empty whenever the search is cleared.
     */
    private String keyWord;
    private IEnableCreateGroup iEnableCreateGroup;
    private ImageView ivClear;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_chose_member_to_group;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception from the base setup goes to the shared handler instead of propagating.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void fragmentGettingStarted(View v) {
        try {
            ivClear = v.findViewById(R.id.ivClear);
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tag list is copied first so that removing tags does not change the
                        // list being looped over.
                        List<String> lst = new ArrayList<>(edSearch.getTagList());
                        if (!lst.isEmpty()) {
                            for (String item : lst) {
                                edSearch.removeTag(item);
                            }
                        }
                        // Resets selection and search and rebuilds the rows. The button is then
                        // hidden since nothing is left to clear.
                        isClearText(true);
                        ivClear.setVisibility(View.GONE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            edSearch = v.findViewById(R.id.search_bar);
            edSearch.setTagAddCallBack(new EditTag.TagAddCallback() {
                @Override
                public boolean onTagAdd(String tag) {
                    // Every newly added tag makes the clear button visible.
                    ivClear.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            edSearch.setTagDelectSelectedCallBack(new TagDelectSelectedCallBack() {
                @Override
                public void onTagDeleteSelected(final int index) {
                    try {
                        // The deleted tag's index is used directly on listGolferSelected, since
                        // both keep selection order; e.g. deleting the second tag drops the second
                        // golfer picked.
                        listGolferSelected.remove(index);
                        updateListGolfer();
                        if (listGolferSelected.isEmpty()) {
                            ivClear.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            edSearch.setTagSearchCallBack(new EditTag.TagSearchCallBack() {
                @Override
                public void onTagSearch(final String search) {
                    try {
                        // An empty search restores the unfiltered list. The clear button stays
                        // visible while golfers are still selected, because their tags remain.
                        if (GolfHCPCommon.isNullOrEmpty(search)) {
                            if (listGolferSelected.isEmpty()) {
                                ivClear.setVisibility(View.GONE);
                            }
                            keyWord = "";
                            updateListGolfer();
                            return;
                        }
                        performSearch(search);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            lvFriend = v.findViewById(R.id.lvFriend);
            // Pull-to-refresh is off, so the rows change only through selection and search.
            lvFriend.setMode(PullToRefreshBase.Mode.DISABLED);
            tvNoData = v.findViewById(R.id.tvNoData);
            // A non-empty cached friend list is used at once. Otherwise friends are fetched and
            // filled in by the task's onPostExecute.
            listGolfer = GolfHCPCache.getInstance().getPreferences_AllFriend();
            if (listGolfer != null && listGolfer.size() > 0) {
                allGofer.addAll(listGolfer);
            } else {
                getAllFriend();
            }
            friendAdapter = new FriendsToGroupAdapter(getActivity(), listGolfer, this);
            lvFriend.setAdapter(friendAdapter);
            lvFriend.showPaddingBottom();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void isClearText(boolean isClear) {
        // Drops every selection and the keyword, empties the search text, and rebuilds the rows so
        // no golfer shows as selected.
        try {
            listGolferSelected.clear();
            keyWord = "";
            edSearch.setEmptyText();
            updateListGolfer();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * xử lý bắt sự kiện click trong cac friend item
     */
    @Override
    public void OnUpdateInfor(GolferMini golfer, int position) {
        // The flag is flipped first so the next two calls see the new state. E.g. tapping an
        // unselected golfer marks it selected, appends it to the selection and adds its name as a
        // tag; updateListGolfer then redraws all rows from the selection.
        try {
            edSearch.setEmptyHintText();
            golfer.setSelected(!golfer.isSelected());
            updateListlistGolferSelected(golfer);
            GolfHCPCommon.requestFocus(mActivity, edSearch);
            updateText(golfer);
            updateListGolfer();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void updateListlistGolferSelected(GolferMini golferSelected) {
        // Removes the golfer from the selection when getIndexOfFriendItem finds it by ID, and
        // appends it when the lookup returns -1.
        try {
            if (getIndexOfFriendItem(golferSelected) != -1) {
                listGolferSelected.remove(getIndexOfFriendItem(golferSelected));
            } else if (getIndexOfFriendItem(golferSelected) == -1) {
                listGolferSelected.add(golferSelected);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * xử lý lấy tất cả friends và hiển thị lên list
     */
    public void getAllFriend() {
        try {
            // Starts the fetch; its result is handled in the inner task's onPostExecute.
            new GetAllFriendOfCurrentGolferTask().execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The listener receives the friend list when a fetch completes, which happens only when the
     * cache was empty.
     */
    public void setiEnableCreateGroup(IEnableCreateGroup iEnableCreateGroup) {
        this.iEnableCreateGroup = iEnableCreateGroup;
    }

    /**
     * xet vi tri cua friend
     */
    public int getIndexOfFriendItem(GolferMini golfer) {
        // Matches by golfer ID, ignoring case, and returns the position in listGolferSelected. It
        // returns -2 when nothing is selected and the golfer is not flagged selected, and -1
        // otherwise; e.g. an empty selection with a golfer just flagged selected gives -1.
        if (!listGolferSelected.isEmpty()) {
            for (GolferMini item : listGolferSelected) {
                if (item.getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                    return listGolferSelected.indexOf(item);
                }
            }
        } else if (!golfer.isSelected()) {
            return -2;
        }
        return -1;
    }

    private void updateText(GolferMini golfer) {
        try {
            // Adds or removes the tag by full name, following the flag already toggled in
            // OnUpdateInfor.
            if (golfer.isSelected()) {
                edSearch.addTag(golfer.getFullName());
            } else {
                edSearch.removeTag(golfer.getFullName());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void updateListGolfer() {
        try {
            // Clears every flag, then sets it on each golfer in allGofer whose ID matches a
            // selected one, so flags mirror listGolferSelected. E.g. with two of five friends
            // selected, exactly those two rows show as selected.
            listGolfer.clear();
            for (GolferMini golfer : allGofer) {
                golfer.setSelected(false);
            }
            for (GolferMini golferMini : listGolferSelected) {
                for (int i = 0; i < allGofer.size(); i++) {
                    if (allGofer.get(i).getGolferID().equalsIgnoreCase(golferMini.getGolferID())) {
                        allGofer.get(i).setSelected(true);
                        break;
                    }
                }
            }
            // The list is refilled in place and the adapter notified; the no-data text shows only
            // when there are no friends.
            listGolfer.addAll(allGofer);
            friendAdapter.notifyDataSetChanged();
            if (listGolfer.size() > 0) {
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void performSearch(final String search) {
        try {
            ivClear.setVisibility(View.VISIBLE);
            // The keyword is trimmed, so input of only spaces shows all friends.
            keyWord = search.trim();
            if (GolfHCPCommon.isNullOrEmpty(keyWord)) {
                friendAdapter.setGolfers(allGofer);
            } else {
                List<GolferMini> list = new ArrayList<>();
                // Matches go into a new list handed to the adapter through setGolfers, so
                // listGolfer itself is not narrowed. E.g. the keyword "an" keeps the golfers whose
                // full name matches it, as judged by containsNonUnicode.
                for (GolferMini golfer : listGolfer) {
                    if (GolfHCPCommon.containsNonUnicode(golfer.getFullName(), keyWord)) {
                        list.add(golfer);
                    }
                }
                friendAdapter.setGolfers(list);
            }
            friendAdapter.notifyDataSetChanged();
        } catch (final Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Callback that receives the friend list when a fetch finishes.
     */
    public interface IEnableCreateGroup {
        void enableCreateGroup(List<GolferMini> golfers);
    }

    /**
     * Returns the field itself, so the caller sees later changes to the selection.
     */
    public List<GolferMini> getListGolferSelected() {
        return listGolferSelected;
    }

    public class GetAllFriendOfCurrentGolferTask extends GetAllFriendTask {
        @Override
        protected void onPostExecute(List<GolferMini> listMember) {
            try {
                super.onPostExecute(listMember);
                // Caches the fetched friends so a later fragmentGettingStarted can use them. Then
                // replaces listGolfer's contents (creating the list if absent), appends to
                // allGofer, refreshes the adapter and notifies the listener.
                GolfHCPCache.getInstance().setPreferences_AllFriend(listMember);
                if (listGolfer == null) {
                    listGolfer = new ArrayList<>();
                } else {
                    listGolfer.clear();
                }
                listGolfer.addAll(listMember);
                allGofer.addAll(listMember);
                friendAdapter.notifyDataSetChanged();
                if (iEnableCreateGroup != null) {
                    iEnableCreateGroup.enableCreateGroup(listMember);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
