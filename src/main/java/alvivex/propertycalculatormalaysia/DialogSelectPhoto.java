/*
 * Lets the user pick a photo from either the content picker or the camera, then returns it to
 * whichever activity started this one. Each of the two tappable text views starts an activity with
 * its own request code: 200 for the picker and 300 for the camera. onActivityResult matches the
 * code and passes the result to the callback, which sets this activity's result and finishes. A
 * caller must handle two result shapes: a content Uri in the intent data, or a Bitmap under the
 * "data" extra.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DialogSelectPhoto extends AppCompatActivity {

    // Hands the pick back to the screen that started this one, in the form the picker gave it.
    PhotoSelectionListener callback = new PhotoSelectionListener() {
        @Override
        public void onUriSelected(Uri uri) {
            setResult(RESULT_OK, new Intent().setData(uri));
            finish();
        }

        @Override
        public void onBitmapSelected(Bitmap bitmapPhoto) {
            setResult(RESULT_OK, new Intent().putExtra("data", bitmapPhoto));
            finish();
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled pick leaves this activity open and
        // the user can choose again.
        if(requestCode == 200 && resultCode == RESULT_OK){
            Uri selectedImage = data.getData();
            callback.onUriSelected(selectedImage);
        }else if(requestCode==300 && resultCode== RESULT_OK){
            // The camera intent is started without an output location, so the capture app returns
            // only a small bitmap in the "data" extra rather than a Uri.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            callback.onBitmapSelected(photo);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_select_photo);

        TextView TV_choosePhoto = findViewById(R.id.dialogChoosePhoto);
        TV_choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 200);
            }
        });
        TextView TV_openCamera = findViewById(R.id.dialogOpenCamera);
        TV_openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, 300);
            }
        });

    }

    public interface PhotoSelectionListener {
        void onUriSelected(Uri uri);
        void onBitmapSelected(Bitmap bitmapPhoto);
    }
}
