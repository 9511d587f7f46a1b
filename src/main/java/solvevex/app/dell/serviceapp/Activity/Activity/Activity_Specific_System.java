package solvevex.app.dell.serviceapp.Activity.Activity;

import androidx.fragment.app.Fragment;

import solvevex.app.dell.serviceapp.Activity.Fragment.Fragment_Specific_System_Completed;
import solvevex.app.dell.serviceapp.Activity.Fragment.Fragment_Specific_System_In_Progress;

/**
 * The tickets of the machine the dashboard shows, as an "In Progress" and a "Completed" tab.
 */
public class Activity_Specific_System extends Activity_Track_All_Service {

    @Override
    Fragment[] getTabs() {
        return new Fragment[]{new Fragment_Specific_System_In_Progress(), new Fragment_Specific_System_Completed()};
    }
}
