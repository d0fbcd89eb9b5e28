/*
 * Handles dialog button presses, where type, fixed at construction, decides both what object is
 * cast to and what the click does. Type 0 dismisses and finishes the AssessedFragment's activity.
 * Type 1 takes a TariffResponseHandler and replaces the frame with the next screen, chosen from
 * its owner's offence code. Any other type treats object as a Context and hands the click to
 * DialogUtil.onForgotDialogClick. An object that does not match its type fails the cast with
 * ClassCastException.
 */
package app.vcr.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

public final class DialogClickListener implements DialogInterface.OnClickListener
{

    public final int type;
    public final Object object;

    public DialogClickListener(Object object, int type)
    {
        this.type = type;
        this.object = object;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (type)
        {
            case 0:
                AssessedFragment fragment = ((AssessedFragment) object);
                dialog.dismiss();

                fragment.getActivity().finish();


                break;
            case 1:
                TariffResponseHandler handler = (TariffResponseHandler) object;
                dialog.dismiss();

                Fragment currentFragment;
                FragmentManager fm;


                // Offence "138" leads to an AssessedFragment that shares the owner's vcrModel;
                // "126" leads to OffenceFragment for "135", and "135" leads to OffenceFragment for
                // "138".
                if (handler.owner.offense.equalsIgnoreCase("138"))
                {
                    currentFragment = new AssessedFragment();
                    ((AssessedFragment) currentFragment).vcrModel = handler.owner.vcrModel;
                    fm = handler.owner.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.replace(R.id.frameLayout, currentFragment);
                    // Kept on the back stack, so pressing back returns to the screen that showed
                    // the dialog.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }
                else
                {
                    // Any other offence code still gets an OffenceFragment, but setOffenceData is
                    // never called on it.
                    currentFragment = new OffenceFragment();
                    if (handler.owner.offense.equalsIgnoreCase("126"))
                        ((OffenceFragment) currentFragment).setOffenceData(handler.owner.vcrModel, "135", false);
                    else if (handler.owner.offense.equalsIgnoreCase("135"))

                        ((OffenceFragment) currentFragment).setOffenceData(handler.owner.vcrModel, "138", false);

                    fm = handler.owner.getActivity().getSupportFragmentManager();

                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.replace(R.id.frameLayout, currentFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }

                break;
            default:
                Context context = (Context) object;
                DialogUtil.onForgotDialogClick(context, dialog, which);
                break;
        }

    }

}
