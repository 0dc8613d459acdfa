/*
 * Holds data for one link: its text, a LinkEnabledTextView.InternalURLSpan, and two int fields,
 * start and end.
 */
package vn.com.cyretro.control;

class Hyperlink {
    CharSequence textSpan;
    LinkEnabledTextView.InternalURLSpan span;
    int start;
    int end;
}
