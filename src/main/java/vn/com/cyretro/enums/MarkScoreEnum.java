/*
 * Three choices for handling a marked score: accept, report or skip.
 */
package vn.com.cyretro.enums;

public enum MarkScoreEnum {
	ACCEPT,REPORT,SKIP
}
