/*
 * Chooses its work by type through a switch whose default label comes before case 1. Matching goes
 * by label, so type 1 still reaches its own case, and every type other than 0 and 1 runs the
 * upload branch. An upload starts only for an item whose type field is "No". It runs on a fresh
 * single-thread executor that receives a main-looper Handler, a non-cancelable progress dialog and
 * the target image view. The appliance toggle replaces entries in
 * SelectApplianceCopyActivity.appliances and cachedItems, then redraws the activity's table
 * adapter.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mModel.MediaModel;
import com.alroro.avvnlvigilance.mModel.TariffModel;
import com.alroro.avvnlvigilance.mUtils.ImageUtil;

import events.ActivityEventListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One listener with three modes chosen by type. Type 1 toggles an appliance on or off. The
 * MediaAdapter constructor sets type 2, which uploads a pending photo or video.
 */
public final class MediaClickListener implements View.OnClickListener {
    public final int type;
    /**
     * With the four-argument constructor, holder is the row's view holder and owner is an
     * ActivityEventListener whose host type 1 casts to SelectApplianceCopyActivity.
     */
    public final Object holder;
    public final Object owner;
    public final int position;

    /**
     * Type 1 requires holder to be an ApplianceViewHolder.
     */
    public MediaClickListener(RecyclerViewHolder holder, ActivityEventListener owner, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.owner = owner;
        this.position = position;
    }
    /**
     * Here holder stores the MediaAdapter and owner the ImageView. The casts in onClick depend on
     * this pairing.
     */
    public MediaClickListener(MediaAdapter  owner, int position, ImageView imageView ){
        this.type = 2;
        this.holder = owner;
        this.position = position;
        this.owner = imageView;
    }
    @Override
    public final void onClick(View view) {
        final int position=this.position;
        Object  object=this.holder;
        final EditText loadField;
        switch (this.type) {
            case 0:
                loadField=((LoadViewHolder) this.holder).nameField;
                throw null;
            default:
                MediaAdapter  camerAdapter = (MediaAdapter) this.holder;
                final ImageView mediaImg=(ImageView) this.owner;
                // Image and video are tested separately and case-sensitively, so any other
                // mediaType uploads nothing.
                boolean videoOrImage = camerAdapter.mediaType.equals("image");
                final Context context = camerAdapter.context;
                ArrayList<MediaModel> mediaModels = camerAdapter.items;
                if (videoOrImage && mediaModels.get(position).getType().equalsIgnoreCase("No")) {
                    // The file path is the text before the first '@'. The whole split array is
                    // handed to the upload task.
                    String[] imagePath = mediaModels.get(position).getPath().split("@");
                    Bitmap bitmap = ImageUtil.compressImage(new File(imagePath[0]).getAbsolutePath());

                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    // The image is re-encoded as JPEG at quality 90. Base64.DEFAULT inserts line
                    // breaks into the encoded text.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytearrayoutputstream);
                    byte[] byteArrayMedia = bytearrayoutputstream.toByteArray();
                    String base64String = Base64.encodeToString(byteArrayMedia, Base64.DEFAULT);

                    final ProgressDialog progress = new ProgressDialog(context);
                    progress.setMessage("Uploading...");
                    progress.setCancelable(false);
                    progress.show();

                    // One executor per click. shutdown() lets the queued task finish, after which
                    // the thread ends.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // The Handler is bound to the main looper so the task can post UI work back to
                    // the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new PhotoUploadTask(MediaClickListener.this, base64String, imagePath, handler, progress, mediaImg));
                    executor.shutdown();
                }

                // The video is not compressed or encoded here; VideoUploadTask receives the File
                // itself.
                if (camerAdapter.mediaType.equals("video") && mediaModels.get(position).getType().equalsIgnoreCase("No")) {
                    String[] videoPath = mediaModels.get(position).getPath().split("@");
                    File video = new File(videoPath[0]);
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Uploading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());

                    executor.execute(new VideoUploadTask(this, video, handler, progressDialog, mediaImg));
                    executor.shutdown();
                }

                break;
            case 1:
                ApplianceModel  applianceModel;
                // for appliance
                ApplianceViewHolder  holder1=(ApplianceViewHolder) object;
                ActivityEventListener listener=(ActivityEventListener) this.owner;
                TextView  textView=holder1.applianceText;
                // The activity supplies the tariff spinner and table adapter used below.
                SelectApplianceCopyActivity activity = (SelectApplianceCopyActivity) listener.host;
                applianceModel = (ApplianceModel) SelectApplianceCopyActivity.appliances.get(position);
                // Any value other than "false" or "true" leaves the list untouched, but the table
                // still redraws.
                switch(applianceModel.getSelected()) {
                    case "false":
                        //for reverting off to on switch of appliance in recycler view
                        SelectApplianceCopyActivity.appliances.set(position, new ApplianceModel(((ApplianceModel) SelectApplianceCopyActivity.appliances.get(position)).getAppliance(), ((ApplianceModel) SelectApplianceCopyActivity.appliances.get(position)).getLoadUnit(), ((ApplianceModel) SelectApplianceCopyActivity.appliances.get(position)).getLoadValue(), "true", "", "", ((TariffModel) activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition() - 1)).getTariffName(), ((TariffModel) activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition() - 1)).getTariffCode()));
                        break;

                    case "true":
                        //for switching off the appliance in the recycler view

                        SelectApplianceCopyActivity.appliances.set(position, new ApplianceModel(((ApplianceModel) SelectApplianceCopyActivity.appliances.get(position)).getAppliance(), ((ApplianceModel) SelectApplianceCopyActivity.appliances.get(position)).getLoadUnit(), ((ApplianceModel) SelectApplianceCopyActivity.appliances.get(position)).getLoadValue(), "false", "", "", ((TariffModel) activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition() - 1)).getTariffName(), ((TariffModel) activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition() - 1)).getTariffCode()));
                        if (SelectApplianceCopyActivity.cachedItems.size() != 0) {
                            for (int j = 0; j < SelectApplianceCopyActivity.cachedItems.size(); j++) {
                                // A cached row matches on appliance name and on the tariff code
                                // just written from the spinner. Only the first match is removed.
                                if (((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(j)).getAppliance().equals(((ApplianceModel) SelectApplianceCopyActivity.appliances.get(position)).getAppliance()) && ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(j)).getTariff_code().equals(((ApplianceModel) SelectApplianceCopyActivity.appliances.get(position)).getTariff_code())) {
                                    SelectApplianceCopyActivity.cachedItems.remove(j);
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }

                activity.tableAdapter.notifyDataSetChanged();

                break;

        }

    }

}
