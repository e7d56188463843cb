/*
 * Robolectric tests for the clip player with its comment list and for clip recording, run against
 * the stub server. play builds PlayActivity with the clip path and the trip and plan ids 5 and 6
 * that the seeded clip rows use. The tests seed clips and comments through insertKey, then wait
 * for list rows, check labels and toasts, and query the stored comments. The recording test stands
 * in for the camera by returning a temporary file. It then opens the trip's video list to see the
 * stored clip.
 */
package com.valroro.vedio;

import static com.example.jyac.MapsTestSupport.signIn;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.scrolledWhileTheServiceIsAway;
import static com.valroro.user.UserTestSupport.scrollToTheEnd;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Playing a trip clip with its comments, and recording one, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class VedioTest {
	@BeforeClass
	public static void up() {
		StubServer.start();
	}

	/**
	 * The xcid 5 and jhid 6 extras match the seeded clips' xcid and jhid, and spdz matches their
	 * zpdz.
	 */
	private PlayActivity play(String clip) {
		return Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("spdz", clip).putExtra("mc", "")
				.putExtra("xcid", 5).putExtra("jhid", 6)).setup().get();
	}

	@Test
	public void playShowsTheClipsCommentsAndAddsOne() throws Exception {
		long uid = signIn("viewer", 39.9, 116.4);
		// insertKey returns the generated xczpid. The dzsl of 3 is the like count shown in
		// play_Dz.
		long zp = insertKey("xczpid", "INSERT INTO User_XcGl_Zp (xcid, jhid, zpdz, zpsm, dzsl) VALUES (5, 6, 'upload/xcgl/c1.mp4', '山路', 3)");
		insertKey("xcplid", "INSERT INTO User_XcGl_Pl (zpid, yhid, plnr) VALUES (?,?,?)", zp, uid, "好看");
		final PlayActivity a = play("upload/xcgl/c1.mp4");
		final ListView lv = (ListView) a.findViewById(R.id.play_PlLst);
		assertTrue(waitFor(() -> rows(lv) == 1));
		assertEquals("3", ((TextView) a.findViewById(R.id.play_Dz)).getText().toString());
		assertEquals("山路", ((TextView) a.findViewById(R.id.play_Sm)).getText().toString());

		((EditText) a.findViewById(R.id.Play_txtPlNr)).setText("再来一段");
		// The comment count goes from 1 to 2 on the tap itself. The stored row is awaited
		// separately below.
		a.findViewById(R.id.play_Wypl).performClick();
		assertEquals("2", ((TextView) a.findViewById(R.id.play_Pl)).getText().toString());
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM User_XcGl_Pl WHERE zpid=?", zp)).intValue() == 2));
		// Data_XcGl_Pl_Add sends the text URL-encoded
		assertEquals("再来一段", URLDecoder.decode((String) query("SELECT plnr FROM User_XcGl_Pl WHERE zpid=? ORDER BY xcplid DESC", zp), "UTF-8"));
	}

	@Test
	@Config(qualifiers = "h900dp") // room for the comment list below the player
	public void aClipsNextCommentsThatCouldNotBeLoadedComeOnTheNextScroll() throws Exception {
		long uid = signIn("pager", 39.9, 116.4);
		long zp = insertKey("xczpid", "INSERT INTO User_XcGl_Zp (xcid, jhid, zpdz) VALUES (5, 6, 'upload/xcgl/c3.mp4')");
		// 25 comments give a first page of 20 and 5 left for the next one.
		for (int i = 0; i < 25; i++)
			insertKey("xcplid", "INSERT INTO User_XcGl_Pl (zpid, yhid, plnr) VALUES (?,?,?)", zp, uid, "第" + i);
		PlayActivity a = play("upload/xcgl/c3.mp4");
		ListView lv = (ListView) a.findViewById(R.id.play_PlLst);
		assertTrue(waitFor(() -> rows(lv) == 20));
		// A scroll to the end while the service is away is expected to show the load-failure
		// message.
		scrolledWhileTheServiceIsAway(a, lv, "D_XlLst", "由于网络问题,数据加载失败!");
		// The next scroll, with the service back, loads the remaining 5.
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 25));
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		signIn("quiet", 39.9, 116.4);
		long zp = insertKey("xczpid", "INSERT INTO User_XcGl_Zp (xcid, jhid, zpdz) VALUES (5, 6, 'upload/xcgl/c2.mp4')");
		PlayActivity a = play("upload/xcgl/c2.mp4");
		a.findViewById(R.id.play_Wypl).performClick();
		assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
		// The refused comment never reaches the server.
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM User_XcGl_Pl WHERE zpid=?", zp)).intValue());
	}

	@Test
	public void aRecordedClipIsStoredWithItsTrip() throws Exception {
		signIn("filmer", 39.9, 116.4);
		// The id 41 and tmpid 42 extras are the xcid and jhid that the video list below opens
		// with.
		final VideoRecord a = Robolectric.buildActivity(VideoRecord.class,
				new Intent().putExtra("ywlx", 2).putExtra("id", 41).putExtra("tmpid", 42)).setup().get();
		// Setting up the recorder starts the camera capture intent straight away.
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
		File clip = File.createTempFile("clip", ".mp4");
		// A few bytes that begin an MP4 ftyp box, so the file looks like a clip.
		Files.write(clip.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		// The camera's answer is a file URI for the temporary clip.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		assertTrue(waitFor(() -> a.isFinishing()));
		// The recorder ends with result code 299 after the clip is stored.
		assertEquals(299, shadowOf(a).getResultCode());
		// the trip's video list (SpView_Lst) shows it
		final SpView_Lst l = Robolectric.buildActivity(SpView_Lst.class,
				new Intent().putExtra("xcid", 41).putExtra("jhid", 42)).setup().get();
		final ListView lv = (ListView) l.findViewById(R.id.Gg_SpView_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The count label reads one video for the trip.
		assertEquals("视频1个", ((TextView) l.findViewById(R.id.Gg_SpView_Lst_lblSl)).getText().toString());
	}
}
