package solvevex.app.dell.serviceapp.Activity.Domain;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search screen's search bar, declared in activity_search.
 */
public class FocusEditText extends AppCompatEditText {

    public FocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
