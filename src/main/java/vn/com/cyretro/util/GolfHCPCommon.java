package vn.com.cyretro.util;

public class GolfHCPCommon {
}
