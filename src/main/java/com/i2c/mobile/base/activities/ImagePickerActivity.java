/*
 * Transparent activity that opens a chooser between gallery pickers and every installed camera app
 * as soon as it is created. It then turns the result into a Uri and a decoded Bitmap. Camera
 * entries are told to write to a new file under external storage, kept in outputFileUri, while
 * gallery results carry their own content Uri. On success the static imagePickerCallback is called
 * once and cleared, the Uri is returned as the activity result, and the activity finishes. A
 * cancelled pick or a different request code also finishes, with no callback call and no result
 * set.
 */
package com.i2c.mobile.base.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.i2c.mobile.base.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity
{
    /**
     * Matches the chooser started in openImageIntent with its result in onActivityResult.
     */
    private static final int PICTURE_REQUEST_CODE = 9548;
    public static final int SELECT_PICTURE_REQUEST_CODE = 1251;
    public static final String KEY_IMAGE = "ImageBitmap";
    /**
     * Target file for camera captures; a camera result reads the image back from here because such
     * apps may return no data Intent.
     */
    private Uri outputFileUri;


    public static interface ImagePickerCallback
    {
        public void onImagePicked(Activity activity, Uri fileInUri, Bitmap bitmap);
    }

    /**
     * Static, so the caller assigns it before starting this activity; it is reset after one use so
     * a later pick does not reach an earlier caller.
     */
    public static ImagePickerCallback imagePickerCallback;

    private void openImageIntent() {
        // Determine Uri of camera image to save.
        File root = new File(Environment.getExternalStorageDirectory()
                + File.separator + "MyDir" + File.separator);
        // mkdirs creates the folder if needed and its return value is ignored; a pre-existing
        // folder is fine.
        root.mkdirs();
        final String fname = StringUtil.getUniqueImageFilename();
        final File sdImageMainDirectory = new File(root, fname);
        outputFileUri = Uri.fromFile(sdImageMainDirectory);

        // Camera.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for(ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // An explicit component per camera activity makes each camera app its own entry in the
            // chooser.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            // With EXTRA_OUTPUT the camera saves the full image to outputFileUri instead of
            // returning it in the Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            cameraIntents.add(intent);
        }

        // Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));

        startActivityForResult(chooserIntent, PICTURE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK) {
            if (requestCode == PICTURE_REQUEST_CODE) {
                // Defaults to camera because a camera given EXTRA_OUTPUT may return no Intent; a
                // returned Intent counts as camera only if its action is ACTION_IMAGE_CAPTURE, so
                // a gallery result with a null action uses its data Uri.
                boolean isCamera = true;
                if (data != null) {
                    final String action = data.getAction();
                    isCamera = (action == null) ? false : action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                Uri uri;
                if (isCamera) {
                    uri = outputFileUri;
                }
                else {
                    uri = (data == null) ? null : data.getData();
                }
                Bitmap bitmap = null;
                try {
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    String imagePath;
                    // A file Uri already holds the path; content Uris are looked up in
                    // MediaStore's DATA column instead.
                    if ("file".equals(uri.getScheme())) {
                        imagePath = uri.getPath();
                    }
                    else {
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        try {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imagePath = cursor.getString(columnIndex);
                        }
                        finally {
                            cursor.close();
                        }
                    }
                     // A null uri, an empty cursor or a missing column throws here and the empty
                     // catch leaves bitmap null, so the callback and result still receive the Uri.
                     bitmap = BitmapFactory.decodeFile(imagePath);

                }
                catch (Exception ex) {

                }

                // Fires once, then clears the static reference so the caller's activity is not
                // held after this pick.
                if (imagePickerCallback != null) {
                    imagePickerCallback.onImagePicked(this, uri, bitmap);
                    imagePickerCallback = null;
                }
                // Returns the Uri, not the bitmap, to an activity that started this picker for a
                // result.
                Intent intent=new Intent();
                intent.setData(uri);
                setResult(RESULT_OK, intent);
            }

        }
        // Runs for every result, including cancellation, so the picker never stays on screen.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openImageIntent();
    }
}
