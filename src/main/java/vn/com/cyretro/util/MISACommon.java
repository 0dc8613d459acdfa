package vn.com.cyretro.util;

public class MISACommon {
}
