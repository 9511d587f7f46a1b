package solvevex.app.dell.serviceapp.Activity.Domain;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utilities {

    /**
     * Hides the soft keyboard of the view that has focus, if any.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A mobile number is exactly ten digits, with nothing around them.
     */
    public static boolean validateMobileNumber(String mobileNumber) {
        return mobileNumber.matches("[0-9]{10}");
    }
}
