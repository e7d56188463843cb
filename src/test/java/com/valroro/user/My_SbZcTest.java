/*
 * Covers binding a GPS device to the user. The device code comes either from a QR image read by
 * CaptureActivity or from typing. The stub server binds it only if the code is listed in
 * Sb_Info_SbBh and is not already bound. qr() builds the PNG that CaptureActivity decodes, and
 * receiveResult hands the scan's answer back to My_SbZc.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.example.jyac.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 设备绑定: the device code scanned from a QR image (CaptureActivity), then bound to the user. */
@RunWith(RobolectricTestRunner.class)
public class My_SbZcTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Encodes the text as a 200 by 200 QR matrix and paints set cells black and clear cells white.
	 * The result goes into a temporary PNG that is removed when the JVM exits.
	 */
	private static File qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
		File f = File.createTempFile("qrcode", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		return f;
	}

	@Test
	public void scansTheDeviceCodeAndBindsIt() throws Exception {
		long uid = signIn("sb1", "13800000011", 0);
		insert("INSERT INTO Sb_Info_SbBh (sbbh) VALUES ('GPS8800123')"); // issued by the devices' maker
		My_SbZc a = Robolectric.buildActivity(My_SbZc.class).setup().get();
		a.findViewById(R.id.My_SbReg_ImgSbBm).performClick();
		// Tapping the barcode image starts CaptureActivity for a result. The same intent, with the
		// image's Uri as its data, is used to build that screen.
		Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(scan).setData(Uri.fromFile(qr("GPS8800123")))).setup().get();
		// CaptureActivity answers with result code 1 once it reads a code. That code and its
		// result intent go back to My_SbZc, which fills the device field.
		assertEquals(1, shadowOf(c).getResultCode());
		shadowOf(a).receiveResult(scan, 1, shadowOf(c).getResultIntent());
		assertEquals("GPS8800123", ((EditText) a.findViewById(R.id.My_SbReg_txtSbBm)).getText().toString());
		((EditText) a.findViewById(R.id.My_SbReg_txtDxMc)).setText("浙A12345");
		a.findViewById(R.id.My_SbReg_btnOk).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		// The typed object name is stored as UserCh on the new row for that device.
		assertEquals("浙A12345", query("SELECT UserCh FROM User_Info_MyCar WHERE UserId=? AND SbBh='GPS8800123'", uid));
		// the same device again is refused
		My_SbZc b = Robolectric.buildActivity(My_SbZc.class).setup().get();
		((EditText) b.findViewById(R.id.My_SbReg_txtDxMc)).setText("浙A54321");
		((EditText) b.findViewById(R.id.My_SbReg_txtSbBm)).setText("GPS8800123");
		// A second screen binding the same code is refused, even under a different name.
		b.findViewById(R.id.My_SbReg_btnOk).performClick();
		assertTrue(waitFor(() -> "此设备已经绑定过,不能重复绑定!".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aCodeTheMakerNeverIssuedIsRefused() throws Exception {
		long uid = signIn("sb3", "13800000013", 0);
		My_SbZc a = Robolectric.buildActivity(My_SbZc.class).setup().get();
		((EditText) a.findViewById(R.id.My_SbReg_txtDxMc)).setText("浙A3");
		((EditText) a.findViewById(R.id.My_SbReg_txtSbBm)).setText("GPS" + unique());
		// unique() gives a code that was never put in Sb_Info_SbBh. Binding is therefore refused,
		// and no car row is written for the user.
		a.findViewById(R.id.My_SbReg_btnOk).performClick();
		assertTrue(waitFor(() -> "此设备不是【示例定位】有效设备,请您联系购买商!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, query("SELECT clid FROM User_Info_MyCar WHERE UserId=?", uid));
	}

	@Test
	public void anImageWithoutACodeAnswersNothing() throws Exception {
		// An image with no code drawn on it: CaptureActivity must stay open and ask for another
		// picture.
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		File f = File.createTempFile("blank", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, new Intent().setData(Uri.fromFile(f))).setup().get();
		assertTrue(!c.isFinishing());
		assertEquals("未识别到条形码或二维码,请重新选择图片!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyDeviceCodeIsRefused() throws Exception {
		signIn("sb2", "13800000012", 0);
		My_SbZc a = Robolectric.buildActivity(My_SbZc.class).setup().get();
		((EditText) a.findViewById(R.id.My_SbReg_txtDxMc)).setText("浙A1");
		a.findViewById(R.id.My_SbReg_btnOk).performClick();
		// With no device code typed, the refusal toast is read at once, without waiting.
		assertEquals("请扫描GPS定位设备(包装盒)上的条形码或二维码!", ShadowToast.getTextOfLatestToast());
	}
}
