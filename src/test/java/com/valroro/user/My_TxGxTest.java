/*
 * Checks the avatar screen. A photo is chosen through an ACTION_PICK result and uploaded on
 * confirm. The new path is then stored in User_Info and copied into the profile held by
 * MyApplication.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 更换头像: a picked photo uploaded as the user's avatar. */
@RunWith(RobolectricTestRunner.class)
public class My_TxGxTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void uploadsThePickedPhoto() throws Exception {
		long uid = signIn("tx1", "13800000101", 0);
		// A 64 by 64 PNG with one red pixel, written to a temporary file.
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		img.setRGB(3, 3, 0xFF0000);
		File f = File.createTempFile("avatar", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		final My_TxGx a = Robolectric.buildActivity(My_TxGx.class).setup().get();
		a.findViewById(R.id.My_TxGx_btnSel).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick's answer is delivered through receiveResult, with the file's Uri as its data.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		a.findViewById(R.id.My_TxGx_btnOk).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		// On success the screen finishes with result code 5.
		assertEquals(5, shadowOf(a).getResultCode());
		String tx = (String) query("SELECT UserTx FROM User_Info WHERE UserId=?", uid);
		assertTrue(tx.length() > 0);
		// The profile's avatar becomes the server address joined to the stored path.
		assertEquals("http://soap.example:8803/" + tx,
				((MyApplication) RuntimeEnvironment.getApplication()).getP_MyInfo().get(0).getStrUserTx());
	}

	@Test
	public void nothingPickedIsRefused() throws Exception {
		signIn("tx2", "13800000102", 0);
		My_TxGx a = Robolectric.buildActivity(My_TxGx.class).setup().get();
		// Confirming before any picture is picked is refused at once with a toast.
		a.findViewById(R.id.My_TxGx_btnOk).performClick();
		assertEquals("请选择头像图片!", ShadowToast.getTextOfLatestToast());
	}
}
