/*
 * Serializable holder for an advertisement's counters, status code, reason text and its AdsParam
 * targeting settings, with plain getters and setters. Serializing it also writes the nested
 * AdsParam, which works because AdsParam implements Serializable.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class AdsDetail implements Serializable{
	/**
	 * Counters are long, and the setters store any value, negatives included, without checks.
	 */
	private long TotalViewDetailCount;
	private long TotalCommentCount;
	private long TotalShareCount;
	private long TotalLikeCount;
	private long TotalClickCount;
	private long TotalViewCount;
	private String Reason;
	private int AdsStatus;
	/**
	 * The field shares its type's name; inside this class the bare name AdsParam in an expression
	 * resolves to this field, as in getAdsParam, while in declarations it still names the type.
	 */
	private AdsParam AdsParam;
	/**
	 * totalViewDetailCount
	 * @return
	 */
	public long getTotalViewDetailCount() {
		return TotalViewDetailCount;
	}

	public void setTotalViewDetailCount(long totalViewDetailCount) {
		TotalViewDetailCount = totalViewDetailCount;
	}

	/**
	 * totalCommentCount
	 * @return
	 */
	public long getTotalCommentCount() {
		return TotalCommentCount;
	}

	public void setTotalCommentCount(long totalCommentCount) {
		TotalCommentCount = totalCommentCount;
	}

	/**
	 * totalShareCount
	 * @return
	 */
	public long getTotalShareCount() {
		return TotalShareCount;
	}

	public void setTotalShareCount(long totalShareCount) {
		TotalShareCount = totalShareCount;
	}

	/**
	 * totalLikeCount
	 * @return
	 */
	public long getTotalLikeCount() {
		return TotalLikeCount;
	}

	public void setTotalLikeCount(long totalLikeCount) {
		TotalLikeCount = totalLikeCount;
	}

	/**
	 * reason
	 * @return
	 */
	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		this.Reason = reason;
	}

	/**
	 * adsParam
	 * @return
	 */
	public AdsParam getAdsParam() {
		return AdsParam;
	}

	public void setAdsParam(AdsParam adsParam) {
		this.AdsParam = adsParam;
	}

	/**
	 * totalClickCount
	 * @return
	 */
	public long getTotalClickCount() {
		return TotalClickCount;
	}

	public void setTotalClickCount(long totalClickCount) {
		this.TotalClickCount = totalClickCount;
	}

	/**
	 * totalViewCount
	 * @return
	 */
	public long getTotalViewCount() {
		return TotalViewCount;
	}

	public void setTotalViewCount(long totalViewCount) {
		this.TotalViewCount = totalViewCount;
	}

	/**
	 * adsStatus
	 * @return
	 */
	public int getAdsStatus() {
		return AdsStatus;
	}

	/**
	 * The status is stored as a raw int; no range is enforced here.
	 */
	public void setAdsStatus(int adsStatus) {
		this.AdsStatus = adsStatus;
	}
}
