package vn.com.cyretro.ismaclibrary;

import java.net.URI;

import vn.com.cyretro.util.GolfHCPConstant;

/**
 * Hằng số thư viện iSMAC. Máy chủ iSMAC lấy theo thiết lập máy chủ của ứng dụng
 * (GolfHCPConstant.SERVICE_ADDRESS), dạng host:port.
 */
public class MISAISMACConstant {
    public static String ISMAC_Authority = URI.create(GolfHCPConstant.SERVICE_ADDRESS).getRawAuthority();
}
