/*
 * Base item for the child rows of an expandable group. It holds an integer view type that an
 * adapter can read back with getItemType. Each child built with the no-argument constructor starts
 * at ChildTypeDefault (1) until setItemType changes it. It is Parcelable, so it can serve as the
 * item type of MISAExpandableGroup.
 */
package vn.com.cyretro.base.expandable;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpandableBaseChild implements Parcelable {
    protected ExpandableBaseChild(Parcel in) {
    }

    public int getItemType() {
        return viewType;
    }

    public static final Creator<ExpandableBaseChild> CREATOR = new Creator<ExpandableBaseChild>() {
        @Override
        public ExpandableBaseChild createFromParcel(Parcel in) {
            return new ExpandableBaseChild(in);
        }

        @Override
        public ExpandableBaseChild[] newArray(int size) {
            return new ExpandableBaseChild[size];
        }
    };

    public void setItemType(int viewType) {
        this.viewType = viewType;
    }

    public ExpandableBaseChild() {
        this.viewType = ChildTypeDefault;
    }

    /**
     * The no-argument constructor reads this static once, so reassigning it changes the type of
     * children created afterwards but not of children that already exist.
     */
    public  static int ChildTypeDefault = 1;
    private int viewType;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
