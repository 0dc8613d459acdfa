/*
 * Lists the profile fields that can be exported, each with an int code. A code becomes a constant
 * through getType or a localized heading through getTitleString, which reads the application
 * context's string resources. Both lookups turn any code they do not match into All.
 */
package vn.com.cyretro.enums;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;

public enum ExportContentEnum {
	All(0),
	FullName(1),
	Handicap(2),
	Gender(3),
	BirthDate(4),
	Email(5),
	Tel(6),
	TotalMatch(7),
	Company(8),
	CompanyWebsite(9),
	ClothesSizeStandardUS(10),
	ClothesSizeStandardUK(11),
	ClothesSizeStandardEU(12),
	ClothesSizeStandardInternational(13),
	ClothesSizeStandardVN(14),
	ShoesSizeStandardUS(15),
	ShoesSizeStandardUK(16),
	ShoesSizeStandardVN(17),
	ShoesSizeStandardLengthOfFoot(18),
	PreferredHandInfo(19);
	/**
	 * Package-visible and changeable through setValue, while getType and getTitleString switch on
	 * fixed literals and never read it.
	 */
	int value;

	/**
	 * Each constant is one shared instance, so this changes the code every holder sees, and
	 * getValue may then disagree with getType.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	ExportContentEnum(int value){
		this.value = value;
	}

	public int getValue(){
		return value;
	}

	public static ExportContentEnum getType(int kind) {
		switch (kind) {
		case 1:
			return FullName;
		case 2:
			return Handicap;
		case 3:
			return Gender;
		case 4:
			return BirthDate;
		case 5:
			return Email;
		case 6:
			return Tel;
		case 7: return TotalMatch;
		case 8: return Company;
		case 9: return CompanyWebsite;
		case 10: return ClothesSizeStandardUS;
		case 11: return ClothesSizeStandardUK;
		case 12: return ClothesSizeStandardEU;
		case 13: return ClothesSizeStandardInternational;
		case 14: return ClothesSizeStandardVN;
		case 15: return ShoesSizeStandardUS;
		case 16: return ShoesSizeStandardUK;
		case 17: return ShoesSizeStandardVN;
		case 18: return ShoesSizeStandardLengthOfFoot;
		case 19: return PreferredHandInfo;
		default:
			return All;
		}
	}

	public static String getTitleString(int type) {
		if (type == 1) {
			return GolfHCPApplication.getContext().getString(R.string.export_fullname);
		}
		else if (type == 2) {
			return GolfHCPApplication.getContext().getString(R.string.export_handicap);
		}
		else if (type == 3) {
			return GolfHCPApplication.getContext().getString(R.string.export_gender);
		}
		else if (type == 4) {
			return GolfHCPApplication.getContext().getString(R.string.export_birthdate);
		}
		else if (type == 5) {
			return GolfHCPApplication.getContext().getString(R.string.export_email);
		}
		else if (type == 6) {
			return GolfHCPApplication.getContext().getString(R.string.export_tel);
		}
		else if (type == 7) {
			return GolfHCPApplication.getContext().getString(R.string.export_total_match);
		}
		else if (type == 8) {
			return GolfHCPApplication.getContext().getString(R.string.export_company);
		}
		else if (type == 9) {
			return GolfHCPApplication.getContext().getString(R.string.export_website_company);
		}
		else if (type >= 10 && type <= 14) {
			return GolfHCPApplication.getContext().getString(R.string.export_size_clothes);
		}
		else if (type >= 15 && type <= 18) {
			return GolfHCPApplication.getContext().getString(R.string.export_size_shoes);
		}
		else if (type == 19) {
			return GolfHCPApplication.getContext().getString(R.string.export_prefered_hand);
		}
		// Reached for 0 and for any code outside 1–19, so an unknown code gets the heading for
		// All.
		return GolfHCPApplication.getContext().getString(R.string.export_all);
	}

}
