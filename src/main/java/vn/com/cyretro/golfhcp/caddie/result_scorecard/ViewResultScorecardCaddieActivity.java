/*
 * Loads one saved caddie scorecard by the ID passed in the Intent and shows its header and
 * per-golfer rows. initView reads the views and the ID, which defaults to 0 when absent. bindUI
 * attaches an empty adapter, adds a close button to the title bar and starts GetDetailGolfGame.
 * The task fetches the detail off the main thread. On the UI thread it then parses the data JSON's
 * "ScorecardCaddie" array into the header and its "ScorecardCaddieDetail" array into the list and
 * hole count. Each array is parsed inside its own try, so one failing does not stop the other.
 */
package vn.com.cyretro.golfhcp.caddie.result_scorecard;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.com.cyretro.adapter.ResultScorecardAdapterV2;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ScoreCardCaddieV2;
import vn.com.cyretro.model.ScorecardCaddieDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * activity dùng để preview scorecard vừa marker
 */
public class ViewResultScorecardCaddieActivity extends BaseActivity {

   //model
   private List<ScorecardCaddieDetail> lstPreviewScorecard = new ArrayList<>();
   /**
    * Set from the "ScoreCardCaddieID" extra. It is still sent to the service when it falls back to
    * 0.
    */
   private int scorecardCaddieID;

   //rv
   private RecyclerView rvPreviewScorecard;
   private ResultScorecardAdapterV2 adapter;

   //view
   private TextView tvGolfCourse;
   private TextView tvDate;
   private TextView tvPar;
   private TextView tvHole;
   private GolfHCPTitleBar titleBar;

   @Override
   public void bindUI() {
      try {
         //tạo dữ liệu cho rv
         lstPreviewScorecard.clear();
         adapter = new ResultScorecardAdapterV2(this);
         rvPreviewScorecard.setLayoutManager(new LinearLayoutManager(this));
         rvPreviewScorecard.setAdapter(adapter);
         // The empty list is a placeholder until the task replaces it in onPostExecute.
         adapter.setData(lstPreviewScorecard);

         titleBar.tvTitleName.setText(R.string.golf_detail_tittle);
         TitleButton btnClose = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
         btnClose.ivImage.setImageResource(R.drawable.ic_x);
         // The close icon is sized to 25dp, converted to pixels for this screen's density.
         btnClose.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(this, 25);
         btnClose.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(this, 25);
         btnClose.setOnClickListener(v -> {
            finish();
         });
         titleBar.addButtonToLeft(btnClose);

         // service get detail scorecard
         new GetDetailGolfGame().execute();

      } catch (Exception e) {
         MISACommon.handleException(e);
      }
   }

   @Override
   public void initView() {
      try {
         rvPreviewScorecard = (RecyclerView) findViewById(R.id.rvPreviewScorecard);
         titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
         tvGolfCourse = (TextView) findViewById(R.id.tvGolfCourse);
         tvDate = (TextView) findViewById(R.id.tvDate);
         tvPar = (TextView) findViewById(R.id.tvPar);
         tvHole = (TextView) findViewById(R.id.tvHole);
         scorecardCaddieID = getIntent().getIntExtra("ScoreCardCaddieID", 0);
      } catch (Exception e) {
         MISACommon.handleException(e);
      }
   }

   @Override
   public int getLayout() {
      return R.layout.activity_result_scorecard_by_caddie_v2;
   }

   @Override
   public void onViewCreated() {

   }

   /**
    * async lấy chi tiết scorecard
    */
   private class GetDetailGolfGame extends AsyncTask<Void, Void, ObjectResult> {
      private ProgressDialog pDialog;

      @Override
      protected void onPreExecute() {
         try {
            // A new task has no dialog yet, so this shows a spinner that the user cannot cancel.
            if (pDialog == null) {
               pDialog = new ProgressDialog(ViewResultScorecardCaddieActivity.this);
               pDialog.setCancelable(false);
               pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               pDialog.show();
            } else
               pDialog.cancel();
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
         super.onPreExecute();
      }

      @Override
      protected ObjectResult doInBackground(Void... voids) {
         ObjectResult objectResult = null;
         try {
            HDCMobileService service = new HDCMobileService();
            // Runs on the background thread. An exception leaves the result null, which
            // onPostExecute treats as nothing to show.
            objectResult = service.getDetailGolf(scorecardCaddieID);
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
         return objectResult;
      }

      @Override
      protected void onPostExecute(ObjectResult objectResult) {
         try {
            if (pDialog != null)
               pDialog.cancel();

            // Data is shown only when both the status and the value fields match their success
            // enums. Otherwise the screen keeps its empty state.
            if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
               JSONObject object1 = new JSONObject(objectResult.getData());
               try {
                  Type listScorecardType = new TypeToken<ArrayList<ScoreCardCaddieV2>>() {
                  }.getType();
                  ArrayList<ScoreCardCaddieV2> scoreCardCaddieV2List = MISACommon.convertJsonToList(object1.get("ScorecardCaddie").toString(), listScorecardType);
                  if (scoreCardCaddieV2List != null && !scoreCardCaddieV2List.isEmpty()) {
                     ScoreCardCaddieV2 scoreCardCaddie = scoreCardCaddieV2List.get(0);
                     // The English course name is used when present, and the Vietnamese name when
                     // it is null.
                     if (scoreCardCaddie.getCourseNameEN() != null) {
                        tvGolfCourse.setText(MISACommon.getStringValue(scoreCardCaddie.getCourseNameEN()));
                     } else {
                        tvGolfCourse.setText(MISACommon.getStringValue(scoreCardCaddie.getCourseNameVI()));
                     }
                     // Par comes from the header record itself, not from summing the rows.
                     tvPar.setText(String.format("Par: %s", scoreCardCaddie.getPar()));
                     try {
                        tvDate.setText(GolfHCPCommon.convertDateZToStringV2(MISACommon.getStringValue(scoreCardCaddie.getPlayedDate()), "dd/MM/yyyy"));
                     } catch (Exception ex) {
                        MISACommon.handleException(ex);
                     }
                  }
               } catch (Exception ex) {
                  MISACommon.handleException(ex);
               }
               try {
                  Type listScorecardCaddieDetailType = new TypeToken<ArrayList<ScorecardCaddieDetail>>() {
                  }.getType();
                  List<ScorecardCaddieDetail> details = MISACommon.convertJsonToList(object1.get("ScorecardCaddieDetail").toString(), listScorecardCaddieDetailType);
                  if (details != null && !details.isEmpty()) {
                     // Replaces the placeholder list with the parsed rows and rebinds the adapter.
                     // An empty or null array keeps the placeholder.
                     lstPreviewScorecard = details;
                     adapter.setData(lstPreviewScorecard);
                     // The hole count is read from the ScoreCard JSON string inside the first
                     // detail row. The header record is not used for it.
                     ScoreCardCaddieV2 scoreCardCaddieV2 = MISACommon.convertJsonToObject(details.get(0).getScoreCard(), ScoreCardCaddieV2.class);
                     tvHole.setText(String.format("Số hố: %s", scoreCardCaddieV2.getHoleNumber()));
                  }
               } catch (Exception ex) {
                  MISACommon.handleException(ex);
               }
            }
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
         super.onPostExecute(objectResult);
      }
   }
}
