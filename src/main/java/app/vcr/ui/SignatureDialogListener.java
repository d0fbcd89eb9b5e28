/*
 * Handles the save and cancel buttons of the signature dialog for one signing role. Save writes
 * the drawn panel to a new image file, puts the value returned by signatureView.save into the
 * model slot for that role, and shows the file name in the role's label. Cancel dismisses the
 * dialog and resets that slot and label. Roles are compared, ignoring case, against Occupant,
 * Employee, WitnessOne and WitnessTwo; any other role changes no slot and no label.
 */
package app.vcr.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.ImageUtil;

import java.io.File;
import java.io.IOException;

public final class SignatureDialogListener implements View.OnClickListener {

    private final String role;
    /**
     * 0 means save; any other value means cancel.
     */
    private final int action;
    private final EvidenceFragment f;

    // Persists or clears a signature based on which party signs (Occupant, Employee, Witness...).
    public SignatureDialogListener(EvidenceFragment f, String role, int action) {
        this.action = action;
        this.f = f;
        this.role = role;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                Log.v("log_tag", "Panel Saved");
                File imageFile;
                try {
                    f.signatureLayout.setDrawingCacheEnabled(true);
                    imageFile = ImageUtil.createImageFile(f.getActivity());

                    // The new file's path is kept in pendingCaption. It is passed to save as the
                    // target, and its .jpg segment becomes the label text.
                    f.pendingCaption = imageFile.toString();

                    Log.e("signature", f.pendingCaption + "");

                    Log.e("role", role);

                    String signImage = f.signatureView.save(f.signatureLayout,
                            f.pendingCaption);


                    if (role.equalsIgnoreCase("Occupant")) {
                        f.regVcrModel.setOccupantSign(signImage);
                    } else if (role.equalsIgnoreCase("Employee")) {
                        f.regVcrModel.setEmpSign(signImage);
                    } else if (role.equalsIgnoreCase("WitnessOne")) {
                        f.regVcrModel.setWitnessOne(signImage);
                    } else if (role.equalsIgnoreCase("WitnessTwo")) {
                        f.regVcrModel.setWitnessTwo(signImage);
                    }

                    // Every path segment that contains .jpg is written to the label, so the last
                    // such segment wins. For example, /a/sign.jpg shows sign.jpg.
                    String[] parts = f.pendingCaption.split("/");
                    for (int x = 0; x < parts.length; x++) {
                        String part = parts[x];
                        if (part.contains(".jpg")) {
                            if (role.equalsIgnoreCase("Occupant")) {
                                f.occTxVw.setText(part);
                            } else if (role.equalsIgnoreCase("Employee")) {
                                f.empTxVw.setText(part);
                            } else if (role.equalsIgnoreCase("WitnessOne")) {
                                f.witOneTxVw.setText(part);
                            } else if (role.equalsIgnoreCase("WitnessTwo")) {
                                f.witTwoTxVw.setText(part);
                            }
                        }
                    }

                    // The dialog closes only after a successful save. An IOException leaves it
                    // open and shows the message as a toast.
                    f.signatureDialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogUtil.showToast(e.getMessage(), f.getActivity());
                }
                break;
            }
            default: {
                Log.v("log_tag", "Panel Canceled");
                f.signatureDialog.dismiss();

                // Cancel also wipes a signature saved earlier for this role, not only the current
                // drawing.
                if (role.equalsIgnoreCase("Occupant")) {
                    f.regVcrModel.setOccupantSign("");
                    f.occTxVw.setText(f.getString(R.string.click_to_capture_sign));
                } else if (role.equalsIgnoreCase("Employee")) {
                    f.regVcrModel.setEmpSign("");
                    f.empTxVw.setText(f.getString(R.string.click_to_capture_sign));
                } else if (role.equalsIgnoreCase("WitnessOne")) {
                    f.regVcrModel.setWitnessOne("");
                    f.witOneTxVw.setText(f.getString(R.string.click_to_capture_sign));
                } else if (role.equalsIgnoreCase("WitnessTwo")) {
                    f.regVcrModel.setWitnessTwo("");
                    f.witTwoTxVw.setText(f.getString(R.string.click_to_capture_sign));
                }
                break;
            }
        }
    }
}
