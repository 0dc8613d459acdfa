/*
 * Holds one terms-of-service record: publish date, product name, version, file name and link,
 * agreement type, record id and change notes, each with a plain getter and setter. The only
 * constructor takes the id and the link, so every other field stays null until a setter fills it.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class TermsOfServiceEntity  implements Serializable {
    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    /**
     * ProductName is typed Object rather than String, so callers get back whatever was stored and
     * must cast it themselves.
     */
    public Object getProductName() {
        return ProductName;
    }

    public void setProductName(Object productName) {
        ProductName = productName;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    /**
     * Agreetype is a boxed Integer and may be null, so unboxing it into an int without a check
     * throws NullPointerException.
     */
    public Integer getAgreetype() {
        return Agreetype;
    }

    public void setAgreetype(Integer agreetype) {
        Agreetype = agreetype;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUri() {
        return Uri;
    }

    public void setUri(String uri) {
        Uri = uri;
    }

    public String getChangeset() {
        return Changeset;
    }

    public void setChangeset(String changeset) {
        Changeset = changeset;
    }

    /**
     * Ngày phát hành
     */
    private String PublishDate;

    /**
     * Tên sản phẩm
     */
    private Object ProductName;

    /**
     * Phiên bản
     */
    private String Version;

    /**
     * Tên file
     */
    private String FileName;

    /**
     * Loại điều kiện sử dụng
     */
    private Integer Agreetype;

    /**
     * Mã (id) bản ghi điều khoản sử dụng
     */
    private String Id;

    /**
     * Link của file
     */
    private String Uri;

    /**
     * Nội dung thay đổi
     */
    private String Changeset;

    public TermsOfServiceEntity(String id, String uri)
    {
        this.Id = id;
        this.Uri = uri;
    }
}
