/*
 * Builds three modal dialogs that a user cannot cancel. The first offers the system settings
 * screen, the second has one button that closes the caller, and the third leads to profile
 * editing. Each method stores the given context, puts its layout into a title-less dialog with a
 * transparent background, wires the buttons, centres and shows the dialog, then sizes its window
 * from the width and height passed in and returns it. The button handlers cast the stored context
 * to Activity, so callers must pass an Activity.
 */
package solvevex.app.dell.serviceapp.Activity.Domain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import solvevex.app.dell.serviceapp.Activity.Activity.Activity_Edit_Profile;
import solvevex.app.dell.serviceapp.R;

public class NoDataDialog extends Activity {
    Context context;
    /**
     * Overwritten by each builder method. Handlers dismiss whatever dialog this field holds at
     * click time, which is the most recently built one.
     */
    Dialog dialog;

    public NoDataDialog(Context context){
        this.context=context;
    }

    public Dialog noConnectionDialog(
            Context context, int width, int height) {
        // Replaces the constructor's context, so the handlers below finish or start activities
        // from this one.
        this.context=context;
        dialog = new Dialog(
                this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Together with setCancelable(false), neither the back key nor a tap outside closes the
        // dialog, so the user must press a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_connection);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Settings screen. Request code 0 routes the return to the
                // calling Activity's onActivityResult, and the dialog stays showing.
                Intent intent=new Intent(Settings.ACTION_SETTINGS);
                ((Activity) NoDataDialog.this.context).startActivityForResult(intent,0);
            }
        });

       btnOk.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Dismisses the dialog before finishing the calling Activity.
               dialog.dismiss();
               ((Activity) NoDataDialog.this.context).finish();
           }
       });
        WindowManager.LayoutParams wmlp = dialog.getWindow()
                .getAttributes();
        wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

        dialog.show();
        // Example: for a width of 1080 and a height of 1920, the window is 1080 / 9.7 * 8 = 890 px
        // wide and 1920 / 3.6 = 533 px high after truncation to int.
        dialog.getWindow().setLayout((int) (width / 9.7 * 8),
                (int) (height/3.6 ));
        return dialog;
    }


    public Dialog internetisconnectednotworking(
            Context context, int width, int height) {
        this.context=context;
        dialog = new Dialog(
                this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(

                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Uses a different layout from noConnectionDialog and has only one button, whose handler
        // closes both the dialog and the caller.
        dialog.setContentView(R.layout.dialog_no_data);
        Button Yes = (Button) dialog.findViewById(R.id.btnYes);

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) NoDataDialog.this.context).finish();
            }
        });


        WindowManager.LayoutParams wmlp = dialog.getWindow()
                .getAttributes();
        wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

        dialog.show();
        dialog.getWindow().setLayout((int) (width / 9.7 * 8),
                (int) (height/3.6));
        return dialog;
    }
    public Dialog closeapplication(
            Context context, int width, int height) {
        this.context=context;
        dialog = new Dialog(
                this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(

                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_close_application);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);
        // Only dismisses the dialog, leaving the calling Activity open.
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This object is never started as an activity, so the passed-in context is used
                Intent in_set_edit_profile = new Intent(NoDataDialog.this.context, Activity_Edit_Profile.class);
                in_set_edit_profile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // All four extras are empty strings, so the profile screen receives no prefilled
                // values.
                in_set_edit_profile.putExtra("Machine_serial_number", "");
                in_set_edit_profile.putExtra("Name_of_the_customer", "");
                in_set_edit_profile.putExtra("village", "");
                in_set_edit_profile.putExtra("Phone_number", "");
                NoDataDialog.this.context.startActivity(in_set_edit_profile);
                ((Activity) NoDataDialog.this.context).finish();

            }
        });
        WindowManager.LayoutParams wmlp = dialog.getWindow()
                .getAttributes();
        wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

        dialog.show();
        // Uses a factor of 9 instead of 8, so a width of 1080 gives 1002 px, wider than the other
        // two dialogs.
        dialog.getWindow().setLayout((int) (width / 9.7 * 9),
                (int) (height/3.6));
        return dialog;
    }
}
