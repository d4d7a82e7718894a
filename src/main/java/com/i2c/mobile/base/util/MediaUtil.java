/*
 * Builds intents for taking or choosing a picture and decodes the returned image into a Bitmap
 * downsampled eightfold per side. The static outputFileUri links the two steps: each
 * getImageSelectorIntent call reserves a new file under DCIM/Camera on external storage and
 * remembers its URI. getImage reads and clears that URI when the result came from the camera.
 * getImageSelectorIntent must therefore run before the picker is launched, and a second call
 * before getImage replaces the pending URI.
 */
package com.i2c.mobile.base.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaUtil {

    /**
     * A single static field shared by all callers, so only one capture can be pending at a time.
     */
    private static Uri outputFileUri;

    // getImage
    public static Bitmap getImage(final Context context, Intent data) {
        // A result with no data URI counts as a camera capture; one with a URI counts as a camera
        // capture only when its action is ACTION_IMAGE_CAPTURE, so a null action means a gallery
        // pick.
        boolean isCamera = true;
        Bitmap bm = null;
        if (data != null && data.getData() != null) {
            final String action = data.getAction();
            isCamera = action == null ? false : action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        }
        if (isCamera) {
            try {
                Uri selectedImageUri = outputFileUri;
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 8 decodes at one eighth of each dimension, so a 4000x3000 photo
                // becomes 500x375, which keeps the bitmap small.
                options.inSampleSize = 8;
                bm = BitmapFactory.decodeFile(selectedImageUri.getPath(), options);
                outputFileUri = null;
            } catch (Exception e) {

            }
        } else {
            Uri selectedImageUri = null;
            if (data == null) {
                selectedImageUri = null;
            } else {
                selectedImageUri = data.getData();
            }
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                String imgPath;
                imgPath = getPath(context, selectedImageUri);
                // When no file path can be resolved, the image is read through the content
                // resolver's file descriptor instead; any exception in either branch leaves bm
                // null.
                if (BaseMethods.isNullOrEmptyString(imgPath)) {
                    ParcelFileDescriptor parcelFileDescriptor =
                            context.getContentResolver().openFileDescriptor(selectedImageUri, "r");
                    bm = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                    parcelFileDescriptor.close();
                } else {
                    bm = BitmapFactory.decodeFile(imgPath, options);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return bm;
    }

    // This method will take all possible image capture intents
    public static Intent getImageSelectorIntent(final Context context) {
        // Creates DCIM/Camera if needed and reserves a uniquely named file in it, which the camera
        // app writes to through EXTRA_OUTPUT.
        final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera" + File.separator);
        dir.mkdirs();
        final String fname = StringUtil.getUniqueImageFilename();
        final File sdImageMainDirectory = new File(dir, fname);
        outputFileUri = Uri.fromFile(sdImageMainDirectory);
        // Camera.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Adds one explicit intent for each activity that handles ACTION_IMAGE_CAPTURE, each
        // pointed at the same output URI.
        for (final ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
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
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // The chooser lists the apps that answer the GET_CONTENT image request, with the camera
        // apps added as extra initial choices.
        return chooserIntent;
    }

    // This method will return actual path of any URI
    public static String getPath(Context context, Uri uri) {

        // Returns the DATA column of the first row if the provider exposes it, null if that column
        // is missing, and the URI's own path when the query returns no cursor; the finally block
        // closes the cursor on every path through the try.
        if (uri == null)
            return null;

        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index < 0)
                    return null;
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else
            return uri.getPath();

    }

    // This method will return a camera capture intent
    public static Intent getImageSelectorIntent(final Context context, boolean isCamera) {
        final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera" + File.separator);
        dir.mkdirs();
        final String fname = StringUtil.getUniqueImageFilename();
        final File sdImageMainDirectory = new File(dir, fname);
        outputFileUri = Uri.fromFile(sdImageMainDirectory);
        // Camera.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns a single capture intent, without a chooser, that writes to the newly reserved
        // file.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        return captureIntent;

    }

}
