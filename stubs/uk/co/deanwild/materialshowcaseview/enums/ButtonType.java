// Stand-in for MaterialShowcaseView (not served by any registry here): only the members this app calls.
package uk.co.deanwild.materialshowcaseview.enums;

/** How a showcase was closed: by touching it (go on to the next one) or with its dismiss button (skip the rest). */
public enum ButtonType {
    NEXT, IGNORE
}
