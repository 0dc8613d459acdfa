/*
 * Pairs one ReportScoreCard with one PhotoContent string; both are plain references that read null
 * until their setters are called.
 */
package vn.com.cyretro.model;

public class ReportScoreCardDetail {
    private ReportScoreCard ReportScoreCard;
    private String PhotoContent;

    public ReportScoreCard getReportScoreCard() {
        return ReportScoreCard;
    }

    public void setReportScoreCard(ReportScoreCard reportScoreCard) {
        ReportScoreCard = reportScoreCard;
    }

    public String getPhotoContent() {
        return PhotoContent;
    }

    public void setPhotoContent(String photoContent) {
        PhotoContent = photoContent;
    }
}
