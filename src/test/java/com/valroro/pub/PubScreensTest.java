/*
 * Checks the place and organisation pickers and the two image pagers against the StubServer
 * database. Each test inserts its own rows, signs in where the screen needs a user, and builds the
 * screen with the intent extras it reads. It then drives the main looper until loads and toasts
 * have come, clicks through the screen and checks the result code, result extras, visible texts or
 * table rows. The pager tests wait for their image toasts before they end, so that no late toast
 * falls into the next test.
 */
package com.valroro.pub;

import static com.example.jyac.MapsTestSupport.signIn;
import static com.valroro.user.UserTestSupport.held;
import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.unique;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** pub's pickers (places, organisations) and image pagers, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PubScreensTest {
	/**
	 * Runs once, before any test in the class, so every test talks to a running StubServer.
	 */
	@BeforeClass
	public static void up() {
		StubServer.start();
	}

	@Test
	public void placePickerListsOwnAndFavouriteSharedPlacesAndAnswersThePick() throws Exception {
		// A second user owns the shared places. Only one of them is a favourite of the signed-in
		// user.
		long other = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('sharer')");
		long me = signIn("placer", 39.9, 116.4);
		// The signed-in user's own place, with zt 0, is the first of the two rows the picker must
		// show.
		insert("INSERT INTO User_LxGl_Tj (tjmc, cs, bz, jd, wd, yhid, zt) VALUES ('我的湖', '杭州', '湖边', 30.2, 120.1, ?, 0)", me);
		// This place belongs to the other user. The link row below makes it a favourite, and the
		// picker's answer must label its tjlx 31 as 景点.
		long fav = insertKey("tjid", "INSERT INTO User_LxGl_Tj (tjmc, cs, tjlx, jd, wd, yhid, zt) VALUES ('收藏的山', '杭州', 31, 30.3, 120.2, ?, 1)", other);
		insert("INSERT INTO User_LxGl_UserFx (userid, tjid) VALUES (?, ?)", me, fav);
		// This place of the other user has no link row, so it must stay out of the list. Showing
		// it would make the count 3.
		insert("INSERT INTO User_LxGl_Tj (tjmc, cs, yhid, zt) VALUES ('别人的塔', '杭州', ?, 1)", other);
		// The test later expects the same 12 passed as ifh to come back as the result code.
		final Sel_Wz a = Robolectric.buildActivity(Sel_Wz.class, new Intent().putExtra("ifh", 12)).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Sel_Wz_lblLv);
		// The rows load off the main thread, so the test drives the looper until both have
		// arrived.
		waitFor(() -> rows(lv) == 2);
		assertEquals(2, rows(lv));
		for (int i = 0; i < rows(lv); i++) {
			// rows() leaves out header views, but getView counts them, so the index is shifted by
			// the header count.
			View row = lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
			if (((TextView) row.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblName)).getText().toString().equals("收藏的山"))
				row.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgClose).performClick();
		}
		// Lets the work that the click posted run before the confirm button reads the selection.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Sel_Wz_lblOk).performClick();
		assertEquals(12, shadowOf(a).getResultCode());
		ArrayList<String> picked = shadowOf(a).getResultIntent().getStringArrayListExtra("wzsel");
		assertEquals(1, picked.size());
		// Each picked entry is a string built from the id, the name and the type label, joined by
		// double underscores, with more after them.
		assertTrue(picked.get(0), picked.get(0).startsWith(fav + "__收藏的山__景点__"));
	}

	@Test
	public void organisationPickerListsTheSchoolsDepartmentsAndAnswersThePick() throws Exception {
		// A fresh number keeps other runs' departments out of this school's list.
		int school = unique();
		insert("INSERT INTO T_Institution_Info_2 (iname, insid) VALUES ('数学系', ?)", school);
		long dept = insertKey("id", "INSERT INTO T_Institution_Info_2 (iname, insid) VALUES ('物理系', ?)", school);
		// This department is filed under school+1, so it must not be listed. That keeps the
		// expected count at 2.
		insert("INSERT INTO T_Institution_Info_2 (iname, insid) VALUES ('别校系', ?)", school + 1);
		final Sel_PbYd a = Robolectric.buildActivity(Sel_PbYd.class, new Intent().putExtra("ifh", 22).putExtra("itype", 2)
				.putExtra("id", String.valueOf(school)).putExtra("title", "学院选择")).setup().get();
		// The title extra is shown as the screen's heading.
		assertEquals("学院选择", ((TextView) a.findViewById(R.id.Sel_City_lblTitle)).getText().toString());
		final ListView lv = (ListView) a.findViewById(R.id.Sel_City_lblLv);
		waitFor(() -> rows(lv) == 2);
		assertEquals(2, rows(lv));
		// The rows come in no fixed order, so the test finds which index holds 物理系 before clicking
		// it.
		int i = lv.getAdapter().getItem(0).equals("物理系") ? 0 : 1;
		lv.getAdapter().getView(i, null, lv).findViewById(R.id.Sel_City_Item_lblCs).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(22, shadowOf(a).getResultCode());
		assertEquals("物理系", shadowOf(a).getResultIntent().getStringExtra("csmc"));
		// The answer carries the department's generated key back as an int extra named id.
		assertEquals(dept, shadowOf(a).getResultIntent().getIntExtra("id", 0));
	}

	/**
	 * With iopt 0 the delete image is hidden. The image_index of 0 opens the first of the two
	 * urls.
	 */
	@Test
	public void photoPagerShowsTheIndicatorAndTheCaption() throws Exception {
		// as XcGl_Info_View opens it: trip photos (ilx 2), read-only
		Activity a = pager(ImagePagerActivity.class, new Intent()
				.putExtra("ipos", 0).putExtra("iopt", 0).putExtra("ilx", 2).putExtra("image_index", 0)
				.putExtra("image_urls", new ArrayList<String>(Arrays.asList("http://img.example/upload/a.jpg", "http://img.example/upload/b.jpg")))
				.putExtra("urldz", new ArrayList<String>(Arrays.asList("upload/a.jpg", "upload/b.jpg")))
				.putExtra("urlsm", new ArrayList<String>(Arrays.asList("湖边", ""))));
		// The indicator is the 1-based page number over the url count, so index 0 of 2 shows 1/2.
		assertEquals("1/2", ((TextView) a.findViewById(R.id.indicator)).getText().toString());
		// The caption comes from urlsm at the open page's index.
		assertEquals("湖边", ((TextView) a.findViewById(R.id.img_pager_lblNote)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.img_pager_imgdel).getVisibility());
		// both pages' images answer (the files are not there) within this test, not in the next one's set-up
		assertTrue(waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() >= 2));
	}

	/**
	 * With iopt 1 the pager offers delete, and the server needs rows whose zpdz matches the urldz
	 * paths.
	 */
	@Test
	public void photoPagerShowsTheNextCaptionAfterADelete() throws Exception {
		// as XcGl_PicAdd opens it: the trip's own photos (ilx 2), editable
		String u = "upload/del" + unique();
		// The unique suffix keeps these paths apart from other tests' photo rows.
		insert("INSERT INTO User_XcGl_Zp (zpdz, zpsm) VALUES (?, '湖边')", u + "a.jpg");
		insert("INSERT INTO User_XcGl_Zp (zpdz, zpsm) VALUES (?, '山顶')", u + "b.jpg");
		final Activity a = pager(ImagePagerActivity.class, new Intent()
				.putExtra("ipos", 0).putExtra("iopt", 1).putExtra("ilx", 2).putExtra("image_index", 0)
				.putExtra("image_urls", new ArrayList<String>(Arrays.asList("http://img.example/" + u + "a.jpg", "http://img.example/" + u + "b.jpg")))
				.putExtra("urldz", new ArrayList<String>(Arrays.asList(u + "a.jpg", u + "b.jpg")))
				.putExtra("urlsm", new ArrayList<String>(Arrays.asList("湖边", "山顶"))));
		// both pages' images have answered (the files are not there) before the delete
		assertTrue(waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() >= 2));
		// Delete asks for confirmation first, and only the positive button sends the request.
		a.findViewById(R.id.img_pager_imgdel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After a delete the pager keeps one page, so the indicator drops from 1/2 to 1/1.
		assertTrue(waitFor(() -> "1/1".equals(((TextView) a.findViewById(R.id.indicator)).getText().toString())));
		// The caption moves to 山顶, the caption of the remaining photo.
		assertEquals("山顶", ((TextView) a.findViewById(R.id.img_pager_lblNote)).getText().toString());
		// the remaining page's image loads again after the delete; it answers within this test, not in the next one's set-up
		assertTrue(waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() >= 4));
	}

	/**
	 * The same set-up as the delete test, but the server is made to fail the delete.
	 */
	@Test
	public void aPhotoTheServerCouldNotDeleteStaysAndSaysSo() throws Exception {
		String u = "upload/keep" + unique();
		insert("INSERT INTO User_XcGl_Zp (zpdz, zpsm) VALUES (?, '湖边')", u + "a.jpg");
		insert("INSERT INTO User_XcGl_Zp (zpdz, zpsm) VALUES (?, '山顶')", u + "b.jpg");
		final Activity a = pager(ImagePagerActivity.class, new Intent()
				.putExtra("ipos", 0).putExtra("iopt", 1).putExtra("ilx", 2).putExtra("image_index", 0)
				.putExtra("image_urls", new ArrayList<String>(Arrays.asList("http://img.example/" + u + "a.jpg", "http://img.example/" + u + "b.jpg")))
				.putExtra("urldz", new ArrayList<String>(Arrays.asList(u + "a.jpg", u + "b.jpg")))
				.putExtra("urlsm", new ArrayList<String>(Arrays.asList("湖边", "山顶"))));
		// Both image toasts have to come before the delete, so that they are not mixed up with the
		// failure toast.
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() >= 2));
		try (Connection busy = held("UPDATE User_XcGl_Zp SET zpsm=zpsm WHERE zpdz=?", u + "a.jpg")) { // the photo's row is busy, so the server answers that the delete failed
			a.findViewById(R.id.img_pager_imgdel).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(waitFor(() -> ShadowToast.showedToast("图片删除失败!")));
			// Committing ends the open transaction and frees the row before the connection closes.
			busy.commit();
		}
		// A failed delete must not also report success.
		assertFalse(ShadowToast.showedToast("图片删除完成!"));
		// The page stays, so the indicator still counts 2.
		assertEquals("1/2", ((TextView) a.findViewById(R.id.indicator)).getText().toString());
		// The photo's row is still in the table.
		assertEquals(1L, query("SELECT COUNT(*) FROM User_XcGl_Zp WHERE zpdz=?", u + "a.jpg"));
	}

	/**
	 * The local pager takes file paths in the image extra and has no captions or server rows.
	 */
	@Test
	public void localPhotoPagerShowsTheIndicator() throws Exception {
		// as XcGl_XcJh_PicAdd opens it: the photos picked for upload
		Activity a = pager(ImagePagerActivity_Loc.class, new Intent()
				.putStringArrayListExtra("image", new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")))
				.putExtra("image_index", 0));
		// Three paths opened at index 0 show 1/3.
		assertEquals("1/3", ((TextView) a.findViewById(R.id.indicator)).getText().toString());
	}

	/**
	 * Builds the pager from the intent and runs its lifecycle through setup() before returning it.
	 */
	private static Activity pager(Class<? extends Activity> c, Intent it) {
		return Robolectric.buildActivity(c, it).setup().get();
	}
}
