/*
 * Shows a golfer's or a whole flight's scorecard for checking before the caddie submits it, then
 * sends it to the caddie service. The data arrives through Intent extras. A single golfer comes as
 * JSON strings. A flight comes as Serializable lists matched by index, plus a map of detail rows
 * keyed by golfer ID. onCreate reads the views, then the extras, then fills the list and header,
 * then wires the buttons, and each step uses fields set by the one before. If a caddie detail
 * extra was sent, the button sends an update with recomputed totals; otherwise it posts one entry
 * per golfer. On success the caddie main tab is restarted in a new task; on failure a toast is
 * shown.
 */
package vn.com.cyretro.golfhcp.caddie.result_scorecard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.adapter.ResultScorecardAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ResultCaddieScorecard;
import vn.com.cyretro.model.ScoreCardCaddie;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailCaddie;
import vn.com.cyretro.model.caddie.param.CaddieUpdateScorecardParam;
import vn.com.cyretro.model.caddie.param.PostScorecardParam;
import vn.com.cyretro.model.caddie.param.UpdateScorecardParam;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACommon;

/**
 * activity dùng để preview trước khi marker
 */
public class ResultScorecardCaddieActivity extends FragmentActivity {

   //model
   private ArrayList<ScoreCardCaddie> flightScorecard;
   /**
    * Overwritten in bindView. In single mode it is re-parsed from strScorecard; in flight mode it
    * ends up holding the last flight entry, which then fills the header.
    */
   private ScoreCardCaddie scoreCardCaddie;
   private ArrayList<FlightGolfer> flightGolfer;
   /**
    * When this is non-null, bindView and the submit handler both use single-golfer mode and ignore
    * the flight fields.
    */
   private FlightGolfer flightOneGolfer;
   /**
    * Keyed by golfer ID. A golfer with no entry gets a null detail list, which still goes into the
    * preview and the post.
    */
   private Map<String, List<ScoreCardDetail>> mapListFlightScoreCardDetails;
   /**
    * Each item pairs one scorecard, its hole rows and its golfer, and the adapter draws one item
    * per golfer.
    */
   private List<ResultCaddieScorecard> lstPreviewScorecard = new ArrayList<>();

   //rv
   private RecyclerView rvPreviewScorecard;
   private ResultScorecardAdapter adapter;

   //view
   private TextView tvCourseName;
   private TextView tvDate;
   private TextView tvPar;
   private TextView tvHole;
   private TextView btnMarkerScorecard;
   private GolfHCPTitleBar titleBar;

   private String strScorecard;
   private String strListScorecardDetail;
   /**
    * Whether this is non-null decides between editing an existing result and marking a new one
    * (see isCaddieEditScorecard).
    */
   private ScoreCardDetailCaddie scorecardDetailCaddie;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_result_scorecard_by_caddie);
      // The order matters: bindView dereferences the views from initView and the fields from
      // getDataIntent.
      initView();
      getDataIntent();
      bindView();
      addListener();

   }

   /**
    * function bind data view
    */
   private void bindView() {
      try {
         titleBar.setText(getString(R.string.result_match_score));

         lstPreviewScorecard.clear();
         adapter = new ResultScorecardAdapter(this);
         rvPreviewScorecard.setLayoutManager(new LinearLayoutManager(this));
         rvPreviewScorecard.setAdapter(adapter);
         // The adapter is attached with an empty list first, so the RecyclerView keeps an adapter
         // even if filling the list below throws and the catch at the end swallows it.
         adapter.setData(lstPreviewScorecard);

         if (flightOneGolfer != null) {
            scoreCardCaddie = GsonHelper.getInstance().fromJson(strScorecard, ScoreCardCaddie.class);
            Type listType = new TypeToken<List<ScoreCardDetail>>() {
            }.getType();
            List<ScoreCardDetail> detailList = GsonHelper.getInstance().fromJson(strListScorecardDetail, listType);
            lstPreviewScorecard.add(new ResultCaddieScorecard(scoreCardCaddie, detailList, flightOneGolfer));
            adapter.setData(lstPreviewScorecard);
            // Par is the sum of the per-hole par values. For example, 18 rows of par 4 give 72,
            // and a null list gives 0.
            int par = 0;
            if (detailList != null) {
               for (ScoreCardDetail scoreCardDetail : detailList) {
                  par += scoreCardDetail.getPar();
               }
            }
            tvPar.setText(String.format(getString(R.string.par_number), String.valueOf(par)));
         } else {
            // flightScorecard and flightGolfer are paired by index, so flightScorecard needs at
            // least as many entries as flightGolfer.
            for (int i = 0; i < flightGolfer.size(); i++) {
               scoreCardCaddie = flightScorecard.get(i);
               FlightGolfer golfer = flightGolfer.get(i);
               List<ScoreCardDetail> scoreCardDetails = mapListFlightScoreCardDetails.get(golfer.getGolfer().getGolferID());
               lstPreviewScorecard.add(new ResultCaddieScorecard(scoreCardCaddie, scoreCardDetails, golfer));
            }
            adapter.setData(lstPreviewScorecard);
            // In flight mode, par is written when there is at least one golfer, and it comes
            // from the first golfer's rows.
            if (flightGolfer != null && !flightGolfer.isEmpty()) {
               FlightGolfer golfer = flightGolfer.get(0);
               List<ScoreCardDetail> scoreCardDetails = mapListFlightScoreCardDetails.get(golfer.getGolfer().getGolferID());
               int par = 0;
               if (scoreCardDetails != null) {
                  for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                     par += scoreCardDetail.getPar();
                  }
               }
               tvPar.setText(String.format(getString(R.string.par_number), String.valueOf(par)));
            }
         }

         // In flight mode this shows the course, date and hole count of the last golfer's card.
         if (scoreCardCaddie != null) {
            tvCourseName.setText(scoreCardCaddie.getCourseNameEN());
            tvDate.setText(GolfHCPCommon.convertDateZToStringV2(MISACommon.getStringValue(scoreCardCaddie.getPlayedDate()), "dd/MM/yyyy"));
            tvHole.setText(String.format(getString(R.string.hole_number), String.valueOf(scoreCardCaddie.getHoleNumber())));
         }


      } catch (Exception e) {
         // Any failure leaves the screen as far as it got, because nothing here is rethrown.
         e.printStackTrace();
      }
   }

   /**
    * method add event
    */
   private void addListener() {
      try {
         titleBar.showBackButton(v -> finish());
         btnMarkerScorecard.setOnClickListener(v -> {
            // Edit path: the totals are rebuilt from the detail JSON, since only the raw strings
            // were passed in.
            if (isCaddieEditScorecard()) {
               Type listType = new TypeToken<List<ScoreCardDetail>>() {
               }.getType();
               List<ScoreCardDetail> detailList = GsonHelper.getInstance().fromJson(strListScorecardDetail, listType);
               // totalScore sums the strokes, and totalScoreCompare sums strokes minus par. For
               // example, scores 5,4,4 on pars 4,4,4 give 13 and +1. A null list leaves both at 0.
               int totalScore = 0;
               int totalScoreCompare = 0;
               if (detailList != null) {
                  for (ScoreCardDetail scoreCardDetail : detailList) {
                     totalScore += scoreCardDetail.getScore();
                     totalScoreCompare += (scoreCardDetail.getScore() - scoreCardDetail.getPar());
                  }
               }

               // The update payload carries the raw scorecard and detail JSON, the detail ID, the
               // totals and the caddie record's par list. It is then serialized into a JSON string
               // inside CaddieUpdateScorecardParam, along with the complain and detail IDs.
               UpdateScorecardParam updateScorecardParam = new UpdateScorecardParam(strScorecard, strListScorecardDetail, scorecardDetailCaddie.getDetailID(), totalScore, totalScoreCompare, scorecardDetailCaddie.getParList());

               CaddieUpdateScorecardParam caddieUpdateScorecardParam = new CaddieUpdateScorecardParam(GsonHelper.getInstance().toJson(updateScorecardParam), scorecardDetailCaddie.getComplainID(), scorecardDetailCaddie.getDetailID());

               new UpdateScorecardAsync(this, caddieUpdateScorecardParam).execute();
            } else {
               List<PostScorecardParam> param = new ArrayList<>();
               if (flightOneGolfer != null) {
                  // Single mode posts the scorecard and detail JSON exactly as received, plus the
                  // golfer's ID and name.
                  param.add(new PostScorecardParam(strScorecard, flightOneGolfer.getGolfer().getGolferID(), flightOneGolfer.getGolfer().getFullName(), strListScorecardDetail));
                  new PostScorecardAsync(ResultScorecardCaddieActivity.this, param).execute();
               } else {
                  // Flight mode re-serializes each scorecard and that golfer's detail list from
                  // the map. All golfers go in one request, so the call succeeds or fails as a
                  // whole.
                  for (int i = 0; i < flightGolfer.size(); i++) {
                     ScoreCardCaddie scoreCardCaddie = flightScorecard.get(i);
                     FlightGolfer golfer = flightGolfer.get(i);
                     List<ScoreCardDetail> scoreCardDetails = mapListFlightScoreCardDetails.get(golfer.getGolfer().getGolferID());
                     param.add(new PostScorecardParam(GsonHelper.getInstance().toJson(scoreCardCaddie), golfer.getGolfer().getGolferID(), golfer.getGolfer().getFullName(), GsonHelper.getInstance().toJson(scoreCardDetails)));
                  }
                  new PostScorecardAsync(ResultScorecardCaddieActivity.this, param).execute();
               }
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * method check caddie sửa điểm hay marker kết quả mới
    */
   private boolean isCaddieEditScorecard() {
      return scorecardDetailCaddie != null;
   }

   /**
    * method ánh xạ view
    */
   private void initView() {
      try {
         rvPreviewScorecard = (RecyclerView) findViewById(R.id.rvPreviewScorecard);
         titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
         btnMarkerScorecard = (TextView) findViewById(R.id.btnMarkerScorecard);
         tvCourseName = (TextView) findViewById(R.id.tvCourseName);
         tvDate = (TextView) findViewById(R.id.tvDate);
         tvPar = (TextView) findViewById(R.id.tvPar);
         tvHole = (TextView) findViewById(R.id.tvHole);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Hàm lấy dữ liệu data vừa gửi sang
    */
   private void getDataIntent() {
      try {
         getIntent().getStringExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle");
         strScorecard = getIntent().getStringExtra("EXTRA_SCORE_CARD");
         scoreCardCaddie = GsonHelper.getInstance().fromJson(strScorecard, ScoreCardCaddie.class);

         strListScorecardDetail = getIntent().getStringExtra("EXTRA_SCORE_CARD_DETAILS");
         String golferString = getIntent().getStringExtra("EXTRA_ONE_GOLFER");
         flightOneGolfer = GsonHelper.getInstance().fromJson(golferString, FlightGolfer.class);

         flightScorecard = (ArrayList<ScoreCardCaddie>) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCards");
         flightGolfer = (ArrayList<FlightGolfer>) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers");
         mapListFlightScoreCardDetails = (Map<String, List<ScoreCardDetail>>) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCardDetails");
         String caddieDetailExtra = getIntent().getStringExtra("EXTRA_SCORECARD_DETAIL_CADDIE");
         scorecardDetailCaddie = GsonHelper.getInstance().fromJson(caddieDetailExtra, ScoreCardDetailCaddie.class);


      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * async post scorecard
    */
   private class PostScorecardAsync extends AsyncTask<Void, Void, Boolean> {
      /**
       * Each click builds a new task with the params prepared in the handler. AsyncTask instances
       * cannot be executed twice.
       */
      private List<PostScorecardParam> param;
      private Context context;
      private ProgressDialog progressDialog;

      public PostScorecardAsync(Context context, List<PostScorecardParam> param) {
         this.param = param;
         this.context = context;
      }

      @Override
      protected void onPreExecute() {
         // A new task has no dialog yet, so each run shows one spinner. Touches outside the
         // spinner don't dismiss it, which blocks further taps while the request runs.
         if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(context.getString(R.string.loading_data));
            progressDialog.show();
         }
         super.onPreExecute();
      }

      @Override
      protected Boolean doInBackground(Void... voids) {
         // Stays null when the service throws; the exception is passed to handleException and the
         // result becomes false.
         ObjectResult objectResult = null;
         HDCCaddieMobileService MobileService = new HDCCaddieMobileService();
         try {
            objectResult = MobileService.caddiePostScoreCard(param);
         } catch (Exception e) {
            GolfHCPCommon.handleException(e);
         }
         // Success needs a non-null result whose status is exactly 1.
         if (objectResult == null || objectResult.getStatus() != 1) {
            return false;
         }
         return true;
      }

      @Override
      protected void onPostExecute(Boolean result) {
         try {
            if (progressDialog != null) {
               // The spinner is closed before navigating or showing the error toast.
               progressDialog.cancel();
            }
            if (result) {
               backToMain();
            } else {
               GolfHCPCommon.showCustomToast(context, getString(R.string.something_went_wrong), true);
            }
         } catch (Exception e) {
            GolfHCPCommon.handleException(e);
         }
         super.onPostExecute(result);
      }
   }

   /**
    * async update scorecard
    */
   private class UpdateScorecardAsync extends AsyncTask<Void, Void, Boolean> {
      /**
       * The single update request built from the edit path of the submit handler.
       */
      private CaddieUpdateScorecardParam param;
      private Context context;
      private ProgressDialog progressDialog;

      public UpdateScorecardAsync(Context context, CaddieUpdateScorecardParam param) {
         this.param = param;
         this.context = context;
      }

      @Override
      protected void onPreExecute() {
         if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(context.getString(R.string.loading_data));
            progressDialog.show();
         }
         super.onPreExecute();
      }

      @Override
      protected Boolean doInBackground(Void... voids) {
         ObjectResult objectResult = null;
         HDCCaddieMobileService MobileService = new HDCCaddieMobileService();
         try {
            objectResult = MobileService.caddieUpdateScoreCard(param);
         } catch (Exception e) {
            GolfHCPCommon.handleException(e);
         }
         // Besides status 1, the update needs the data string to equal "true", ignoring case.
         if (objectResult == null || objectResult.getStatus() != 1 || !objectResult.getData().toLowerCase().equals("true")) {
            return false;
         }
         return true;
      }

      @Override
      protected void onPostExecute(Boolean result) {
         try {
            if (progressDialog != null) {
               progressDialog.cancel();
            }
            if (result) {
               backToMain();
            } else {
               GolfHCPCommon.showCustomToast(context, getString(R.string.something_went_wrong), true);
            }
         } catch (Exception e) {
            GolfHCPCommon.handleException(e);
         }
         super.onPostExecute(result);
      }
   }

   /**
    * hàm quay lại main tabthi đầu
    */
   private void backToMain() {
      try {
         // showTabs is called statically on the player tab activity before the caddie tab activity
         // is started.
         AppMainTabActivity.showTabs();

         Intent intent = new Intent(this, AppMainTabCaddieActivity.class);
         // NEW_TASK together with CLEAR_TASK empties the existing task, so Back cannot return to
         // this preview after a successful submit.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         this.startActivity(intent);
      } catch (Exception e) {
         try {
            GolfHCPCommon.handleException(e);
         } catch (Exception e1) {
            e1.printStackTrace();
         }
      }
   }
}
