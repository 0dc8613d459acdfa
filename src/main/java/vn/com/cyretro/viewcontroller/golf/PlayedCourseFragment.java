package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.PlayedCourse;
import vn.com.cyretro.model.PlayedCoursePaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Fragment chứa danh sách các sân đã chơi của golfer hoặc người được chọn
 */
public class PlayedCourseFragment extends BaseFragment implements CustomSearchBar.IClearTextButtonClickListener{

	private CustomSearchBar mSearchBar;
	private SwipeRefreshLayout mSwipeRefresh;
	private MISAListView mListView;
	private LinearLayout mNoData;
	private LinearLayout mClearText;
	private EditText keywordInput;
	private List<PlayedCourse> mListPlayedCourse;
	private GetPlayedCourseAdapter mListPlayedCourseAdapter;
	private boolean mIsLoading;
	private Golfer mGolfer;
	private GolfHCPCache mCache;
	private String mKeyword;
	private int pageIndex;
	private int pageCount;
	private int choosenLanguageCode;
	private GetPlayedCourseTask mRunningTask;

	public static final String KEY_GOLFER = "vn.com.cyretro.viewcontroller.golf.PlayedCourseFragment.golfer";
	
	public static PlayedCourseFragment newInstance(Golfer golfer){
		PlayedCourseFragment fr = new PlayedCourseFragment();
		Bundle b = new Bundle();
		b.putSerializable(KEY_GOLFER, golfer);
		fr.setArguments(b);
		
		return fr;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.createSuper(savedInstanceState);
		try {
			// Arguments must come from newInstance. Without a golfer, every load fails on
			// getGolferID and is only logged.
			mGolfer = (Golfer) getArguments().getSerializable(KEY_GOLFER);
			
			// Lấy ngôn ngữ đang chọn
			mCache = GolfHCPCache.getInstance();
			choosenLanguageCode = mCache.getPreference_ChoosenLanguage();
			
			//set interface clear text custom search bar
			CustomSearchBar.listener = this;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {	
		super.onAttach(activity);
		// The host activity must be an AppMainTabActivity or this cast throws.
		mActivity = (AppMainTabActivity) activity;
	}
	
	@Override
	public void onResume() {	
		// Hides the clear button on every resume. mClearText must already be bound by
		// fragmentGettingStarted.
		mClearText.setVisibility(View.GONE);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (CustomSearchBar.listener == this) {
			CustomSearchBar.listener = null;
		}
		super.onDestroy();
	}

	@Override
	public void fragmentGettingStarted(View fragmentView) {
		try {
			//Show swipeRefresh layout
			mSwipeRefresh = (SwipeRefreshLayout) fragmentView.findViewById(R.id.played_course_swipe_refresh);
			mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
			// Set dữ liệu lịch sử round của golfer
			mListView = (MISAListView) fragmentView.findViewById(R.id.score_by_course_list);
			// View khi không có dữ liệu
			mNoData = (LinearLayout) fragmentView.findViewById(R.id.empty_list);
			
			mSearchBar = (CustomSearchBar) fragmentView.findViewById(R.id.search_bar);
			
			mClearText = (LinearLayout) mSearchBar.findViewById(R.id.clear_text_button);
			
			keywordInput = (EditText) mSearchBar.findViewById(R.id.custom_edit_text);
			keywordInput.setHint(R.string.hint_find_course);
			keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// The key is handled only when Shift is not held, and it is either a search or
					// done action or an Enter key-down. A search or done action may come with a
					// null event.
					if (actionId != EditorInfo.IME_ACTION_SEARCH
							&& actionId != EditorInfo.IME_ACTION_DONE
							&& (event == null || event.getAction() != KeyEvent.ACTION_DOWN
							|| event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
							|| event != null && event.isShiftPressed()) {
						return false;
					}
					// the user is done typing.
					mKeyword = v.getText().toString();
					
					// Focus moves to the list so the input gives up focus before the keyboard is
					// hidden.
					mListView.requestFocus();
					performSearch();
					
					return true; // consume.
				}
			});
			
			mListPlayedCourse = new ArrayList<PlayedCourse>();
			// The list is empty here, so paging starts at page 1.
			pageIndex = mListPlayedCourse.size() + 1;
			mListPlayedCourseAdapter = new GetPlayedCourseAdapter(mListPlayedCourse);
			mListView.setMode(PullToRefreshBase.Mode.DISABLED);
			
			mListView.setAdapter(mListPlayedCourseAdapter);
			mListView.setOnLastItemVisibleListener(onLastVisibleItemListener);
					
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					
					boolean enable = false;
        			if(mListView != null && mListView.getChildCount() >= 0){
        				// check if the first item of the list is visible
        				boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
        				// check if the top of the first item is visible
        				boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
        				// enabling or disabling the refresh layout
        				enable = firstItemVisible && topOfFirstItemVisible;
        			}
        			mSwipeRefresh.setEnabled(enable);
				}
			});
			
			mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					loadPlayedCourse(true);			
				}
			});
			
			//kiểm tra kết nối mạng
			if (GolfHCPCommon.checkConnection(getActivity())) {
				// The first load is a reload with a null keyword, so it fetches the unfiltered
				// first page.
				new GetPlayedCourseTask(mGolfer.getGolferID(), mKeyword, true).execute();
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	/**
	 * Set sự kiện chỉ được tải dữ liệu trong 1 list view
	 */
	private PullToRefreshBase.OnLastItemVisibleListener onLastVisibleItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			try {
				if (GolfHCPCommon.checkConnection(getActivity())) {
					// pageIndex is the next page to fetch. With pageCount 3, after pages 1 to 3 it
					// is 4 and paging stops.
					if (pageIndex <= pageCount) {
						new GetPlayedCourseTask(mGolfer.getGolferID(), mKeyword, false).execute();
					} else {
						mListView.hideLoadingBottom();
					}					
				} else {
					GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection),
							true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};
	
	/**
	 * Sự kiện pull to refresh
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onListViewRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			try {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(GolfHCPApplication.getContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				loadPlayedCourse(true);
				
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};
	
	private void loadPlayedCourse(boolean isRefresh){
		try {
			if (GolfHCPCommon.checkConnection(getActivity())) {
				// A refresh replaces a running load; other loads are ignored while one is running.
				// Offline, the spinner and footer are cleared so they don't stay visible.
				if (!mIsLoading || isRefresh) {
					if (isRefresh) {
						mListView.hideLoadingBottom();
					}
					new GetPlayedCourseTask(mGolfer.getGolferID(), mKeyword, isRefresh).execute();
				}
			} else {
				if (mSwipeRefresh.isRefreshing()) {
					mSwipeRefresh.setRefreshing(false);
				}
				mListView.hideLoadingBottom();
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}
	
	/**
	 * 	Thực hiện chức năng search 
	 */
	private void performSearch(){
		try {
			// Clears the list before the request so old results are not shown under the new
			// keyword.
			pageIndex = 1;
			mListView.setAdapter(mListPlayedCourseAdapter);
			//xoá toàn bộ lịch sử course đã chơi
			mListPlayedCourse.clear();
			mListPlayedCourseAdapter.notifyDataSetChanged();
			//show loading bottom
			mListView.showLoadingBottom();
			//kiểm tra kết nối mạng
			if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
				new GetPlayedCourseTask(mGolfer.getGolferID(), mKeyword, true).execute();
			} else {
				GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection),
						true);
			}	
			//hide soft keyboard
			GolfHCPCommon.hideSoftKeyboard(getActivity());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void isClearText(boolean isClear) {
		if(isClear){
			try {
				GolfHCPCommon.hideSoftKeyboard(getActivity());
				
				//xoá ký tự find trong search bar
				mKeyword = null;
				// With mKeyword null, the reload requests the unfiltered first page.
				if (GolfHCPCommon.checkConnection(getActivity())) {
					new GetPlayedCourseTask(mGolfer.getGolferID(), mKeyword, true).execute();
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_played_course;
	}
	
	/**
	 * Layout list view thông tin score trên từng sân
	 */
	private class GetPlayedCourseAdapter extends BaseAdapter{
		private List<PlayedCourse> lstPlayedCourse;
		
		public GetPlayedCourseAdapter(List<PlayedCourse> lstPlayedCourse){
			this.lstPlayedCourse = lstPlayedCourse;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, and getItem returns null for any position out of range.
			return lstPlayedCourse != null ? lstPlayedCourse.size() : 0;
		}

		@Override
		public Object getItem(int positon) {
			return (lstPlayedCourse != null && lstPlayedCourse.size() > 0 && positon >= 0 && positon < lstPlayedCourse.size()) ? lstPlayedCourse
					.get(positon) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			final PlayedCourse item = lstPlayedCourse.get(position);
			try {
				if (convertView == null) {
					rowView = getActivity().getLayoutInflater().inflate(R.layout.item_played_course_list, null);
				}
				
				// Show tên tiếng Anh sân
				TextView courseName = (TextView) rowView.findViewById(R.id.course_name);
				courseName.setText(Html.fromHtml(item.getCourseNameEN()));
				// Show số round đã chơi trên từng sân
				TextView numberOfScore = (TextView) rowView.findViewById(R.id.number_of_score);
				numberOfScore.setText(item.getNumberOfScore() + "");
				// Show tên tiếng Việt sân nếu có.
				TextView courseAlias = (TextView) rowView.findViewById(R.id.course_alias);
				// set tên tiếng Việt của sân golf
				if (item.getCourseNameVI() != null && item.getCourseNameVI().length() > 0 && choosenLanguageCode == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
					courseAlias.setVisibility(View.VISIBLE);
					courseAlias.setText(Html.fromHtml(item.getCourseNameVI()));
				} else {
					courseAlias.setVisibility(View.GONE);
				}
				
				// The listener is reset on each bind, so a recycled row opens its current course.
				rowView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// Show view thống kê thông tin chi tiết round của Golfer trên từng sân
							ScoresByCourseFragment fragment = ScoresByCourseFragment.newInstance(item, mGolfer);
							pushFragment(fragment);
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
					}
				});
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return rowView;
		}
	}
	
	/**
	 *	Lấy thông tin list các sân mà golfer hoặc người được chọn đã chơi
	 */
	private class GetPlayedCourseTask extends AsyncTask<Void, Void, PlayedCoursePaging>{
		private String golferID;
		private String keyword;
		private boolean isReload;
		public GetPlayedCourseTask(String golferID, String keyword, boolean isReload){
			this.golferID = golferID;
			this.keyword = keyword;
			this.isReload = isReload;
		}
		
		@Override
		protected void onPreExecute() {
			
			mListView.showLoadingBottom();
			// If a load is already running, a paging task cancels itself and a reload cancels
			// the running task. AsyncTask skips onPostExecute for a cancelled task, so only the
			// task still running clears mIsLoading.
			if (mIsLoading) {
				if (!isReload) {
					cancel(true);
					super.onPreExecute();
					return;
				}
				if (mRunningTask != null) {
					mRunningTask.cancel(true);
				}
			}
			mIsLoading = true;
			mRunningTask = this;
			
			// A reload restarts at page 1 with an empty list. Paging instead locks
			// swipe-to-refresh until onPostExecute turns it back on.
			if (isReload) {
				pageIndex = 1;
				mListPlayedCourse.clear();
				mListPlayedCourseAdapter.notifyDataSetChanged();
				mListView.hideLoadingBottom();
			} else {
				mListView.setMode(PullToRefreshBase.Mode.DISABLED);
				mSwipeRefresh.setEnabled(false);
			}
			
			// While the swipe spinner shows, the bottom loader stays hidden so only one indicator
			// is visible.
			if (mSwipeRefresh.isRefreshing()) {
				mListView.hideLoadingBottom();
			} else {
				mListView.showLoadingBottom();
			}
			
			super.onPreExecute();
		}
		
		@Override
		protected PlayedCoursePaging doInBackground(Void... arg0) {
			HDCMobileService service = new HDCMobileService();
			PlayedCoursePaging playedCoursePaging = null;
			try {
				// Page size is fixed at 10. pageIndex is read on the background thread when the
				// request starts.
				playedCoursePaging = service.getPlayedCoursePaging(keyword, pageIndex, 10, golferID);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return playedCoursePaging;
		}
		
		@Override
		protected void onPostExecute(PlayedCoursePaging playedCoursePaging) {
			try {
				// The spinner is stopped before the isAdded check so it never stays spinning.
				if (isReload && mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
					mSwipeRefresh.setRefreshing(false);
				}
				
				// Views and getString need the fragment attached; a result arriving after detach
				// only updates the flags.
				if (isAdded()) {
					if (playedCoursePaging != null && playedCoursePaging.getListCourse() != null && !isCancelled()) {
						mListPlayedCourse.addAll(playedCoursePaging.getListCourse());
						mListPlayedCourseAdapter.notifyDataSetChanged();
						
						pageCount = playedCoursePaging.getPageCount();
						
						// The footer loader stays only while more pages remain. With pageCount 3,
						// loading page 2 keeps it and page 3 hides it. An empty page also hides
						// it.
						if (pageIndex != pageCount && playedCoursePaging.getListCourse().size() != 0) {
							mListView.showLoadingBottom();
						} else {
							mListView.hideLoadingBottom();
						}
						
						// Incremented only after a page arrives, so a failed load retries the same
						// page.
						pageIndex++;
					} else {
						GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed),
								true);
						mListView.hideLoadingBottom();
					}
					
					if (mListPlayedCourse.size() == 0) {
						mNoData.setVisibility(View.VISIBLE);
					} else {
						mNoData.setVisibility(View.GONE);
					}
					
					if (!mSwipeRefresh.isEnabled()) {
						mSwipeRefresh.setEnabled(true);
					}
				}
				// Reset even when the fragment is no longer added, so a detached result does not
				// block later loads.
				mIsLoading = false;
				
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(playedCoursePaging);
		}
	}
}
