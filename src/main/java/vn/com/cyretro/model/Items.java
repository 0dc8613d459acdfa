/*
 * Wrapper around a public list of Item entries.
 */
package vn.com.cyretro.model;

import java.util.List;

public class Items {
    public List<Item> items;
}
