/*
 * Holds a single public videoId field that code reads and writes directly.
 */
package vn.com.cyretro.model;

public class Id {
    public String videoId;
}
