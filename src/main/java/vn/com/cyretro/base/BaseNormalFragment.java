/*
 * Adds to the tab-hosted base a title-bar back button, a deferred onFragmentLoaded hook and
 * notification-driven reload. onFragmentLoaded is posted after onActivityCreated when
 * isUsingAnimation is false, and again when a slide_in_right or activity_slide_up animation ends,
 * so loading can wait for the transition. With isUsingAnimation false and one of those animations,
 * the two paths are independent and the hook runs twice. reloadDataByNotify calls
 * executeReloadDataByNotify only after setReloadByNotify enabled it, and every hidden-state change
 * triggers it.
 */
package vn.com.cyretro.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public abstract class BaseNormalFragment extends BaseFragment {

	protected boolean isUsingAnimation  = false;
	private boolean isReloadByNotify;

	/**
	 * Only has an effect if set before onActivityCreated, where the flag is read.
	 */
	public void setUsingAnimation(boolean reloadData) {
		isUsingAnimation = reloadData;
	}

	private void preFragmentLoaded() {
		// The Handler binds to the calling thread's looper, so onFragmentLoaded runs at least 5 ms
		// later on that thread, outside the current lifecycle callback; its exceptions are
		// handled.
		new Handler().postDelayed(() -> {
            try {
                onFragmentLoaded();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }, 5L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate already ran BaseFragment's own private sendISMACInfo, so each creation of
		// these fragments sends the view event twice.
		sendISMACInfo();
	}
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



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		// This runs on every view creation, including when the base returns its reused root,
		// whereas the base calls the hook only on first inflation.
		if (titleBar != null){
			initialCustomToolbar(titleBar);
		}
	}

	@Override
	public void initialCustomToolbar(GolfHCPTitleBar titleBar){
		// The back button goes through onBack, which hides the keyboard first.
		titleBar.showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}


	protected void onBack() {
		if (getActivity() != null) {
			GolfHCPCommon.hideSoftKeyboard(getActivity());
			getActivity().onBackPressed();
		}
	}

	@Override
	public void pushFragment(Fragment fragment){
		// Falls back to a MISAFragmentActivity host when not under AppMainTabActivity; any other
		// host ignores the push.
		if (this.mActivity != null) {
			super.pushFragment(fragment);
		} else if (getActivity() instanceof MISAFragmentActivity) {
			((MISAFragmentActivity) getActivity()).pushFragment(fragment);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
			if (!isUsingAnimation) {
				preFragmentLoaded();
			}
		}
		catch (Exception ex){
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// A nextAnim of 0 means there is no animation resource, so the framework default is used
		// and no load is triggered from here.
		if (nextAnim > 0) {
			final int resAnimationID = nextAnim;
			Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					try {
						// The enter flag is not checked, so an exit animation using one of these
						// two ids also triggers the load.
						if (resAnimationID == R.anim.slide_in_right || resAnimationID == R.anim.activity_slide_up) {
							preFragmentLoaded();
						}
					}
					catch (Exception ex){
						GolfHCPCommon.handleException(ex);
					}
				}
			});
			return animation;
		} else {
			return super.onCreateAnimation(transit, enter, nextAnim);
		}
	}

	public void onFragmentLoaded() {

	}

	public void clearFocusView() {
		// Needs an attached activity; a null getActivity() throws here.
		View focusedView =getActivity().getCurrentFocus();
		if(focusedView != null){
			focusedView.clearFocus();
		}
	}

	public void setReloadByNotify(Boolean reload) {
		// A null Boolean throws NullPointerException when it is unboxed into the primitive field.
		this.isReloadByNotify = reload;
	}

	public void reloadDataByNotify() {
		if (isReloadByNotify) {
			executeReloadDataByNotify();
		}
	}

	public boolean isReloadByNotify(){
		return isReloadByNotify;
	}
	protected void executeReloadDataByNotify() {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		reloadDataByNotify();
	}
}
