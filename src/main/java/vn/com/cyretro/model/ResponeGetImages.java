/*
 * One page of photo results: the PhotoContent list, the index of this page and the total page
 * count, all of which read null until set.
 */
package vn.com.cyretro.model;

import java.util.List;

public class ResponeGetImages {
    private List<PhotoContent> Photos;
    private Integer PageIndex;
    private Integer TotalPage;

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public List<PhotoContent> getPhotos() {
        return Photos;
    }

    public void setPhotos(List<PhotoContent> photos) {
        Photos = photos;
    }

    public Integer getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(Integer totalPage) {
        TotalPage = totalPage;
    }
}
