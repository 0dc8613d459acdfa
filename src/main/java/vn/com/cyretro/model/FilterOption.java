/*
 * Serializable pair of an option string and a statistic filter type. Both are set by the only
 * constructor and can be changed through setters. With no no-argument constructor, every instance
 * starts with the two values passed in.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.util.GolfHCPEnum;

/**
 * 
 * lưu Filter object
 * 
 * 
 */
public class FilterOption implements Serializable {
	private String option;
	private GolfHCPEnum.StatisticFilterType statisticFilterType;

	public GolfHCPEnum.StatisticFilterType getStatisticFilterType() {
		return statisticFilterType;
	}

	public void setStatisticFilterType(GolfHCPEnum.StatisticFilterType statisticFilterType) {
		this.statisticFilterType = statisticFilterType;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public FilterOption(String string, GolfHCPEnum.StatisticFilterType filterType) {
		this.option = string;
		this.statisticFilterType = filterType;

	}
}
