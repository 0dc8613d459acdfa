/*
 * Base class for screens hosted by AppMainTabActivity. onCreate keeps the instance across host
 * recreation, stores the running class name in a shared static, and reports a view event when a
 * golfer is cached. onCreateView inflates the subclass layout only once; later calls detach that
 * same root from its old parent and return it. Subclasses supply the layout through getFragmentID
 * and fill it in fragmentGettingStarted. The navigation helpers forward to the host and do nothing
 * when it is another activity type, and onResume sets tab-bar visibility from getConfigShowTabBar.
 */
package vn.com.cyretro.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public abstract class BaseFragment extends Fragment
{
	/**
	 * Defining variables
	 */
	public AppMainTabActivity mActivity;
	/**
	 * Static, so it holds the simple name of whichever subclass instance ran onCreate last, not
	 * necessarily the screen now visible.
	 */
	public  static String currenFragment;
	/**
	 * Kept for the life of the retained instance, so a second onCreateView returns this view
	 * instead of inflating again.
	 */
	protected View mRootview;
	protected GolfHCPTitleBar titleBar;

	/**
	 * Exceptions from the host's back handling go to handleException instead of escaping the
	 * click.
	 */
	public View.OnClickListener backButtonOnClickListener = view -> {
		try {
			if (getActivity() != null)
				getActivity().onBackPressed();
		}
		catch (Exception e){
			GolfHCPCommon.handleException(e);
		}
	};
	private GolfHCPCache mCache;
	public boolean isAddtoBackStack=true;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A retained instance is attached again to each new host, so the reference is refreshed here.
		this.mActivity = context instanceof AppMainTabActivity ? (AppMainTabActivity) context : null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the instance survives host recreation, mRootview and mActivity outlive one
		// activity; onAttach refreshes mActivity, and onCreateView detaches mRootview.
		setRetainInstance(true);
		FragmentActivity activity = getActivity();
		// The instanceof check avoids a ClassCastException and leaves mActivity as onAttach set
		// it, null for other hosts, which turns the helpers below into no-ops.
		if (activity instanceof AppMainTabActivity) {
			this.mActivity = (AppMainTabActivity) activity;
		}
		this.mCache = GolfHCPCache.getInstance();
		Log.e("CurrenFragment", String.valueOf(getClass().getSimpleName()));
		currenFragment = getClass().getSimpleName();

		sendISMACInfo();
	}

	/**
	 * Sends only when a cached golfer exists; age comes from calculateGolferAge and the language
	 * string from the stored code via SelectedLanguageEnum. Any exception is passed to
	 * handleException, so creation continues.
	 */
	private void sendISMACInfo() {
		try {
			GolfHCPCache golfHCPCache = GolfHCPCache.getInstance();
			Golfer golfer = golfHCPCache.getPreferences_Golfer();
			int preference_ChoosenLanguage = golfHCPCache.getPreference_ChoosenLanguage();
			if (golfer != null) {
				String language = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(preference_ChoosenLanguage).getStringLanguage();
				UserISMAC ismacUser = new UserISMAC(GolfHCPCommon.calculateGolferAge(golfer), golfer.getGender(), language);
				ISMAC.sendView(getActivity(), ismacUser, null, "MISAGolfHandicap", golfHCPCache.getPreferences_RegId());
			}
		}
		catch (Exception ex){
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * Calls Fragment.onCreate directly, skipping this class's retain, name tracking and reporting.
	 */
	public void createSuper(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tab visibility is changed only under AppMainTabActivity, even though hideTabs and
		// showTabs are static.
		if (this.mActivity != null) {
			GolfHCPEnum.ConfigShowTabBarEnum showTabBarEnumConfig = getConfigShowTabBar();
			switch (showTabBarEnumConfig) {
				case HIDE:
					AppMainTabActivity.hideTabs();
					break;
				case SHOW:
					AppMainTabActivity.showTabs();
					break;
				// NONE falls into default, leaving the tab bar as the previous screen left it.
				case NONE:

				default:
					break;
			}
		}
	}

	/**
	 * Defaults to NONE; subclasses return HIDE or SHOW to control the tab bar on resume.
	 */
	public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar(){
		return GolfHCPEnum.ConfigShowTabBarEnum.NONE;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState)
	{
		// Only the first call inflates, sets up the title bar and runs fragmentGettingStarted;
		// later calls reuse the view, so the subclass setup runs once per instance.
		if (mRootview == null)
		{
			View parent = inflater.inflate(getFragmentID(), container, false);
			mRootview = parent;
			// Returning true consumes every touch on the root, so it does not reach views behind
			// it in the same container.
			mRootview.setOnTouchListener((v, event) -> {
                // Ignore all touch events
                return true;
            });
			// Layouts without a view with id titleBar leave titleBar null, and the toolbar hook is
			// skipped.
			titleBar = mRootview.findViewById(R.id.titleBar);
			if (titleBar != null){
				initialCustomToolbar(titleBar);
			}
			fragmentGettingStarted(mRootview);
		}
		else
		{

			// A reused root may still belong to the previous container, and adding a view that
			// already has a parent throws, so it is removed first.
			ViewGroup parent = (ViewGroup) mRootview.getParent();
			if (parent != null)
				parent.removeView(mRootview);
		}
		Log.d("CurrentScreen", "CurrentScreen: " + getClass().getSimpleName());

		return this.mRootview;
	}
	public void initialCustomToolbar(GolfHCPTitleBar titleBar){

	}
	/**
	 * Hides the soft keyboard before going back so it does not stay over the previous screen.
	 */
	public void clickBack()
	{
		if (getActivity() != null)
		{
			GolfHCPCommon.hideSoftKeyboard(getActivity());
			getActivity().onBackPressed();
		}
	}

	public abstract void fragmentGettingStarted(View rootView);
	public abstract int getFragmentID();

	/**
	 * Pushes onto the current tab's stack, then tracks the fragment's tag. Nothing happens without
	 * mActivity, and failures are handled rather than thrown.
	 */
	public void pushFragment(Fragment fragment){
		try {
			if (this.mActivity != null) {
				this.mActivity.pushFragments(mActivity.getCurrentTab(), fragment, true, true);
				GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
			}
		}
		catch (Exception ex){
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * Same flow as pushFragment, but delegates to addFragments.
	 */
	public void addFragment(Fragment fragment)
	{
		try {
			if (this.mActivity != null) {
				this.mActivity.addFragments(mActivity.getCurrentTab(), fragment, true,true);
				GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
			}
		}
		catch (Exception ex){
			GolfHCPCommon.handleException(ex);
		}
	}

	protected void popToTopFragment()
	{
		try {
			if (this.mActivity != null) {
				this.mActivity.popToTopFragment();
			}
		}
		catch (Exception ex){
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The keyboard is hidden before the framework pause runs.
		GolfHCPCommon.hideSoftKeyboard(this.getActivity());
		super.onPause();
	}
	public boolean onBackPressed(){
		return false;
	}

	public void onSyncContact(){

	}
	/**
	 * Resolved once, when the class loads, by reflection on Fragment's private
	 * mChildFragmentManager; if the field does not exist the exception is handled and this stays
	 * null.
	 */
	private static final Field sChildFragmentManagerField;

	static {
		Field f = null;
		try {
			f = Fragment.class.getDeclaredField("mChildFragmentManager");
			f.setAccessible(true);
		} catch (NoSuchFieldException e) {
			GolfHCPCommon.handleException(e);
		}
		sChildFragmentManagerField = f;
	}



}
