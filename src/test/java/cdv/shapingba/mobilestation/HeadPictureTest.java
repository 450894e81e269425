package cdv.shapingba.mobilestation;

import static backend.ShopBackend.find;
import static cdv.shapingba.mobilestation.ProfileTest.openProfile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import cdv.shapingba.mobilestation.ui.MineUI;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The head picture: picked, cropped, uploaded over FTP and saved with the profile. */
public class HeadPictureTest extends ScreenTest {

    static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

    String serverHeadPicture() {
        return find(backend.data().getAsJsonArray("users"), "uid", "1").get("head_picture").getAsString();
    }

    /** Taps the head picture and answers the gallery and the crop as the system would. */
    static Bitmap pickAndCrop(MineUI mine) {
        click(mine, R.id.profile_head);
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PICKED));

        ShadowActivity.IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(PICKED, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        return cropped;
    }

    @Test
    public void theCroppedPictureGoesToTheFtpServerAndIntoTheProfile() throws Exception {
        signIn();
        MineUI mine = openProfile();
        Bitmap cropped = pickAndCrop(mine);

        waitUntil("the saved profile", () -> serverHeadPicture().startsWith("/image/1/"));
        String path = serverHeadPicture();
        assertTrue(path, path.endsWith(".png"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.PNG, 70, png);
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(backend.ftpRoot, path).toPath()));
        waitForToast("修改成功");
        assertEquals(path, MyApplication.getUser_2().head_picture);
    }

    @Test
    public void anUploadThatFailsShowsItsToast() throws Exception {
        signIn();
        MineUI mine = openProfile();
        System.setProperty("shapingba.ftp", "ftp://user:password@127.0.0.1:1");
        pickAndCrop(mine);
        waitForToast("上传失败");
        assertEquals("/head/1.png", serverHeadPicture());
    }
}
