/*
 * Tests the photo-source picker screen. Each button must launch the matching external activity
 * with its own request code. A result that comes back is handed on unchanged as this screen's
 * result, and the screen finishes.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogSelectPhotoTest {

    @Test
    public void labelsAskForAPictureOrTheCamera() {
        DialogSelectPhoto screen = Robolectric.buildActivity(DialogSelectPhoto.class).setup().get();

        screen.findViewById(R.id.dialogChoosePhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The request codes 200 for the gallery and 300 for the camera tell the two results apart
        // when they return.
        assertEquals(200, pick.requestCode);

        screen.findViewById(R.id.dialogOpenCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request uses code 300.
        assertEquals(300, camera.requestCode);
    }

    @Test
    public void aPickedImageOrPhotoGoesBackToTheCaller() {
        DialogSelectPhoto screen = Robolectric.buildActivity(DialogSelectPhoto.class).setup().get();
        screen.findViewById(R.id.dialogChoosePhoto).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers to onActivityResult with the request code the picker was started
        // with.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The picked Uri is passed back as the result data without change.
        assertEquals(image, shadowOf(screen).getResultIntent().getData());

        // A new screen is built for the camera case because the first one has finished.
        screen = Robolectric.buildActivity(DialogSelectPhoto.class).setup().get();
        screen.findViewById(R.id.dialogOpenCamera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(screen.isFinishing());
        // assertSame: the very Bitmap from the camera's data extra is placed in the result, not a
        // copy.
        assertSame(photo, shadowOf(screen).getResultIntent().getParcelableExtra("data"));
    }
}
