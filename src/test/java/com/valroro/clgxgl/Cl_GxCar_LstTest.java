package com.valroro.clgxgl;

import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.user.UserTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 好友监控: the friends who share their position with me listed, each row showing the friend. */
@RunWith(RobolectricTestRunner.class)
public class Cl_GxCar_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static String text(ListView lv, int id) {
		return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
	}

	private static String tab(Cl_GxCar_Lst a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void friendRowsShowTheFriend() throws Exception {
		long me = UserTestSupport.signIn("hy" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('小李', '小李', '13900002222')");
		long asker = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('小王', '小王', '13900003333')");
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", me, friend);
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", asker, me);
		long asked = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES ('小赵', '小赵')");
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", me, asked);
		Cl_GxCar_Lst a = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Gx_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// the tabs count my friends, my requests and the requests to me
		assertTrue(waitFor(() -> (tab(a, R.id.Cl_Gx_Lst_BtnWdHy) + tab(a, R.id.Cl_Gx_Lst_BtnDSh) + tab(a, R.id.Cl_Gx_Lst_BtnDtg))
				.equals("亲朋好友(1)申请消息(1)好友审核(1)")));
		assertEquals("小李", text(lv, R.id.Cl_Gx_List_Item_B_lblName));
		assertEquals("tel:13900002222", text(lv, R.id.Cl_Gx_List_Item_B_DhHm));
		// a request to me, among those waiting for my approval, shows who asks
		a.findViewById(R.id.Cl_Gx_Lst_BtnDtg).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1 && "小王".equals(text(lv, R.id.Cl_Gx_List_Item_B_lblName))));
	}
}
