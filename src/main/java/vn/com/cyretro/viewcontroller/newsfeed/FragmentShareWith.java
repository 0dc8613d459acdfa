/*
 * Lets the user choose who can see a post (public, friends or only me) and reports that choice
 * back. The host stores a starting PrivacyEnum with setSelectedPrivacy and a
 * FragmentShareWithListener with setSelectedPrivacyListener. When the view is inflated, the stored
 * value is applied to the three checkboxes and to the summary icon and text. Tapping an option
 * goes through setSelectedShareWith, which updates the stored value and the views and notifies the
 * listener; the click handler then closes the screen through the activity's back press. The back
 * row closes without changing the choice.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vn.com.cyretro.control.ItemShareWith;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.PrivacyEnum;

/**
 * Thiết lập quyền riêng tư khi đăng bài viết
 */
public class FragmentShareWith extends Fragment {


	
	/**
	 * Each of the three option rows exposes a checkbox through getCheckBox, and
	 * setSelectedShareWith keeps exactly one of them checked for the three known values.
	 */
	private ItemShareWith btnSharePublic;
	private ItemShareWith btnShareFriends;
	private ItemShareWith btnShareOnlyMe;
	private ImageView ivSelectedShareWithIcon;
	private TextView tvSelectedShareWithText;

	/**
	 * Optional callback that may stay null, in which case a change of choice updates only this
	 * fragment's own views.
	 */
	private FragmentShareWithListener selectedPrivacyListener;
	/**
	 * Current choice, which is read when the view is built, so a value set before then becomes the
	 * option checked at first; the host reads it back through getSelectedPrivacy.
	 */
	private PrivacyEnum selectedPrivacy;
	private LinearLayout btnBack;
	
	public FragmentShareWith() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_share_with, container, false);
		// View binding runs during inflation, so selectedPrivacy must already hold a value; with
		// null the switch throws, and the catch in fragmentGettingStarted passes that to
		// handleException after the click listeners are already attached.
		fragmentGettingStarted(rootView);
		return rootView;
	}

	/**
	 * fragment getting started</br>
	 */
	private void fragmentGettingStarted(View view) {
		try{
			btnSharePublic = (ItemShareWith) view.findViewById(R.id.share_with_public);
			btnShareFriends = (ItemShareWith) view.findViewById(R.id.share_with_friends);
			btnShareOnlyMe = (ItemShareWith) view.findViewById(R.id.share_with_onlyme);
			ivSelectedShareWithIcon = (ImageView) view.findViewById(R.id.selected_share_with_icon);
			tvSelectedShareWithText = (TextView) view.findViewById(R.id.selected_share_with_text);
			btnBack = (LinearLayout) view.findViewById(R.id.btnBack);
			
			btnSharePublic.setOnClickListener(onSharePublicClickListener);
			btnShareFriends.setOnClickListener(onShareFriendsClickListener);
			btnShareOnlyMe.setOnClickListener(onShareOnlyMeClickListener);
			btnBack.setOnClickListener(onBackButtonClickListener);
			// Applying the stored choice here also fires the listener once with that same value,
			// before any tap.
			setSelectedShareWith(selectedPrivacy);
		}catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
		
	
	/**
	 * event click share public </br>
	 */
	private View.OnClickListener onSharePublicClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				// Selecting first and closing second means the listener receives the new value
				// before the screen goes away; the other two option handlers keep the same order.
				setSelectedShareWith(PrivacyEnum.Privacy_Public);
				getActivity().onBackPressed();
			}catch(Exception e){
				GolfHCPCommon.handleException(e);
			}

		}
		
	};
	
	
	/**
	 * event click share friends </br>
	 */
	private View.OnClickListener onShareFriendsClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				setSelectedShareWith(PrivacyEnum.Privacy_Friends);
				getActivity().onBackPressed();
			}catch(Exception e){
				GolfHCPCommon.handleException(e);
			}

		}
	};
	
	/**
	 * event click share only me </br>
	 */
	private View.OnClickListener onShareOnlyMeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				setSelectedShareWith(PrivacyEnum.Privacy_OnlyMe);
				getActivity().onBackPressed();
			}catch(Exception e){
				GolfHCPCommon.handleException(e);
			}

		}
	};
	
	
	/**
	 * event click button back </br>
	 */
	private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				// Leaves without calling setSelectedShareWith, so the current choice stays as it
				// is and the listener is not called.
				getActivity().onBackPressed();
			}catch(Exception e){
				GolfHCPCommon.handleException(e);
			}

		}
	};

	
	/**
	 * sets interface selected privacy listener
	 * @param selectedPrivacyListener  
	 */
	public void setSelectedPrivacyListener(FragmentShareWithListener selectedPrivacyListener) {
		this.selectedPrivacyListener = selectedPrivacyListener;
	}
	
	
	/**
	 * get selected privacy 
	 */
	public PrivacyEnum getSelectedPrivacy() {
		return selectedPrivacy;
	}


	/**
	 * sets selected privacy
	 * @param selectedPrivacy  
	 */
	public void setSelectedPrivacy(PrivacyEnum selectedPrivacy) {
		// Only stores the value: it neither refreshes the checkboxes nor notifies the listener, so
		// calling it after the view exists leaves the screen showing the earlier choice.
		this.selectedPrivacy = selectedPrivacy;
	}


	/**
	 * set share with descriptions
	 */
	private void setSelectedShareWith(PrivacyEnum newPrivacy) {
		// The field is updated before the switch, so getSelectedPrivacy returns the new value even
		// when it matches no case.
		selectedPrivacy = newPrivacy;
		switch (newPrivacy) {
		case Privacy_Public:
			btnSharePublic.getCheckBox().setChecked(true);
			btnShareFriends.getCheckBox().setChecked(false);
			btnShareOnlyMe.getCheckBox().setChecked(false);
			ivSelectedShareWithIcon.setImageResource(R.drawable.audience_public_blue);
			tvSelectedShareWithText.setText(R.string.write_post_public);
			break;
		case Privacy_Friends:
			btnSharePublic.getCheckBox().setChecked(false);
			btnShareFriends.getCheckBox().setChecked(true);
			btnShareOnlyMe.getCheckBox().setChecked(false);
			ivSelectedShareWithIcon.setImageResource(R.drawable.audience_friends_blue);
			tvSelectedShareWithText.setText(R.string.write_post_friends);
			break;
		case Privacy_OnlyMe:
			btnSharePublic.getCheckBox().setChecked(false);
			btnShareFriends.getCheckBox().setChecked(false);
			btnShareOnlyMe.getCheckBox().setChecked(true);
			ivSelectedShareWithIcon.setImageResource(R.drawable.audience_onlyme_blue);
			tvSelectedShareWithText.setText(R.string.write_post_only_me);
			break;

		// A value outside the three cases changes no view, but it is still stored and still passed
		// to the listener below.
		default:
			break;
		}

		if (selectedPrivacyListener != null) {
			selectedPrivacyListener.onPrivacySelectedListener(selectedPrivacy);
		}
	}

	/**
	 * interface fragment share with listener
	 */
	public interface FragmentShareWithListener {
		void onPrivacySelectedListener(PrivacyEnum selectedPrivacy);
	}
}
