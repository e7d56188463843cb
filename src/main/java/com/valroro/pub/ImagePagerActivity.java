/*
 * Shows a swipeable full-screen gallery of image URLs passed in the Intent, together with parallel
 * lists of stored picture names (urldz) and captions (urlsm). When opened with iopt 1, it also
 * lets the user edit the current photo's caption or delete it in a table chosen by ilx, and it can
 * always save the current image to external storage. Edits go through Data_GgEdit, deletes through
 * Data_GgDel and downloads through Gg_Download. Each is started with start() and handed mHandler,
 * whose messages update the lists and views. Ipos is the shared index into urls, urlsMc and urlsSm
 * and follows the pager through onPageSelected. Leaving returns result 299 with ipos and the
 * deleted URLs only when something changed.
 */
package com.valroro.pub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 图片浏览类
 */
public class ImagePagerActivity extends FragmentActivity {

    /**
     * Bundle key for the current page. On recreation onCreate reads it and prefers it over the
     * EXTRA_IMAGE_INDEX start position.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private TextView lblNote;
    /**
     * Set to the stored name of the photo most recently confirmed for deletion.
     */
    private String strDelPic = "";

    private ImageView imgDel;
    private ImageView imgEdit;
    private ImageView imgSave;
    private ImageView imgFh;

    //图片说明输入框
    private EditText Et;

    private TextView lblDown;

    /**
     * Index of the photo being shown, used for urls, urlsMc and urlsSm alike. It starts from the
     * "ipos" extra, is updated on every page change, and is read by the caption, delete, save and
     * return actions.
     */
    private int Ipos;
    /**
     * A value of 1 shows the delete and caption buttons and makes onCreate read the urldz name
     * list; any other value leaves the screen view-only.
     */
    private int Iopt;
    private int xIndex = 0;                                 //图片类型，决定备注与删除所用的数据表
    /**
     * A URL is added here as soon as the user confirms, before the delete result arrives, and the
     * list is returned to the caller as "delurl".
     */
    private ArrayList<String> delUrl = new ArrayList<String>(); //用户删除的图片

    /**
     * Holds whichever fragment getItem created last.
     */
    private ImageDetailFragment Ifm = null;
    private ImagePagerAdapter mAdapter;

    /**
     * urls, urlsMc and urlsSm are indexed together by Ipos, so they must stay the same length and
     * order; a successful delete removes the same index from all three.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    private ArrayList<String> urlsMc = new ArrayList<String>();
    private ArrayList<String> urlsSm = new ArrayList<String>();
    /**
     * Target of the current download, kept so handler case 8 can ask the media scanner to index
     * it.
     */
    private File file = null;
    private Gg_Download Gg_D;
    /**
     * Checked on exit: setResult(299, ...) is called only when this is true.
     */
    private boolean B_s = false;                            //图片状态是否已修改

    private Data_GgEdit D_Edit;

    /**
     * Reads the extras, builds the pager, and wires the page listener and the four buttons before
     * moving to the start page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        imgDel = (ImageView) findViewById(R.id.img_pager_imgdel);
        imgEdit = (ImageView) findViewById(R.id.img_pager_imgXgBz);
        imgSave = (ImageView) findViewById(R.id.img_pager_imgsave);
        imgFh = (ImageView) findViewById(R.id.img_pager_imgfh);

        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        Ipos = getIntent().getIntExtra("ipos", 0);
        Iopt = getIntent().getIntExtra("iopt", 0);
        // urlsMc is filled only in edit mode, which is also the only mode where the edit and
        // delete buttons are visible and can index it.
        if (Iopt == 1) urlsMc = getIntent().getStringArrayListExtra("urldz");
        xIndex = getIntent().getIntExtra("ilx", 0);
        // Caption lists exist only for types 0, 1, 2, 3 and 5, and the check just below reads
        // urlsSm at Ipos, so the caller must supply an entry for that index.
        if (xIndex == 0 || xIndex == 1 || xIndex == 2 || xIndex == 3 || xIndex == 5)
            urlsSm = getIntent().getStringArrayListExtra("urlsm");
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // The adapter keeps the same list object as urls, so removing from urls in the handler
        // also shrinks the adapter's count.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        lblNote = (TextView) findViewById(R.id.img_pager_lblNote);
        lblDown = (TextView) findViewById(R.id.img_pager_lblDown);
        lblDown.setVisibility(View.GONE);
        if (xIndex == 0 || xIndex == 1 || xIndex == 2 || xIndex == 3 || xIndex == 5) {
            // An empty caption hides the note label instead of showing a blank bar.
            if (urlsSm.get(Ipos).equals("")) {
                lblNote.setVisibility(View.GONE);
                lblNote.setText("");
            } else {
                lblNote.setVisibility(View.VISIBLE);
                lblNote.setText(urlsSm.get(Ipos));
            }
        } else {
            lblNote.setVisibility(View.GONE);
            lblNote.setText("");
        }
        if (Iopt == 1) {
            imgDel.setVisibility(View.VISIBLE);
            imgEdit.setVisibility(View.VISIBLE);
        } else {
            imgDel.setVisibility(View.GONE);
            imgEdit.setVisibility(View.GONE);
        }
        // Arguments are the 1-based page number and the total; the label starts at page 1 until a
        // page change updates it.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Converts the 0-based index to 1-based, e.g. index 2 of 5 images shows 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
                Ipos = arg0;
                if (xIndex == 0 || xIndex == 1 || xIndex == 2 || xIndex == 3 || xIndex == 5) {
                    if (urlsSm.get(Ipos).equals("")) {
                        lblNote.setVisibility(View.GONE);
                        lblNote.setText("");
                    } else {
                        lblNote.setVisibility(View.VISIBLE);
                        lblNote.setText(urlsSm.get(Ipos));
                    }
                } else {
                    lblNote.setVisibility(View.GONE);
                    lblNote.setText("");
                }
            }

        });
        // After recreation the saved page wins over the index passed in the Intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
        imgEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View Vv = View.inflate(ImagePagerActivity.this, R.layout.fx_pl_add, null);
                Et = (EditText) Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
                Et.setHint("请输入照片备注");
                AlertDialog ad = new AlertDialog.Builder(ImagePagerActivity.this)
                        .setTitle("修改图片说明")
                        .setView(Vv)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String strTable = "";
                                String strWhe = "";
                                String strUp = "";
                                // The table and key column follow xIndex: 0 and 1 share one table,
                                // 2 and 3 share another, and 5 keys on column zp instead of zpdz.
                                // For any other value the three strings stay empty.
                                switch (xIndex) {
                                    case 0:
                                        strTable = "User_LxGl_Zp";
                                        // Single quotes are doubled so the value fits inside a
                                        // quoted SQL literal, e.g. a'b becomes a''b.
                                        strWhe = "zpdz='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        strUp = "zpsm='" + Et.getText().toString().replace("'", "''") + "'";
                                        break;
                                    case 1:
                                        strTable = "User_LxGl_Zp";
                                        strWhe = "zpdz='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        strUp = "zpsm='" + Et.getText().toString().replace("'", "''") + "'";
                                        break;
                                    case 2:
                                        strTable = "User_XcGl_Zp";
                                        strWhe = "zpdz='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        strUp = "zpsm='" + Et.getText().toString().replace("'", "''") + "'";
                                        break;
                                    case 3:
                                        strTable = "User_XcGl_Zp";
                                        strWhe = "zpdz='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        strUp = "zpsm='" + Et.getText().toString().replace("'", "''") + "'";
                                        break;
                                    case 5:
                                        strTable = "User_Info_MyCar_Zp";
                                        strWhe = "zp='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        strUp = "zpsm='" + Et.getText().toString().replace("'", "''") + "'";
                                        break;
                                }
                                // The local caption is changed at once, so swiping away and back
                                // shows the new text without waiting for the update.
                                urlsSm.set(Ipos, Et.getText().toString());
                                D_Edit = new Data_GgEdit(strTable, strWhe, strUp, mHandler, ImagePagerActivity.this, 0, 0);
                                D_Edit.start();
                                // Mirrors the label rule from page changes: an empty caption hides
                                // the note.
                                if (Et.getText().toString().equals("")) {
                                    lblNote.setVisibility(View.GONE);
                                } else {
                                    lblNote.setVisibility(View.VISIBLE);
                                    lblNote.setText(Et.getText().toString());
                                }
                                B_s = true;
                                Toast.makeText(ImagePagerActivity.this, "照片说明更新完成!", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).create();
                ad.show();

            }
        });

        imgDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog Ad = new AlertDialog.Builder(ImagePagerActivity.this)
                        .setTitle("删除确认")
                        .setMessage("您确认要删除此张照片吗?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the displayed URL, not the stored name used in the delete
                                // condition.
                                delUrl.add(urls.get(Ipos).toString());
                                String strTable = "";
                                String strWhe = "";
                                switch (xIndex) {
                                    case 0:
                                        strTable = "User_LxGl_Zp";
                                        strWhe = "zpdz='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        break;
                                    case 1:
                                        strTable = "User_LxGl_Zp";
                                        strWhe = "zpdz='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        break;
                                    case 2:
                                        strTable = "User_XcGl_Zp";
                                        strWhe = "zpdz='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        break;
                                    case 3:
                                        strTable = "User_XcGl_Zp";
                                        strWhe = "zpdz='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        break;
                                    case 5:
                                        strTable = "User_Info_MyCar_Zp";
                                        strWhe = "zp='" + urlsMc.get(Ipos).replace("'", "''") + "'";
                                        break;
                                }
                                strDelPic = urlsMc.get(Ipos);
                                // The list entries at Ipos are removed only later, when the
                                // handler receives a successful reply, so the pager keeps showing
                                // the photo until then.
                                Data_GgDel D_Del = new Data_GgDel(strWhe, strTable, mHandler, 1, 1);
                                D_Del.start();
                                B_s = true;
                            }
                        }).setNegativeButton("取消", null).create();
                Ad.show();
            }
        });

        imgSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The save button is hidden so a second download cannot start; handler case 8 or
                // 10 shows it again.
                lblDown.setVisibility(View.VISIBLE);
                lblDown.setText("");
                imgSave.setVisibility(View.GONE);
                String s = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM + File.separator
                        + "Camera" + File.separator;
                // Images are saved into a fixed folder at the root of external storage.
                File dir = new File(Environment.getExternalStorageDirectory()
                        + "/位动互联");
                // isFile is false both when the folder is missing and when it already exists as a
                // directory, so mkdir runs in both cases and has no effect when the folder is
                // already there.
                if (!dir.isFile()) {
                    dir.mkdir();
                }
                SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                // The file name is the current time to the second, an underscore and a number from
                // 0 to 99 from the truncated Math.random() * 100, then ".jpg".
                String imageName = df.format(new Date()) + "_" + String.valueOf((int) (Math.random() * 100));
                imageName = imageName + ".jpg";
                // Kept in the field because the scan broadcast in case 8 needs this path after the
                // download ends.
                file = new File(dir.toString(), imageName);
                Gg_D = new Gg_Download(
                        urls.get(Ipos),
                        dir.toString(),
                        imageName,
                        mHandler,
                        0);
                Gg_D.start();
            }
        });

        // Behaves the same as onBackPressed.
        imgFh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("ipos", Ipos);
                it.putStringArrayListExtra("delurl", delUrl);
                // Without a change, no result is set, so the caller gets Activity.RESULT_CANCELED
                // and no data.
                if (B_s) ImagePagerActivity.this.setResult(299, it);
                ImagePagerActivity.this.finish();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Sends back the last viewed index and any deleted URLs, but only when B_s shows that a
        // caption or photo changed.
        Intent it = new Intent();
        it.putExtra("ipos", Ipos);
        it.putStringArrayListExtra("delurl", delUrl);
        if (B_s) ImagePagerActivity.this.setResult(299, it);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page actually on screen, which onCreate restores in preference to the Intent
        // index.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Creates one ImageDetailFragment per URL. The state adapter keeps pages near the current one
     * and can drop distant pages, rebuilding them through getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A missing URL list gives an empty pager instead of a crash.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            Ifm = ImageDetailFragment.newInstance(url, ImagePagerActivity.this, ImagePagerActivity.this);
            return Ifm;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page after
            // notifyDataSetChanged. Without it, a page left at the same index after a delete would
            // still show the removed image.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Whether the fragment is new or restored, its title is reset to the URL at this
            // position.
            final ImageDetailFragment f = (ImageDetailFragment) super.instantiateItem(container, position);
            String title = fileList.get(position);
            f.setTitle(title);
            return f;
        }
    }

    /**
     * Runs on the main thread and receives the results of the edit, delete and download jobs,
     * keyed by msg.what.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A positive arg1 counts as success; zero or less shows the failure toast and
                    // leaves the lists untouched.
                    if (msg.arg1 > 0) {
                        Toast.makeText(ImagePagerActivity.this, "图片删除完成!", Toast.LENGTH_SHORT).show();
                        // Deleting the only photo closes the viewer with result 299 but no data
                        // Intent, so the caller gets neither ipos nor delurl in this case.
                        if (urlsMc.size() == 1) {
                            setResult(299);
                            finish();
                        } else {
                            // The total is taken before removal, so one is subtracted. For
                            // example, deleting the 3rd of 5 photos (Ipos 2) shows 3 and 4, and
                            // the next photo moves into index 2.
                            CharSequence text = getString(R.string.viewpager_indicator, Ipos + 1, mPager.getAdapter().getCount() - 1);
                            indicator.setText(text);
                            // The same index is removed from all three lists so they stay aligned
                            // for later edits and deletes.
                            urls.remove(Ipos);
                            urlsMc.remove(Ipos);
                            urlsSm.remove(Ipos);
                            mAdapter.notifyDataSetChanged();
                            // When the last item is deleted, Ipos equals the new size, e.g. 5
                            // items with Ipos 4 leaves size 4, so the caption is not refreshed.
                            if (Ipos < urlsSm.size()) {
                                lblNote.setVisibility(urlsSm.get(Ipos).equals("") ? View.GONE : View.VISIBLE);
                                lblNote.setText(urlsSm.get(Ipos));
                            }
                        }
                    } else
                        Toast.makeText(ImagePagerActivity.this, "图片删除失败!", Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    Toast.makeText(ImagePagerActivity.this, "图片删除失败!", Toast.LENGTH_SHORT).show();
                    break;
                // Download finished: shows the save button again and broadcasts a media scan of
                // file so the image appears in the gallery.
                case 8:
                    lblDown.setVisibility(View.GONE);
                    imgSave.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    ImagePagerActivity.this.sendBroadcast(intent);
                    Toast.makeText(ImagePagerActivity.this, "图片下载完成!", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    // Progress text from Gg_Download is carried in msg.obj and shown as is.
                    lblDown.setText(msg.obj.toString());
                    break;
                case 10:
                    // Download failed: the save button is restored so the user can try again.
                    lblDown.setVisibility(View.GONE);
                    imgSave.setVisibility(View.VISIBLE);
                    Toast.makeText(ImagePagerActivity.this, "图片下载失败!", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
