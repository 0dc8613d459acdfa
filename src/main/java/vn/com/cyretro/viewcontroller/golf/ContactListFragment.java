/*
 * Shows the golfer's contact list for one made-friend date. fragmentGettingStarted binds the
 * views, reads the date from the arguments, sets up the back button and pull-to-refresh, then
 * calls excuteLoadData. excuteLoadData checks connectivity on the calling thread and fetches the
 * list through HDCMobileService on a new background thread. It parses the list with Gson and posts
 * every view change back through runOnUiThread. The swipe indicator is shared across these steps:
 * it is switched on before each load and switched off by whichever outcome arrives. Tapping a
 * contact pushes that golfer's timeline fragment.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import vn.com.cyretro.adapter.ContactListAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.RecyclerLinearLayoutManager;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

public class ContactListFragment extends BaseFragment {
  @BindView(R.id.titleBar)
  GolfHCPTitleBar titleBar;

  @BindView(R.id.rcvData)
  RecyclerView rcvData;

  @BindView(R.id.tvNoConnection)
  TextView tvNoConnection;

  @BindView(R.id.tvEmpty)
  TextView tvEmpty;

  @BindView(R.id.rlData)
  RelativeLayout rlData;

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Filled from the "madeFriendDate" argument in fragmentGettingStarted. It stays null when the
   * fragment has no arguments, and that null is still sent to the service.
   */
  private String madeFriendDateStr;

  /**
   * Biến lưu unbinder.
   */
  private Unbinder binder;

  private GolfHCPCache mCache;

  private Golfer golfer;

  /**
   * Replaced by a new adapter on every load that returns a non-empty list; rcvData.setAdapter then
   * drops the previous one.
   */
  private ContactListAdapter adapter;

  /**
   * The date is kept in the arguments, so a fragment recreated by the system reads it again, and is
   * passed unchanged to getFriendRelationByDate on every load, including refreshes.
   */
  public static ContactListFragment newInstance(String madeFriendDate) {
    ContactListFragment fragment = new ContactListFragment();
    Bundle args = new Bundle();
    args.putString("madeFriendDate", madeFriendDate);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getFragmentID() {
    return R.layout.fragment_contact_list;
  }

  @Override
  public void fragmentGettingStarted(View mRootView) {
    try {
      // Binding must come first, because every view field used below is null until ButterKnife
      // fills it. The returned Unbinder is kept for onDestroyView.
      binder = ButterKnife.bind(this, mRootView);
      if (getArguments() != null) {
        madeFriendDateStr = getArguments().getString("madeFriendDate");
      }
      mCache = GolfHCPCache.getInstance();
      golfer = mCache.getPreferences_Golfer();
      titleBar.setText(getString(R.string.contact_list));
      titleBar.showBackButton(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            getActivity().onBackPressed();
          } catch (Exception e) {
            GolfHCPCommon.handleException(e);
          }
        }
      });
      // The indicator is shown before the first load. It is cleared on the UI thread once the
      // answer arrives or the request fails, or at once when there is no connection.
      swipeRefreshLayout.setRefreshing(true);
      swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          try {
            swipeRefreshLayout.setRefreshing(true);
            excuteLoadData();
          } catch (Exception e) {
            GolfHCPCommon.handleException(e);
          }
        }
      });
      RecyclerLinearLayoutManager recycerLinearLayoutManager =
        new RecyclerLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
      rcvData.setLayoutManager(recycerLinearLayoutManager);
      // Tells RecyclerView that changes to its items do not change its own size, so it can skip
      // measuring itself again when the list changes.
      rcvData.setHasFixedSize(true);
      excuteLoadData();
    } catch (Exception e) {
      GolfHCPCommon.handleException(e);
    }
  }

  /**
   * Gọi service lấy dữ liệu danh sách danh bạ và điền vào recycle
   */
  private void excuteLoadData() {
    try {
      // Connectivity is checked before any thread is made. When offline, no request is sent and
      // the else branch shows the no-connection text instead.
      if (MISACommon.checkConnection(getActivity())) {
        rlData.setVisibility(View.VISIBLE);
        tvNoConnection.setVisibility(View.GONE);
        new Thread(new Runnable() {
          @Override
          public void run() {
            try {
              // The request runs on this background thread because Android does not allow network
              // calls on the main thread.
              HDCMobileService service = new HDCMobileService();
              ObjectResponse object = service.getFriendRelationByDate(madeFriendDateStr);
              if (object != null) {
                String listData = object.getResponseData();
                // Only non-empty data is parsed. Null or empty data falls through to the check
                // below, so for any answer that does not throw, exactly one of the two UI posts
                // runs.
                if (!MISACommon.isNullOrEmpty(listData)) {
                  Gson gson = GolfHCPCommon.createGson();
                  // The anonymous TypeToken subclass keeps the generic type List<Golfer> at
                  // runtime, so Gson builds Golfer objects rather than maps. For example, data
                  // "[]" gives an empty list and the empty message, while data "null" gives a null
                  // list and the same message.
                  final List<Golfer> listFriend = gson.fromJson(listData,
                    new TypeToken<List<Golfer>>() {
                    }.getType());
                  // Views may only be touched on the UI thread, so the result is posted there.
                  // listFriend is final so that this Runnable can capture it.
                  mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      try {
                        swipeRefreshLayout.setRefreshing(false);
                        if (listFriend == null || listFriend.isEmpty()) {
                          rcvData.setVisibility(View.GONE);
                          tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                          rcvData.setVisibility(View.VISIBLE);
                          tvEmpty.setVisibility(View.GONE);
                          // The click parameter golfer shadows the field of the same name. Each
                          // tap opens the timeline for the tapped contact's golferID.
                          adapter = new ContactListAdapter(mActivity, listFriend, new ContactListAdapter.IOnClickItemListener() {
                            @Override
                            public void onClick(Golfer golfer) {
                              try {
                                pushFragment(GolferTimelineFragment.newInstance(golfer.getGolferID()));
                              } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                              }
                            }
                          });
                          rcvData.setAdapter(adapter);
                        }
                      } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                      }
                    }
                  });
                }
              }
              // A null response or empty data stops the indicator and shows the empty message.
              if (object == null || MISACommon.isNullOrEmpty(object.getResponseData())) {
                mActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      swipeRefreshLayout.setRefreshing(false);
                      rcvData.setVisibility(View.GONE);
                      tvEmpty.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                      GolfHCPCommon.handleException(e);
                    }
                  }
                });
              }
            } catch (Exception e) {
              // Catches failures of the request and of parsing on the background thread. The outer
              // try in excuteLoadData has already returned after start(), so it never sees these.
              GolfHCPCommon.handleException(e);
              // A failed request or an unreadable answer stops the indicator and tells the user.
              if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      swipeRefreshLayout.setRefreshing(false);
                      GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
                    } catch (Exception e) {
                      GolfHCPCommon.handleException(e);
                    }
                  }
                });
              }
            }
          }
        }).start();
      } else {
        // With no connection, the whole data area is hidden and the indicator is stopped at once,
        // since no thread exists to clear it.
        rlData.setVisibility(View.GONE);
        tvNoConnection.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
      }
    } catch (Exception e) {
      GolfHCPCommon.handleException(e);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // unbind. The view is kept and shown again, without a new bind, when the user comes back, so
    // a later destroy finds the bindings already cleared; that is caught here.
    try {
      // binder stays null if fragmentGettingStarted threw before bind returned. The resulting
      // exception lands in this same catch.
      binder.unbind();
    } catch (Exception e) {
      GolfHCPCommon.handleException(e);
    }
  }
}
