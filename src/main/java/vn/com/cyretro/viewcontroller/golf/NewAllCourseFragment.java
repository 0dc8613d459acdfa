/*
 * Runs a course search screen: typed text, after a short pause, starts a paged background request
 * to the search service, and the results fill one list, while an empty field shows the cached
 * recently viewed courses in a second list. Each edit goes through the text watcher, which cancels
 * the pending timer and any running task, then schedules searchFriend on the UI thread; that
 * resets the page to 1 and calls loadFriend, which starts GetCourseListAsyncTask. Scrolling to the
 * last row appends a placeholder, raises pageIndex and loads the next page. onPostExecute merges
 * the page and chooses which of the results, empty view, prompt or history panel is visible.
 * fragmentGettingStarted binds views, then runs bindData before onViewCreated, whose listeners use
 * the adapters and layout managers bindData creates.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.adapter.FindCourseByKeywordAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomSearchCourseBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.map.MapFragment;
import vn.com.cyretro.viewcontroller.more.ReportMissCourseFragment;

/**
 * Serves as the item click listener for both adapters and as the cancel callback of the search
 * bar.
 */
public class NewAllCourseFragment extends BaseFragment implements FindCourseByKeywordAdapter.OnGolferGlobalListener
		, CustomSearchCourseBar.OnClickCancleListener {

	private static final int DELAY_TIME_MILISECOND = 1000;

	@BindView(R.id.course_list)
	RecyclerView courseList;

	@BindView(R.id.empty_list)
	LinearLayout emptyList;

	@BindView(R.id.clear_text_button)
	LinearLayout clearTextButton;

	/**
	 * Bound to the cancel text; its click shows the tabs again and goes back.
	 */
	@BindView(R.id.tvCancle)
	TextView ivBack;

	/**
	 * Copied from MapFragment.mLatLng in bindData; when no map position exists both stay null and
	 * are passed to the service as null.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * Results gathered across pages for the current keyword; cleared when page 1 arrives and may
	 * briefly end with the courseMore placeholder.
	 */
	private List<Course> listSearchResult;

	private LinearLayoutManager mLayoutManager;

	/**
	 * One placeholder instance, created in onViewCreated, whose item type 1 lets the scroll
	 * listener avoid appending it twice.
	 */
	private Course courseMore;

	private Unbinder unbinder;


	FindCourseByKeywordAdapter historyAdapter;
	/**
	 * Recently viewed courses, filled by bindHistory and shown when the search field is empty.
	 */
	private List<Course> historyCourse;

	@BindView(R.id.edKeyWord) EditText edKeyWord;
	@BindView(R.id.rvHistory) RecyclerView rvHistory;
	@BindView(com.facebook.R.id.progress_bar) ProgressBar progressBar;
	private LinearLayoutManager mLayoutManagerHistory;
	@BindView(R.id.lnHistory) LinearLayout lnHistory;
	@BindView(R.id.tvDeleteHistory) TextView tvDeleteHistory;
	@BindView(R.id.tvConfirmSearch) TextView tvConfirmSearch;
	@BindView(R.id.container) LinearLayout container;
	@BindView(R.id.viewSaparator) View viewSaparator;
	@BindView(R.id.lnSeachGoler) LinearLayout lnSeachGoler;
	@BindView(R.id.lnRecentSearch) RelativeLayout lnRecentSearch;
	@BindView(R.id.btnAddNewCourse) LinearLayout btnAddNewCourse;

	FindCourseByKeywordAdapter searchAdapter;
	/**
	 * Keyword of the last started search; read by the background task and passed to the report
	 * screen.
	 */
	private String keyWord = "";
	/**
	 * Blocks scroll-triggered loading while true. It is set true during a page load and when a
	 * page returns fewer than 10 items, and false after a full page or a failure.
	 */
	private boolean isLoadMore = false;
	@BindView(R.id.btnReportCourse) LinearLayout btnReportCourse;

	/**
	 * Debounce timer for typing; cancelled on each edit and in onDestroyView.
	 */
	Timer delayTimer = new Timer();
	private static final String QR_CODE_DEFAULT_TAB = "QRCodeDefaultTab";

	/**
	 * Last text handled by the watcher, used to skip callbacks that bring identical text.
	 */
	private String searchText = "";

	/**
	 * "VN" or "EN" from the chosen language, sent with every search request.
	 */
	private String deviceCountry;


	/**
	 * One-based page number: reset to 1 for a new keyword, raised by the scroll listener and
	 * lowered after a failed later page.
	 */
	private int pageIndex;
	/**
	 * Latest task, kept so a new edit can cancel it before starting another.
	 */
	private GetCourseListAsyncTask getCourseListAsyncTask;
	/**
	 * loadFriend only starts a task while this is false.
	 */
	private boolean isLoadingFriend;
	private int pageCount;
	/**
	 * Kept so onDestroyView can remove the keyboard layout listener.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

	interface IAllowPopFragment {
		boolean getNotAllowPopFragment();

		void setNotAllowPopFragment(boolean value);
	}

	public static INewSearchStateRetainable listenerSearchStateRetainable;

	public static IAllowPopFragment listenerAllowPopFragment;

	/**
	 * searchFriend skips its search while this is true; afterTextChanged and a click on the field
	 * set it back to false.
	 */
	public static boolean isChangeText = false;

	/**
	 * Returns a fragment with an empty argument bundle; the result is null only if construction
	 * throws.
	 */
	public static NewAllCourseFragment newInstance() {
		NewAllCourseFragment fragment = null;

		try {
			Bundle args = new Bundle();
			fragment = new NewAllCourseFragment();

			fragment.setArguments(args);
			return fragment;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return fragment;
	}

	/**
	 * Wires both lists to their adapters, reads location and language, picks the first view state
	 * and arranges the keyboard. It needs views already bound by ButterKnife.
	 */
	private void bindData() {
		try {

			mLayoutManager = new LinearLayoutManager(mActivity);
			mLayoutManagerHistory = new LinearLayoutManager(mActivity);
			historyAdapter = new FindCourseByKeywordAdapter(mActivity, this);
			rvHistory.setLayoutManager(mLayoutManagerHistory);
			rvHistory.setAdapter(historyAdapter);
			if (MapFragment.mLatLng != null) {
				latitude = MapFragment.mLatLng.latitude;
				longitude = MapFragment.mLatLng.longitude;
			}
			listSearchResult = new ArrayList<Course>();
			searchAdapter = new FindCourseByKeywordAdapter(mActivity, this);
			courseList.setLayoutManager(mLayoutManager);
			courseList.setAdapter(searchAdapter);

			if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
				deviceCountry = "VN";
			} else {
				deviceCountry = "EN";
			}
			progressBar.setVisibility(View.GONE);

			// bindHistory runs first because it replaces a null historyCourse with an empty list
			// before the size check below.
			bindHistory();
			if (historyCourse.size() > 0) {
				courseList.setVisibility(View.GONE);
				lnHistory.setVisibility(View.VISIBLE);
				tvConfirmSearch.setVisibility(View.GONE);
				historyAdapter.setDataCourse(historyCourse);
				historyAdapter.notifyDataSetChanged();
			} else {
				courseList.setVisibility(View.VISIBLE);
				lnHistory.setVisibility(View.GONE);
				tvConfirmSearch.setVisibility(View.VISIBLE);
				tvConfirmSearch.setText(R.string.input_text_to_search);
			}

			// Delayed by 200 ms so focus and the soft keyboard are requested after the view is on
			// screen.
			new Handler().postDelayed(() -> {
				try {
					GolfHCPCommon.requestFocus(mActivity, edKeyWord);
					GolfHCPCommon.showSoftKeyboard(mActivity, edKeyWord);
				} catch (Exception e1) {
					GolfHCPCommon.handleException(e1);
				}
			}, 200);

			// Hide the tabs while the soft keyboard takes up part of the screen
			container.getViewTreeObserver()
					.addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							try {
								// The bar heights come from system dimension resources; a lookup
								// returning 0 means not found, and that bar then counts as 0
								// pixels.
								int resourceBottomId = getResources()
										.getIdentifier("navigation_bar_height", "dimen", "android");
								int bottomHeight = 0;
								if (resourceBottomId > 0) bottomHeight = getResources().getDimensionPixelSize(resourceBottomId);

								int resourceTopId = getResources()
										.getIdentifier("status_bar_height", "dimen", "android");
								int topHeight = 0;
								if (resourceTopId > 0) topHeight = getResources().getDimensionPixelSize(resourceTopId);

								Rect r = new Rect();
								getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
								// Example: root 2000 px, status bar 60, navigation bar 120,
								// visible frame 1820 gives 0 and tabs are shown; with an 800 px
								// keyboard the frame is 1020, giving 800, so tabs are hidden.
								int heightDiff = container.getRootView().getHeight()
										- (topHeight + bottomHeight + r.height());

								if (heightDiff <= 0) {
									AppMainTabActivity.showTabs();
								} else {
									AppMainTabActivity.hideTabs();
								}
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
						}
					});
			// The search key only hides the keyboard; the text watcher already starts searches.
			edKeyWord.setOnEditorActionListener(onKeySearchClick);
			edKeyWord.setOnClickListener(view -> {
				try {
					// Tapping the field clears the flag so the next edit can search again.
					isChangeText = false;
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			});
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Converts the cached history into a List<Course> by serializing it to JSON and parsing it
	 * back. When the cache is null or empty the field keeps its old value and is only set to an
	 * empty list if it was null.
	 */
	private void bindHistory() {
		try {
			if (GolfHCPCommon.getHistoryCourse() != null && GolfHCPCommon.getHistoryCourse().length > 0) {
				String htl = new Gson().toJson(GolfHCPCommon.getHistoryCourse());
				historyCourse = new Gson()
						.fromJson(htl, new TypeToken<List<Course>>() {
						}.getType());
			}
			if (historyCourse == null) {
				historyCourse = new ArrayList<Course>();
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Shows the full-screen spinner only for a first page with no results yet; later pages rely on
	 * the placeholder row. Without a connection it shows a toast and hides the spinner.
	 */
	private void loadFriend() {
		try {
			if (pageIndex == 1 && listSearchResult != null && listSearchResult.isEmpty()) {
				progressBar.setVisibility(View.VISIBLE);
			}

			if (GolfHCPCommon.checkConnection(mActivity)) {
				if (!isLoadingFriend) {
					getCourseListAsyncTask = new GetCourseListAsyncTask();
					getCourseListAsyncTask.execute();
				}
			} else {
				GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
				progressBar.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Hides the results list and shows the prompt when there is no history; it leaves the history
	 * panel's visibility unchanged.
	 */
	private void reloadListRecentSearch() {
		try {
			courseList.setVisibility(View.GONE);

			if (historyCourse != null) {
				if (historyCourse.size() > 0) {
					tvConfirmSearch.setVisibility(View.GONE);
					historyAdapter.setDataCourse(historyCourse);
					historyAdapter.notifyDataSetChanged();
				} else {
					tvConfirmSearch.setVisibility(View.VISIBLE);
				}

				historyAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Debounces typing: each change cancels earlier work, and only text left untouched for 250 ms
	 * is searched.
	 */
	private TextWatcher edKeyWordWatcher = new TextWatcher() {
		private Thread waitingThread;

		@Override
		public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
			try {
				// Example: typing "abc" quickly, 'a' schedules a search, 'b' cancels and
				// reschedules, 'c' again, so only "abc" is searched 250 ms after the last key.
				delayTimer.cancel();

				if (searchText.equals(charSequence.toString())) {
					return;
				}
				searchText = edKeyWord.getText().toString();

				// ButterKnife unbinding sets the bound views to null, so edits arriving after that
				// stop here.
				if (progressBar == null && tvConfirmSearch == null) {
					return;
				}

				if (charSequence.length() != 0) {
					clearTextButton.setVisibility(View.VISIBLE);

					// A cancelled Timer cannot schedule tasks again, so a new one is made for each
					// search.
					delayTimer = new Timer();

					tvConfirmSearch.setVisibility(View.GONE);
					emptyList.setVisibility(View.GONE);

					// Cancelling stops results for an older keyword from being applied, since
					// onPostExecute returns early for a cancelled task.
					if (getCourseListAsyncTask != null) {
						getCourseListAsyncTask.cancel(true);
					}

					delayTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								// TimerTask runs on the timer's own thread, so the search is sent
								// to the UI thread, where views may be changed.
								mActivity.runOnUiThread(() -> searchFriend(charSequence));
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
						}

					}, 250);
				} else {
					// Empty text: stop any running request, hide results and show the history
					// panel or the prompt, depending on whether cached history exists.
					clearTextButton.setVisibility(View.GONE);

					if (getCourseListAsyncTask != null && !getCourseListAsyncTask.isCancelled()) {
						getCourseListAsyncTask.cancel(true);
					}

					emptyList.setVisibility(View.GONE);
					courseList.setVisibility(View.GONE);
					tvConfirmSearch.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					bindHistory();

					if (GolfHCPCommon.getHistoryCourse() != null && GolfHCPCommon.getHistoryCourse().length != 0) {
						lnHistory.setVisibility(View.VISIBLE);
						tvConfirmSearch.setVisibility(View.GONE);
						historyAdapter.setDataCourse(historyCourse);
						historyAdapter.notifyDataSetChanged();
					} else {
						lnHistory.setVisibility(View.GONE);
						tvConfirmSearch.setVisibility(View.VISIBLE);
						historyAdapter.setDataCourse(historyCourse);
						historyAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			isChangeText = false;
		}

		// Runs on the UI thread and, when online, starts page 1 for the current text. Its thread
		// only posts work back to the UI thread.
		private void searchFriend(final CharSequence charSequence) {
			try {
				if (!isChangeText) {
					emptyList.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					keyWord = String.valueOf(charSequence);
					if (keyWord.isEmpty()) {
						if (waitingThread != null && waitingThread.isAlive()) {
							waitingThread.interrupt();
						}
						listSearchResult.clear();
						searchAdapter.setDataCourse(listSearchResult);
						searchAdapter.notifyDataSetChanged();
						clearTextButton.setVisibility(View.GONE);
						reloadListRecentSearch();
						return;
					}
					lnHistory.setVisibility(View.GONE);
					courseList.setVisibility(View.GONE);
					clearTextButton.setVisibility(View.VISIBLE);
					if (GolfHCPCommon.checkConnection(mActivity)) {
						waitingThread = new Thread() {
							@Override
							public void run() {
								try {
									mActivity.runOnUiThread(() -> {
										// Page 1 makes loadFriend show the spinner and makes
										// onPostExecute replace, not extend, the results.
										pageIndex = 1;
										if (keyWord != null && !keyWord.isEmpty()) {
											listSearchResult.clear();
											loadFriend();
										}
									});
								} catch (Exception e) {
									GolfHCPCommon.handleException(e);
								}
							}
						};

						waitingThread.start();
					} else {
						progressBar.setVisibility(View.GONE);
						GolfHCPCommon.showCustomToast(mActivity, getResources()
								.getString(R.string.no_connection), true);
					}
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Order matters: views are bound, then bindData builds adapters and state, then onViewCreated
	 * attaches listeners that use them.
	 */
	@Override
	public void fragmentGettingStarted(View rootView) {
		try {
			unbinder = ButterKnife.bind(this, rootView);
			bindData();
			onViewCreated();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Fetches one page of up to 10 courses for keyWord, pageIndex, language and location, then
	 * updates the list and visibility on the UI thread.
	 */
	private class GetCourseListAsyncTask extends AsyncTask<Void, Void, Boolean> {
		private CoursePaging mCoursePaging;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				Log.e("GetCourseListAsyncTask", "onPreExecute");
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			HDCMobileService service = new HDCMobileService();
			try {
				// A cancelled task never reaches onPostExecute, since AsyncTask calls onCancelled
				// instead, so this null result is not unboxed.
				if (isCancelled()) {
					return null;
				}
				Log.e("GetCourseListAsyncTask", "doInBackground");
				mCoursePaging = service.getSearchCoursePaging(deviceCountry, latitude, longitude, 10, pageIndex, keyWord);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// True only when the service returned a page with a non-null list; a thrown exception
			// makes this false.
			return mCoursePaging != null && mCoursePaging.getListCourse() != null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				super.onPostExecute(result);

				if (isCancelled()) {
					return;
				}
				Log.e("GetCourseListAsyncTask", "onPostExecute");
				progressBar.setVisibility(View.GONE);
				if (result) {
					// Page 1 drops results left from the previous keyword.
					if (pageIndex == 1){
						listSearchResult.clear();
					}
					if (isLoadMore) {
						isLoadMore = false;
					}
					if (mCoursePaging.getListCourse().size() > 0) {
						// Example: 10 courses means more may follow, so isLoadMore is false and
						// scrolling can load page 2; 7 courses is the last page, so isLoadMore
						// stays true.
						if (mCoursePaging.getListCourse().size() < 10) {
							isLoadMore = true;
						} else {
							isLoadMore = false;
						}

						listSearchResult.addAll(mCoursePaging.getListCourse());
						// Removes the placeholder row the scroll listener appended before this
						// request.
						listSearchResult.remove(courseMore);

						lnHistory.setVisibility(View.GONE);
						// If the field was cleared while the request ran, the history panel or
						// prompt is shown instead of results.
						if (!TextUtils.isEmpty(edKeyWord.getText().toString())) {
							searchAdapter.setDataCourse(listSearchResult);
							searchAdapter.notifyDataSetChanged();
							courseList.setVisibility(View.VISIBLE);
						} else {
							courseList.setVisibility(View.GONE);
							tvConfirmSearch.setVisibility(View.VISIBLE);

							if (GolfHCPCommon.getHistoryCourse() != null && GolfHCPCommon.getHistoryCourse().length != 0) {
								lnHistory.setVisibility(View.VISIBLE);
								tvConfirmSearch.setVisibility(View.GONE);
							} else {
								lnHistory.setVisibility(View.GONE);
								tvConfirmSearch.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// An empty later page means no more pages, so loading stays blocked.
						isLoadMore = true;
						listSearchResult.remove(courseMore);
						searchAdapter.setDataCourse(listSearchResult);
						searchAdapter.notifyDataSetChanged();
					}
					// No results at all: with text in the field the empty view appears; with an
					// empty field the history panel or prompt does.
					if (listSearchResult.size() == 0) {
						listSearchResult.remove(courseMore);
						searchAdapter.setDataCourse(listSearchResult);
						searchAdapter.notifyDataSetChanged();
						courseList.setVisibility(View.GONE);
						tvConfirmSearch.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(edKeyWord.getText().toString())) {
							tvConfirmSearch.setVisibility(View.GONE);
							emptyList.setVisibility(View.VISIBLE);
						} else {
							tvConfirmSearch.setVisibility(View.VISIBLE);
							emptyList.setVisibility(View.GONE);

							if (GolfHCPCommon.getHistoryCourse() != null && GolfHCPCommon.getHistoryCourse().length != 0) {
								lnHistory.setVisibility(View.VISIBLE);
								tvConfirmSearch.setVisibility(View.GONE);
							} else {
								lnHistory.setVisibility(View.GONE);
								tvConfirmSearch.setVisibility(View.VISIBLE);
							}
						}
					} else {
						emptyList.setVisibility(View.GONE);
					}
				} else {
					// On failure the placeholder is dropped, the page number steps back so the
					// next scroll asks for the same page again, and isLoadMore is cleared to allow
					// that.
					listSearchResult.remove(courseMore);
					searchAdapter.setDataCourse(listSearchResult);
					searchAdapter.notifyDataSetChanged();
					if (pageIndex > 1) {
						pageIndex--;
					}
					isLoadMore = false;
					GolfHCPCommon.showCustomToast(mActivity, getString(R.string.load_data_failed), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	/**
	 * Cancels the debounce timer so no pending search runs after the views are torn down, then
	 * removes the keyboard listener.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		delayTimer.cancel();
		try {
			if (keyboardLayoutListener != null && getActivity() != null) {
				getActivity().getWindow().getDecorView().getViewTreeObserver()
						.removeOnGlobalLayoutListener(keyboardLayoutListener);
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Releases the ButterKnife bindings made in fragmentGettingStarted.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			unbinder.unbind();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	@Override
	public void onCancle() {
		try {
			mActivity.popFragments();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	public interface INewSearchStateRetainable {
		void setSearchKeyWord(String keyWord);
	}

	/**
	 * Logs an analytics event, saves the course to the history cache so it appears among recent
	 * searches, then opens its detail screen.
	 */
	@Override
	public void onViewDetailCourseListener(Course course) {
		try {
			GolfHCPCommon.analysticFunction(FireBaseConstant.SearchCourse);
			GolfHCPCommon.saveCacheHistorySearch(course);
			pushFragment(CourseDetailFragment.newInstance(course));
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Attaches listeners; it relies on bindData having set the adapters, layout managers and
	 * listSearchResult.
	 */
	public void onViewCreated() {
		try {
			edKeyWord.addTextChangedListener(edKeyWordWatcher);
			// Scrolling either list hides the soft keyboard.
			courseList.setOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					GolfHCPCommon.hideSoftKeyboard(mActivity);
				}
			});
			rvHistory.setOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					GolfHCPCommon.hideSoftKeyboard(mActivity);
				}
			});

			// Placeholder item shown at the end of the list while the next page loads
			courseMore = new Course();
			// Load-more trigger: when the last row becomes visible and loading is not blocked, it
			// appends the placeholder, raises the page number and fetches the next page.
			courseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					try {
						if (null != listSearchResult && listSearchResult.size() != 0) {
							// getItemCount gives the total number of items, so the check below
							// means the last row is visible.
							int visibleItemCount = mLayoutManager.getItemCount();

							int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
							if (lastVisibleItem == visibleItemCount - 1) {
								if (!isLoadMore) {
									isLoadMore = true;
									courseMore.setItemType(1);
									if (listSearchResult.get(listSearchResult.size() - 1).getItemType()
											!= 1) {
										listSearchResult.add(courseMore);
									}
									// Posted so the adapter change runs after this scroll
									// callback, since RecyclerView rejects data changes while
									// scrolling or computing a layout.
									courseList.post(() -> {
										try {
											searchAdapter.setDataCourse(listSearchResult);
											searchAdapter.notifyDataSetChanged();
										} catch (Exception e) {
											GolfHCPCommon.handleException(e);
										}
									});
									pageIndex++;

									loadFriend();
								}
							}
						}
					} catch (Exception e) {
						MISACommon.handleException(e);
					}
				}
			});
			// Setting empty text sends the watcher into its empty branch, which restores the
			// history view.
			clearTextButton.setOnClickListener(view -> {
				try {
					edKeyWord.setText("");
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			});
			ivBack.setOnClickListener(view -> {
				try {
					AppMainTabActivity.showTabs();
					getActivity().onBackPressed();
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			});

			// Clears history only when it has items; the prompt is shown either way.
			tvDeleteHistory.setOnClickListener(view -> {
				try {
					if (historyCourse != null && historyCourse.size() > 0) {
						confirmDeleteSearchResult();

					}
					tvConfirmSearch.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			});

			// Opens the report screen with the last searched keyword.
			btnReportCourse.setOnClickListener(view -> {
				try {
					edKeyWord.clearFocus();
					pushFragment(ReportMissCourseFragment.newInstance(keyWord,
							GolfHCPEnum.ReportCourseDescriptionEnum.INCORRECT_COURSE_DETAILS
									.getValue()));
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			});
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Clears the in-memory history, refreshes its adapter and empties the cached history, without
	 * asking first.
	 */
	private void confirmDeleteSearchResult() {
		try {
			lnHistory.setVisibility(View.GONE);
			tvConfirmSearch.setVisibility(View.VISIBLE);
			historyCourse.clear();
			historyAdapter.notifyDataSetChanged();
			GolfHCPCommon.clearCacheHistorySearch();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Shows the tabs first, since the keyboard listener may have hidden them.
	 */
	@Override
	public boolean onBackPressed() {
		AppMainTabActivity.showTabs();
		return super.onBackPressed();
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_all_courses;
	}

	/**
	 * Returns true only for the search action after hiding the keyboard, so other actions keep
	 * their default handling.
	 */
	private TextView.OnEditorActionListener onKeySearchClick = (textView, i, keyEvent) -> {
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			try {
				GolfHCPCommon.hideSoftKeyboard(mActivity);
				return true;
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
		return false;
	};
}
