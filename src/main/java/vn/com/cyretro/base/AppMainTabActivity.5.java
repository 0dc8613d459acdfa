package vn.com.cyretro.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.milatro.messaging.listeners.ChangeEventListener;
import com.theartofdev.edmodo.cropper.CropImage;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Stack;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.PlayGolfActivity;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;
import vn.com.cyretro.viewcontroller.more.UpdateGolferInfoFragment;
import vn.com.cyretro.viewcontroller.news.NewsDetailFragment;
import vn.com.cyretro.viewcontroller.newsfeed.JournalDetailFragmentv2;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedWithNewsFragment;
import vn.com.cyretro.viewcontroller.tournament.MatchScoreDetailsFragment;

public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {

	private static TabHost mTabHost;

	private GolfHCPCache mCache;
	private Golfer mCachedGolfer;

	/**
	 * One back stack per tab key; lastElement() is the fragment on screen.
	 */
	private HashMap<String, Stack<Fragment>> mStacks;
	private String mCurrentTab;

	private boolean isGolferFlight;
	private Journal journal;
	private Journal journalFlight;
	private JournalScoreCard journalScoreCard;

	//Update lại profile
	private TextView tvUpdateEmail;
	private TextView tvUpdateMobile;
	// Lấy dữ liệu từ màn nhập số và email
	private String mEmail, mPhone, mGolferID;
	private EditText edEmail, edMobile;
	private boolean mIsCallGolferTimeline;
	private Dialog dialog;

	public void onDeleteJournal() {
		// Pops only while more than one fragment remains, so the tab's root stays; a missing tab's
		// null stack is caught.
		try {
			if (!mStacks.get(mCurrentTab).isEmpty() && mStacks.get(mCurrentTab).size() > 1)
				mStacks.get(mCurrentTab).pop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean enableBack = true;

	private boolean mBackPressedOnce;

	@Override
	public void onBackPressed() {
        // Until "IsFirstRun" is set to false (it defaults to true), back presses are ignored.
        if(MISACache.getInstance().getBoolean("IsFirstRun", true)){
            return;
        }
		// The top fragment gets the first chance at the back press; the activity only acts when it
		// returns false.
		if (!((BaseFragment) mStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
			if (mStacks.get(mCurrentTab).size() == 1) {
				if (mCurrentTab.equals("TAB_NewsFeed")) {
					if (mStacks.get(mCurrentTab).lastElement() instanceof NewsFeedWithNewsFragment)
						((NewsFeedWithNewsFragment) mStacks.get(mCurrentTab).lastElement()).onBackHandle(true);
				} else {
					// Clearing enableBack keeps the press that switched to tab 0 from also arming
					// the exit.
					mTabHost.setCurrentTab(0);
					enableBack = false;
				}

				// Exit takes two presses within 2000 ms; the first arms mBackPressedOnce and the
				// delayed task disarms it.
				if (mBackPressedOnce) {
					super.onBackPressed();
					mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
					MISACache.getInstance().setShowUpdateApp(false);
					raiseLocalBroadcast_ApplicationClose();
				} else if (enableBack) {
					mBackPressedOnce = true;
					Toast.makeText(this, R.string.back_again_to_exit, Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mBackPressedOnce = false;
						}
					}, 2000);
				}

				if (mStacks.get(mCurrentTab).lastElement() instanceof NewsFeedWithNewsFragment) {
					enableBack = true;
				}
			} else {
				if (mStacks.get(mCurrentTab).lastElement() instanceof NewsDetailFragment) {
					((NewsDetailFragment) mStacks.get(mCurrentTab).lastElement()).startSlide();
				}

				popFragments();
			}
		} else if (((BaseFragment) mStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
			// The fragment is asked once more before the extra handling below

			if (mStacks.get(mCurrentTab).lastElement() instanceof MatchScoreDetailsFragment) {
				try {
					if (GolfHCPApplication.isPlaying()) {
						Intent intent = new Intent(this, PlayGolfActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			} else if (mStacks.get(mCurrentTab).lastElement() instanceof UpdateGolferInfoFragment) {
				((UpdateGolferInfoFragment) mStacks.get(mCurrentTab).lastElement()).onBackPress();
			} else if (mStacks.get(mCurrentTab).lastElement() instanceof JournalDetailFragmentv2) {
				JournalDetailFragmentv2 fragment = (JournalDetailFragmentv2) mStacks.get(mCurrentTab).lastElement();
				JournalScoreCard cloneScoreCard = (JournalScoreCard) GolfHCPCommon
						.cloneObj(fragment.journalScoreCard);

				Journal cloneJournal = (Journal) GolfHCPCommon.cloneObj(fragment.mJournal);
				popFragments();

				// Runs 330 ms later, after popFragments(), with the score card and journal taken
				// before the pop.
				new Handler(getMainLooper()).postDelayed(() -> {
					try {
						fragment.viewScoreDetailFlight(cloneScoreCard, cloneJournal);
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}, 330);

			}
		}
	}

	public void raiseLocalBroadcast_ApplicationClose() {
		try {
			Intent _broadcastIntent = new Intent("LocalBroadcast_ApplicationClose");
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(_broadcastIntent);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// An empty stack returns inside the try, so super.onActivityResult is skipped too.
			if (mStacks.get(mCurrentTab).size() == 0) {
				return;
			}
			// Checked against resultCode alone, so any request can deliver a scanned golfer ID,
			// and the requestCode branches below still run.
			if (resultCode == 10010) {
				mIsCallGolferTimeline = true;
				mGolferID = data.getStringExtra("ScanQRCodeResult");
			}
			// Codes 99, 100 and 234 are handled here; any other request goes to the fragment on
			// top of the current tab.
			if (requestCode == 99) {
				// A null data throws here and is caught below, leaving the dialog unchanged.
				mPhone = data.getStringExtra(EditContactInformationActivity.KEY_PHONE);
				System.out.println("mPhone ==== " + mPhone);
				edMobile.setText(mPhone);
				if (!GolfHCPCommon.isNullOrEmpty(mPhone)) {
					tvUpdateMobile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_success_dialog_update, 0, 0);
					tvUpdateMobile.setTextColor(getResources().getColor(R.color.colorPrimary));
				} else {
					tvUpdateMobile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_deny_email, 0, 0);
					tvUpdateMobile.setTextColor(getResources().getColor(R.color.colorSecondaryText));
				}
				tvUpdateMobile.setClickable(true);
				tvUpdateMobile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callUpdateInforGolferMobile();
						dialog.dismiss();
					}
				});
			} else if (requestCode == 100) {
				mEmail = data.getStringExtra(EditContactInformationActivity.KEY_EMAIL);
				// Unlike the phone field, the email field keeps its text when no email comes back.
				if (mEmail != null) {
					edEmail.setText(mEmail);
				}
				if (!GolfHCPCommon.isNullOrEmpty(mEmail)) {
					tvUpdateEmail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_success_dialog_update, 0, 0);
					tvUpdateEmail.setTextColor(getResources().getColor(R.color.colorPrimary));
				} else {
					tvUpdateEmail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_deny_email, 0, 0);
					tvUpdateEmail.setTextColor(getResources().getColor(R.color.colorSecondaryText));
				}
				tvUpdateEmail.setClickable(true);
				tvUpdateEmail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callUpdateInforGolferEmail();
						dialog.dismiss();
					}
				});
			} else if (requestCode == 234) {
				// Cleared first so a cancelled result leaves no flight journal; journalScoreCard
				// and isGolferFlight keep their earlier values.
				journalFlight = null;
				if (resultCode == Activity.RESULT_OK) {
					journalFlight = (Journal) data.getSerializableExtra("KEY_JOURNAL");
					journalScoreCard = (JournalScoreCard) data
							.getSerializableExtra("KEY_JOURNALSCORECARD");
					isGolferFlight = data.getBooleanExtra(
							"KEY_FLIGHT", false);
				}

			} else {
				mStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void uploadImageAfterCrop(Intent data) {
		try {
			Bitmap bitmap = getBitmapAfterCropImage(data);
			if (bitmap == null) {
				return;
			}
			uploadImage(bitmap);
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	public Bitmap getBitmapAfterCropImage(Intent data) {
		Bitmap bitmap = null;
		// A null intent yields a null bitmap, which uploadImageAfterCrop treats as nothing to
		// upload.
		if (data != null) {
			CropImage.ActivityResult retCrop = CropImage.getActivityResult(data);
			Uri resultUri = retCrop.getUri();
			bitmap = getBitmapFromUri(resultUri);
		}
		return bitmap;
	}

	public Bitmap getBitmapFromUri(Uri imageURI) {
		Bitmap bitmap = null;
		try {
			// A null URI or a failed load returns null instead of throwing.
			if (imageURI != null) {
				bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageURI);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return bitmap;
	}

	private void uploadImage(Bitmap bitmap) {
		try {

			// The avatar task starts only when a connection is present; otherwise the user sees a
			// toast.
			boolean isConnected = GolfHCPCommon.checkConnection(this);
			if (!isConnected) {
				Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
				return;
			}

			UpdateAvatarTask task = new UpdateAvatarTask(bitmap);
			task.execute();

		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	private void callUpdateInforGolferEmail() {
		mCachedGolfer = GolfHCPCommon.getCachedGolfer();
		mCachedGolfer.setEmail(mEmail);
		// Saving a user-entered email clears the random-email flag, and the golfer is cached
		// before the server update starts.
		mCachedGolfer.setIsRandomEmail(false);
		mCache.setPreferences_Golfer(mCachedGolfer);
		UpdateNumberInfoGolferTask updateNumberInfoGolferTask = new UpdateNumberInfoGolferTask();
		updateNumberInfoGolferTask.execute(mCachedGolfer);
	}

	private void callUpdateInforGolferMobile() {
		mCachedGolfer = GolfHCPCommon.getCachedGolfer();
		mCachedGolfer.setMobile(mPhone);
		UpdateNumberInfoGolferTask updateNumberInfoGolferTask = new UpdateNumberInfoGolferTask();
		updateNumberInfoGolferTask.execute(mCachedGolfer);
	}


}
