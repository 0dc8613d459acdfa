package vn.com.cyretro.model;

/**
 * Một dòng tiện ích / dịch vụ của sân: tên, mô tả và icon (drawable id, null = no icon).
 */
public class WidgetAndService {

    private String service;
    private String description;
    private Integer url;

    public WidgetAndService(String service, String description) {
        this.service = service;
        this.description = description;
    }

    public WidgetAndService(String service, String description, Integer url) {
        this.service = service;
        this.description = description;
        this.url = url;
    }

    public String getService() {
        return service;
    }

    public String getDescription() {
        return description;
    }

    public Integer getUrl() {
        return url;
    }
}
