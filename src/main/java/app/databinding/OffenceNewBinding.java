package app.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The views of fragment_offence_new. The offence listeners read some of them under the names of
 * their role: months and days of the assessed period, the theft (incriminating points) spinner,
 * the theft check and the own-load field.
 */
public final class OffenceNewBinding {
    public final LinearLayout rootView;
    public final EditText assDays, assLoad, ownLoad;
    public final RadioGroup offRdGrp;
    public final TextView offenceType, submit, txtownLoad;
    public final Spinner theftSpinner;

    public final Spinner spinner, incriminatingSpinner;
    public final RadioButton theftCheck;
    public final EditText monthsEdit, firstDetailEdit, daysEdit, secondDetailEdit, ownLoadEdit;
    public final LinearLayout detailsView;

    public OffenceNewBinding(LinearLayout rootView, EditText assDays, LinearLayout assLayout, EditText assLoad,
                             RadioGroup offRdGrp, TextView offenceType, EditText ownLoad, TextView submit,
                             Spinner theftSpinner, TextView txtownLoad, RadioButton yesRd) {
        this.rootView = rootView;
        this.assDays = assDays;
        this.assLoad = assLoad;
        this.offRdGrp = offRdGrp;
        this.offenceType = offenceType;
        this.ownLoad = ownLoad;
        this.submit = submit;
        this.theftSpinner = theftSpinner;
        this.txtownLoad = txtownLoad;
        this.spinner = theftSpinner;
        this.incriminatingSpinner = theftSpinner;
        this.theftCheck = yesRd;
        this.monthsEdit = assLoad;
        this.firstDetailEdit = assLoad;
        this.daysEdit = assDays;
        this.secondDetailEdit = assDays;
        this.ownLoadEdit = ownLoad;
        this.detailsView = assLayout;
    }
}
