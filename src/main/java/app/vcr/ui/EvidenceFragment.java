/*
 * Collects evidence for a VCR record through a layout of yes/no toggles, tap targets, a signature
 * dialog and a horizontal strip of watermarked photos. onCreateView binds the views, starts a GPS
 * tracker and gives each control a MenuButtonListener carrying this fragment and an index; the
 * caller must set regVcrModel before the view is created. Camera, gallery and file-picker results
 * arrive in onActivityResult, which fills regVcrModel, mediaList, base64Images and bitmaps.
 * openNextStep then routes to metering details or the offence form based on the model's flags, and
 * uploadVideo posts a video file to the server.
 */
package app.vcr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ApplianceAdapter;
import app.adapters.OnDataClickListener;
import app.adapters.OnOffenceClickListener;
import app.sync.VcrDatabaseHelper;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.MediaModel;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.FilePath;
import com.alroro.avvnlvigilance.mUtils.GPSTracker;
import com.alroro.avvnlvigilance.mUtils.ImageUtil;
import com.alroro.avvnlvigilance.mUtils.LogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;
import com.alroro.avvnlvigilance.mUtils.SignatureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A simple {@link Fragment} subclass.
 */
public class EvidenceFragment extends Fragment implements OnDataClickListener, OnOffenceClickListener
{
/**
 * Request codes that onActivityResult dispatches on; they must stay distinct from each other and
 * from PICK_CONTENT_REQUEST (1).
 */
private static final int IMAGE_REQUEST_CODE = 200;
private static final int CAMERA_REQUEST = 201;
private static final int CAMERA_VIDEO_REQUEST = 202;
public final int PICK_CONTENT_REQUEST = 1;
private static final int FILE_REQUEST_CODE = 203;

	private static final int FROM_LIBRARY_REQUEST_CODE = 205;

public static final int SIGNATURE_CAPTURE = 0;
/**
 * cameraImageFile must point at the capture target before a CAMERA_REQUEST result arrives, and
 * imageFile before an IMAGE_REQUEST_CODE result; both are read there without null checks.
 */
public File cameraImageFile;
public File imageFile;

/**
 * Filesystem path of the chosen video; reset to empty when capture or selection fails.
 */
public String videoPath = "";

public ApplianceAdapter photoAdapter;

/**
 * bitmaps starts with one null entry while base64Images starts empty, so the first photo sits at
 * index 1 in bitmaps and index 0 in base64Images.
 */
public ArrayList<Bitmap> bitmaps;
public ArrayList<String> base64Images;
public RegVCRModel regVcrModel;
public TextView witOneTxVw;
public TextView witTwoTxVw;
public LinearLayout witOneLayout;
public LinearLayout witTwoLayout;
public TextView yesOffenceTxVw;
public TextView noOffenceTxVw;
public LinearLayout mobLayout;
public LinearLayout yesLayout;
public LinearLayout noLayout;
public TextView yesMcTxVw;
public TextView noMcTxVw;
public TextView memoTxVw;
public TextView videoTxVw;
public TextView occTxVw;
public TextView empTxVw;
public LinearLayout memoLayout;
public LinearLayout videoLayout;
public LinearLayout occLayout;
public LinearLayout empLayout;
public TextView yesOppTxVw;
public TextView noOppTxVw;
public TextView submitTxVw;
public RecyclerView photoRecycler;
public GPSTracker gpsTracker;
public VcrDatabaseHelper helper;
public Dialog signatureDialog;
public LinearLayout signatureLayout, signatureContainer;
public Button saveButton;
public SignatureView signatureView;
public String pendingCaption;

	/**
	 * Accumulates every picked URI across picks; nothing in this class clears it, unlike
	 * mediaList, which onCreateView empties.
	 */
	public final ArrayList<Uri> imageUris = new ArrayList<>();
	/**
	 * Holds each captured or picked photo's file path tagged "photograph". In the multi-pick
	 * branch an entry is added even when that photo is later left out of the preview strip.
	 */
	public final ArrayList<MediaModel> mediaList = new ArrayList<>();



	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_evidence, container, false);

		witOneTxVw = view.findViewById(R.id.witOneTxVw);
		witTwoTxVw = view.findViewById(R.id.witTwoTxVw);
		witOneLayout = view.findViewById(R.id.witOneLayout);
		witTwoLayout = view.findViewById(R.id.witTwoLayout);
		memoTxVw = view.findViewById(R.id.memoTxVw);
		occTxVw = view.findViewById(R.id.occTxVw);
		empTxVw = view.findViewById(R.id.empTxVw);
		videoTxVw = view.findViewById(R.id.videoTxVw);
		yesOffenceTxVw = view.findViewById(R.id.yesOffence);
		noOffenceTxVw = view.findViewById(R.id.noOffence);
		mobLayout = view.findViewById(R.id.mobLayout);
		yesLayout = view.findViewById(R.id.yesLayout);
		noLayout = view.findViewById(R.id.noLayout);
		yesMcTxVw = view.findViewById(R.id.yesMC);
		noMcTxVw = view.findViewById(R.id.noMC);
		memoLayout = view.findViewById(R.id.memoLayout);
		videoLayout = view.findViewById(R.id.videoLayout);
		occLayout = view.findViewById(R.id.occLayout);
		empLayout = view.findViewById(R.id.empLayout);
		yesOppTxVw = view.findViewById(R.id.yesOpp);
		noOppTxVw = view.findViewById(R.id.noOpp);
		submitTxVw = view.findViewById(R.id.submit);
		photoRecycler = view.findViewById(R.id.photoRcVw);

		((RegisterVCRActivity)getActivity()).setHeaderText("Upload Evidence");
		gpsTracker = new GPSTracker(getActivity());
		// Tracking starts here so that watermarkBitmap can read coordinates for every photo taken
		// while the view exists.
		gpsTracker.startUsingGPS();

		helper = new VcrDatabaseHelper(getActivity());

		base64Images = new ArrayList<>();
		bitmaps = new ArrayList<>();
		// The leading null is handed to ApplianceAdapter as its first item, and photos are
		// appended after it.
		bitmaps.add(null);

		photoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		photoAdapter = new ApplianceAdapter(getActivity(), bitmaps);
		// This fragment serves as both adapter callbacks, through its OnDataClickListener and
		// OnOffenceClickListener implementations.
		photoAdapter.removeListener = this;
		photoAdapter.addListener = this;
		photoRecycler.setAdapter(photoAdapter);

		// Offence made and opposed-by-customer both default to true. Until a listener clears the
		// opposed flag, openNextStep therefore shows the message dialog.
		regVcrModel.setOffenceMade(true);

		// Each control gets its own index: 0/4, 5/6 and 1/2 go to the yes/no pairs, 3 to submit,
		// and 7 to 12 to the tap layouts.
		yesOffenceTxVw.setOnClickListener(new MenuButtonListener(this,0));
		noOffenceTxVw.setOnClickListener(new MenuButtonListener(this,4));
		yesMcTxVw.setOnClickListener(new MenuButtonListener(this,5));
		noMcTxVw.setOnClickListener(new MenuButtonListener(this,6));
		memoLayout.setOnClickListener(new MenuButtonListener(this,7));
		videoLayout.setOnClickListener(new MenuButtonListener(this,8));
		occLayout.setOnClickListener(new MenuButtonListener(this,9));
		empLayout.setOnClickListener(new MenuButtonListener(this,10));
		witOneLayout.setOnClickListener(new MenuButtonListener(this,11));
		witTwoLayout.setOnClickListener(new MenuButtonListener(this,12));

		regVcrModel.setOpposedByCustomer(true);

		yesOppTxVw.setOnClickListener(new MenuButtonListener(this,1));
		noOppTxVw.setOnClickListener(new MenuButtonListener(this,2));

		submitTxVw.setOnClickListener(new MenuButtonListener(this,3));

		// A recreated view starts without earlier media, matching the freshly built bitmaps and
		// base64Images lists; imageUris keeps its entries.
		mediaList.clear();

		return view;
	}

	// The tracker started with the view stops with it; the next view starts a new one.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		gpsTracker.stopUsingGPS();
	}

/**
 * Styles the first view as chosen (white text on the orange background) and the second as unchosen
 * (accent-coloured text on a transparent background). Callers pass each toggle pair in that order.
 */
public static void highlightSelected(TextView selecteTextView, TextView deselectedTextView) {
	selecteTextView.setTextColor(Color.WHITE);
	selecteTextView.setBackgroundResource(R.drawable.orange_bg);

	deselectedTextView.setTextColor(Color.parseColor("#fe8162"));
	deselectedTextView.setBackgroundResource(R.drawable.trans_bg);

}

	// Current date and time in IST as dd/MM/yyyy HH:mm
	public static String currentTimestamp() {
		// MONTH is zero-based, hence the +1. Each field is zero-padded to two digits, and the year
		// already has four, so day 5, MONTH index 2, hour 9 and minute 7 give 05/03/yyyy 09:07.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
		String timestamp = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "/"
				+ String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "/"
				+ String.format("%02d", calendar.get(Calendar.YEAR)) + " "
				+ String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":"
				+ String.format("%02d", calendar.get(Calendar.MINUTE));
		Log.e("timeee", timestamp);
		return timestamp;
	}

	/**
	 * Proceeds only when the customer did not oppose and an offence was made; any other
	 * combination shows offenceMsg in an OK/Cancel dialog. Needs the fragment to be attached.
	 */
	public static void openNextStep(EvidenceFragment fragment, String offenceMsg) {
		if (!fragment.regVcrModel.isOpposedByCustomer() && fragment.regVcrModel.isOffenceMade()) {
			// Consumers marked as existing go on to metering details with the shared model.
			if (fragment.regVcrModel.isExistConsumer()) {
				MeteringDetailsFragment fragmentA = new MeteringDetailsFragment();
				fragmentA.regModel = fragment.regVcrModel;
				FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction =
						transaction.beginTransaction();
				fragmentTransaction.replace(R.id.frameLayout, fragmentA);
				fragmentTransaction.addToBackStack(null);
				// Commit the transaction
				fragmentTransaction.commit();
			} else {
				// For a consumer not marked as existing, the metering step is skipped. Its fields
				// are pre-filled here with blanks, "0" and status "MNF", so the model carries a
				// value for each.
				fragment.regVcrModel.setMeterNoSite("");
				fragment.regVcrModel.setMeterMake("");
				fragment.regVcrModel.setCapacity("0");
				fragment.regVcrModel.setConstantRev("0");
				fragment.regVcrModel.setrPhase("0");
				fragment.regVcrModel.setbPhase("0");
				fragment.regVcrModel.setyPhase("0");
				fragment.regVcrModel.setMeterHeight("0");
				fragment.regVcrModel.setMeterStatus("MNF");
				fragment.regVcrModel.setMeterLoc("");
				fragment.regVcrModel.setCtRatio("0");
				fragment.regVcrModel.setCtMultiplier("0");
				fragment.regVcrModel.setDialFactor("0");
				fragment.regVcrModel.setmFactor("0");
				fragment.regVcrModel.setCurrKWH("0");
				fragment.regVcrModel.setCurrKVAH("0");
				fragment.regVcrModel.setCurrMDI("0");
				fragment.regVcrModel.setMeterSealNo("0");
				fragment.regVcrModel.setTerminalSealNo("0");
				fragment.regVcrModel.setBoxSealNo("0");

				OffenceFragment newConsumerFragment = new OffenceFragment();
				newConsumerFragment.setOffenceData(fragment.regVcrModel, "135", true);
				FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction =
						transaction.beginTransaction();
				fragmentTransaction.replace(R.id.frameLayout, newConsumerFragment);
				fragmentTransaction.addToBackStack(null);
				// Commit the transaction
				fragmentTransaction.commit();
			}
		} else {
			DialogUtil.showDialogOkCancel(null, offenceMsg, fragment.getActivity());
		}
	}

	/**
	 * Sends method "9" with the user id from preferences, the model's VCR number, proof type
	 * Video, an empty Image field, the file and the API key. The request goes to
	 * mobilelistener.aspx under the stored website URL, and the reply goes to VcrResponseHandler
	 * together with the progress dialog and index 1.
	 */
	public static void uploadVideo(EvidenceFragment fragment, String fileName) {

		Dialog progressDialog;
		progressDialog = DialogUtil.progressDialog(fragment.getActivity());
		RequestParams requestParams = new RequestParams();
		requestParams.put("method", "9");
		requestParams.put("userid", PreferenceUtil.getInstance(fragment.getActivity()).getContactId());
		requestParams.put("vcrid", fragment.regVcrModel.getVcrNo());
		requestParams.put("ProofType", "Video");
		requestParams.put("Image", "");
		// If the file does not exist, put throws FileNotFoundException; the trace is printed and
		// the request is still posted.
		try {
			requestParams.put("Filename", new File(fileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		requestParams.put("v", Constants.getAPIKey());

		LogUtil.logText(fragment.getActivity(), "Method 9 params :-> " + requestParams);

		Constants.getClient().post(fragment.getActivity(), PreferenceUtil.getInstance(fragment.getActivity()).getWebsiteUrl()+ "mobilelistener.aspx", requestParams, new VcrResponseHandler(fragment, progressDialog, 1));
	}

/**
 * Each call builds a new dialog, replacing signatureDialog, signatureView, saveButton and
 * signatureLayout. The SignatureView is created in code and added to fill the container.
 */
public final void showSignatureDialog(String flag) {
	signatureDialog = new Dialog(getActivity());
	signatureDialog.setContentView(R.layout.dialog_signature);

	signatureContainer = signatureDialog.findViewById(R.id.linearLayout);
	signatureView = new SignatureView(getActivity(), null);
	signatureView.setBackgroundColor(Color.WHITE);
	// Dynamically generating Layout through java code
	signatureContainer.addView(signatureView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	Button dialogClearBtn = signatureDialog.findViewById(R.id.clear);
	saveButton = signatureDialog.findViewById(R.id.saveBtn);
	Button dialogCancelBtn = signatureDialog.findViewById(R.id.cancel);
	signatureLayout = signatureContainer;

	// Clear goes through MenuButtonListener index 13. Save and cancel go to
	// SignatureDialogListener with the caller's flag and 0 or 1 respectively.
	dialogClearBtn.setOnClickListener(new MenuButtonListener(this,13));
	saveButton.setOnClickListener(new SignatureDialogListener(this, flag,0));

	dialogCancelBtn.setOnClickListener(new SignatureDialogListener(this, flag,1));

	// Back presses and outside touches do not dismiss this dialog.
	signatureDialog.setCancelable(false);
	signatureDialog.show();
}

//TO WATERMARK IMAGE WITH TIME AND LOCATION
public final Bitmap watermarkBitmap(String time, Bitmap bitmap) {
	// Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is drawn on and returned, and the
	// input bitmap is left as it was.
	Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
	Canvas canvas = new Canvas(bitmapCopy);
	Paint paint = new Paint();
	paint.setColor(Color.RED);
	paint.setTextSize(20);
	paint.getTextAlign();
	// Draws three red 20px lines at x=20: the time at baseline 50, latitude at 70 and longitude at
	// 90, read from gpsTracker at call time. On a 512-pixel-wide photo these sit near the top-left
	// corner.
	canvas.drawText(time, 20, 50, paint);
	canvas.drawText("" + gpsTracker.getLatitude(), 20, 70, paint);
	canvas.drawText("" + gpsTracker.getLongitude(), 20, 90, paint);
	return bitmapCopy;
}

public final void showPhotoChooser(boolean isCapture)
{
	CharSequence[] items = {"Take Photo", "Choose from Library",
			"Cancel"};

	androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
	builder.setTitle("Add Photo!");

	// Item clicks go to PhotoChooserListener, which receives the same item array and the isCapture
	// flag.
	PhotoChooserListener listener = new PhotoChooserListener(this, items, isCapture);
	builder.setItems(items, listener);
	builder.create().show();
}



@Override
public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Every branch runs inside one catch-all try, so a failure such as a null bitmap from an
	// undecodable file is only logged. Lists updated before the failure keep their new entries.
	super.onActivityResult(requestCode,resultCode, data);
	try {

		if (requestCode == IMAGE_REQUEST_CODE) {
			if(resultCode == Activity.RESULT_OK){

				// The file saved at imageFile is compressed, re-encoded as JPEG at quality 90, and
				// its Base64 text becomes the memo image.
				Bitmap bitmap = ImageUtil.compressImage(imageFile.toString());

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				String memo = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				regVcrModel.setMemoImage(memo);
				String str = imageFile.toString();
				// Shows the path segment containing ".jpg": /a/b/memo.jpg shows memo.jpg. If
				// several segments match, the last one wins.
				String[] splitter = str.split("/");
				for(String s : splitter){
					if(s.contains(".jpg")){
						memoTxVw.setText(s);
					}
				}

			}else{
				imageFile = null;
				memoTxVw.setText(getString(R.string.upload));
				DialogUtil.showToast("Image Capture Failed", getActivity());
			}

		} else if (requestCode == CAMERA_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {

				Log.e("size_of_captured_image", cameraImageFile.length() + " -");
				// The capture is recorded in mediaList by path before decoding, so it stays listed
				// even if a later step throws.
				mediaList.add(new MediaModel(cameraImageFile.toString(), "photograph"));

				// The watermark time is the file's last-modified time in the device's default time
				// zone, not the fixed offset used by currentTimestamp.
				long millis = new Date(cameraImageFile.lastModified()).getTime();
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				Date result = new Date(millis);

				String date = sdf.format(result);
				Bitmap bitmap = BitmapFactory.decodeFile(cameraImageFile.toString());

				// Scales to 512 pixels wide and keeps the aspect ratio: a 4000x3000 photo gives
				// ratio 0.128 and height 384.
				int width  = 512;
				double ratio = width / (double) bitmap.getWidth();
				int height = (int) (ratio * bitmap.getHeight());
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap bitmapWithTime = watermarkBitmap(date, bitmap);
				bitmapWithTime.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				// base64Images and bitmaps are appended together so their orders match, offset by
				// the leading null in bitmaps.
				base64Images.add(encodedImage);
				bitmaps.add(bitmapWithTime);
				photoAdapter.notifyDataSetChanged();
			} else {
				DialogUtil.showToast("Image Capture Failed", getActivity());
			}

		} else if (requestCode == CAMERA_VIDEO_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				Log.e("cap_vid", data.getData() + " --");
				Uri videoUri = data.getData();

				// The returned URI is resolved to a path and stored in the model. The loop shows
				// only the last path segment, so /a/clip.mp4 shows clip.mp4.
				videoPath = FilePath.getPath(getActivity(), videoUri);
				regVcrModel.setVideoFile(videoPath);
				String[] splitter = videoPath.split("/");
				for (int i = 0; i < splitter.length; i++) {

					if (i == splitter.length - 1) {
						videoTxVw.setText(splitter[i]);
					}
				}

			} else {
				// On failure the model's video, the label and videoPath are all reset, so no
				// earlier video stays selected.
				regVcrModel.setVideoFile("");
				videoTxVw.setText(getString(R.string.upload));
				videoPath = "";
				DialogUtil.showToast("Video Capture Failed", getActivity());
			}
		}

		else if (requestCode == FILE_REQUEST_CODE) {
			// A picked image replaces the memo image the same way as a camera memo, except that
			// .png and .jpeg names are shown as well.
			if(resultCode == Activity.RESULT_OK){

				Uri filePath = data.getData();

				// A null URI leaves the memo unchanged and shows no message.
				if(filePath != null) {

					String picturePath = FilePath.getPath(getActivity(), filePath);
					imageFile = new File(picturePath);

					Bitmap bitmap = ImageUtil.compressImage(imageFile.toString());

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
					String memo = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
					regVcrModel.setMemoImage(memo);
					String str = imageFile.toString();
					String[] splitter = str.split("/");
					for(String s : splitter){
						if(s.contains(".jpg") || s.contains(".png") || s.contains(".jpeg")){
							memoTxVw.setText(s);
						}
					}

				}

			}else{
				imageFile = null;
				memoTxVw.setText(getString(R.string.upload));
				DialogUtil.showToast("Image Capture Failed", getActivity());
			}

		}

		else if (requestCode == FROM_LIBRARY_REQUEST_CODE) {
			// A video chosen from the library is handled exactly like a recorded one.
			if(resultCode == Activity.RESULT_OK){
				Uri videoUri = data.getData();

				videoPath = FilePath.getPath(getActivity(), videoUri);
				regVcrModel.setVideoFile(videoPath);
				String[] splitter = videoPath.split("/");
				for (int i = 0; i < splitter.length; i++) {

					if (i == splitter.length - 1) {
						videoTxVw.setText(splitter[i]);
					}
				}

			} else {
				regVcrModel.setVideoFile("");
				videoPath = "";
				videoTxVw.setText(getString(R.string.upload));
				DialogUtil.showToast("Video Capture Failed", getActivity());
			}

		}
		else if (requestCode == PICK_CONTENT_REQUEST && resultCode == Activity.RESULT_OK && null != data) {

			// Multi-select delivers ClipData, while a single pick arrives through getData instead.
			if (data.getClipData() != null) {
				int count = data.getClipData().getItemCount(); //evaluate the count before the for loop --- otherwise, the count is evaluated every loop.
				for (int i = 0; i < count; i++) {
					Uri mImageUri  = data.getClipData().getItemAt(i).getUri();
					imageUris.add(mImageUri);
					String filepath="";
					if (!mImageUri.toString().contains("content://")) {
						filepath =  ImageUtil.getRealPathFromURI_API19(getActivity(), mImageUri);
					} else {
						File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						File dest = File.createTempFile("Img_" + System.currentTimeMillis(), ".jpg",downloadsFolder); // give extension here
						filepath =  ImageUtil.copyContentUriToFile(getActivity(), mImageUri,dest);
					}

					mediaList.add(new MediaModel(filepath, "photograph"));
					Bitmap bitmap = BitmapFactory.decodeFile(filepath);

					int width  = 512;
					double ratio = width / (double) bitmap.getWidth();
					int height = (int) (ratio * bitmap.getHeight());
					bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

					String dateText =  ImageUtil.getLastModifiedDate(filepath);

					// A photo whose last-modified text is blank is left out of the strip and
					// base64Images, though imageUris and mediaList already hold it.
					if(!dateText.trim().equalsIgnoreCase("")){
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						Bitmap bitmapWithTime = watermarkBitmap(dateText,bitmap);
						bitmapWithTime.compress(Bitmap.CompressFormat.JPEG, 90, baos);
						String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
						base64Images.add(encodedImage);
						bitmaps.add(bitmapWithTime);
						photoAdapter.notifyDataSetChanged();
					}

				}
			} else {
				Uri mImageUri  = data.getData();
				imageUris.add(mImageUri);
				String filepath="";

				if (!mImageUri.toString().contains("content://")) {
					filepath =  ImageUtil.getRealPathFromURI_API19(getActivity(), mImageUri);
				} else {
					File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					File dest = File.createTempFile("Img_" + System.currentTimeMillis(), ".jpg",downloadsFolder); // give extension here
					filepath =  ImageUtil.copyContentUriToFile(getActivity(), mImageUri,dest);
				}
				Log.e("pathh", filepath+" -");
				mediaList.add(new MediaModel(filepath, "photograph"));
				Bitmap bitmap = BitmapFactory.decodeFile(filepath);

				int width  = 512;
				double ratio = width / (double) bitmap.getWidth();
				int height = (int) (ratio * bitmap.getHeight());
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

				String dateText =  ImageUtil.getLastModifiedDate(filepath);

				// Unlike multi-select, a single pick is watermarked even when its date text is
				// blank.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap bitmapWithTime = watermarkBitmap(dateText,bitmap);
				bitmapWithTime.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				base64Images.add(encodedImage);
				bitmaps.add(bitmapWithTime);
				photoAdapter.notifyDataSetChanged();
			}

		}
		else {
			// Reached for any other request code and for a failed or empty content pick.
			Toast.makeText(this.getActivity(), "You haven't picked Image",
					Toast.LENGTH_LONG).show();
		}

	} catch (Exception e) {
		e.printStackTrace();
		LogUtil.logText(getActivity(), "Exception is :- " + e);
	}
}

}
