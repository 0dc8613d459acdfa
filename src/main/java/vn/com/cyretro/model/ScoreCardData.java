/*
 * Bundles a scorecard, its caddie information and its per-hole detail list into one Serializable
 * holder; the accessors store and return the given references directly, and every field stays null
 * until set or filled by deserialization.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class ScoreCardData implements Serializable{

	private static final long serialVersionUID = -4553036039519668982L;
	private ScoreCard ScoreCard;
	private CaddieInfoEntity CaddieInfo;
	private List<ScoreCardDetail> ListScoreCardDetail;
	
	public CaddieInfoEntity getCaddieInfo() {
		return CaddieInfo;
	}

	public void setCaddieInfo(CaddieInfoEntity caddieInfo) {
		CaddieInfo = caddieInfo;
	}

	public List<ScoreCardDetail> getListScoreCardDetail() {
		return ListScoreCardDetail;
	}

	public void setListScoreCardDetail(List<ScoreCardDetail> listScoreCardDetail) {
		ListScoreCardDetail = listScoreCardDetail;
	}

	public ScoreCard getScoreCard() {
		return ScoreCard;
	}

	public void setScoreCard(ScoreCard scoreCard) {
		ScoreCard = scoreCard;
	}
	
}
