// Small stand-in for the vertical stepper form library (ernestoyaquello.com.verticalstepperform),
// which is not served by any registry. Only what the app calls is here: the callbacks the form
// layout makes on the screen that fills it.
package ernestoyaquello.com.verticalstepperform.interfaces;

import android.view.View;

public interface VerticalStepperForm {

    /** The content view of step stepNumber (may be null for an empty step). */
    View createStepContentView(int stepNumber);

    /** Called each time step stepNumber becomes the open step. */
    void onStepOpening(int stepNumber);

    /** Called when the user confirms the last step. */
    void sendData();
}
