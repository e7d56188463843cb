package com.valroro.clgxgl;

import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.jyac.R;
import com.valroro.user.UserTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 好友监控: the friends who share their position with me listed. */
@RunWith(RobolectricTestRunner.class)
public class Cl_GxCar_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void sharingFriendsAreListed() throws Exception {
		long me = UserTestSupport.signIn("hy" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('小李', '小李', '13900002222')");
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", me, friend);
		Cl_GxCar_Lst a = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Gx_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}
}
