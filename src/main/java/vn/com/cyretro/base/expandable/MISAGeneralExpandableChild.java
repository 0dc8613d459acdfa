package vn.com.cyretro.base.expandable;

import java.util.List;

/**
 * Child row carrying a payload E. A "view more" row carries instead the full list of payloads
 * (lstData) and the title of the group it belongs to.
 */
public class MISAGeneralExpandableChild<E> extends ExpandableBaseChild {
    private E data;
    private List<E> lstData;
    private String title;

    public MISAGeneralExpandableChild() {
        super();
    }

    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }

    public List<E> getLstData() {
        return lstData;
    }

    public void setLstData(List<E> lstData) {
        this.lstData = lstData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
