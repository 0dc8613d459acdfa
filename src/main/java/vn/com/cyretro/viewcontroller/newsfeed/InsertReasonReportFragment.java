/*
 * Collects a free-text reason and sends a report about either a news-feed post or a golfer's
 * timeline, depending on the origin code it is given. Each newInstance factory packs the origin
 * code into the arguments, together with either a journal ID or a golfer ID. onCreate unpacks
 * these into journalID or golferID and reportEnum. fragmentGettingStarted takes the hint text from
 * reportEnum, and the send button runs ReportJournalTask or ReportGolferTask according to the same
 * origin code. A successful result closes the screen, and leaving it hides the soft keyboard.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import vn.com.cyretro.asynctask.ReportGolferTask;
import vn.com.cyretro.asynctask.ReportJournalTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class InsertReasonReportFragment extends BaseFragment {

	/**
	 * Prefixing the keys with the full class name keeps them apart from other keys in the same
	 * Bundle.
	 */
	private static final String EXTRA_PUSH_FROM = "vn.com.cyretro.viewcontroller.newsfeed.InsertReasonReportFragment.pushFrom";
	private static final String EXTRA_JOURNAL_ID = "vn.com.cyretro.viewcontroller.newsfeed.InsertReasonReportFragment.journalID";
	private static final String EXTRA_GOLFER_ID = "vn.com.cyretro.viewcontroller.newsfeed.InsertReasonReportFragment.golferID";
	private TextView tvReasonHint ;
	private EditText edtReasonContent; 
	private Button sendButton;
	private GolfHCPEnum.InsertReasonReportPushFromEnum reportEnum;
	private long journalID;
	/**
	 * Raw origin code from the arguments, where -1 means none was given; the send handler branches
	 * on this value, not on reportEnum.
	 */
	private int pushFromValue;
	private String golferID;
	
	/**
	 * Factory for reporting a post: pass the NEWS_FEED origin value so that onCreate reads the
	 * journal ID, and leave the golfer-ID key unset.
	 */
	public static InsertReasonReportFragment newInstance(int pushFrom, long journalID) {
		InsertReasonReportFragment frag = new InsertReasonReportFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_PUSH_FROM, pushFrom);
		args.putLong(EXTRA_JOURNAL_ID, journalID);
		frag.setArguments(args);
		return frag;
	}
	
	/**
	 * Factory for reporting a golfer: pass the TIMELINE origin value so that onCreate reads this
	 * string instead of a journal ID.
	 */
	public static InsertReasonReportFragment newInstance(int pushFrom, String golferID) {
		InsertReasonReportFragment frag = new InsertReasonReportFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_PUSH_FROM, pushFrom);
		args.putString(EXTRA_GOLFER_ID, golferID);
		frag.setArguments(args);
		return frag;
	}

	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments are read before super.onCreate, so these fields are filled by the time the
		// base class continues. reportEnum is set only for the NEWS_FEED and TIMELINE codes. Any
		// other code, including the -1 default, leaves it null and leaves both IDs at their
		// defaults.
		pushFromValue = getArguments().getInt(EXTRA_PUSH_FROM, -1);
		if(pushFromValue != -1){
			if(pushFromValue == GolfHCPEnum.InsertReasonReportPushFromEnum.NEWS_FEED.getValue()){
				journalID = getArguments().getLong(EXTRA_JOURNAL_ID);
				reportEnum = GolfHCPEnum.InsertReasonReportPushFromEnum.NEWS_FEED;
			}else if (pushFromValue == GolfHCPEnum.InsertReasonReportPushFromEnum.TIMELINE.getValue()) {
				golferID = getArguments().getString(EXTRA_GOLFER_ID);
				reportEnum = GolfHCPEnum.InsertReasonReportPushFromEnum.TIMELINE;
			}
		}
		super.onCreate(savedInstanceState);
	}
	
	/* (non-Javadoc)
	 * @see vn.com.cyretro.base.BaseFragment#getFragmentID()
	 */
	@Override
	public int getFragmentID() {
		return R.layout.fragment_insert_reason_report;
	}

	/* (non-Javadoc)
	 * @see vn.com.cyretro.base.BaseFragment#fragmentGettingStarted(android.view.View)
	 */
	@Override
	public void fragmentGettingStarted(View rootView) {
		try {
			titleBar.setText(getString(R.string.report_fragment_title));
			titleBar.showBackButton(backButtonOnClickListener);
			tvReasonHint = (TextView) rootView.findViewById(R.id.tv_reason);
			// The hint string ID comes from reportEnum, so the prompt follows the origin resolved
			// in onCreate.
			tvReasonHint.setText(getString(reportEnum.getReasonHintStringID()));
			edtReasonContent = (EditText) rootView.findViewById(R.id.et_report_reason);
			sendButton = (Button) rootView.findViewById(R.id.btn_send_reason);
			sendButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// With no connection, no task is created and only a toast is shown. The
						// reason is sent exactly as typed, so empty text is passed on unchanged.
						if (GolfHCPCommon.checkConnection(getActivity())) {
							if (pushFromValue == GolfHCPEnum.InsertReasonReportPushFromEnum.NEWS_FEED.getValue()) {
								ReportJournalTask reportJournalTask = new ReportJournalTask(journalID,
										edtReasonContent.getText().toString(), getActivity()) {
									@Override
									protected void onPostExecute(Boolean result) {
										// The screen stays open when there is no result or when
										// the result equals VALUE_FALSE. It goes back only for
										// another value, and only while the fragment is still
										// attached, because the task may finish after the user has
										// left.
										if (getResult() != null) {
											if (getResult().getValue() != GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()
													&& InsertReasonReportFragment.this.getActivity() != null) {
												InsertReasonReportFragment.this.getActivity().onBackPressed();
											}
										}
										super.onPostExecute(result);
									}
								};
								reportJournalTask.execute();
								
							}else if (pushFromValue == GolfHCPEnum.InsertReasonReportPushFromEnum.TIMELINE.getValue()) {
								ReportGolferTask reportGolferTask = new ReportGolferTask(golferID,
										edtReasonContent.getText().toString(), getActivity()) {
									@Override
									protected void onPostExecute(Boolean result) {
										if (getResult() != null) {
											if (getResult().getValue() != GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()
													&& InsertReasonReportFragment.this.getActivity() != null) {
												InsertReasonReportFragment.this.getActivity().onBackPressed();
											}
										}
										super.onPostExecute(result);
									}
								};
								reportGolferTask.execute();
							}
						}else {
							GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
						}
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
			
			// Focus and the keyboard are requested 200 ms later on the calling thread's handler,
			// after fragmentGettingStarted has returned, not during view setup.
			Handler handler = new Handler();
			Runnable r = new Runnable() {
				public void run() {
					GolfHCPCommon.requestFocus(getActivity(), edtReasonContent);
					GolfHCPCommon.showSoftKeyboard(getActivity(), edtReasonContent);
				}
			};

			handler.postDelayed(r, 200);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see vn.com.cyretro.base.BaseFragment#onBackPressed()
	 */
	@Override
	public boolean onBackPressed() {
		// The keyboard that the delayed runnable may have opened is hidden before the base class
		// handles the back press.
		GolfHCPCommon.hideSoftKeyboard(getActivity());
		return super.onBackPressed();
	}

	

}
