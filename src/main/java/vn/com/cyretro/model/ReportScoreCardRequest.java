/*
 * Bundles a report with its list of photo links. The setter keeps the caller's list reference, so
 * later changes to that list show through the getter.
 */
package vn.com.cyretro.model;

import java.util.List;

public class ReportScoreCardRequest {
    ReportScoreCard ReportScoreCard;
    List<ReportScoreCardPhoto> ListReportScoreCardPhoto;


    /**
     * The type is written fully qualified because the field carries the same name as the class.
     */
    public vn.com.cyretro.model.ReportScoreCard getReportScoreCard() {
        return ReportScoreCard;
    }

    public void setReportScoreCard(vn.com.cyretro.model.ReportScoreCard reportScoreCard) {
        ReportScoreCard = reportScoreCard;
    }

    public List<ReportScoreCardPhoto> getListReportScoreCardPhoto() {
        return ListReportScoreCardPhoto;
    }

    public void setListReportScoreCardPhoto(List<ReportScoreCardPhoto> listReportScoreCardPhoto) {
        ListReportScoreCardPhoto = listReportScoreCardPhoto;
    }
}
