package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 个人信息: the user's details as the server holds them, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class My_BaseInfoTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void showsAndSavesTheDetails() throws Exception {
		long uid = signIn("base1", "13800000111", 0);
		insert("UPDATE User_Info SET UserDzYj='a@mail.example', UserSg=175, UserWeight=70 WHERE UserId=?", uid);
		final My_BaseInfo a = Robolectric.buildActivity(My_BaseInfo.class).setup().get();
		final EditText nc = (EditText) a.findViewById(R.id.My_baseinfo_txtNc);
		final EditText mail = (EditText) a.findViewById(R.id.My_baseinfo_txtDzYj);
		assertTrue(waitFor(() -> "a@mail.example".equals(mail.getText().toString())));
		assertEquals("base1", nc.getText().toString());
		nc.setText("新昵称");
		a.findViewById(R.id.My_baseInfo_ImgSave).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		assertEquals("新昵称", query("SELECT UserNc FROM User_Info WHERE UserId=?", uid));
		assertEquals(70, ((Number) query("SELECT UserWeight FROM User_Info WHERE UserId=?", uid)).intValue());
	}

	@Test
	public void theAvatarOpensItsScreen() throws Exception {
		signIn("base2", "13800000112", 0);
		My_BaseInfo a = Robolectric.buildActivity(My_BaseInfo.class).setup().get();
		a.findViewById(R.id.My_BaseInfo_imgTx).performClick();
		assertEquals(My_TxGx.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
