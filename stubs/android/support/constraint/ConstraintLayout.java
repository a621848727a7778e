// Stand-in for the support library's ConstraintLayout (not served on Maven Central): a plain
// layout that inflates from XML and lays its children out in a row.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Constraint attributes are ignored here, and children lie in one row.
 */
public class ConstraintLayout extends LinearLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
