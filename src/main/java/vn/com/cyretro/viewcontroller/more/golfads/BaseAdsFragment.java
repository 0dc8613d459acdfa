/*
 * Abstract base for the boosted-post screens hosted by FeedAdsActivity. Subclasses supply a layout
 * ID and a setup method; this class inflates that layout once, runs setup on it and hands back the
 * same root view on later onCreateView calls. Every helper casts getActivity() to FeedAdsActivity,
 * so these fragments work only inside that host, which also supplies the golfer, the cache and the
 * fragment stack. On creation each instance reports a screen view to ISMAC with the golfer's age,
 * gender and chosen language.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public abstract class BaseAdsFragment extends Fragment {

	protected View mRootview;
	private GolfHCPCache mCache;
	/**
	 * Set in both onCreate and onCreateView; pushFragment goes through it, so it can be used only
	 * after onCreate.
	 */
	public FeedAdsActivity mActivity;

	public Golfer getGolfer() {
		return ((FeedAdsActivity) getActivity()).getGolfer();
	}

	public GolfHCPCache getCache() {
		return ((FeedAdsActivity) getActivity()).getCache();
	}

	public void addButtonToRight(View button, View.OnClickListener onclick) {
		((FeedAdsActivity) getActivity())
				.addButtonToRight(button, onclick);
	}

	public void hideButtonRight(View button) {
		((FeedAdsActivity) getActivity()).hideButtonRight(button);
	}

	/**
	 * @param title
	 *            : title in Header
	 **/
	public void changeTitleBarName(String title) {
		((FeedAdsActivity) getActivity()).changeTitleBarName(title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// to keep this fragment when activity recreated
		setRetainInstance(true);
		// golfer.getGender() below needs the host's golfer to be set before any of these fragments
		// is created.
		mActivity = (FeedAdsActivity) getActivity();
		mCache = mActivity.getCache();
		Golfer golfer = mActivity.getGolfer();
		int selectedLanguage = mCache.getPreference_ChoosenLanguage();
		UserISMAC ismac = new UserISMAC(
				GolfHCPCommon.calculateGolferAge(golfer),
				golfer.getGender(), GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(
						selectedLanguage).getStringLanguage());
		ISMAC.sendView(getActivity(), ismac, null,
				"MISAGolfHandicap", mCache.getPreferences_RegId());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated and fragmentGettingStarted is run once per instance, and again after
		// a configuration change. Other calls return the same view.
		mActivity = (FeedAdsActivity) getActivity();
		if (mRootview == null) {
			mRootview = inflater
					.inflate(getFragmentID(), container, false);
			fragmentGettingStarted(mRootview);
		} else {

			// A retained view may still be attached to the container from the previous view cycle.
			// Android allows a view only one parent, so it is detached before being returned for
			// re-adding.
			ViewGroup mViewGroupParent = (ViewGroup) mRootview
					.getParent();
			if (mViewGroupParent != null)
				mViewGroupParent.removeView(mRootview);
		}
		return mRootview;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only a configuration change discards the cached view. A plain view teardown, such as
		// being covered by a pushed fragment, keeps it, so the returning screen reuses its widgets
		// without re-running setup.
		if (getActivity() != null && getActivity().isChangingConfigurations()) {
			mRootview = null;
		}
	}

	public abstract int getFragmentID();

	public abstract void fragmentGettingStarted(View rootView);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	public void pushFragment(BaseAdsFragment fragment) {
		try {
			mActivity.pushFragment(fragment);
			// Errors from the push or the screen tracking are logged through handleException and
			// not rethrown to the caller.
			GolfHCPApplication.getInstance().trackScreenView(
					fragment.getTag());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Default result for the host's back handling; AdsDetailsResultFragment overrides it to return
	 * true.
	 */
	public boolean onBackPressed() {

		return false;
	}
}
