// Stand-in for EditTag by originqiu (not served by any registry here): only the members this app calls.
package me.originqiu.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text field where tags are typed. */
public class MEditText extends EditText {
    public MEditText(Context context) {
        super(context);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
