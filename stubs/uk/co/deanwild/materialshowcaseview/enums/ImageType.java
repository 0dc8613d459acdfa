// Stand-in for MaterialShowcaseView (not served by any registry here): only the members this app calls.
package uk.co.deanwild.materialshowcaseview.enums;

/** Where the pointer arrow is drawn around the content text, or HIDE for none. */
public enum ImageType {
    TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT, HIDE
}
