/*
 * One result entry that pairs an Id with a Snippet, as public fields.
 */
package vn.com.cyretro.model;

public class Item {
    public Id id;
    public Snippet snippet;

}
